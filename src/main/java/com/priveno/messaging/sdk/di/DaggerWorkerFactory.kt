package com.priveno.messaging.sdk.di

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.service.FileService
import com.priveno.messaging.core.service.post.PostService

class DaggerWorkerFactory(
    private val userPref: UserPref,
    private val postService: PostService,
    private val fileService: FileService
) : WorkerFactory() {
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Returns null if the class name is not a CoroutineWorker subclass, so WorkManager
        // falls back to its default factory for other workers.
        val worker = Class.forName(workerClassName)
        if (!CoroutineWorker::class.java.isAssignableFrom(worker)) return null
        // Only the first public constructor is used; it must take exactly (Context,
        // WorkerParameters, UserPref, PostService, FileService) in that order or null is
        // returned.
        val constructor = worker.constructors.firstOrNull() ?: return null
        val params = arrayOf(appContext, workerParameters, userPref, postService, fileService)
        return try {
            constructor.newInstance(*params) as ListenableWorker
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
