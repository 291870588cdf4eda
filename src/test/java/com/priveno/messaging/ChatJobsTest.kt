/*
 * Runs the chat SDK's jobs under Robolectric through the app's messaging tab, against the chat
 * server that StandIns starts once for the class. login marks the shadow network as validated,
 * calls MessagingSdk.login and polls for its callback. openChannelList then opens
 * ApplicationActivity on the messaging tab, and openChat, send, tap and rows act on whichever
 * fragment the nav host currently shows. waitFor idles the main looper and starts any services the
 * app asked for, since Robolectric runs started services only when told to. Outcomes are checked
 * in the SDK's local database through db and in the posts the server recorded; stopServices
 * destroys those services and resets WorkManager between tests.
 */
package com.priveno.messaging

import android.Manifest
import android.app.DownloadManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.IntentFilter
import androidx.appcompat.widget.Toolbar
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.controls.PictureFormat
import com.otaliastudios.cameraview.size.Size
import com.priveno.messaging.chat.camera.ui.CameraFragment
import com.priveno.messaging.chat.camera.ui.CameraPreviewFragment
import com.priveno.messaging.chat.channelmember.ui.ChannelMemberListFragment
import com.priveno.messaging.chat.forward.ui.ForwardFragment
import com.priveno.messaging.core.models.DownloadStatus
import java.net.URL
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowDownloadManager
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.database.Cursor
import android.database.CursorWrapper
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import java.io.File
import android.app.Service
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.StandIns
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.messaging.RemoteMessage
import com.priveno.messaging.chat.gallery.MessagingGalleryActivity
import com.priveno.messaging.chat.post.ui.ChatFragment
import com.priveno.messaging.chat.user.ui.UserListFragment
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.core.models.Channel
import com.priveno.messaging.core.models.Post
import com.priveno.messaging.core.models.UploadStatus
import com.priveno.messaging.core.models.User
import com.priveno.messaging.core.receiver.KEY_TEXT_REPLY
import com.priveno.messaging.sdk.MessagingApplication
import com.priveno.messaging.sdk.MyFirebaseMessagingService
import androidx.work.impl.WorkManagerImpl
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.priveno.messaging.sdk.R as SdkR

