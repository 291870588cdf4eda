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
        // Throws if the class name is not a CoroutineWorker subclass, so every worker scheduled
        // through this factory must extend CoroutineWorker.
        val worker = Class.forName(workerClassName).asSubclass(CoroutineWorker::class.java)
        // Only the first public constructor is used; it must take exactly (Context,
        // WorkerParameters, UserPref, PostService, FileService) in that order or newInstance
        // fails.
        val constructor = worker.constructors.first()
        val params = arrayOf(appContext, workerParameters, userPref, postService, fileService)
        return constructor.newInstance(*params) as ListenableWorker
    }
}
