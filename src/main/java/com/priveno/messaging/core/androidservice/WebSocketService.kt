/*
 * Runs an Android lifecycle service that keeps one WebSocket connection open for the logged-in
 * user and turns server events into local storage updates. onCreate injects dependencies and reads
 * the stored token. It then either stops the service when the token is empty or calls
 * connectToServer, which subscribes handlers to the socket's event streams and collects them in
 * the socket's composite disposable. Most handlers move onto Dispatchers.IO coroutines and call
 * ChannelService, PostService or UserService, and new posts are also sent to EventBus. The socket
 * is published through the companion object and cleared in onDestroy.
 */
package com.priveno.messaging.core.androidservice

import androidx.lifecycle.LifecycleService
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.config.UserPref
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.eventbus.PostAddEvent
import com.priveno.messaging.core.models.response.PostResp
import com.priveno.messaging.core.network.websocket.WebSocket
import com.priveno.messaging.core.network.websocket.model.AuthenticationChallenge
import com.priveno.messaging.core.network.websocket.model.data.AuthenticationData
import com.priveno.messaging.core.service.channel.ChannelService
import com.priveno.messaging.core.service.post.PostService
import com.priveno.messaging.core.service.user.UserService
import com.google.gson.Gson
import com.tinder.scarlet.Message
import com.tinder.scarlet.WebSocket as ScarletWebSocket
import dagger.android.AndroidInjection
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

internal class WebSocketService : LifecycleService() {
    /**
     * Injected fields are filled only by AndroidInjection.inject in onCreate, so nothing may read
     * them before that call.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var userPref: UserPref

    @Inject
    lateinit var channelService: ChannelService

    @Inject
    lateinit var postService: PostService

    @Inject
    lateinit var userService: UserService

    /**
     * Set once in onCreate before connectToServer runs; reading it on the early-stop path would
     * throw.
     */
    private lateinit var token: String

    override fun onCreate() {
        super.onCreate()
        // Must come before the token read below, which uses the injected userPref.
        AndroidInjection.inject(this)

        // Every occurrence of "Bearer " is removed, so a stored value of "Bearer abc" becomes
        // "abc".
        token = userPref.token.replace("Bearer ", "")
        if (token.isEmpty()) {
            // With no token the service ends here and no socket is created or published.
            stopSelf()
            return
        }

        connectToServer(token)
    }

