/*
 * Robolectric tests that log in to MessagingSdk as the test user mm-201 and then drive the calls a
 * host app makes on its own: profile and avatar edits, private channel creation and renaming, and
 * push token registration. Each result is checked twice: locally, through the application's user
 * and channel services after a sync, and on the chat server through its recorded posts and device
 * ids. StandIns.start() runs once, before any test of the class. Each test logs in first through
 * login(), which turns the SDK's callback into a return value by pumping the main looper in
 * waitFor.
 */
package com.priveno.messaging

import android.graphics.Bitmap
import com.caldetra.dijitalsaha.StandIns
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.sdk.MessagingApplication
import com.priveno.messaging.sdk.MyFirebaseMessagingService
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The MessagingSdk calls a host app makes beside the app's own (profile, private channels, push token), after
 * MessagingSdk.login against the chat server stand-in as Ayse (mm-201). A class of its own: its changes
 * (a new channel, new names) stay out of ChatJobsTest's server.
 */
@RunWith(RobolectricTestRunner::class)
class HostCallsTest {

    companion object {
        private val server = StandIns.chat

        @BeforeClass
        @JvmStatic
        fun startServers() = StandIns.start()
    }

    /**
     * A getter, not a stored value, because Robolectric builds a new application for each test.
     * The cast fails unless the test application is a MessagingApplication.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MessagingApplication

    /**
     * Polls at most 200 times. Each round first runs the main-looper tasks due within 50 ms, so
     * callbacks posted there have run before the check. It then sleeps 50 ms of real time so
     * background threads can progress. The worst case is about 10 s of sleeping before it returns
     * false.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /**
     * Returns null when no callback came within waitFor's limit, so a timeout and a refused login
     * both fail assertEquals(true, login()). The callback's other two arguments are ignored.
     */
    private fun login(): Boolean? {
        var ok: Boolean? = null
        MessagingSdk.login(app, "ayse.yilmaz", "ayse-chat-pass", "team-saha") { success, _, _ -> ok = success }
        waitFor { ok != null }
        return ok
    }

    @Test
    fun theOwnProfileIsEditedWithItsAvatar() = runBlocking {
        assertEquals(true, login())
        // join waits for the user sync to finish, so load reads the synced record. Checking the
        // name before the edit shows that the later values come from the server.
        MessagingSdk.updateUsers().join()
        assertEquals("Ayse Yilmaz", app.userService.load("mm-201")!!.displayName)
        assertEquals("Deniz", MessagingSdk.updateUser("Deniz", "Arslan", "Ekip Lideri").body()!!.firstName)
        // A 4×4 bitmap compressed as JPEG at quality 90. These exact bytes are compared with the
        // download at the end.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        assertTrue(MessagingSdk.updateUserAvatar("image" to File(app.cacheDir, "me.jpg").apply { writeBytes(jpeg) }).isSuccessful)
        MessagingSdk.updateUsers().join()
        val me = app.userService.load("mm-201")!!
        assertEquals("Deniz Arslan" to "Ekip Lideri", me.displayName to me.position)
        // The image URL comes from the synced user record and is fetched with the SDK token as
        // Authorization. The byte-for-byte match requires the server to return the upload
        // unchanged.
        val avatar = URL(me.image).openConnection().apply { setRequestProperty("Authorization", MessagingSdk.getToken()) }
        assertArrayEquals(jpeg, avatar.getInputStream().readBytes())
    }

    @Test
    fun aPrivateChannelIsCreatedTakesAPostAndIsRenamed() = runBlocking {
        assertEquals(true, login())
        // The id from the reply body is the key for every later lookup, both local and on the
        // server.
        val id = MessagingSdk.createPrivateChannel("depo-2", "Depo 2", "").body()!!.id
        MessagingSdk.updateChannels().join()
        assertEquals("Depo 2", app.channelService.get(id, null)!!.displayName)
        assertTrue(app.postService.uploadPost(Post(channelId = id, message = "Raf 4 bos")).isSuccessful)
        // single() also requires that the channel holds exactly one post.
        assertEquals("Raf 4 bos", server.posts(id).single()["message"])
        assertEquals("Depo 2 Kuzey", MessagingSdk.updateChannelRequest(id, "Depo 2 Kuzey", null, "Kuzey kapisi").body()!!.displayName)
        // The reply already shows the new name, but the local copy changes only after this sync.
        MessagingSdk.updateChannels().join()
        val channel = app.channelService.get(id, null)!!
        assertEquals("Depo 2 Kuzey" to "Kuzey kapisi", channel.displayName to channel.description)
    }

    @Test
    fun aNewPushTokenIsAttachedAsTheDeviceId() {
        assertEquals(true, login())
        // buildService().create() runs the service's onCreate before the token is handed over, as
        // FCM would do. The server records it asynchronously as "android:" plus the token, hence
        // the waitFor.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onNewToken("fcm-token-1")
        assertTrue(waitFor { server.deviceId("mm-201") == "android:fcm-token-1" })
    }
}
