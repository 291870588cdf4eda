/*
 * Drives the web module's screen against the test servers: openIsTakip signs in through
 * LoginJobsTest's helper, waits for the tab, clicks it and builds the activity from the intent the
 * click queued. Every test starts from that helper, and ProgramStartTest.end after each test ends
 * the services the sign-in started, so the next sign-in meets a PTT server with no clients left.
 */
package com.caldetra.dijitalsaha.ptt

import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.signIn
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.activity.DijitalsahaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import com.caldetra.dijitalsaha.ProgramStartTest
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The İş Takip web module, from the start: signed in (user 201's login reply has active İş Takip
 * credentials), the Dijital Saha tab opens the Cordova screen on config.xml's start page; its bottom
 * bar routes back to the application's tabs; the finish broadcast closes it.
 */
@RunWith(RobolectricTestRunner::class)
class IsTakipJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()
    }

    /**
     * JUnit makes a new instance per test, so this is the application of the running test.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun openIsTakip(): DijitalsahaActivity {
        val main = Robolectric.buildActivity(ApplicationActivity::class.java, signIn(StandIns.api, "5321112233")).setup().get()
        val tab = main.findViewById<View>(R.id.navigation_dijitalsaha_tab)
        // waitFor polls the condition, giving the sign-in time to enable the tab before the click.
        waitFor { tab.isEnabled }
        tab.performClick()
        val intent = shadowOf(app).nextStartedActivity
        // Fails here, before the build, if the click started any other activity.
        assertEquals(DijitalsahaActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(DijitalsahaActivity::class.java, intent).setup().get()
    }

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    @Test
    fun theTabOpensTheWebModuleOnItsStartPage() {
        val web = openIsTakip()
        // Assumes the WebView is the first child of containerView; any other first child makes the
        // cast throw.
        val view = web.findViewById<LinearLayout>(R.id.containerView).getChildAt(0) as WebView
        assertEquals("https://localhost/index.html", shadowOf(view).lastLoadedUrl)
        // Opening the asset throws if www/index.html is missing from the app's assets, so the
        // start page is checked to ship too.
        web.assets.open("www/index.html").close()
    }

    @Test
    fun aBottomBarItemRoutesBackToTheChosenTab() {
        openIsTakip().findViewById<View>(R.id.navigation_messaging_channel_list).performClick()
        // The click queued an intent for the main activity; building it from that intent shows
        // which destination it selects.
        val main = Robolectric.buildActivity(ApplicationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals(R.id.navigation_messaging_channel_list, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun theFinishBroadcastClosesIt() {
        val web = openIsTakip()
        Application.sendIsTakipFinishBroadcast(app)
        waitFor { web.isFinishing }
        // Asserted again so the test fails even if waitFor returns with the activity still open.
        assertTrue(web.isFinishing)
    }
}
