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
import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.util.Log
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priveno.xpttlib.VodaxiLogger
import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.realm.entities.AppNotification
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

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

        /** A new position from the device's GPS provider, [second] seconds after the device started. */
        private fun position(latitude: Double, longitude: Double, second: Long) {
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis(); elapsedRealtimeNanos = second * 1_000_000_000
            })
        }

        /** Latitude, longitude and provider of the positions [gsm] reported to the API stand-in. */
        private fun reported(gsm: String) = api.positions.filter { it.first == gsm }.map { listOf(it.second["lat"], it.second["lon"], it.second["spd"]) }
    }

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    @Test
    fun afterLoginTheServiceLogsInOverThePttAndMediaSockets() {
        session("5321112233")
        val commands = ptt.received.filter { it.second["fr"] == "90_5321112233" }.map { "${it.first} ${it.second.command}" }
        assertTrue(commands.toString(), commands.containsAll(listOf("ptt LN", "media ML")))
        assertEquals("5321112233", Application.xPttModuleSDK.getDefaultProfile()?.gsmNumber)
    }

    @Test
    fun theQueuesSenderThreadsEndOnceTheirPassHasRun() {
        session("5321112233")
        // read once a try: a later pass (a keep-alive tick resends the queues) starts threads of its own
        var senders = -1
        waitFor { senders = Thread.getAllStackTraces().keys.count { it.isAlive && it.javaClass.name.endsWith("Queue\$SenderThread") }; senders == 0 }
        assertEquals(0, senders)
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

    @Test
    fun theServiceReportsEachNewPositionOnceAndNotOneCloserThanTheMinDistance() {
        session("5321112233")
        position(40.19, 29.06, 10)
        waitFor { reported("5321112233").size == 1 }
        position(40.21, 29.10, 20)
        waitFor { reported("5321112233").size == 2 }
        // about 14 m from the last one: the login reply's min distance is 100 m
        position(40.2101, 29.1001, 30)
        position(40.23, 29.12, 40)
        waitFor { reported("5321112233").size == 3 }
        assertEquals(listOf(listOf("40.19", "29.06", "gps"), listOf("40.21", "29.1", "gps"), listOf("40.23", "29.12", "gps")), reported("5321112233"))
    }

    @Test
    fun whenTheLoginAsksForEveryPositionANearOneIsReportedToo() {
        // the stand-in's record of this user asks for every position (lprvdrsf)
        session("5443334455")
        position(40.19, 29.06, 10)
        waitFor { reported("5443334455").size == 1 }
        position(40.1901, 29.0601, 20)
        waitFor { reported("5443334455").size == 2 }
        assertEquals(listOf("40.1901", "29.0601", "gps"), reported("5443334455").last())
    }

    @Test
    fun aRefusedPositionReportIsLoggedAndTheServiceGoesOn() {
        session("5332223344")
        // the level of the service's log that a login reply's sll sets
        VodaxiLogger.getSingletonObject().logLevel = Log.ERROR
        val token = APIManager.instance.token
        APIManager.instance.token = ""
        position(40.19, 29.06, 10)
        waitFor { ShadowLog.getLogsForTag(VodaxiLogger.TAG).any { "send location error: 401" in it.msg } }
        assertTrue(ShadowLog.getLogsForTag(VodaxiLogger.TAG).any { "send location error: 401" in it.msg })
        APIManager.instance.token = token
        position(40.21, 29.10, 20)
        waitFor { reported("5332223344").isNotEmpty() }
        assertEquals(listOf(listOf("40.21", "29.1", "gps")), reported("5332223344"))
    }
}