    private fun connectToServer(cachedToken: String) {
        // The service itself is passed as the second argument, alongside the application.
        val socket = WebSocket(application, this)
        val compositeDisposable = socket.compositeDisposable

        // Authenticate as soon as the connection is opened
        compositeDisposable += socket.service
            .observeWebSocketEvent()
            .filter { it is ScarletWebSocket.Event.OnConnectionOpened<*> }
            // Sent from another thread. Scarlet may tell of the opened connection before it has marked
            // it open, and drops a send made before that (sendAuth returns false), so the challenge is
            // sent again until Scarlet takes it; else the server never hears it.
            .observeOn(Schedulers.io())
            .subscribe {
                val idToken = cachedToken
                val authData = AuthenticationData(idToken)
                val authChallenge = AuthenticationChallenge(authData)
                // Up to 50 attempts 20 ms apart, so about one second of retries; if every send is
                // refused the loop ends without an error or log.
                repeat(50) { if (socket.service.sendAuth(authChallenge)) return@subscribe; Thread.sleep(20) }
            }

        // Read received messages as plain text
        compositeDisposable += socket.service
            .observeWebSocketEvent()
            .filter { it is ScarletWebSocket.Event.OnMessageReceived }
            .subscribe { event ->
                val message = (event as ScarletWebSocket.Event.OnMessageReceived).message
                // The cast throws if a frame is not Message.Text.
                val strMessage = (message as Message.Text).value
            }

        // Process add new post
        compositeDisposable += socket.service
            .observePostEvent()
            .subscribe { event ->

                val postResponse = gson.fromJson(event.data.post, PostResp::class.java)

                // Each post event gets its own new scope, so this work runs off the Rx thread and
                // separate posts are handled concurrently.
                CoroutineScope(Dispatchers.IO).launch {
                    // Posts by the current user are skipped here and in the delivered report
                    // below, so they cause no storage change at all.
                    if (postResponse.userId != userPref.userId) {

                        // Check if room exist in local storage
                        val exist = channelService.get(postResponse.channelId, postResponse.userId)
                        // Looks up the channel by its id together with the sender's id; when
                        // nothing is found, a direct channel is stored first so the post has a
                        // channel to belong to.
                        if (exist == null) {
                            // Add direct channel to local storage
                            channelService.addDirectChannelToDb(postResponse.channelId, event.data.channel_name)
                        }
                        val post = Post.create(userPref.userId, postResponse)
                        // True only when the post's channel equals MessagingSdk.activeChannelId,
                        // e.g. active "c1" and post in "c1".
                        post.isItShownAsNotification =
                            postResponse.channelId == MessagingSdk.activeChannelId
                        // Listeners are notified once the post is written and counted, so the open
                        // chat's mark as viewed comes after the count.
                        postService.addPostAndUpdateUnreadCountAndUpdateLastPostAt(post)
                        // Sent only after the suspend call above has returned, so subscribers see
                        // a post that is already stored.
                        EventBus.getDefault().post(PostAddEvent(postResponse.channelId, post))
                    }
                    // A child of the same scope, started only after the block above finishes, so
                    // the delivered report follows storage.
                    launch {
                        try {
                            // Check if post is sent by current user or not
                            if (postResponse.userId != userPref.userId) {
                                // Report the post as delivered
                                postService.delivered(
                                    postResponse.channelId,
                                    postResponse.id,
                                    postResponse.parentId
                                )
                            }
                        } catch (e: Exception) {
                            // Failures of the delivered report are logged at debug level only and
                            // do not reach the storage work; exceptions from the storage block
                            // above are not caught here.
                            Timber.d(e)
                        }
                    }
                }
            }

        // Process upload post status
        compositeDisposable += socket.service
            .observeMessageStatusEvent()
            .subscribeOn(Schedulers.io())
            .delay(500, TimeUnit.MILLISECONDS)
            .subscribe { event -> postService.updateUploadStatus(event.data.post_id, event.data.status) }

        // Process typing broadcasting event
        compositeDisposable += socket.service
            .observeTypingEventBroadcasting()
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    Timber.d("-=-> title0: Typing come")
                    // Marks the channel as typing at once; the timer below undoes it.
                    channelService.setTyping(it.broadcast.channel_id, it.data.user_id)
                    val channelId = it.broadcast.channel_id
                    // Cancels any earlier reset for this channel, so events at 0 s and 1.5 s clear
                    // typing at 3.5 s rather than 2 s.
                    if (timers.containsKey(channelId)) {
                        timers[channelId]?.cancel()
                        timers[channelId] = null
                    }
                    // Each Timer runs its task on its own thread.
                    val timer = Timer("Remove Typing")
                    timer.schedule(object : TimerTask() {
                        override fun run() {
                            Timber.d("===> remove isTyping")
                            CoroutineScope(Dispatchers.IO).launch {
                                // `it` is the typing event captured from the outer handler, so
                                // this resets the same channel.
                                channelService.resetTyping(it.broadcast.channel_id)
                            }
                            // Ends this timer's thread after its single run.
                            timer.cancel()
                        }
                    }, 2000)
                    // Stored so the next typing event for this channel can cancel it.
                    timers[channelId] = timer
                }
            }

        // Process direct added event
        compositeDisposable += socket.service
            .observeDirectAddedEvent()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    // A full refetch of channels instead of applying the event's contents.
                    channelService.fetchAndUpdate()
                }
            }

        // Process user status event
        compositeDisposable += socket.service
            .observeUserStatusEvent()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    userService.updateUserStatus(it.data.user_id, it.data.status)
                }
            }

        // Process user removed event
        compositeDisposable += socket.service
            .observeUserRemovedEvent()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    // The channel id here is read from the event's data, while the user added
                    // handler below reads it from broadcast.
                    channelService.setUserRemoved(it.data.channel_id, true)
                }
            }

        // Process channel deleted event.
        compositeDisposable += socket.service
            .observeChannelDeletedEvent()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    channelService.fetchAndUpdate()
                }
            }

        // Process user added event
        compositeDisposable += socket.service
            .observeUserAddedEvent()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    channelService.setUserRemoved(it.broadcast.channel_id, false)
                    // Runs after the flag is cleared, since both calls sit in one coroutine.
                    userService.fetchAndUpdate()
                }
            }

        // Process channel created event
        compositeDisposable += socket.service
            .observeChannelCreated()
            .subscribeOn(Schedulers.io())
            .subscribe {
                CoroutineScope(Dispatchers.IO).launch {
                    channelService.fetchAndUpdate()
                }
            }

        // Hello event needs no handling
        compositeDisposable += socket.service
            .observeHelloEvent()
            .subscribe { }

        // Published only after every subscription is in place.
        webSocket = socket
    }

    override fun onDestroy() {
        // Clears whatever socket the companion holds; when onCreate stopped early, nothing was
        // published by this instance.
        webSocket?.clear()
        super.onDestroy()
    }

    companion object {
        /**
         * Shared across all instances and readable from outside the service; it stays null until a
         * connection has been set up.
         */
        var webSocket: WebSocket? = null
    }

    /**
     * Keyed by channel id; a cancelled entry is set to null but never removed from the map.
     */
    private var timers: HashMap<String, Timer?> = hashMapOf()
}
