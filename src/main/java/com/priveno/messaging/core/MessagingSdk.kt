package com.priveno.messaging.core

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.navigation.NavController

import com.priveno.messaging.core.androidservice.SyncService
import com.priveno.messaging.core.androidservice.WebSocketService
import com.priveno.messaging.core.apis.AuthenticationApi
import com.priveno.messaging.core.config.SyncPref
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.database.AppDatabase
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.models.request.LoginReq
import com.priveno.messaging.core.network.ServerUrl
import com.priveno.messaging.core.service.FileService
import com.priveno.messaging.core.service.NotificationService
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.team.TeamService
import com.priveno.messaging.core.service.user.UserService
import com.priveno.messaging.core.util.NotificationHelperForMessagingOnly
import com.priveno.messaging.sdk.R

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Response

import timber.log.Timber

/**
 * A process-wide singleton. The lateinit fields are filled by initialize, so any call that touches
 * them before that throws UninitializedPropertyAccessException.
 */
object MessagingSdk {
    private lateinit var db: AppDatabase
    private lateinit var channelService: ChannelService
    private lateinit var teamService: TeamService
    private lateinit var fileService: FileService
    private lateinit var postService: PostService
    private lateinit var userService: UserService
    private lateinit var userPref: UserPref
    private lateinit var syncPref: SyncPref
    private lateinit var authenticationApi: AuthenticationApi
    private var pFabVisibility: Boolean = true
    private var pSwipeToReplyFeature: Boolean = true
    private var pNotificationIcon: Int = R.drawable.ic_notification
    internal var onAvatarClickListener: ((navigator: NavController, userId: String, senderName: String) -> Unit)? =
        null
    /**
     * This must be assigned through setup before anything reads it, or reading it throws.
     */
    internal lateinit var chatPageActionIntent: (context: Context, screen: String) -> PendingIntent

    /**
     * Id of the currently active channel, if any.
     */
    internal var activeChannelId: String? = null

    internal val fabVisibility
        get() = pFabVisibility

    internal val swipeToReplyFeature
        get() = pSwipeToReplyFeature

    internal val notificationIcon
        get() = pNotificationIcon

    /**
     * Setup the SDK.
     *
     * [context] Application context
     *
     * [url] HTTP or WS URL tha point to the backend
     *
     * [notificationIcon] Resource of a drawable (status bar icon) to be used as a notification icon
     *
     * [fabVisibility] Whether to display the floating action button
     *
     * [swipeToReplyFeature] Whether swipe to reply is enabled
     *
     * [useSecureHyperTextProtocol] set this to `false` if you want to use `http` instead.
     *
     * [useSecureWebSocketProtocol] set this to false if you want to use `ws` instead.
     *
     * [chatPageActionIntent] lambda that receive context and screen type, return a PendingIntent.
     * This is to dynamically create a pending intent that will be inserted as action for the notification.
     */
    fun setup(
        context: Context,
        url: String,
        notificationIcon: Int,
        fabVisibility: Boolean = true,
        swipeToReplyFeature: Boolean = true,
        useSecureHyperTextProtocol: Boolean = true,
        useSecureWebSocketProtocol: Boolean = true,
        chatPageActionIntent: (context: Context, screen: String) -> PendingIntent
    ) {
        // These flags are read back through the getters below. Until setup runs, they keep their
        // defaults: true, true and the SDK's own notification icon.
        pFabVisibility = fabVisibility
        pSwipeToReplyFeature = swipeToReplyFeature
        pNotificationIcon = notificationIcon
        this.chatPageActionIntent = chatPageActionIntent
        // The notification channel is created before the server URL is set. Both run on every
        // setup call.
        NotificationHelperForMessagingOnly().createNotificationChannel(context)
        ServerUrl.init(url, useSecureHyperTextProtocol, useSecureWebSocketProtocol)
    }

    /**
     * This purpose is for dependency injection nothing else. Should never be called externally.
     */
    internal fun initialize(
        userPref: UserPref,
        syncPref: SyncPref,
        authenticationApi: AuthenticationApi,
        db: AppDatabase,
        userService: UserService,
        channelService: ChannelService,
        postService: PostService,
        teamService: TeamService,
        fileService: FileService
    ) {
        this.userPref = userPref
        this.syncPref = syncPref
        this.authenticationApi = authenticationApi
        this.db = db
        this.userService = userService
        this.channelService = channelService
        this.postService = postService
        this.teamService = teamService
        this.fileService = fileService
    }

