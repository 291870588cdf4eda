package com.caldetra.dijitalsaha.ptt

import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.activity.AuthStackActivity
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.signIn
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priveno.xpttlib.realm.entities.AppNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The session after login, from the start: the PTT service is started and bound, logs in over HTTP,
 * then over the PTT and media sockets of the PTT server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SessionJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        private val api = StandIns.api
        private val ptt = StandIns.ptt

        /** From the start: signs [gsm] in and waits until the PTT service has logged in over both sockets and subscribed. */
        fun session(gsm: String): ApplicationActivity {
            val before = ptt.received.size
            val next = signIn(api, gsm)
            val activity = ProgramStartTest.follow(Robolectric.buildActivity(ApplicationActivity::class.java, next).setup().get())
            // the service subscribes once its media login is answered
            waitFor { ptt.received.drop(before).any { it.second.command == "SB" && it.second["fr"] == "90_$gsm" } }
            return activity as ApplicationActivity
        }
    }

    @Test
    fun afterLoginTheServiceLogsInOverThePttAndMediaSockets() {
        session("5321112233")
        val commands = ptt.received.filter { it.second["fr"] == "90_5321112233" }.map { "${it.first} ${it.second.command}" }
        assertTrue(commands.toString(), commands.containsAll(listOf("ptt LN", "media ML")))
        assertEquals("5321112233", Application.xPttModuleSDK.getDefaultProfile()?.gsmNumber)
    }

    @Test
    fun theShellShowsItsTabsTheProfileAndTheBadgeOfANewNotification() {
        val activity = session("5332223344")
        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(listOf("Bas Konuş", "Kişiler", "Gruplar", "Mesajlar", "Dijital Saha"), (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })
        val header = activity.leftDrawerMenuObject!!.getHeaderView(0)
        assertEquals("Mehmet Kaya", header.findViewById<TextView>(tr.com.caldetra.dijitalsaha.R.id.userNameText).text.toString())
        assertNull(nav.getBadge(R.id.navigation_ptt))
        Application.xPttModuleSDK.saveNotification(AppNotification().apply { id = "n-1"; notificationType = "PTT" })
        waitFor { nav.getBadge(R.id.navigation_ptt) != null }
        assertTrue(nav.getBadge(R.id.navigation_ptt)!!.isVisible)
        // quick taps through the tabs: a list's late scroll or empty-list update finds its view gone
        for (id in listOf(R.id.navigation_user_list, R.id.navigation_group_list, R.id.navigation_messaging_channel_list, R.id.navigation_dijitalsaha_tab, R.id.navigation_ptt)) {
            nav.selectedItemId = id
            ProgramStartTest.idle(100)
        }
        ProgramStartTest.idle(1000)
    }

    @Test
    fun aRefusedReLoginTakesTheUserBackToLogin() {
        val activity = session("5054445566")
        api.disable("5054445566")
        ptt.drop("90_5054445566")
        repeat(3) { waitFor { activity.supportFragmentManager.findFragmentByTag("errorDialog") != null } }
        val dialog = activity.supportFragmentManager.findFragmentByTag("errorDialog")!!
        dialog.requireView().findViewById<android.view.View>(R.id.approveButton).performClick()
        val app = RuntimeEnvironment.getApplication()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertNull(Application.authPreferences)
        assertEquals(AuthStackActivity::class.java.name, ProgramStartTest.follow(activity).javaClass.name)
    }
}
