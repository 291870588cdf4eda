/*
 * Tests the two ways into the app: signing up with a GSM number and the code from the SMS, and
 * signing in with a token handed over by an enclosing app. The companion holds helpers that the
 * other test classes import. waitFor polls a condition while the main looper runs, sendGsm and
 * enterCode fill and submit the two login screens, and signIn chains them. signIn then starts
 * MainActivity with the intent it was given and returns the intent MainActivity started next,
 * which the other test classes build ApplicationActivity from. Stored session state is read
 * through Application.authPreferences, which is null when nobody is signed in.
 */
package com.caldetra.dijitalsaha.ptt

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.activity.EnclosingAuthActivity
import com.caldetra.stub.api.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Sign-up with GSM number and SMS code, from the start, through the real login fragments, and the
 * sign-in from an enclosing app's token, against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * The API server whose SMS outbox supplies the codes and which checks them.
         */
        private val server = StandIns.api

        private const val GSM = "5321112233"

        /**
         * Polls the condition up to 300 times, sleeping 50 ms and then running the main looper
         * between tries, so a condition that never holds gives up after at least 15 s of sleep. It
         * never throws on timeout; the caller's next assertion fails instead.
         */
        fun waitFor(condition: () -> Boolean) {
            repeat(300) {
                if (condition()) return
                Thread.sleep(50)
                ProgramStartTest.idle(50)
            }
        }

        /**
         * Opens the app from the start, submits the number, and waits until the code screen's
         * verify button exists.
         */
        fun sendGsm(gsm: String): AppCompatActivity {
            val auth = ProgramStartTest.start() as AppCompatActivity
            auth.findViewById<EditText>(R.id.gsmEntranceInput).setText(gsm)
            auth.findViewById<android.view.View>(R.id.sendGsmNumberButton).performClick()
            waitFor { auth.findViewById<android.view.View>(R.id.verifyOTPCodeButton) != null }
            assertNotNull("the code screen opens", auth.findViewById(R.id.verifyOTPCodeButton))
            return auth
        }

        /**
         * Six single-digit fields receive one character each; a code shorter than six characters
         * throws on the index.
         */
        fun enterCode(auth: Activity, code: String) {
            listOf(R.id.code1, R.id.code2, R.id.code3, R.id.code4, R.id.code5, R.id.code6).forEachIndexed { i, id ->
                auth.findViewById<EditText>(id).setText(code[i].toString())
            }
            auth.findViewById<android.view.View>(R.id.verifyOTPCodeButton).performClick()
        }

        /** From the start: GSM number, the code from the stand-in's SMS outbox; returns the screen MainActivity routes to. */
        fun signIn(api: ApiServer, gsm: String): Intent {
            // The code read from the SMS outbox is the one the server expects, so this always
            // takes the successful path.
            enterCode(sendGsm(gsm), api.lastSms(gsm)!!)
            val app = RuntimeEnvironment.getApplication()
            // peek does not consume the started intent, so the loop can poll it;
            // nextStartedActivity below then removes it.
            waitFor { shadowOf(app).peekNextStartedActivity() != null }
            val main = shadowOf(app).nextStartedActivity
            // A verified code must hand over to MainActivity, which then decides where to go.
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            // Setting up MainActivity lets it route; the intent it starts is what callers use to
            // build the next screen.
            Robolectric.buildActivity(MainActivity::class.java, main).setup()
            return shadowOf(app).nextStartedActivity
        }
    }

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    @Test
    fun signUpWithGsmAndSmsCodeStoresTheSessionAndOpensTheApplication() {
        val next = signIn(server, GSM)
        assertEquals(GSM, Application.authPreferences!!.gsm)
        assertEquals("com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity", next.component!!.className)
    }

    /**
     * Sets up the token-receiving activity with the token in the "enclosing_token" extra, then
     * follows the same MainActivity hand-over as signIn.
     */
    private fun startEnclosing(token: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(
            EnclosingAuthActivity::class.java, Intent(app, EnclosingAuthActivity::class.java).putExtra("enclosing_token", token)
        ).setup()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun anEnclosingAppTokenSignsItsUserInWithoutTheSmsCode() {
        val next = startEnclosing("enc-202-b81d4e")
        // An accepted token stores the GSM of the user it belongs to, without any SMS code.
        assertEquals("5332223344", Application.authPreferences!!.gsm)
        assertEquals("com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity", next.component!!.className)
    }

    @Test
    fun aRefusedEnclosingTokenEndsOnTheLoginScreen() {
        val next = startEnclosing("enc-unknown")
        // A refused token leaves no session stored, and MainActivity routes to the login stack.
        assertNull(Application.authPreferences)
        assertEquals("com.caldetra.dijitalsaha.ptt.activity.AuthStackActivity", next.component!!.className)
    }

    @Test
    fun aWrongCodeShowsTheErrorAndStaysOnTheCodeScreen() {
        val auth = sendGsm(GSM)
        val code = server.lastSms(GSM)!!
        // Adds one to every digit modulo 10, so every position differs from the real code; for
        // example 123459 becomes 234560.
        enterCode(auth, code.map { ('0' + (it - '0' + 1) % 10) }.joinToString(""))
        // The error dialog is identified by its fragment tag, and the code screen must still be
        // showing after it appears.
        waitFor { auth.supportFragmentManager.findFragmentByTag("errorDialog") != null }
        assertNotNull(auth.supportFragmentManager.findFragmentByTag("errorDialog"))
        assertNull(Application.authPreferences)
        assertNotNull(auth.findViewById(R.id.verifyOTPCodeButton))
    }
}