/**
 * The chat jobs from the app's messaging tab against the chat server stand-in, signed in with the
 * chat credentials of the API stand-in's data (Ayse, mm-201) as the app's login does.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChatJobsTest.DeviceDownloadManager::class])
class ChatJobsTest {

    /** The host's download manager, whose rows tell (as a device's do) whether a column is null. */
    @Implements(DownloadManager::class)
    class DeviceDownloadManager : ShadowDownloadManager() {
        /**
         * Wraps the shadow's cursor so that isNull is true exactly when getString returns null for
         * that column.
         */
        @Implementation
        override fun query(query: DownloadManager.Query): Cursor =
            object : CursorWrapper(super.query(query)) { override fun isNull(column: Int) = getString(column) == null }
    }

    companion object {
        /**
         * One chat server for the whole class; tests read its posts and count its socket
         * connections.
         */
        private val server = StandIns.chat
        /**
         * Created once per class, so every test adds the same folder as external storage.
         */
        private val storage = kotlin.io.path.createTempDirectory("storage").toFile()

        @BeforeClass
        @JvmStatic
        fun startServers() = StandIns.start()
    }

    /** The device's shared storage: one folder for the run, as the FileProvider keeps its roots for the process. */
    @Before
    fun storage() {
        ShadowEnvironment.addExternalDir(storage.path)
    }

    /**
     * A getter, because Robolectric gives each test a new application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MessagingApplication
    /**
     * Every service that runStartedServices created; each is destroyed after the test.
     */
    private val services = mutableListOf<ServiceController<*>>()

    @After
    fun stopServices() {
        services.forEach { it.destroy() }
        // The next test's application gets its own WorkManager (the process-wide one keeps the old application).
        WorkManagerImpl.setDelegate(null)
        // Clearing the delegate and, by reflection, sDefaultInstance drops the WorkManager bound
        // to this test's application, so the next test's setup builds a fresh one.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Up to 200 tries, each with 50 ms of main-looper time and a 50 ms sleep, about 10 s of wall
     * time at most. It returns false on timeout instead of throwing, so callers wrap it in
     * assertTrue.
     */
    private fun waitFor(condition: () -> Boolean): Boolean {
        repeat(200) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            runStartedServices()
            if (condition()) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Creates and starts the services the app asked for, as the host would. */
    private fun runStartedServices() {
        // nextStartedService removes each intent it returns, so the loop drains the queue and ends
        // at the first null.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            // The component's class name is loaded and cast unchecked to a Service class; create
            // then startCommand(0, 1) run onCreate and onStartCommand with flags 0 and start id 1.
            @Suppress("UNCHECKED_CAST")
            services += Robolectric.buildService(Class.forName(intent.component!!.className) as Class<Service>, intent).create().startCommand(0, 1)
        }
    }

    /**
     * Gives null when no callback arrives within waitFor's limit, otherwise the reported success.
     */
    private fun login(user: String = "ayse.yilmaz", pass: String = "ayse-chat-pass"): Boolean? {
        // The device's network is up and validated (WorkManager's network constraint asks for both).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // WorkManager's network constraint needs both the INTERNET and VALIDATED capabilities on
        // the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        var ok: Boolean? = null
        // Only the success flag of the callback is kept; the other two arguments are ignored.
        MessagingSdk.login(app, user, pass, "team-saha") { success, _, _ -> ok = success }
        waitFor { ok != null }
        return ok
    }

    /**
     * Runs the suspending block on the IO dispatcher with the MessagingApplication as receiver and
     * blocks until it returns, so the test thread can read the database off the main thread.
     */
    private fun <T> db(query: suspend MessagingApplication.() -> T): T = runBlocking(Dispatchers.IO) { app.query() }

    private fun posts(): List<Post> = db { postService.all() }

    /** Signs in and opens the app's chat tab with its channels listed. */
    private fun openChannelList(): ApplicationActivity {
        assertEquals(true, login())
        // The host's Firebase setup (google-services on a device).
        if (FirebaseApp.getApps(app).isEmpty())
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("k").setProjectId("p").build())
        val activity = Robolectric.buildActivity(ApplicationActivity::class.java).setup().get()
        // Selecting the tab's menu item moves the nav host to the channel list.
        activity.findViewById<BottomNavigationView>(tr.com.caldetra.dijitalsaha.R.id.nav_view)!!.selectedItemId = R.id.navigation_messaging_channel_list
        // The tab counts as open once at least two channels are listed.
        assertTrue(waitFor { (rows(activity, SdkR.id.channelList).adapter?.itemCount ?: 0) >= 2 })
        return activity
    }

    /** Opens the chat of [channelId] from the chat tab, once the app's socket is signed in. */
    private fun openChatWithSocket(channelId: String): ChatFragment {
        // The connection count for mm-201 before sign-in, so the wait below ends only when a new
        // socket connects.
        val sockets = server.connections("mm-201")
        val activity = openChannelList()
        assertTrue(waitFor { server.connections("mm-201") > sockets })
        return openChat(activity, channelId)
    }

    /**
     * The nav host's primary navigation fragment is the screen shown now; it can be null between
     * transitions.
     */
    private fun current(activity: ApplicationActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /**
     * measure(0, 0) passes unspecified specs, and the 1000 by 4000 layout gives room to bind many
     * rows; the !! throws if the current screen has no such list.
     */
    private fun rows(activity: ApplicationActivity, id: Int): RecyclerView =
        current(activity)!!.requireView().findViewById<RecyclerView>(id)!!.apply { measure(0, 0); layout(0, 0, 1000, 4000) }

    /** Taps the row (or its view [item]) of the list whose item [matches]: a channel's or a user's. */
    private fun <T> tap(activity: ApplicationActivity, list: Int, item: Int, matches: (T) -> Boolean) {
        val rows = rows(activity, list)
        @Suppress("UNCHECKED_CAST")
        val position = (rows.adapter as ListAdapter<T, *>).currentList.indexOfFirst(matches)
        // An item of 0 taps the whole row, any other id taps that child view; a match that is not
        // bound makes the !! throw.
        rows.findViewHolderForAdapterPosition(position)!!.itemView.let { if (item == 0) it else it.findViewById<View>(item)!! }.performClick()
    }

    private fun openChat(activity: ApplicationActivity, channelId: String): ChatFragment {
        // Channel rows are tapped on their itemChannel view.
        tap<Channel>(activity, SdkR.id.channelList, SdkR.id.itemChannel) { it.id == channelId }
        // The tap navigates asynchronously, so the test waits for a ChatFragment to become
        // current.
        assertTrue(waitFor { current(activity) is ChatFragment })
        return current(activity) as ChatFragment
    }

    private fun send(chat: Fragment, text: String) {
        // The text field sits inside messageLayout, so it is looked up through that view.
        chat.requireView().findViewById<View>(SdkR.id.messageLayout)!!.findViewById<EditText>(SdkR.id.message)!!.setText(text)
        chat.requireView().findViewById<View>(SdkR.id.send)!!.performClick()
    }

    /**
     * The messages of the adapter's current posts in list order; a post without text gives null.
     */
    private fun shown(chat: Fragment): List<String?> =
        (chat.requireView().findViewById<RecyclerView>(SdkR.id.postList)!!.adapter as ListAdapter<*, *>).currentList.map { (it as Post).message }

    @Test
    fun aTextSentFromTheChannelListReachesTheServerAndIsSeen() {
        val chat = openChatWithSocket("ch-302")
        send(chat, "Depo kapisi acik")
        // The local post reaches SENT only after the server has stored it.
        assertTrue(waitFor { posts().any { it.message == "Depo kapisi acik" && it.uploadStatus == UploadStatus.SENT.name } })
        val sent = server.posts("ch-302").last()
        assertEquals("Depo kapisi acik", sent["message"])
        // Marking the post read as mm-202 must turn the local status to SEEN over the socket that
        // openChatWithSocket waited for.
        server.markAs("mm-202", sent["id"] as String, read = true)
        assertTrue(waitFor { posts().any { it.message == "Depo kapisi acik" && it.uploadStatus == UploadStatus.SEEN.name } })
    }

    @Test
    fun theUserListOpensADirectChat() {
        val activity = openChannelList()
        current(activity)!!.requireView().findViewById<View>(SdkR.id.fab)!!.performClick()
        // The fab opens the user list, and the test waits for its two rows.
        assertTrue(waitFor { current(activity) is UserListFragment && rows(activity, SdkR.id.userList).adapter!!.itemCount == 2 })
        tap<User>(activity, SdkR.id.userList, 0) { it.id == "mm-203" }
        assertTrue(waitFor { (current(activity) as? ChatFragment)?.channel != null })
        send(current(activity)!!, "Merhaba Zeynep")
        // The direct channel is looked up by its name, the two user ids joined by a double
        // underscore.
        assertTrue(waitFor { server.posts(server.channelId("mm-201__mm-203")!!).any { it["message"] == "Merhaba Zeynep" } })
    }

    @Test
    fun theReplyButtonOpensTheThreadAndTheReplyGoesToIt() {
        // postAs returns the new post's id, which the reply must carry as root_id.
        val parent = server.postAs("mm-202", "ch-301", "Jenerator kontrol edildi mi?")
        val activity = openChannelList()
        val chat = openChat(activity, "ch-301")
        assertTrue(waitFor { "Jenerator kontrol edildi mi?" in shown(chat) })
        chat.onReplyButtonPress(parent)
        // The thread opens as a new ChatFragment that shows only the parent at first.
        assertTrue(waitFor { (current(activity) as? ChatFragment)?.let { it != chat && shown(it) == listOf("Jenerator kontrol edildi mi?") } == true })
        send(current(activity)!!, "Edildi")
        assertTrue(waitFor { server.posts("ch-301").any { it["message"] == "Edildi" && it["root_id"] == parent } })
        // After the send, the thread shows the parent followed by the reply.
        assertTrue(waitFor { shown(current(activity)!!) == listOf("Jenerator kontrol edildi mi?", "Edildi") })
    }

    @Test
    fun aPostOfAnotherMemberShowsInTheOpenChatAndCountsAsUnreadElsewhere() {
        val chat = openChatWithSocket("ch-302")
        server.postAs("mm-202", "ch-302", "Yoldayim")
        assertTrue(waitFor { "Yoldayim" in shown(chat) })
        server.postAs("mm-202", "ch-301", "Toplanti saat 3te")
        // The unread count rises in the channel that is not open.
        assertTrue(waitFor { db { db.channel().get("ch-301")!!.unreadCount } == 1 })
        // the open chat marks its channel read
        assertTrue(waitFor { db { db.channel().get("ch-302")!!.unreadCount } == 0 })
    }

    /** The text of the view [id] in the row of the list [list] that shows [item]. */
    private fun <T> rowText(activity: ApplicationActivity, list: Int, id: Int, item: (T) -> Boolean): String? {
        val rows = rows(activity, list)
        @Suppress("UNCHECKED_CAST")
        val position = (rows.adapter as ListAdapter<T, *>).currentList.indexOfFirst(item)
        // Returns null instead of throwing when the row is unbound or lacks the view, so it can be
        // used inside waitFor.
        return rows.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(id)?.text?.toString()
    }

    @Test
    fun afterSignInTheGroupRowsShowTheUnreadCountsAndWhoWroteTheLastPost() {
        // Ayse's own posts bring her up to date in both channels; then Mehmet posts twice in ch-302 (a moment apart each)
        listOf("mm-201" to "Nobet bende", "mm-201" to "Rapor hazir mi", "mm-202" to "Hazir", "mm-202" to "Gonderdim").forEachIndexed { i, (user, text) ->
            server.postAs(user, if (i == 0) "ch-301" else "ch-302", text)
            // The 2 ms pauses give each post a later time, so the second post by mm-202 is the
            // last one in ch-302.
            Thread.sleep(2)
        }
        val activity = openChannelList()
        val row = { channel: String, id: Int -> rowText<Channel>(activity, SdkR.id.channelList, id) { it.id == channel } }
        // ch-302 shows 2 unread and the last writer's name; ch-301 shows 0 and "You:" before the
        // signed-in user's own post.
        assertTrue(waitFor { row("ch-302", SdkR.id.txtBadge) == "2" && row("ch-302", SdkR.id.txtDescription) == "Mehmet Kaya: Gonderdim" &&
            row("ch-301", SdkR.id.txtBadge) == "0" && row("ch-301", SdkR.id.txtDescription) == "You: Nobet bende" })
        // a received bubble names its sender
        openChat(activity, "ch-302")
        // A received bubble in ch-302 must carry its sender's name in the userName view.
        assertTrue(waitFor { rowText<Post>(activity, SdkR.id.postList, SdkR.id.userName) { it.message == "Hazir" } == "Mehmet Kaya" })
    }

    @Test
    fun quickSendsReachTheServerOnceEachInOrder() {
        val chat = openChat(openChannelList(), "ch-302")
        // The attach and send buttons carry the labels Attach and Send.
        assertEquals(listOf("Attach", "Send"), listOf(SdkR.id.attach, SdkR.id.send).map { chat.requireView().findViewById<TextView>(it).text.toString() })
        val texts = listOf("Vardiya basliyor", "Ekip hazir", "Cikiyoruz", "Yoldayiz")
        // All four texts are sent with no waiting in between.
        texts.forEach { send(chat, it) }
        assertTrue(waitFor { posts().count { it.message in texts && it.uploadStatus == UploadStatus.SENT.name } == texts.size })
        // Filtered to these texts, the server's posts must match the sent list exactly: each once
        // and in order.
        assertEquals(texts, server.posts("ch-302").map { it["message"] }.filter { it in texts })
    }

    @Test
    fun aPushShowsTheNotificationAndItsReplyIsPosted() {
        assertEquals(true, login())
        // the chat's users are stored (the notification names its sender from them)
        assertTrue(waitFor { db { userService.count() } == 3 })
        val postId = server.postAs("mm-203", "ch-301", "Arac hazir")
        val push = RemoteMessage.Builder("chat@push").setData(mapOf(
            "channel_id" to "ch-301", "post_id" to postId, "badge" to "1", "sender_id" to "mm-203", "message" to "Arac hazir")).build()
        // onMessageReceived is called directly on a created service, with the data a push would
        // carry.
        Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get().onMessageReceived(push)
        val manager = app.getSystemService(NotificationManager::class.java)
        assertTrue(waitFor { shadowOf(manager).allNotifications.isNotEmpty() })
        // The first message of the notification's messaging style must carry the sender's stored
        // name.
        assertEquals("Zeynep Demir", NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(
            shadowOf(manager).allNotifications.first())!!.messages.first().person!!.name)
        // The reply is the action that has remote inputs.
        val reply = shadowOf(manager).allNotifications.first().actions.first { it.remoteInputs != null }
        // savedIntent is the intent the PendingIntent wraps; the typed reply is added to it under
        // KEY_TEXT_REPLY.
        val intent = shadowOf(reply.actionIntent).savedIntent
        RemoteInput.addResultsToIntent(reply.remoteInputs.map { RemoteInput.Builder(it.resultKey).build() }.toTypedArray(),
            intent, Bundle().apply { putCharSequence(KEY_TEXT_REPLY, "Geliyorum") })
        // the system delivers the reply action to the manifest's receiver
        reply.actionIntent.send(app, 0, intent)
        // The reply must reach ch-301 as a post by mm-201, the signed-in user.
        assertTrue(waitFor { server.posts("ch-301").any { it["message"] == "Geliyorum" && it["user_id"] == "mm-201" } })
    }

    @Test
    fun theLoginSyncFillsTheTables() {
        server.postAs("mm-202", "ch-302", "Sabah raporu hazir")
        assertEquals(true, login())
        assertTrue(waitFor { posts().any { it.message == "Sabah raporu hazir" } })
        // The sync stores all three users and at least the two channels.
        assertEquals(setOf("mm-201", "mm-202", "mm-203"), db { db.user().getAll() }.map { it.id }.toSet())
        assertTrue(db { channelService.list() }.map { it.id }.containsAll(listOf("ch-301", "ch-302")))
    }

    @Test
    fun aPostTheServerRefusesIsMarkedFailed() {
        val activity = openChannelList()
        // A channel inserted only into the local database and unknown to the server.
        db { db.channel().insert(Channel("ch-gone", type = "P", displayName = "Eski")) }
        MessagingSdk.navigateChannelListToChatFragment(current(activity)!!.findNavController(), "ch-gone")
        assertTrue(waitFor { (current(activity) as? ChatFragment)?.channel != null })
        send(current(activity)!!, "Kimse var mi")
        // The refused post must end FAILED and flagged corrupted.
        assertTrue(waitFor { posts().any { it.message == "Kimse var mi" && it.uploadStatus == UploadStatus.FAILED.name && it.corrupted } })
    }

    @Test
    fun aFailedLoginKeepsTheStoredSession() {
        assertEquals(true, login())
        assertTrue(waitFor { db { channelService.list() }.size == 2 })
        // A wrong password must make the second login report false.
        assertEquals(false, login(pass = "wrong"))
        // The earlier session stays logged in, and its two stored channels remain.
        assertTrue(MessagingSdk.isLoggedIn())
        assertEquals(2, db { channelService.list() }.size)
    }

    /** Taps a button of the chat's picker panel and answers the screen it opens with [result]. */
    private fun pick(activity: ApplicationActivity, chat: ChatFragment, button: Int, result: Intent) {
        // Storage permissions are granted before the tap, so that the click starts the picker for
        // result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        chat.requireView().findViewById<View>(button)!!.performClick()
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null })
        // The picker request is taken off the queue and answered with RESULT_OK and the given
        // data.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, result)
    }

    @Test
    fun aPickedFileIsUploadedAndPostedWithIt() {
        val activity = openChannelList()
        val chat = openChat(activity, "ch-302")
        val file = File(app.cacheDir, "rapor.pdf").apply { writeText("%PDF-1.4 saha raporu") }
        pick(activity, chat, SdkR.id.filePicker, Intent().setData(Uri.fromFile(file)))
        // The metadata is matched on its toString, where the file name shows as name=rapor.pdf.
        assertTrue(waitFor { server.posts("ch-302").any { it["metadata"].toString().contains("name=rapor.pdf") } })
        assertTrue(waitFor { posts().any { it.file?.name == "rapor.pdf" && it.uploadStatus == UploadStatus.SENT.name } })
    }

    @Test
    fun aPickedLocationIsPostedWithItsPoint() {
        val activity = openChannelList()
        val chat = openChat(activity, "ch-301")
        // Location is enabled before the location picker is tapped.
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        pick(activity, chat, SdkR.id.locationPicker,
            Intent().putExtra("latitude", 39.92).putExtra("longitude", 32.85).putExtra("location_address", "Ankara"))
        // props.location is a map whose toString must hold latitude=39.92.
        assertTrue(waitFor { server.posts("ch-301").any { (it["props"] as Map<*, *>)["location"].toString().contains("latitude=39.92") } })
        // the row shows the map picture of the point, and a tap hands the point to a map app
        val post = posts().first { it.location != null }
        // The thumbnail is a map image URL on the server's post plugin path.
        assertTrue(post.thumbnail!!.contains("plugins/com.priveno.post/api/v1/map/image"))
        val maps = ComponentName("org.maps", "org.maps.Map")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        // Registers an activity for ACTION_VIEW with geo URIs, so the tap has something to resolve
        // to.
        shadowOf(app.packageManager).addIntentFilterForActivity(maps, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        chat.onLocationOrImageOrVideoPress(post)
        // generateSequence drains the started activities until null; one of them must be a geo URI
        // at the point.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.data?.toString()?.startsWith("geo:39.92,32.85") == true })
    }

    @Test
    fun aPickedPictureIsUploadedAndATapOpensItInTheGallery() {
        val activity = openChannelList()
        val chat = openChat(activity, "ch-302")
        val picture = File(app.cacheDir, "kapi.jpg").apply { writeBytes(jpeg()) }
        pick(activity, chat, SdkR.id.galleryPicker, Intent().setData(Uri.fromFile(picture)))
        // The upload must show on the server as a post whose metadata names kapi.jpg.
        assertTrue(waitFor { server.posts("ch-302").any { it["metadata"].toString().contains("name=kapi.jpg") } })
        assertTrue(waitFor { posts().any { it.hasImage && it.uploadStatus == UploadStatus.SENT.name } })
        chat.onLocationOrImageOrVideoPress(posts().first { it.hasImage })
        // The gallery is built from the intent the tap started, which also takes it off the queue.
        val gallery = Robolectric.buildActivity(MessagingGalleryActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The gallery's pager must hold exactly the one picture.
        assertTrue(waitFor { gallery.findViewById<ViewPager2>(SdkR.id.viewPager)?.adapter?.itemCount == 1 })
    }

    /** A small picture as a camera or the gallery holds it (a real JPEG: the app's image loading decodes it). */
    private fun jpeg() = java.io.ByteArrayOutputStream().also { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()

    /** Picks the item [id] of the action bar's menu, as a tap on it does, once the menu shows it. */
    private fun menu(activity: ApplicationActivity, id: Int): Boolean =
        waitFor { activity.findViewById<Toolbar>(R.id.mainToolbar)!!.menu.findItem(id) != null } &&
            activity.findViewById<Toolbar>(R.id.mainToolbar)!!.menu.performIdentifierAction(id, 0)

    @Test
    fun aPhotoTakenWithTheCameraIsSentWithItsCaption() {
        val activity = openChannelList()
        val chat = openChat(activity, "ch-301")
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Gives every media source a default MediaInfo, since Robolectric's media player fails on
        // sources it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        chat.requireView().findViewById<View>(SdkR.id.cameraPicker)!!.performClick()
        assertTrue(waitFor { current(activity) is CameraFragment })
        current(activity)!!.requireView().findViewById<View>(SdkR.id.capturePicture)!!.performClick()
        // The device's camera hands the picture to the view's engine callbacks.
        val view = current(activity)!!.requireView().findViewById<CameraView>(SdkR.id.camera)!!
        // Reflection reaches the CameraView's private callbacks field, because no camera engine
        // runs here to call it.
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(view)
        // PictureResult.Stub's private constructor is made accessible to build a 4 by 4 JPEG from
        // the back camera.
        val picture = PictureResult.Stub::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            .apply { data = jpeg(); format = PictureFormat.JPEG; size = Size(4, 4); facing = Facing.BACK }
        // dispatchOnPictureTaken delivers the picture, which moves the flow on to the preview
        // screen.
        callbacks.javaClass.getMethod("dispatchOnPictureTaken", PictureResult.Stub::class.java).apply { isAccessible = true }.invoke(callbacks, picture)
        assertTrue(waitFor { current(activity) is CameraPreviewFragment })
        current(activity)!!.requireView().findViewById<EditText>(SdkR.id.caption)!!.setText("Sayac")
        current(activity)!!.requireView().findViewById<View>(SdkR.id.send)!!.performClick()
        // The caption becomes the post's message, and the metadata names a .jpg file.
        assertTrue(waitFor { server.posts("ch-301").any { it["message"] == "Sayac" && it["metadata"].toString().contains(".jpg") } })
    }

    @Test
    fun aFileOfAnotherMemberIsDownloadedThenOpened() {
        // upload returns the file id that the post then references.
        val fileId = server.upload("mm-203", "tutanak.pdf", "%PDF-1.4 tutanak".toByteArray())
        server.postAs("mm-203", "ch-301", "", fileIds = listOf(fileId))
        val activity = openChannelList()
        val chat = openChat(activity, "ch-301")
        // A lambda, so each call re-reads the post as its download fields change in the database.
        val post = { posts().first { it.file?.realId == fileId } }
        assertTrue(waitFor { posts().any { it.file?.realId == fileId } })
        chat.onFilePress(post())
        // A downloadId shows that a DownloadManager request was enqueued.
        assertTrue(waitFor { post().downloadId != null })
        // The device's download manager fetches the file and tells of it.
        val request = shadowOf(shadowOf(app.getSystemService(DownloadManager::class.java)).getRequest(post().downloadId!!))
        // The file is fetched with the request's own headers copied onto the connection.
        val download = URL(request.uri.toString()).openConnection().apply { request.requestHeaders.forEach { setRequestProperty(it.first, it.second) } }
        File(request.destination.path!!).writeBytes(download.getInputStream().readBytes())
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // A successful status plus ACTION_DOWNLOAD_COMPLETE with the id is what a device's
        // DownloadManager produces once a file is done.
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, post().downloadId!!))
        assertTrue(waitFor { post().downloadStatus == DownloadStatus.COMPLETED.name })
        val viewer = ComponentName("org.viewer", "org.viewer.Pdf")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        // A viewer registered for application/pdf, so the second tap can open the file.
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW, "application/pdf"))
        chat.onFilePress(post())
        assertTrue(waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW })
        // The opened URI must read back through the content resolver as the uploaded bytes.
        assertEquals("%PDF-1.4 tutanak", app.contentResolver.openInputStream(shadowOf(app).nextStartedActivity.data!!)!!.reader().readText())
    }

    @Test
    fun selectedPostsAreCopiedAndForwardedWithTheirFile() {
        val fileId = server.upload("mm-202", "plan.pdf", "%PDF-1.4 plan".toByteArray())
        server.postAs("mm-202", "ch-302", "Kat plani", fileIds = listOf(fileId))
        val activity = openChannelList()
        val chat = openChat(activity, "ch-302")
        assertTrue(waitFor { "Kat plani" in shown(chat) })
        val post = { posts().first { it.message == "Kat plani" } }
        // A long press selects the post and brings up the selection menu.
        chat.onMessageLongClick(post())
        assertTrue(menu(activity, SdkR.id.button_copy))
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertTrue(waitFor { clipboard.primaryClip?.getItemAt(0)?.text == "Kat plani" })
        // Copying must also clear the selection before the second long press.
        assertTrue(waitFor { !post().isSelected })
        chat.onMessageLongClick(post())
        assertTrue(menu(activity, SdkR.id.button_forward))
        // Forward opens a channel list, and it must show at least two channels.
        assertTrue(waitFor { current(activity) is ForwardFragment && (rows(activity, SdkR.id.channelList).adapter?.itemCount ?: 0) >= 2 })
        tap<Channel>(activity, SdkR.id.channelList, SdkR.id.itemChannel) { it.id == "ch-301" }
        // The forwarded post in ch-301 keeps the text and references the same file id.
        assertTrue(waitFor { server.posts("ch-301").any { it["message"] == "Kat plani" && it["metadata"].toString().contains("id=$fileId") } })
    }

    @Test
    fun theChatMenuOpensTheMembersWhereOneIsRemovedAndAddedAgain() {
        val activity = openChannelList()
        openChat(activity, "ch-301")
        assertTrue(menu(activity, SdkR.id.button_members))
        // Null while another screen is current, otherwise the number of member rows.
        val members = { (current(activity) as? ChannelMemberListFragment)?.let { rows(activity, SdkR.id.userList).adapter!!.itemCount } }
        assertTrue(waitFor { members() == 3 })
        // Taps the remove view in mm-202's row.
        tap<User>(activity, SdkR.id.userList, SdkR.id.remove) { it.id == "mm-202" }
        assertTrue(waitFor { members() == 2 })
        // The fab on the member list opens the user list, where mm-202 can be added back.
        current(activity)!!.requireView().findViewById<View>(SdkR.id.fab)!!.performClick()
        assertTrue(waitFor { current(activity) is UserListFragment && rows(activity, SdkR.id.userList).adapter!!.itemCount == 2 })
        tap<User>(activity, SdkR.id.userList, 0) { it.id == "mm-202" }
        assertTrue(waitFor { members() == 3 })
    }
}