    /**
     * This should never be called externally.
     */
    internal fun startService(context: Context) {
        // Starting happens only when a token exists and the WebSocketService is not already listed
        // as running. This avoids a second start call on repeated invocations.
        if (isLoggedIn() && !checkServiceRunning(context, WebSocketService::class.java)) {
            context.startService(serviceIntent(context))
        }
    }

    /**
     * Returns false when no running service has a matching class name.
     */
    private fun checkServiceRunning(context: Context, serviceClass: Class<*>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        for (service in manager!!.getRunningServices(Int.MAX_VALUE)) {
            if (serviceClass.name == service.service.className) {
                return true
            }
        }
        return false
    }

    /**
     * Logs in against the backend service.
     * [listener] 3 booleans.
     * 1st will be true if the login is successful, false otherwise.
     * 2nd will be null on success, false if the request could not be made and true if the response wasn't successful.
     * 3rd will be true on success if a team id was given, false otherwise.
     */
    fun login(
        context: Context,
        username: String,
        password: String,
        teamId: String? = null,
        listener: (Boolean?, Boolean?, Boolean?) -> Unit
    ) {
        // Each call builds a new unscoped CoroutineScope, so the job is not cancelled with any
        // caller lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val response: Response<User>? = try {
                authenticationApi.login(LoginReq(username, password))
            } catch (e: Exception) {
                Timber.d(e, "===> call request")
                null
            }

            // Reset all local data when the login succeeds; a failed login keeps it.
            if (response?.isSuccessful == true) resetData()

