/*
 * Application base that builds the Dagger graph, receives the SDK's services by field injection
 * and hands them to MessagingSdk at startup. WorkManager reads its configuration from here, so the
 * workers it creates go through the injected worker factory. The fields are filled during
 * super.onCreate and are read right after it.
 */
package com.priveno.messaging.sdk

import androidx.work.Configuration
import androidx.work.WorkerFactory
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.apis.AuthenticationApi
import com.priveno.messaging.core.config.SyncPref
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.database.AppDatabase
import com.priveno.messaging.core.service.FileService
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.team.TeamService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.sdk.di.DaggerAppComponent
import dagger.android.AndroidInjector
import dagger.android.DaggerApplication
import javax.inject.Inject

/**
 * The application class the messaging SDK needs: its Dagger graph injects the SDK's activities,
 * fragments, services and receivers, hands the services to [MessagingSdk], and gives WorkManager
 * the SDK's worker factory. The host app's application class extends it.
 */
open class MessagingApplication : DaggerApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: WorkerFactory

    @Inject
    lateinit var channelService: ChannelService

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var authenticationApi: AuthenticationApi

    @Inject
    lateinit var syncPref: SyncPref

    @Inject
    internal lateinit var teamService: TeamService

    @Inject
    lateinit var userPref: UserPref

    @Inject
    lateinit var db: AppDatabase

    @Inject
    lateinit var userService: UserService

    @Inject
    lateinit var fileService: FileService

    /**
     * Builds the component that injects this application and the Android components it dispatches
     * to.
     */
    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().application(this).build()

    override fun onCreate() {
        super.onCreate()
        // DaggerApplication injects the fields in super.onCreate, so this call must stay after it.
        // Called earlier, it would read lateinit fields that are still unset.
        MessagingSdk.initialize(
            userPref, syncPref, authenticationApi, db, userService, channelService, postService, teamService, fileService
        )
    }

    /**
     * Built from workerFactory, so it can only be requested once injection has run.
     */
    override fun getWorkManagerConfiguration(): Configuration =
        Configuration.Builder().setWorkerFactory(workerFactory).build()
}
