package com.caldetra.dijitalsaha.ptt

import android.media.AudioRecord
import android.os.SystemClock
import java.lang.ref.WeakReference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.MotionEvent
import android.view.View
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import com.caldetra.dijitalsaha.ptt.SessionJobsTest.Companion.session
import com.priveno.xpttlib.module.models.PttTargetModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import kotlin.math.sin

/** Push-to-talk from the PTT tab, from the start, against the PTT server stand-in. */
@RunWith(RobolectricTestRunner::class)
class PttCallsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /** A 440 Hz tone as the microphone's 16-bit samples. */
        fun tone(i: Int) = (8000 * sin(2 * Math.PI * 440 * i / 8000.0)).toInt().toShort()
    }

    private fun press(button: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    private var lastPeriod = 0L

    /** The device's audio driver: tells the recording's listener that a period of samples is ready. */
    private fun microphone() {
        val record = Application.xPttModuleSDK.mService?.audioRecord ?: return
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) return
        // a period of 2400 samples at 8 kHz is ready every 300 ms
        val now = System.currentTimeMillis()
        if (lastPeriod == 0L) lastPeriod = now
        if (now - lastPeriod < 300) return
        lastPeriod = now
        val post = AudioRecord::class.java.getDeclaredMethod("postEventFromNative", Any::class.java, Int::class.java, Int::class.java, Int::class.java, Any::class.java)
        post.isAccessible = true
        post.invoke(null, WeakReference(record), 3, 0, 0, null)
    }

    @Test
    fun holdingTheButtonTalksToTheSelectedGroup() {
        var n = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (k in 0 until sizeInShorts) audioData[offsetInShorts + k] = tone(n++)
                return sizeInShorts
            }
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                for (k in 0 until sizeInBytes / 2) { val v = tone(n++).toInt(); audioData[offsetInBytes + 2 * k] = v.toByte(); audioData[offsetInBytes + 2 * k + 1] = (v shr 8).toByte() }
                return sizeInBytes
            }
        })
        val activity = session("5321112233")
        Application.selectedPttTarget = PttTargetModel().apply { id = "302"; name = "Bakim Ekibi"; type = PttTargetModel.Types.GROUP }
        val button = activity.findViewById<View>(R.id.bottomTabPttButton)
        val sent = { cmd: String -> StandIns.ptt.received.filter { it.second.command == cmd && it.second["fr"] == "90_5321112233" } }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        press(button, MotionEvent.ACTION_DOWN)
        waitFor { microphone(); sent("MA").size >= 10 }
        press(button, MotionEvent.ACTION_UP)
        waitFor { sent("MT").isNotEmpty() }
        val ms = sent("MS").single().second
        assertEquals("302", ms["gr"])
        assertTrue(sent("MA").size >= 10)
        assertEquals(ms["mi"], sent("MT").single().second["mi"])
    }
}
