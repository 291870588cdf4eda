/*
 * Stores and syncs chat posts through the DAO, with the server reached via the API and a remote
 * data source. Outgoing posts are saved under a mutex. A network-constrained UploadWorker is then
 * enqueued. getPending, uploadPost, setFile and setUploadStatus supply the steps that move a post
 * from pending to sent or failed. Each received post that is not the user's own and not already
 * delivered or seen gets a delivery report on its own IO coroutine. Downloads store their status
 * and download id in the post row, so completion and failure callbacks can find the row by
 * download id.
 */
package com.priveno.messaging.core.service.post

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.priveno.messaging.core.apis.PostApi
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.database.PostDao
import com.priveno.messaging.core.data.Result
import com.priveno.messaging.core.models.DownloadStatus
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.PostFile
import com.priveno.messaging.core.models.PostParent
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.models.eventbus.NetworkResponseEvent
import com.priveno.messaging.core.models.request.PostReq
import com.priveno.messaging.core.models.request.PostStatusReq
import com.priveno.messaging.core.models.response.FileResp
import com.priveno.messaging.core.models.response.PostResp
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.util.DirectoryHelper
import com.priveno.messaging.core.util.DownloadManagerHelper
import com.priveno.messaging.core.util.FileUtil
import com.priveno.messaging.sdk.workmanager.UploadWorker
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import timber.log.Timber

