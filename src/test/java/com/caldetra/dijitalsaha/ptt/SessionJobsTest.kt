package com.caldetra.dijitalsaha.ptt

import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.signIn
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import org.junit.Assert.assertEquals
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
    }

    private val api = StandIns.api
    private val ptt = StandIns.ptt

    @Test
    fun afterLoginTheServiceLogsInOverThePttAndMediaSockets() {
        val next = signIn(api, "5321112233")
        ProgramStartTest.follow(Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), next).setup().get())
        waitFor { ptt.clients["90_5321112233"]?.media != null }
        val commands = ptt.received.map { "${it.first} ${it.second.command}" }
        assertTrue(commands.toString(), commands.containsAll(listOf("ptt LN", "media ML")))
        assertEquals("5321112233", Application.xPttModuleSDK.getDefaultProfile()?.gsmNumber)
    }
}
