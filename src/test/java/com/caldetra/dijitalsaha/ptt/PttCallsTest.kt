/*
 * Tests push-to-talk end to end between the app and the PTT server. The Speaker shadow collects
 * the samples the app plays, a shadow audio source feeds the microphone a 440 Hz tone, and
 * microphone() posts the period events the audio driver would. OtherClient is a second user that
 * logs in over HTTP and then over its own PTT and media sockets. It can send a whole call, with
 * start, Opus-encoded and encrypted audio packages, and terminate. Audio is checked by decoding
 * the packages the app sent, or by reading what it played, and correlating the result with the
 * tone. The field since marks how many server packets came before the test, so sent() sees only
 * this test's own packets.
 */
package com.caldetra.dijitalsaha.ptt

import android.media.AudioRecord
import android.os.SystemClock
import java.lang.ref.WeakReference
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.MotionEvent
import android.view.View
import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import com.caldetra.dijitalsaha.ptt.SessionJobsTest.Companion.session
import com.priveno.xpttlib.module.models.PttTargetModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import android.media.AudioTrack
import android.view.KeyEvent
import android.widget.TextView
import com.caldetra.stub.ptt.PttServer
import com.google.gson.JsonParser
import com.priveno.libopus.OpusDecoder
import com.priveno.libopus.OpusEncoder
import com.priveno.xpttlib.Utils
import com.priveno.xpttlib.VodaxiSocket
import com.priveno.xpttlib.SettingsManager
import com.priveno.xpttlib.XPttModule
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import android.view.ViewGroup
import org.robolectric.shadows.ShadowLooper
import com.priveno.xpttlib.realm.RealmStore
import java.net.HttpURLConnection
import java.net.Socket
import java.net.URL
import javax.net.ssl.SSLSocketFactory
import kotlin.math.sin