class PostService(
    private val context: Context,
    private val downloadManager: DownloadManagerHelper,
    private val userPref: UserPref,
    private val channelService: ChannelService,
    private val postApi: PostApi,
    private val postDao: PostDao,
    private val postRemoteDataSource: PostRemoteDataSource
) {


    fun all(): List<Post> = postDao.getAll()

    suspend fun getByChannel(channelId: String): List<Post> = postDao.getByChannel(channelId)

    suspend fun getAllImagesAndVideos(channelId: String) = postDao.getAllImagesAndVideos(channelId)

    /**
     * Marks the row DELIVERED only when the server answers successfully. Exceptions are logged and
     * swallowed, so callers never see them, including the fire-and-forget launch in addPosts.
     */
    suspend fun delivered(channelId: String, postId: String, parentId: String? = null) {
        try {
            val response = postApi.delivered(
                userPref.token,
                PostStatusReq(userPref.teamId, postId, parentId, channelId)
            )
            if(response.isSuccessful){
                postDao.updateUploadStatus(postId, UploadStatus.DELIVERED.name)
            }
        } catch (error: Exception) {
            Timber.d("==> delivered request failed")
        }
    }

    suspend fun delete(channelId: String) {
        postDao.delete(channelId)
    }

    suspend fun addPostToQueue(context: Context, post: Post) {
        addPostToQueue(context, listOf(post))
    }
    // Posts are queued one call at a time, in the order of the calls.
    private val queue = Mutex()

    /**
     * Each post is initialised with the current user id and stored, which also updates the
     * channel's last-post time and views the channel. One upload request is then enqueued for the
     * whole batch, even an empty one, and it runs only once a network is connected. The lock makes
     * concurrent calls store their batches one after another.
     */
    suspend fun addPostToQueue(context: Context, posts: List<Post>): Unit = queue.withLock {
        posts.forEach { post ->
            post.initForSending(userPref.userId)
            addPostAndUpdateLastPostAt(post)
        }

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val uploadRequest = OneTimeWorkRequest
            .Builder(UploadWorker::class.java)
            .setConstraints(constraints)
            .build()

        WorkManager.getInstance(context).enqueue(uploadRequest)
    }

    suspend fun seen(channelId: String, postId: String, parentId: String? = null) {
        try {
            val response = postApi.seen(
                userPref.token,
                PostStatusReq(userPref.teamId, postId, parentId, channelId)
            )
            if(response.isSuccessful){
                postDao.updateUploadStatus(postId, UploadStatus.SEEN.name)
            }
        } catch (error: Exception) {
            Timber.d("==> seen request failed")
        }
    }

    /**
     * Unlike addPostAndUpdateLastPostAt, this raises the channel's unread counter by exactly one
     * and does not view the channel.
     */
    suspend fun addPostAndUpdateUnreadCountAndUpdateLastPostAt(post: Post) {
        addPosts(listOf(post))
        channelService.increaseUnreadMessages(post.channelId, 1)
        channelService.updateLastPostAt(post.channelId)
    }

    suspend fun addPostAndUpdateLastPostAt(post: Post, token: String? = null) {
        addPosts(listOf(post))
        channelService.updateLastPostAt(post.channelId)
        channelService.viewChannel(post.channelId, token)
    }

    private suspend fun addPostResponsesOnly(postResp: List<PostResp>): List<Post> {
        val posts = postResp.map { post -> Post.create(userPref.userId, post) }
        return addPostsOnly(posts)
    }

    suspend fun addPostsOnly(posts: List<Post>): List<Post> {
        return addPosts(posts)
    }

    /**
     * Before inserting, each post takes the id of a matching stored row. The match uses both local
     * and server id when a server id is present, otherwise the local id alone. The insert then
     * targets that row's id. An empty list returns at once with no DAO calls.
     */
    private suspend fun addPosts(posts: List<Post>): List<Post> {
        if (posts.isEmpty()) return emptyList()

        posts.forEach { post ->
            // the sender's name and picture, from the stored users
            post.userId?.let { postDao.sender(it) }?.let { post.userDisplayName = it.displayName; post.userImage = it.image }
            if (post.serverId != null) {
                postDao.get(id = post.id, serverId = post.serverId!!)?.let {
                    post.id = it.id
                }
            } else {
                postDao.get(post.id)?.let {
                    post.id = it.id
                }
            }
        }

        postDao.insert(posts)
        // A post not sent by this user and not already DELIVERED or SEEN gets a delivery report
        // using its realId. The report runs in a new IO scope, so addPosts returns without waiting
        // for the network.
        posts.forEach { post ->
            if (!post.isMine) {
                if (post.uploadStatus != UploadStatus.DELIVERED.name
                    && post.uploadStatus != UploadStatus.SEEN.name
                ) {
                    CoroutineScope(Dispatchers.IO).launch {
                        delivered(post.channelId, post.realId, post.parentId)
                    }
                }
            }
        }

        return posts
    }

    suspend fun uploadPost(post: Post): Response<PostResp> = postApi.add2(
        userPref.token,
        PostReq.fromPost(post)
    )

    /**
     * Copies the server file's id, extension, mime type and preview flag onto the post's file and
     * saves the post. Nothing happens if PostFile.create yields null, and post.file must then be
     * non-null.
     */
    suspend fun setFile(post: Post, fileResp: FileResp) {
        PostFile.create(fileResp)?.let {
            post.file!!.let { file ->
                file.temporaryServerId = it.id
                file.extension = it.extension
                file.mimeType = it.mimeType
                file.hasPreview = it.hasPreview
                postDao.insert(post)
            }
        }
    }

    suspend fun setUploadStatus(
        post: Post,
        uploadStatus: UploadStatus,
        postResp: PostResp? = null,
        httpStatusCode: Int? = null
    ) {
        when (uploadStatus) {
            UploadStatus.UPLOADING -> {
                postDao.updateUploadStatus(post.id, uploadStatus.name)
            }

            UploadStatus.FAILED -> {
                // Redirect, client and server errors mark the post as corrupted
                if (httpStatusCode != null && (httpStatusCode in 400..406 || httpStatusCode in 300..399 || httpStatusCode in 500..599)) {
                    postIsTotallyCorrupted(post.id)
                }
                postDao.updateUploadStatus(post.id, uploadStatus.name)
            }

            // With a response, the server id, creation time and SENT status are stored together.
            // With a null response nothing changes.
            UploadStatus.SENT -> {
                postResp?.let {
                    postDao.updateServerIdAndUploadStatus(
                        post.id,
                        serverId = it.id,
                        status = uploadStatus.name,
                        createAt = postResp.createAt
                    )
                }
            }

            else -> {
                // Other statuses only change the in-memory post and are not persisted.
                post.uploadStatus = uploadStatus.name
            }
        }
    }

    /**
     * Each fetch of the pending post counts as one retry, both on the returned object and in the
     * database. For example, a post fetched three times has a count of three.
     */
    suspend fun getPending(): Post? = postDao.loadPending()?.apply {
        uploadRetryCount += 1
        postDao.increaseUploadRetryCountId(id)
    }

    private suspend fun postIsTotallyCorrupted(id: String) {
        postDao.setCorrupted(id)
    }

    /**
     * Marks every post that is still uploading as failed
     * */
    suspend fun resetAllUploadingToFailed() {
        postDao.resetAllUploadingToFailed()
    }

    fun downloadStatus(id: Long): Int? {
        return downloadManager.status(id)
    }

    /**
     * Returns false only when the target file already exists, and true otherwise, including when
     * the post has no file. The row is saved twice: first as DOWNLOADING, then with the download
     * id and the path the download manager returns.
     */
    suspend fun download(post: Post): Boolean {
        val helper = DirectoryHelper(context)

        post.file?.let {
            val file =
                helper.createFile(it.extension ?: "", it.name)

            if (file != null && file.exists()) return false

            post.downloadStatus = DownloadStatus.DOWNLOADING.name
            postDao.insert(post)

            val temp = downloadManager.start(it, file)

            post.downloadId = temp.first

            post.file?.path = temp.second?.absolutePath
            postDao.insert(post)
        } ?: return true

        return true
    }

    suspend fun downloadCompleted(downloadId: Long) {
        postDao.get(downloadId)?.let {
            it.downloadStatus = DownloadStatus.COMPLETED.name

            postDao.insert(it)
        }
    }

    suspend fun downloadFailed(downloadId: Long) {
        postDao.get(downloadId)?.let {
            it.downloadStatus = DownloadStatus.FAILED.name

            postDao.insert(it)
        }
    }

    /**
     * Maps the server's status words to local statuses. Any other word is ignored.
     */
    fun updateUploadStatus(postId: String, status: String) {
        when (status) {
            "deliver" -> postDao.updateUploadStatus(postId, UploadStatus.DELIVERED.name)
            "read" -> postDao.updateUploadStatus(postId, UploadStatus.SEEN.name)
        }
    }

    /**
     * Throws if the post has no file. Returns false when the path or mime type is missing,
     * otherwise whether the file exists on disk.
     */
    private fun isFileExist(post: Post): Boolean {
        post.file ?: throw Exception("file is null!")

        post.file?.path ?: return false
        post.file?.mimeType ?: return false
        return File(post.file!!.path!!).exists()
    }

    /**
     * The DAO returns at most limit posts, and they are re-sorted oldest first by creation time.
     */
    suspend fun allNotShownAsNotification(channelId: String, limit: Int = 10) =
        postDao.allNotShownAsNotification(channelId, limit).sortedBy { it.createAt }

    suspend fun resetShownAsNotification(channelId: String) =
        postDao.resetShownAsNotification(channelId)

    suspend fun resetShownAsNotification() = postDao.resetShownAsNotification()

    suspend fun resetUnreadMessages(channelId: String) = channelService.resetUnreadMessages(channelId)

    /**
     * A missing local file starts a download instead of opening anything. Otherwise the file is
     * shared through a FileProvider under the package-name authority with read permission. The
     * new-task flag is needed because this is a plain Context rather than an activity. If no app
     * can handle the intent, a toast is shown.
     */
    suspend fun open(post: Post) {
        if (!isFileExist(post)) {
            download(post)
            return
        }

        post.file?.let {
            val file = File(it.path!!)
            val authority = "${context.packageName}.provider"
            val uri = FileProvider.getUriForFile(context, authority, file)
            val mime = FileUtil.getMimeType(file)

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, mime ?: "")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            if (context.packageManager.queryIntentActivities(intent, 0).size > 0) {
                context.startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    "There is no application to handle this request.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Builds a post from the server without storing it. Returns null on an error response, an
     * empty body or an exception.
     */
    suspend fun getFromServer(id: String): Post? {
        return try {
            val response = postApi.get(userPref.token, id)
            if (response.isSuccessful && response.body() != null) {
                Post.create(userPref.userId, response.body()!!)
            } else {
                null
            }
        } catch (error: Exception) {
            Timber.d(error)
            null
        }
    }

    suspend fun get(id: String): Post? = postDao.get(id)

    /**
     * Only resets the stored retry count; no upload request is enqueued here.
     */
    suspend fun retryUploading(id: String) {
        postDao.resetRetryCount(id)
    }

    suspend fun setSelected(id: String, value: Boolean) {
        postDao.setSelected(id, value)
    }

    suspend fun resetSelected() {
        postDao.resetSelected()
    }

    suspend fun selectedCount() = postDao.selectedCount()

    fun selectedCountObserver() = postDao.selectedCountObserver()

    suspend fun getAllSelectedPost() = postDao.getAllSelectedPost()

    fun lastMessageOf(channelId: String): Post? = postDao.lastMessageOf(channelId)

    /**
     * A parent id switches from the channel's posts to that thread's posts.
     */
    fun observe(channelId: String, limit: Int, parentId: String? = null): LiveData<List<Post>> =
        if (parentId == null) postDao.observe(channelId, limit) else postDao.observeThread(parentId, limit)

    /**
     * Only reassigns each post's sender to the current user in memory; nothing is stored or sent.
     */
    fun forward(posts: List<Post>) {
        posts.forEach { it.userId = userPref.userId }
    }

    suspend fun isTotallyEmpty(): Boolean = postDao.getLastPost() == null


    /**
     * Every result from the remote source, success or not, is posted on the EventBus. Only
     * successful results with data are stored, sorted newest first, and their ids emitted, so a
     * failed page emits nothing.
     */
    suspend fun fetchAndUpdate(channelId: String, page: Int): Flow<List<String>> = flow {
        postRemoteDataSource.fetchData(channelId, page).collect {
            EventBus.getDefault()
                .post(NetworkResponseEvent(it.status, it.message, it.serverError, it.code))

            if (it.status == Result.Status.SUCCESS && it.data != null) {
                val posts = it.data.posts.values.toList().sortedByDescending { it.createAt }
                addPostResponsesOnly(posts)
                emit(posts.map { post -> post.id })
            }
        }
    }

    suspend fun getLastPost(channelId: String) = postDao.getLastPost(channelId)

    suspend fun count(channelId: String, lastPostAt: Long): Int = postDao.count(channelId, lastPostAt)

    fun nuke(){
        postDao.nukeTable()
    }

    suspend fun setParent(id: String, parent: PostParent){
        // Null parent fields are stored as empty strings.
        postDao.setParent(id, parent.contentType ?: "", parent.message ?: "", parent.thumbnail ?: "", parent.userId ?: "")
    }
}
