/*
 * Drains the pending-post queue in the background. Each run repeatedly takes the next pending post
 * from PostService and marks it UPLOADING. It uploads the post's attached file when needed and
 * then the post itself, recording SENT or FAILED back through PostService. Runs are serialized by
 * a process-wide Mutex, and the job asks WorkManager to retry when any post taken in the run is
 * not uploaded.
 */
package com.priveno.messaging.sdk.workmanager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.service.FileService
import com.priveno.messaging.core.service.post.PostService
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class UploadWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val userPref: UserPref,
    private val postService: PostService,
    private val fileService: FileService
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // One run at a time takes and uploads the pending posts, so two runs never take the same
        // post and the posts go out in their order.
        val uploaded = running.withLock { upload(applicationContext) }
        return if (!uploaded) Result.retry() else Result.success()
    }

    private suspend fun upload(appContext: Context): Boolean {
        // Collects every value getPending returned, including the final null that ends the loop.
        val posts = mutableListOf<Post?>()
        var post = getPendingPost()
        posts.add(post)

        while (post != null) {
            uploadFile(appContext, post)
            uploadPost(post)
            post = getPendingPost()
            posts.add(post)
        }

        // Nulls pass, so an empty queue ([null]) gives true, while [A, B, null] with B not
        // uploaded gives false and leads to a retry.
        return posts.all { it == null || it.isUploaded }
    }

    private suspend fun getPendingPost(): Post? {
        return postService.getPending()?.also {
            postService.setUploadStatus(it, UploadStatus.UPLOADING)
        }
    }

    private suspend fun uploadFile(appContext: Context, post: Post) {
        if (!post.hasFileAndDoesNotUploadedYet) return
        try {
            // A null contentType is sent as an empty string, and only the first returned file info
            // is kept.
            val response =
                fileService.uploadFile(appContext, post.channelId, post.file!!, userPref.token, post.contentType ?: "")
            val fileInfo = response.body()?.fileInfos?.firstOrNull()
            // A successful response with no file info still counts as FAILED and stores its HTTP
            // code.
            if (response.isSuccessful && fileInfo != null) {
                postService.setFile(post, fileInfo)
            } else {
                postService.setUploadStatus(post, UploadStatus.FAILED, httpStatusCode = response.code())
            }
        } catch (e: Exception) {
            Timber.d(e, "Error while uploading file")
            postService.setUploadStatus(post, UploadStatus.FAILED)
        }
    }

    private suspend fun uploadPost(post: Post) {
        if (!post.isFileUploadedOrDoesNotHave) return
        try {
            val response = postService.uploadPost(post)
            if (response.isSuccessful) {
                postService.setUploadStatus(post, UploadStatus.SENT, postResp = response.body(), httpStatusCode = response.code())
            } else {
                postService.setUploadStatus(post, UploadStatus.FAILED, httpStatusCode = response.code())
            }
        } catch (e: Exception) {
            Timber.d(e, "Error while uploading")
            postService.setUploadStatus(post, UploadStatus.FAILED)
        }
    }

    companion object {
        /**
         * Held in the companion so every worker instance in the process shares one lock.
         */
        private val running = Mutex()
    }
}