/** Push-to-talk from the PTT tab, from the start, against the PTT server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PttCallsTest.Speaker::class])
class PttCallsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /** A 440 Hz tone as the microphone's 16-bit samples. */
        fun tone(i: Int) = (8000 * sin(2 * Math.PI * 440 * i / 8000.0)).toInt().toShort()

        /** Best normalised correlation of the samples (after the first 800) with the tone at any phase (its period is 200 samples). */
        fun toneCorrelation(samples: List<Short>): Double = (0 until 200).maxOf { lag ->
            var xy = 0.0; var xx = 0.0; var yy = 0.0
            // Skips the first 800 samples, 100 ms at 8 kHz.
            for (i in 800 until samples.size) {
                // At 8000 Hz a 440 Hz tone repeats exactly every 200 samples (11 cycles), so lags
                // 0 to 199 cover every whole-sample phase.
                val x = tone(i + lag).toDouble(); val y = samples[i].toDouble()
                xy += x * y; xx += x * x; yy += y * y
            }
            // The +1 keeps the division finite when all samples are zero, which gives a
            // correlation of 0 rather than NaN.
            xy / Math.sqrt(xx * yy + 1)
        }

        /** What MA frames carry, as the player gets it: decrypted with the call's key (none is set: empty) and Opus-decoded frame by frame. */
        fun decoded(frames: List<PttServer.Packet>): List<Short> {
            // The decoder is set up for 8 kHz mono with 160-sample frames, matching the encoder in
            // OtherClient.
            val decoder = OpusDecoder().apply { init(8000, 1, 160) }
            val lin = ShortArray(160)
            // Packets are sorted by their "pi" index, so arrival order does not matter.
            val out = frames.sortedBy { it["pi"].toInt() }.flatMap { ma ->
                val plain = Utils.decode(ma.body, "")
                // "pl" gives the size of one encoded frame; for example 420 decrypted bytes with
                // pl 28 give 15 frames, which is 2400 samples.
                val size = ma["pl"].toInt()
                (0 until plain.size / size).flatMap { k -> decoder.decode(plain.copyOfRange(k * size, (k + 1) * size), lin); lin.toList() }
            }
            decoder.close()
            return out
        }
    }

    /** The device's speaker: keeps the samples the app plays. */
    @Implements(AudioTrack::class)
    class Speaker : ShadowAudioTrack() {
        @Implementation
        protected fun native_write_short(audioData: ShortArray, offset: Int, size: Int, format: Int, isBlocking: Boolean): Int {
            // The player writes from its own thread, so appends are made under the list's lock,
            // and readers take the same lock.
            synchronized(played) { for (k in 0 until size) played += audioData[offset + k] }
            // Reporting every sample as written keeps the player from retrying.
            return size
        }

        /**
         * Shared by every Speaker instance and every test in the class.
         */
        companion object { val played = ArrayList<Short>() }
    }

    /** Another user's client, driven by the test over the PTT protocol with the project's own packet, cipher and codec classes. */
    class OtherClient(gsm: String) : java.io.Closeable {
        /**
         * The PTT server names clients "90_" plus the GSM, the same form the app uses.
         */
        val id = "90_$gsm"
        private val key: String
        private val ptt: Socket
        private val media: Socket

        init {
            // Logs in over HTTP with a form body, like the app does, to get the key the socket
            // logins need.
            val login = URL(System.getProperty("dijitalsaha.apiUrl") + "service/user/login").openConnection() as HttpURLConnection
            login.doOutput = true
            login.outputStream.use { it.write("gcd=90&gsm=$gsm&dmi=1001".toByteArray()) }
            // The key is the "lrk" field of the JSON login answer.
            key = JsonParser.parseString(login.inputStream.reader().readText()).asJsonObject["lrk"].asString
            // Two TLS connections on the loopback interface, to the PTT port and the media port.
            ptt = SSLSocketFactory.getDefault().createSocket("127.0.0.1", StandIns.ptt.pttPort)
            media = SSLSocketFactory.getDefault().createSocket("127.0.0.1", StandIns.ptt.mediaPort)
            // Each login waits for its answer command, so the client is online before any call
            // starts.
            send(ptt, VodaxiSocket.getLoginMessage(id, "1", key, 1001, gsm, "test", "1", 1), "LNR")
            send(media, VodaxiSocket.getMediaServerLoginMessage(id, "2", key, 1001, 1, ""), "MLR")
        }

        /**
         * Writes and flushes a packet and, if an answer is given, reads and drops packets until
         * one with that command arrives; the `!!` throws if the stream ends first.
         */
        private fun send(socket: Socket, packet: ByteArray, answer: String? = null) {
            socket.outputStream.write(packet)
            socket.outputStream.flush()
            if (answer != null) while (PttServer.read(socket.inputStream)!!.command != answer) Unit
        }

        /** Talks to a user: MS, then [packages] MA packages of 15 Opus frames of the tone, then MT. */
        fun call(to: String, packages: Int) {
            // A nanosecond stamp makes each call's id unique, and the start and terminate messages
            // must carry the same one.
            val mi = "t${System.nanoTime()}"
            // The call starts only after the server answers MSR.
            send(ptt, VodaxiSocket.getStartAudioMessage(id, to, -1, mi, "3", VodaxiSocket.getCodecHeader(8000, 2, 2, 16000, 15, 4), "",
                1001, "", "", 0, 1, "", 0, 0, 3, 0, 0, 0, false, 0, "", "", "OPUS"), "MSR")
            val encoder = OpusEncoder().apply { init(8000, 1, 160) }
            val frame = ShortArray(160)
            // Each 160-sample frame is encoded into 28 bytes, so a package body is 15 times 28,
            // 420 bytes.
            val encoded = ByteArray(28)
            for (p in 1..packages) {
                // as a device does, each package goes out once its 15 frames (300 ms) are recorded
                Thread.sleep(300)
                val body = ByteArray(15 * 28)
                for (f in 0 until 15) {
                    // The sample index runs on across frames and packages, so the tone stays
                    // continuous; for example p = 2, f = 0, k = 0 gives index 2400.
                    for (k in 0 until 160) frame[k] = tone(((p - 1) * 15 + f) * 160 + k)
                    encoder.encode(frame, encoded)
                    encoded.copyInto(body, f * 28)
                }
                // Encrypted with the same empty key that decoded() uses, so both directions share
                // the cipher.
                val encrypted = Utils.encode(body, "")
                val packet = ByteArray(1024)
                // The flag argument is 1 only on the last package; the packet is built into a
                // 1024-byte buffer and n is its real length.
                val n = VodaxiSocket.getAudioMessageCodecCode(StringBuffer(), packet, mi, id, p, encrypted, 28, encrypted.size,
                    if (p == packages) 1 else 0, "1-4", 3, "OPUS", 15)
                // Only the first n bytes are sent.
                send(media, packet.copyOf(n))
            }
            encoder.close()
            // The terminate message carries the number of packages sent, and the sockets are
            // closed after it.
            send(ptt, VodaxiSocket.getTerminateAudioMessage(id, to, -1, mi, "4", 1001, packages, "01"))
            close()
        }

        override fun close() {
            ptt.close()
            media.close()
        }
    }

    private fun press(button: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, at (10, 10) inside the button.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10f, 10f, 0))
    }

    /**
     * Time of the last period posted; 0 means none has been posted yet.
     */
    private var lastPeriod = 0L

    /** The device's audio driver: tells the recording's listener that a period of samples is ready. */
    private fun microphone() {
        // Does nothing unless the service's AudioRecord exists and is recording.
        val record = Application.xPttModuleSDK.mService?.audioRecord ?: return
        if (record.recordingState != AudioRecord.RECORDSTATE_RECORDING) return
        // a period of 2400 samples at 8 kHz is ready every 300 ms
        val now = System.currentTimeMillis()
        // The first call only starts the clock, so the first period is posted 300 ms later.
        if (lastPeriod == 0L) lastPeriod = now
        if (now - lastPeriod < 300) return
        lastPeriod = now
        // Calls AudioRecord's static native-event entry by reflection, with a weak reference to
        // the record and event code 3, as the native layer would.
        val post = AudioRecord::class.java.getDeclaredMethod("postEventFromNative", Any::class.java, Int::class.java, Int::class.java, Int::class.java, Any::class.java)
        post.isAccessible = true
        post.invoke(null, WeakReference(record), 3, 0, 0, null)
    }

    /** Group 302's other member, online while the group is called. */
    private var member: OtherClient? = null

    /**
     * Closes the group member's sockets if this test created one.
     */
    @After
    fun memberGoesOffline() { member?.close() }

    /** The talk button's status text. */
    private fun status(activity: ApplicationActivity) = activity.findViewById<TextView>(R.id.statusTextView).text.toString()

    /** The microphone hears the tone; the call goes to group 302, whose other member is online. */
    private fun talkToTheGroup(): ApplicationActivity {
        // The counter carries across reads, so the tone stays continuous from one buffer to the
        // next.
        var n = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                for (k in 0 until sizeInShorts) audioData[offsetInShorts + k] = tone(n++)
                return sizeInShorts
            }
        })
        // Permission to record is granted before login so the talk button can open the microphone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val activity = session("5321112233")
        // A second member of group 302 comes online so the group call has someone to reach.
        member = OtherClient("5332223344")
        Application.selectedPttTarget = PttTargetModel().apply { id = "302"; name = "Bakim Ekibi"; type = PttTargetModel.Types.GROUP }
        // Everything the server received before this point is ignored by sent().
        since = StandIns.ptt.received.size
        return activity
    }

    /**
     * Index into the server's received packets where this test's own packets begin.
     */
    private var since = 0

    /** The packets of a command this test's client has sent. */
    private fun sent(command: String) = StandIns.ptt.received.drop(since).filter { it.second.command == command && it.second["fr"] == "90_5321112233" }

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    @Test
    fun holdingTheButtonTalksToTheSelectedGroup() {
        val activity = talkToTheGroup()
        val button = activity.findViewById<View>(R.id.bottomTabPttButton)
        press(button, MotionEvent.ACTION_DOWN)
        // The connecting status shows as soon as the button goes down, before the server answers.
        assertEquals("Bağlanıyor", status(activity))
        waitFor { status(activity) == "Konuşabilirsiniz" }
        assertEquals("Konuşabilirsiniz", status(activity))
        // microphone() runs on each poll, so a period is posted every 300 ms until ten audio
        // packages have gone out.
        waitFor { microphone(); sent("MA").size >= 10 }
        press(button, MotionEvent.ACTION_UP)
        waitFor { sent("MT").isNotEmpty() }
        assertEquals("Grup Baskonuş", status(activity))
        // Exactly one start message, addressed to group 302.
        val ms = sent("MS").single().second
        assertEquals("302", ms["gr"])
        assertTrue(sent("MA").size >= 10)
        // The terminate message must carry the same call id as the start.
        assertEquals(ms["mi"], sent("MT").single().second["mi"])
        val c = toneCorrelation(decoded(sent("MA").map { it.second }))
        // Decoding what the app sent must give back the microphone's tone.
        assertTrue("correlation $c", c > 0.8)
    }

    @Test
    fun aCancelledTouchOnTheButtonEndsTheCall() {
        val activity = talkToTheGroup()
        val button = activity.findViewById<View>(R.id.bottomTabPttButton)
        press(button, MotionEvent.ACTION_DOWN)
        waitFor { microphone(); sent("MA").size >= 3 }
        // A cancelled touch must end the call just as a release does.
        press(button, MotionEvent.ACTION_CANCEL)
        waitFor { sent("MT").isNotEmpty() }
        assertEquals(sent("MS").single().second["mi"], sent("MT").single().second["mi"])
    }

    @Test
    fun aCallToAUserWhoIsNotLoggedInIsRefusedAndReleaseEndsIt() {
        val activity = talkToTheGroup()
        // The target is changed to a user who is not logged in, so the server refuses the call.
        Application.selectedPttTarget = PttTargetModel().apply { id = "90_5443334455"; name = "Zeynep Demir"; type = PttTargetModel.Types.USER }
        val button = activity.findViewById<View>(R.id.bottomTabPttButton)
        press(button, MotionEvent.ACTION_DOWN)
        waitFor { status(activity) == "Kullanıcı çevrimdışı" }
        assertEquals("Kullanıcı çevrimdışı", status(activity))
        // A refused call sends no audio.
        assertTrue(sent("MA").isEmpty())
        // Release after the refusal puts the button back to its idle status for a person target.
        press(button, MotionEvent.ACTION_UP)
        ProgramStartTest.idle()
        assertEquals("Kişi Baskonuş", status(activity))
    }

    @Test
    fun anIncomingCallShowsThePopupAndPlaysWhatTheOtherClientSent() {
        val activity = session("5321112233")
        // the caller is known once the users are synced
        waitFor { RealmStore.store.userRQS?.get("90_5332223344") != null }
        // Blocks for about 12 times 300 ms, 3.6 s, while it sends.
        OtherClient("5332223344").call("90_5321112233", 12)
        // The popup is a window added through the window manager, found by its timer view.
        val popup = { (Shadow.extract(activity.windowManager) as ShadowWindowManagerImpl).views.firstOrNull { it.findViewById<View>(R.id.pttTimerText) != null } }
        waitFor { popup() != null }
        assertEquals("Mehmet Kaya", popup()!!.findViewById<TextView>(R.id.userNameText).text.toString())
        assertEquals("Mehmet Kaya", Application.xPttModuleSDK.getUnreadNotificationsByType("PTT")!!.single().relatedUser?.name)
        // 10 times 15 times 160 is 24000 samples, 3 s at 8 kHz, out of the 28800 sent.
        waitFor { synchronized(Speaker.played) { Speaker.played.size } >= 10 * 15 * 160 }
        val c = toneCorrelation(synchronized(Speaker.played) { Speaker.played.toList() })
        assertTrue("correlation $c", c > 0.8)
    }

    @Test
    fun aCallEndedBeforeAnyAudioIsAnsweredWithSuccess() {
        session("5321112233")
        waitFor { RealmStore.store.userRQS?.get("90_5332223344") != null }
        since = StandIns.ptt.received.size
        // With zero packages the loop does not run, so only the start and terminate messages are
        // sent.
        OtherClient("5332223344").call("90_5321112233", 0)
        // The app must answer the terminate with MTR and "ct" success even though no audio
        // arrived.
        val answered = { StandIns.ptt.received.drop(since).any { it.second.command == "MTR" && it.second["ct"] == "success" } }
        waitFor(answered)
        assertTrue(answered())
    }

    @Test
    fun theHeadsetButtonStartsThenStopsACall() {
        val activity = talkToTheGroup()
        val headset = { activity.onKeyDown(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)) }
        // The first headset-hook press starts the call and the second press ends it.
        headset()
        waitFor { microphone(); sent("MA").size >= 3 }
        assertEquals("302", sent("MS").single().second["gr"])
        headset()
        waitFor { sent("MT").isNotEmpty() }
        assertEquals(sent("MS").single().second["mi"], sent("MT").single().second["mi"])
    }

    @Test
    fun theSoundButtonStepsThroughTheOutputsAndTheChoiceIsKept() {
        val button = session("5321112233").findViewById<View>(R.id.soundModeChangeButton)
        // The first press selects earphone output and the second press mutes the output.
        button.performClick()
        assertEquals(Application.SoundMode.EARPHONE, Application.getApplicationSoundMode())
        button.performClick()
        assertEquals(Utils.OutputChannel.MUTED, SettingsManager.GetOutputChannel())
        // the next start reads the stored choice back
        XPttModule.variableInitializer()
        ShadowLooper.idleMainLooper()
        assertEquals(Application.SoundMode.MUTED, Application.getApplicationSoundMode())
    }

    @Test
    fun theModeMenuShowsTheVoiceAndVideoTabs() {
        val activity = session("5321112233")
        // Reads the text of the first child of the first view in the frame container, which is the
        // tab's title.
        val shown = { (activity.findViewById<ViewGroup>(R.id.frameContainer).getChildAt(0) as ViewGroup).getChildAt(0).let { (it as TextView).text.toString() } }
        activity.findViewById<View>(R.id.voiceCallFAB).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Sesli Arama", shown())
        activity.findViewById<View>(R.id.videoCallFAB).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("Görüntülü Arama", shown())
        activity.findViewById<View>(R.id.pttFAB).performClick()
        ShadowLooper.idleMainLooper()
        // The PTT mode brings the talk button back.
        assertTrue(activity.findViewById<View>(R.id.bottomTabPttButton) != null)
    }
}