            // Preferences are written and services started on the main thread, after the network
            // call and reset ran on IO.
            withContext(Dispatchers.Main) {
                // Check if it's successful or not
                if (response?.isSuccessful == true && response.body() != null && response.headers()
                        .get("Token") != null
                ) {
                    // The stored token already carries the "Bearer " prefix. isLoggedIn only
                    // checks that this string is non-empty.
                    userPref.token = "Bearer ${response.headers().get("Token")!!}"
                    userPref.userId = response.body()!!.id
                    // A null teamId is stored as an empty string, and the third listener flag is
                    // false for both null and "".
                    userPref.teamId = teamId ?: ""
                    context.startService(serviceIntent(context))
                    SyncService.startSyncAll(context)
                    listener(true, null, !teamId.isNullOrEmpty())
                    Timber.d("===> successfully logged in")
                } else if (response == null) {
                    listener(false, false, false)
                    Timber.d("===> server error")
                    Timber.d("===> body: $response")
                } else {
                    listener(false, true, false)
                    Timber.d("===> network error")
                    Timber.d("===> body: $response")
                }
            }
        }
    }

    /**
     * Fetch all users then all channels. This using [Dispatchers.IO]
     */
    fun updateUsersThenChannels() = CoroutineScope(Dispatchers.IO).launch {
        // Channels are fetched only from inside the user fetch callback, so channel data is
        // processed after users are updated.
        userService.fetchAndUpdate {
            channelService.fetchAndUpdate()
        }
    }

    /**
     * Fetch channels. This using [Dispatchers.IO]
     */
    fun updateChannels() = CoroutineScope(Dispatchers.IO).launch { channelService.fetchAndUpdate() }

    /**
     * Fetch users from backend and update the local storage. This using [Dispatchers.IO]
     */
    fun updateUsers() = CoroutineScope(Dispatchers.IO).launch { userService.fetchAndUpdate() }

    private fun serviceIntent(context: Context) =
        Intent(context, WebSocketService::class.java)

    fun isLoggedIn(): Boolean {
        return userPref.token.isNotEmpty()
    }

    fun getLoggedInUserId() = userPref.userId

    fun getToken(): String {
        return userPref.token
    }

    fun getTeamId(): String {
        return userPref.teamId
    }

    /**
     * The service is stopped before the data is cleared, so the socket is not still running
     * against a wiped token and tables. The listener is invoked on the IO dispatcher, not on Main.
     */
    fun logout(context: Context, listener: (() -> Unit)? = null) {
        CoroutineScope(Dispatchers.IO).launch {
            context.stopService(serviceIntent(context))
            resetData()
            listener?.invoke()
        }
    }

    /**
     * This clears the preferences first, then the channel, user and post tables. It runs on
     * whatever thread calls it, which here is always IO.
     */
    private fun resetData() {
        userPref.reset()
        syncPref.reset()
        db.channel().nukeTable()
        db.user().nukeTable()
        db.post().nukeTable()
    }

    fun setOnAvatarClick(listener: (navigator: NavController, userId: String, senderName: String) -> Unit) {
        onAvatarClickListener = listener
    }

    fun navigateChatToReplyFragment(
        navController: NavController,
        channelId: String,
        parentId: String? = null
    ) {
        navController.navigate(
            R.id.action_navigation_messaging_chat_self,
            Bundle().apply {
                // A null parentId is still put into the Bundle as an explicit null value for the
                // key.
                putString("channelId", channelId)
                putString("parentId", parentId)
            }
        )
    }

    fun navigateChannelListToChatFragment(
        navController: NavController,
        channelId: String,
        parentId: String? = null
    ) {
        navController.navigate(
            R.id.action_navigation_messaging_channel_list_to_navigation_messaging_chat,
            Bundle().apply {
                putString("channelId", channelId)
                putString("parentId", parentId)
            }
        )
    }

    fun navigateUserListToChatFragment(navController: NavController, userId: String) {
        navController.navigate(
            R.id.action_navigation_messaging_user_list_to_navigation_messaging_chat,
            Bundle().apply {
                putString("userId", userId)
            }
        )
    }

    fun navigateChannelListToUserListFragment(navController: NavController) {
        navController.navigate(
            R.id.action_navigation_messaging_channel_list_to_navigation_messaging_user_list
        )
    }

    /**
     * Observe user change.
     * @param userId falls back to own user id if set to null.
     */
    fun observeUser(userId: String? = null) = userService.observe(userId ?: userPref.userId)

    fun observeUsers() = userService.observeAll()

    fun getChannel(channelId: String) = channelService.get(channelId)

    suspend fun updateUser(
        firstName: String?,
        lastName: String?,
        position: String?
    ) = userService.update(firstName ?: "", lastName ?: "", position ?: "")

    suspend fun updateUserAvatar(
        photo: Pair<String, File>
    ) = userService.uploadPhoto(photo)

    suspend fun updateUserDirectly(user: User) = userService.upsert(user)

    suspend fun uploadFile(channelId: String?, file: File?, contentType: String?) =
        fileService.uploadFile(channelId ?: "", file!!, contentType ?: "")

    suspend fun updateChannelRequest(
        channelId: String?,
        displayName: String?,
        avatarId: String?,
        description: String?
    ) =
        channelService.updateRequest(channelId, displayName, avatarId, description)

    suspend fun updateChannelDb(
        channelId: String?,
        displayName: String?,
        avatarId: String?,
        description: String?
    ) {
        channelService.updateDb(channelId, displayName, avatarId, description)
    }

    suspend fun createPrivateChannel(
        name: String?,
        displayName: String?,
        header: String?,
    ) = channelService.createPrivateChannelRequest(name, displayName, header)

    suspend fun teams() = teamService.fetchTeams()

    /**
     * This only changes the stored team id and starts no sync.
     */
    fun setTeam(id: String) {
        userPref.teamId = id
    }

    fun unreadMessageCount() = channelService.unreadMessageCount()

    fun hasUnreadMessage() = channelService.hasUnreadMessage()

    fun showNotification(
        context: Context,
        channelId: String,
        postId: String,
        badge: String,
        senderId: String,
        message: String?,
        sentTime: Long,
    ) {
        // A new NotificationService is created for each message. The logged-in user id is passed
        // along with the services it uses.
        NotificationService().processMessage(
            context,
            userPref.userId,
            postService,
            userService,
            channelId,
            postId,
            badge,
            senderId,
            message,
            sentTime,
        )
    }
}
