/*
 * Supplies the singleton objects the SDK's services depend on: a Room database and its DAOs, user
 * and sync preferences, a snake_case Gson, a Retrofit client and its API interfaces, and the post,
 * user, team, file and channel services built from these. The Application bound in AppComponent is
 * the root of the graph. Retrofit depends on Gson and UserPref, each API depends on Retrofit, each
 * DAO depends on the database, and the services combine DAOs, APIs and preferences. The worker
 * factory receives the post and file services, so workers created by WorkManager share the same
 * instances.
 */
package com.priveno.messaging.sdk.di

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.work.WorkerFactory
import com.priveno.messaging.core.apis.AuthenticationApi
import com.priveno.messaging.core.apis.ChannelApi
import com.priveno.messaging.core.apis.FileApi
import com.priveno.messaging.core.apis.PostApi
import com.priveno.messaging.core.apis.TeamApi
import com.priveno.messaging.core.apis.UserApi
import com.priveno.messaging.core.config.SyncPref
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.database.AppDatabase
import com.priveno.messaging.core.database.ChannelDao
import com.priveno.messaging.core.database.PostDao
import com.priveno.messaging.core.database.UserDao
import com.priveno.messaging.core.network.ServerUrl
import com.priveno.messaging.core.service.FileService
import com.priveno.messaging.core.service.channel.ChannelRemoteDataSource
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostRemoteDataSource
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.team.TeamRemoteDataSource
import com.priveno.messaging.core.service.team.TeamService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.core.util.DownloadManagerHelper
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Dependency Injection class.
 * This signs up an application into Dagger. Therefore it provides the application context to access Android components from core module.
 */
@Module
class AppModule {

