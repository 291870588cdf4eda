/*
 * Exercises the signed-in list screens end to end under Robolectric: contacts, groups, profiles,
 * group members, call history and call detail, all filled by the sync that follows login. Each
 * test first calls session(), which signs in through the real login screens and waits until the
 * store holds the synced calls and groups. The test then reaches a screen through the bottom
 * navigation or the nav controller and reads rows back from its RecyclerView. The filter popup,
 * the swipe refresh and the search field are driven the way a user would drive them. The servers
 * are started once per class, and end() tears down what the start created after each test.
 */
package com.caldetra.dijitalsaha.ptt

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.signIn
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priveno.messaging.chat.post.ui.ChatFragment
import com.priveno.messaging.core.models.Post
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.realm.entities.Sync
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Contacts, groups, profiles and members, call history and detail, and the sync, from the start:
 * signed in as Ayse Yilmaz (201) against the stand-ins, the service syncs after its login, and the
 * screens are opened as the app opens them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class ListJobsTest {
    /**
     * Class-level setup, so the servers and their data are shared by every test in this class
     * rather than restarted per test.
     */
    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() {
            StandIns.start()
            // Points the call-data URL at the same server as the API, so the call history and
            // recordings come from the same data as the rest of the sync. The `!!` throws if
            // `dijitalsaha.apiUrl` is not set by the time StandIns.start() returns.
            System.setProperty("dijitalsaha.callDataUrl", System.getProperty("dijitalsaha.apiUrl")!!)
        }
    }

    /** Lets the main thread run for a moment (the lists apply their results with short delays). */
    private fun settle() = repeat(4) { Thread.sleep(20); ProgramStartTest.idle(200) }

    /** Signs Ayse in from the start; the service connects and syncs as after every login. */
    private fun session(): ApplicationActivity {
        // signIn drives the GSM and SMS-code screens and returns the intent that MainActivity
        // started, which is the intent ApplicationActivity is built from next.
        val next = signIn(StandIns.api, "5321112233")
        // follow() yields the activity the start ends on; the cast fails the test if that is not
        // ApplicationActivity.
        val activity = ProgramStartTest.follow(Robolectric.buildActivity(ApplicationActivity::class.java, next).setup().get()) as ApplicationActivity
        // waitFor returns quietly on timeout, so a sync that never completes shows up as a failed
        // assertion later rather than here.
        waitFor {
            // Three calls and two groups are the counts the server's data produces, so the sync is
            // complete only when both have been written.
            Application.getCallListWithFilter(false, false, false, false, false)!!.size == 3 &&
                Application.getGroupsListWithFilter("", true, false, false, false)!!.size == 2
        }
        return activity
    }

    /**
     * Setting selectedItemId runs the bottom navigation's listener just as a tap would, and
     * settle() then lets the new fragment bind its list.
     */
    private fun tab(activity: ApplicationActivity, id: Int) {
        // The navigation view's id comes from a second R class, not the one imported for the other
        // screens.
        activity.findViewById<BottomNavigationView>(tr.com.caldetra.dijitalsaha.R.id.nav_view).selectedItemId = id
        settle()
    }

    /**
     * Navigates straight to a destination, with its arguments bundle, without going through the
     * screen that would normally link to it.
     */
    private fun open(activity: ApplicationActivity, id: Int, args: Bundle? = null) {
        activity.navController!!.navigate(id, args)
        settle()
    }

    private fun texts(activity: ApplicationActivity, list: Int, text: Int): List<String> {
        val view = activity.findViewById<RecyclerView>(list)
        // Each row must contain the [text] view, otherwise findViewById returns null and reading
        // its text throws.
        return (0 until view.childCount).map { view.getChildAt(it).findViewById<TextView>(text).text.toString() }
    }

    /** Opens the filter menu as a tap does and picks the item with this title. */
    private fun filter(activity: ApplicationActivity, title: String) {
        // A click on the selected-filter label opens the filter menu as a popup window, not as a
        // view inside the activity.
        activity.findViewById<View>(R.id.selectedFilterText).performClick()
        // The popup is taken from the application shadow as the most recent one, and its ListView
        // is found by walking the content view.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.let { findList(it)!! }
        // Finds the position whose adapter item's toString() equals the title; first() throws if
        // no item has that title, which fails the test.
        menu.performItemClick(null, (0 until menu.adapter.count).first { menu.adapter.getItem(it).toString() == title }, 0)
        settle()
    }

    /** Pulls the list down to refresh it, as the swipe does. */
    private fun refresh(activity: ApplicationActivity, swipe: Int) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(activity.findViewById<SwipeRefreshLayout>(swipe)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /** The row of the list whose [text] view shows [title]. */
    private fun row(activity: ApplicationActivity, list: Int, text: Int, title: String): View =
        activity.findViewById<RecyclerView>(list).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
            .first { it.findViewById<TextView>(text).text == title }

    /**
     * Depth-first search that returns the view itself if it is a ListView, otherwise the first
     * ListView found among its children in order, or null for a leaf that is not one.
     */
    private fun findList(view: View): ListView? =
        view as? ListView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findList(g.getChildAt(it)) } }

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    /**
     * Checks both what the sync writes and how a refresh picks up a user added to the server only
     * after the sync.
     */
    @Test
    fun syncFillsRealmAndAUserAddedToTheServerShowsAfterARefresh() {
        val activity = session()
        // Reads the store directly, not the screen; the names come back in alphabetical order.
        assertEquals(listOf("Ali Celik", "Mehmet Kaya", "Zeynep Demir"),
            Application.getUsersListWithFilter("", true, false, false, false)!!.map { it.name })
        assertEquals(listOf("Bakim Ekibi", "Merkez"), Application.getGroupsListWithFilter("", true, false, false, false)!!.map { it.groupName })
        tab(activity, R.id.navigation_user_list)
        // Added after the login sync has finished, so only the refresh below can bring this user
        // into the list.
        StandIns.api.addUser(206, "5376667788", "Zuhal Tan", 4)
        refresh(activity, R.id.userListSwipe)
        // The refresh runs asynchronously, so the test polls the displayed rows until the new name
        // appears.
        waitFor { "Zuhal Tan" in texts(activity, R.id.userList, R.id.userNameText) }
        // In the default order the user added last is shown last.
        assertEquals("Zuhal Tan", texts(activity, R.id.userList, R.id.userNameText).last())
    }

    @Test
    fun contactsListSearchesOnlyFriendsAndOrdersByTheFilter() {
        val activity = session()
        tab(activity, R.id.navigation_user_list)
        // take(3) because further rows, such as a pending friend request, may follow the three
        // friends.
        assertEquals(listOf("Zeynep Demir", "Mehmet Kaya", "Ali Celik"), texts(activity, R.id.userList, R.id.userNameText).take(3))
        activity.findViewById<View>(R.id.listSearchButton).performClick()
        // "kaya" is also in the name of Hakan Kayali, whose friend request is still waiting
        activity.findViewById<TextView>(R.id.userListSearchEdit).text = "kaya"
        settle()
        assertEquals(listOf("Mehmet Kaya"), texts(activity, R.id.userList, R.id.userNameText))
        activity.findViewById<View>(R.id.closeSearchFieldButton).performClick()
        // Closing the search first puts the full list back before the sort is changed.
        filter(activity, "Alfabetik Sırada")
        assertEquals(listOf("Ali Celik", "Mehmet Kaya", "Zeynep Demir"), texts(activity, R.id.userList, R.id.userNameText).take(3))
        // the calls may be synced before or after their users: Mehmet called last, Ali before, Zeynep never
        filter(activity, "Son Anons Sırasında")
        // The order by last call has to hold whether the calls were synced before or after the
        // users they refer to.
        assertEquals(listOf("Mehmet Kaya", "Ali Celik", "Zeynep Demir"), texts(activity, R.id.userList, R.id.userNameText).take(3))
    }

    @Test
    fun groupsListOrdersByNameOrByMembersOnline() {
        val activity = session()
        tab(activity, R.id.navigation_group_list)
        // Alphabetical order and order by online members give opposite results with this data, so
        // each assertion shows that the chosen filter took effect.
        filter(activity, "Alfabetik Sırada")
        assertEquals(listOf("Bakim Ekibi", "Merkez"), texts(activity, R.id.groupList, tr.com.caldetra.dijitalsaha.R.id.groupName))
        filter(activity, "Çevrimiçi Sayısı")
        assertEquals(listOf("Merkez", "Bakim Ekibi"), texts(activity, R.id.groupList, tr.com.caldetra.dijitalsaha.R.id.groupName))
    }

    @Test
    fun afterASearchAndASortChangeARefreshShowsTheCurrentQueryInItsOrder() {
        val activity = session()
        tab(activity, R.id.navigation_group_list)
        activity.findViewById<View>(R.id.listSearchButton).performClick()
        // A query that matches no group leaves the list empty, and this state has to be replaced
        // by the refresh further down.
        activity.findViewById<TextView>(R.id.groupListSearchEdit).text = "yok"
        settle()
        assertEquals(emptyList<String>(), texts(activity, R.id.groupList, tr.com.caldetra.dijitalsaha.R.id.groupName))
        activity.findViewById<View>(R.id.closeSearchFieldButton).performClick()
        filter(activity, "Çevrimiçi Sayısı")
        // the refresh writes its sync time: each query still listening would post its own list
        var written = false
        // The listener fires once the refresh has written the group Sync record, so the test waits
        // on that write rather than on a guessed delay.
        RealmStore.store.syncRQS!!.get("group")!!.addChangeListener<Sync> { written = true }
        refresh(activity, R.id.groupListSwipe)
        waitFor { written }
        settle()
        // After the refresh the list must show every group in online-count order; an empty list
        // would mean the old search query had posted its result last.
        assertEquals(listOf("Merkez", "Bakim Ekibi"), texts(activity, R.id.groupList, tr.com.caldetra.dijitalsaha.R.id.groupName))
    }

    @Test
    fun aGroupRowsChatOpensTheGroupsChannelWithItsPosts() {
        // The post is made before login, so the channel already holds it when the chat opens.
        StandIns.chat.postAs("mm-202", "ch-301", "Merkezde toplanti 10da")
        val activity = session()
        tab(activity, R.id.navigation_group_list)
        row(activity, R.id.groupList, tr.com.caldetra.dijitalsaha.R.id.groupName, "Merkez")
            .findViewById<View>(tr.com.caldetra.dijitalsaha.R.id.messageButton).performClick()
        // Looks up the chat through the nav host's current primary fragment; it is null until
        // navigation has reached the chat screen.
        val chat = { (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as? ChatFragment }
        // Reads the messages from the adapter's submitted list rather than from laid-out rows, and
        // is null while the chat, its view or its adapter is missing.
        val shown = { chat()?.view?.findViewById<RecyclerView>(com.priveno.messaging.sdk.R.id.postList)?.adapter
            ?.let { (it as ListAdapter<*, *>).currentList.map { p -> (p as Post).message } } }
        waitFor { shown()?.isNotEmpty() == true }
        // The group row's message button must open the channel whose id belongs to that group.
        assertEquals("ch-301", chat()!!.channel?.id)
        assertEquals(listOf("Merkezde toplanti 10da"), shown())
    }

    @Test
    fun aContactsPhotoOpensTheUsersProfile() {
        val activity = session()
        tab(activity, R.id.navigation_user_list)
        // Finds the contact's row by its name and clicks its photo, not the row itself.
        val list = activity.findViewById<RecyclerView>(R.id.userList)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.userNameText).text == "Mehmet Kaya" }.findViewById<View>(R.id.userProfileImage).performClick()
        settle()
        // The profile screen shows the user's name and the title the server holds for them.
        assertEquals("Mehmet Kaya", activity.findViewById<TextView>(R.id.userName).text.toString())
        assertEquals("Teknisyen", activity.findViewById<TextView>(R.id.userLabel).text.toString())
    }

    @Test
    fun aProfileListsTheSharedGroupsAndALeftProfileNoLongerFollowsItsUser() {
        val activity = session()
        val groups = { texts(activity, R.id.commonGroupList, tr.com.caldetra.dijitalsaha.R.id.groupName) }
        // Hakan Kayali is in none of Ayse's groups
        open(activity, R.id.userProfileFragment, Bundle().apply { putString("userId", "90_5365556677") })
        assertEquals(emptyList<String>(), groups())
        // Pops the first profile off the back stack so the second one opens as a new destination.
        activity.navController!!.popBackStack()
        open(activity, R.id.userProfileFragment, Bundle().apply { putString("userId", "90_5332223344") })
        // The shared groups arrive asynchronously, so the test waits for both before checking
        // their order.
        waitFor { groups().size == 2 }
        assertEquals(listOf("Merkez", "Bakim Ekibi"), groups())
        // A click on a common group's row opens that group's profile, whose name view is then
        // read.
        row(activity, R.id.commonGroupList, tr.com.caldetra.dijitalsaha.R.id.groupName, "Merkez").performClick()
        settle()
        assertEquals("Merkez", activity.findViewById<TextView>(tr.com.caldetra.dijitalsaha.R.id.groupName).text.toString())
        // the two profiles left behind no longer follow their users
        listOf("90_5365556677", "90_5332223344").forEach { RealmStore.store.userRQS!!.updateUserStatus(it, 2) }
        // Lets the main thread process the status updates before the test ends.
        settle()
    }

    @Test
    fun groupMembersComeFromTheServerWithTheOwnRowMarked() {
        val activity = session()
        // Opens a group's profile by its id, and the members link on that screen then loads the
        // members from the server.
        open(activity, R.id.groupProfileFragment, Bundle().apply { putString("groupId", "301") })
        activity.findViewById<View>(R.id.groupUsersLink).performClick()
        // The `?.` keeps polling while the members list is not in the layout yet; four rows are
        // the group's members including the signed-in user.
        waitFor { activity.findViewById<RecyclerView>(R.id.groupUsersListView)?.childCount == 4 }
        // The signed-in user's own row is labelled with the fixed word shown first, not with their
        // name.
        assertEquals(listOf("Siz", "Mehmet Kaya", "Zeynep Demir", "Ali Celik"),
            texts(activity, R.id.groupUsersListView, tr.com.caldetra.dijitalsaha.R.id.userNameText))
    }

    @Test
    fun callHistoryListsTheSyncedCallsAndEachFilterKeepsItsOwn() {
        val activity = session()
        open(activity, R.id.callListFragment)
        val count = { activity.findViewById<RecyclerView>(R.id.callList).childCount }
        // All three synced calls are shown when no filter is chosen.
        assertEquals(3, count())
        // the API's duration_ms, in whole seconds
        assertEquals(listOf("4 sn", "2 sn", "6 sn"), texts(activity, R.id.callList, R.id.callDurationText))
        // Each filter narrows the same list again: group calls only, then person calls only, then
        // missed calls only.
        filter(activity, "Tüm Grup Anonsları")
        assertEquals(listOf("Merkez"), texts(activity, R.id.callList, R.id.callerName))
        filter(activity, "Tüm Kişi Anonsları")
        assertEquals(listOf("Mehmet Kaya", "Ali Celik"), texts(activity, R.id.callList, R.id.callerName))
        filter(activity, "Cevapsız Anonslar")
        assertEquals(listOf("Ali Celik"), texts(activity, R.id.callList, R.id.callerName))
    }

    @Test
    fun callDetailShowsTheParticipantsAndThePlayerGetsReadyOnTheRecording() {
        val activity = session()
        open(activity, R.id.callDetailFragment, Bundle().apply { putString("callId", "call-2") })
        // The `!!` needs the player to be attached as soon as the destination opens, before the
        // recording has loaded.
        val player = activity.findViewById<PlayerControlView>(R.id.playerControls).player!!
        // STATE_READY means the player has loaded the recording fetched from the call-data URL.
        waitFor { player.playbackState == Player.STATE_READY }
        assertEquals("6 sn", activity.findViewById<TextView>(R.id.callDurationText).text.toString())
        assertEquals(Player.STATE_READY, player.playbackState)
        // The call's participants are listed under the player.
        assertEquals(listOf("Mehmet Kaya", "Zeynep Demir", "Ali Celik"),
            texts(activity, R.id.callUsersListView, tr.com.caldetra.dijitalsaha.R.id.userNameText))
    }
}