    /**
     * Provide Room app database
     */
    @Singleton
    @Provides
    internal fun provideRoom(application: Application): AppDatabase {
        // The database file name is fixed. fallbackToDestructiveMigration makes Room drop and
        // recreate the tables when the schema version changes without a migration, which loses
        // locally stored data.
        return Room.databaseBuilder(
            application,
            AppDatabase::class.java,
            "messaging-database.db"
        )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Provide user preference
     */
    @Singleton
    @Provides
    internal fun provideUserPref(application: Application): UserPref {
        // One UserPref is shared by every service, remote data source and the worker factory. Its
        // debugMode is also read when Retrofit is built.
        return UserPref(application)
    }

    /**
     * Provide sync preference
     */
    @Singleton
    @Provides
    internal fun provideSyncPref(application: Application): SyncPref {
        // Shared by the user and channel services.
        return SyncPref(application)
    }

    /**
     * Provide app context
     */
    @Singleton
    @Provides
    internal fun provideContext(application: Application): Context {
        // Exposes the Application as the plain Context binding, so an injected Context is always
        // the application and never an activity.
        return application
    }

    /**
     * Provide Gson
     */
    @Singleton
    @Provides
    internal fun provideGson(): Gson =
        GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /**
     * Provide post service
     */
    @Singleton
    @Provides
    internal fun providePostService(
        application: Application,
        userPref: UserPref,
        channelService: ChannelService,
        postApi: PostApi,
        postDao: PostDao
    ): PostService =
        PostService(
            application,
            DownloadManagerHelper(application, userPref),
            userPref,
            channelService,
            postApi,
            postDao,
            PostRemoteDataSource(userPref, postApi)
        )

    /**
     * Provide user service
     */
    @Singleton
    @Provides
    internal fun provideUserService(
        userDao: UserDao,
        userApi: UserApi,
        userPref: UserPref,
        syncPref: SyncPref
    ): UserService =
        UserService(userDao, userApi, userPref, syncPref)

    /**
     * Provide team service
     */
    @Singleton
    @Provides
    internal fun provideTeamService(
        teamApi: TeamApi,
        userPref: UserPref
    ): TeamService =
        TeamService(TeamRemoteDataSource(teamApi, userPref))

    /**
     * Provide file service
     */
    @Singleton
    @Provides
    internal fun provideFileService(
        fileApi: FileApi,
        userPref: UserPref
    ): FileService =
        FileService(fileApi, userPref)

    /**
     * Provide channel service
     */
    @Singleton
    @Provides
    internal fun provideChannelService(
        channelDao: ChannelDao,
        userService: UserService,
        userPref: UserPref,
        syncPref: SyncPref,
        channelApi: ChannelApi
    ): ChannelService =
        ChannelService(
            userPref,
            syncPref,
            channelDao,
            userService,
            channelApi,
            ChannelRemoteDataSource(userPref, channelApi)
        )

    /**
     * Provide worker factory
     */
    @Singleton
    @Provides
    fun provideWorkerFactory(
        userPref: UserPref,
        postService: PostService,
        fileService: FileService
    ): WorkerFactory =
        DaggerWorkerFactory(userPref, postService, fileService)

    /**
     * Provide retrofit
     */
    @Singleton
    @Provides
    fun provideRetrofit(gson: Gson, userPref: UserPref): Retrofit {
        // Logging is decided once, when the singleton Retrofit is created, so changing debugMode
        // later has no effect until a new component is built.
        val okHttpClientBuilder = OkHttpClient().newBuilder()
        // add request and response logging
        if (userPref.debugMode) {
            val logging = HttpLoggingInterceptor().apply {
                // BODY level logs headers and complete request and response bodies, which can
                // include message contents and authorization data.
                level = HttpLoggingInterceptor.Level.BODY
            }
            // Added as an application interceptor, so each call is logged once as the app issued
            // it rather than once per network hop.
            okHttpClientBuilder.addInterceptor(logging)
        }
        val client: OkHttpClient = okHttpClientBuilder.build()

        // Retrofit requires a base URL ending in a slash, so one is appended; if ServerUrl.api
        // already ends in a slash, the result has two. Bodies are converted with the Gson above,
        // so a JSON key such as channel_id maps to a field named channelId.
        return Retrofit.Builder().baseUrl(ServerUrl.api + "/").client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Provide auth api service
     */
    @Singleton
    @Provides
    fun provideAuthApi(retrofit: Retrofit): AuthenticationApi =
        retrofit.create(AuthenticationApi::class.java)

    /**
     * Provide team api service
     */
    @Singleton
    @Provides
    fun provideTeamApi(retrofit: Retrofit): TeamApi =
        retrofit.create(TeamApi::class.java)

    /**
     * Provide channel api service
     */
    @Singleton
    @Provides
    fun provideChannelApi(retrofit: Retrofit): ChannelApi =
        retrofit.create(ChannelApi::class.java)

    /**
     * Provide user api service
     */
    @Singleton
    @Provides
    fun provideUserApi(retrofit: Retrofit): UserApi =
        retrofit.create(UserApi::class.java)

    /**
     * Provide post api service
     */
    @Singleton
    @Provides
    fun providePostApi(retrofit: Retrofit): PostApi =
        retrofit.create(PostApi::class.java)

    /**
     * Provide file api service
     */
    @Singleton
    @Provides
    fun provideFileApi(retrofit: Retrofit): FileApi =
        retrofit.create(FileApi::class.java)

    /**
     * Provide user dao
     */
    @Singleton
    @Provides
    fun provideUserDao(appDatabase: AppDatabase): UserDao {
        // All DAOs come from the single database instance, so they share its connection and
        // tables.
        return appDatabase.user()
    }

    /**
     * Provide post dao
     */
    @Singleton
    @Provides
    fun providePostDao(appDatabase: AppDatabase): PostDao {
        return appDatabase.post()
    }

    /**
     * Provide channel dao
     */
    @Singleton
    @Provides
    fun provideChannelDao(appDatabase: AppDatabase): ChannelDao {
        return appDatabase.channel()
    }
}
