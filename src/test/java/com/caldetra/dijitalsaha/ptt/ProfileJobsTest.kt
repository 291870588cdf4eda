/*
 * Drives the signed-in app under Robolectric through its own profile, presence status, settings,
 * emergency call, logout and exit, against the API and PTT servers that StandIns starts once for
 * the class. Each test first calls session. It builds ApplicationActivity from the sign-in intent,
 * follows the start sequence and waits for the PTT client's media login. It also stores the
 * controller that pickRedPhoto later pauses, restarts and resumes. The drawer and click helpers
 * idle the loopers through ProgramStartTest after each action, so the next screen exists before
 * anything is read. Results are checked both in the views and in what the servers recorded, and
 * end stops the start's services after every test.
 */
package com.caldetra.dijitalsaha.ptt

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.media.AudioManager
import android.net.Uri
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.graphics.drawable.BitmapDrawable
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.caldetra.dijitalsaha.ProgramStartTest
import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.StandIns
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.signIn
import com.caldetra.dijitalsaha.ptt.LoginJobsTest.Companion.waitFor
import com.caldetra.dijitalsaha.ptt.activity.ApplicationActivity
import com.caldetra.dijitalsaha.ptt.activity.AuthStackActivity
import com.caldetra.dijitalsaha.ptt.constants.AppConstants
import com.esafirm.imagepicker.features.ImagePickerActivity
import com.priveno.xpttlib.XPttModule
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * The own profile and its editing, the presence status, the settings, the emergency call, logout
 * and exit, from the start (signed in, the PTT service logged in) against the stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /**
         * The default number for every session; the PTT client key and the API profile lookups
         * both derive from it.
         */
        private const val GSM = "5321112233"
    }

    private val api = StandIns.api
    private val ptt = StandIns.ptt
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Set by session; since it is lateinit, pickRedPhoto throws if a test calls it before session.
     */
    private lateinit var controller: ActivityController<ApplicationActivity>

    /** From the start: signs [gsm] in and waits until the PTT service has logged in over both sockets. */
    private fun session(gsm: String = GSM): ApplicationActivity {
        // setup runs create, start and resume, so the layout and the drawer exist before follow
        // walks the start sequence.
        controller = Robolectric.buildActivity(ApplicationActivity::class.java, signIn(api, gsm)).setup()
        val activity = ProgramStartTest.follow(controller.get())
        // The PTT server keys its clients by the number with the 90_ prefix; a non-null media
        // entry means the second socket has logged in, so later status and profile calls reach a
        // logged-in service.
        waitFor { ptt.clients["90_$gsm"]?.media != null }
        return activity as ApplicationActivity
    }

    private fun drawer(activity: ApplicationActivity, item: Int) {
        // The flags argument 0 asks for nothing extra; the idle afterwards lets the fragment
        // transaction that the item starts complete.
        activity.leftDrawerMenuObject!!.menu.performIdentifierAction(item, 0)
        ProgramStartTest.idle()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        ProgramStartTest.idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * A RecyclerView binds no children until it is measured and laid out, so a 1080 by 1920 pass
     * is forced; only the rows that fit that height come back, indexed from the top.
     */
    private fun rows(activity: Activity, list: Int): List<View> = activity.findViewById<RecyclerView>(list).let { rv ->
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /** Answers the question dialog with yes; returns the message of the success dialog that follows. */
    private fun approve(activity: ApplicationActivity): String {
        val fm = activity.supportFragmentManager
        // Any success dialog already shown is kept, so that the wait below ends only on a new
        // instance, compared by identity.
        val before = fm.findFragmentByTag("successDialog")
        fm.findFragmentByTag("questionDialog")!!.requireView().findViewById<View>(R.id.acceptButton).performClick()
        waitFor { fm.findFragmentByTag("successDialog").let { it != null && it !== before } }
        ProgramStartTest.idle()
        // Read after the idle, so the message set while the dialog's view is created is present.
        return fm.findFragmentByTag("successDialog")!!.requireView().findViewById<TextView>(R.id.successDialogMessage).text.toString()
    }

    /**
     * Samples the centre pixel; a missing or non-bitmap drawable counts as not red, so the helper
     * can serve as a wait condition before the picture arrives.
     */
    private fun red(image: ImageView) = (image.drawable as? BitmapDrawable)?.bitmap?.let { it.getPixel(it.width / 2, it.height / 2) == Color.RED } == true

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = ProgramStartTest.end()

    @Test
    fun theDrawerOpensTheOwnProfile() {
        val activity = session()
        drawer(activity, R.id.profile)
        val (alias, title, _) = api.profile(GSM)
        // The expected list follows the order of the three view ids: alias into userName, title
        // into userLabel, number into userGsm.
        assertEquals(listOf(alias, title, GSM), listOf(R.id.userName, R.id.userLabel, R.id.userGsm).map { text(activity, it) })
    }

    @Test
    fun anEditedAliasTitleAndPhotoReachTheServerAndShow() {
        val activity = session()
        drawer(activity, R.id.profile)
        click(activity, R.id.editProfileButton)
        activity.findViewById<EditText>(R.id.userNameEditorText).setText("Ayse Kara")
        activity.findViewById<EditText>(R.id.userLabelEditorText).setText("Bolge Sorumlusu")
        pickRedPhoto(activity)
        click(activity, R.id.editDoneButton)
        // The upload, the stored profile, the shown name and the shown picture all update
        // asynchronously and in no fixed order, so all four are awaited together.
        waitFor { api.profile(GSM).third != null && Application.getAppProfile()?.pictureUri != null && text(activity, R.id.userName) == "Ayse Kara" && red(activity.findViewById(R.id.userProfileImage)) }
        val (alias, title, png) = api.profile(GSM)
        assertEquals(listOf("Ayse Kara", "Bolge Sorumlusu"), listOf(alias, title))
        val uploaded = BitmapFactory.decodeByteArray(png, 0, png!!.size)
        // The red picture was 600 by 300 and arrives as 400 by 400, so cropping and scaling happen
        // before the upload; the centre at 200,200 is still red.
        assertEquals(listOf(400, 400, Color.RED), listOf(uploaded.width, uploaded.height, uploaded.getPixel(200, 200)))
        assertEquals(listOf("Ayse Kara", "Bolge Sorumlusu", true), listOf(text(activity, R.id.userName), text(activity, R.id.userLabel), red(activity.findViewById(R.id.userProfileImage))))
        val header = activity.leftDrawerMenuObject!!.getHeaderView(0)
        // The drawer header's userNameText id comes from the other R package.
        assertEquals("Ayse Kara", header.findViewById<TextView>(tr.com.caldetra.dijitalsaha.R.id.userNameText).text.toString())
    }

    @Test
    fun aPhotoOnlyEditSendsTheFinishBroadcastOnceUploaded() {
        val activity = session()
        drawer(activity, R.id.profile)
        click(activity, R.id.editProfileButton)
        pickRedPhoto(activity)
        click(activity, R.id.editDoneButton)
        // A lambda, so each call recounts the broadcasts sent up to that moment.
        val finishes = { shadowOf(app).broadcastIntents.count { it.action == AppConstants.ACTION_DIJITALSAHA_ACTIVITY_FINISH } }
        waitFor { finishes() > 0 }
        // The test waits for the first finish broadcast and then requires exactly one, so a second
        // broadcast from the same edit fails it.
        assertEquals(1, finishes())
    }

    /** On the edit screen: the picker's system picker gets the test's red picture, then the cropper runs. */
    private fun pickRedPhoto(activity: ApplicationActivity) {
        click(activity, R.id.editProfileButton)
        // Pausing and stopping imitate another activity covering this one, so the restart and
        // resume below run the lifecycle around the crop result.
        controller.pause().stop()
        // This call takes the picker request off the queue; its intent is reused later to route
        // the result back to the activity.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, pick.intent).setup().get()
        val picture = File(app.cacheDir, "photo.png")
        // A 600 by 300 PNG filled with red, written to the cache where a file URI can point to it.
        picture.outputStream().use { Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker itself starts a system picker; answering that request with RESULT_OK and the
        // file URI hands it the picture.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        waitFor { picker.isFinishing }
        // The picker's own result code and data are relayed to the activity under the original
        // request.
        shadowOf(activity).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The activity starts the cropper only after it has handled the pick; peek leaves the
        // queue intact until UCropActivity is next.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult()?.intent?.component?.className == UCropActivity::class.java.name }
        val cropStart = shadowOf(activity).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropStart.intent).setup().get()
        waitFor { crop.isFinishing }
        // The restart comes before the result is delivered and the resume after it, the order a
        // device uses when returning to a covered activity.
        controller.restart()
        shadowOf(activity).receiveResult(cropStart.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        controller.resume()
        waitFor { red(activity.findViewById<ImageView>(R.id.userProfileImage)) }
    }

    @Test
    fun aChosenStatusReachesThePttServerAndIsMarked() {
        val activity = session()
        drawer(activity, R.id.change_status)
        // The third row (index 2) is expected on the PTT server as status 3.
        rows(activity, R.id.statusList)[2].findViewById<View>(R.id.statusItemCard).performClick()
        waitFor { ptt.clients["90_$GSM"]?.status == 3 }
        assertEquals(3, ptt.clients["90_$GSM"]!!.status)
        // The profile updates after the server has the status; reopening the list any earlier
        // would mark the old one.
        waitFor { Application.getAppProfile()?.status == 3 }
        drawer(activity, R.id.change_status)
        // Four rows, with only the third checked.
        assertEquals(listOf(false, false, true, false), rows(activity, R.id.statusList).map { it.findViewById<RadioButton>(R.id.statusSelectedIndicator).isChecked })
    }

    private fun notifySettings(activity: ApplicationActivity): CheckBox {
        drawer(activity, R.id.settings)
        click(activity, R.id.pttSettingsButton)
        click(activity, R.id.pttSettingsButton)
        // Only the first notify row's checkbox is used.
        return rows(activity, R.id.notifySettingsList)[0].findViewById(R.id.notifySettingEnableCheck)
    }

    @Test
    fun theVolumeIsSetAndANotifyToggleIsKeptForTheNextStart() {
        val activity = session()
        drawer(activity, R.id.settings)
        click(activity, R.id.pttSettingsButton)
        val seek = activity.findViewById<SeekBar>(R.id.volumeLevelChanger)
        // Setting progress in code never calls onStopTrackingTouch, so the listener is invoked by
        // hand; the music stream is then expected at the same level, 3.
        seek.progress = 3
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        assertEquals(3, app.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))
        // Two back presses leave the settings screens, so that notifySettings can reopen them from
        // the drawer.
        activity.onBackPressed()
        activity.onBackPressed()
        val toggle = notifySettings(activity)
        val was = toggle.isChecked
        toggle.performClick()
        // The toggle is expected in XPttModule's flag at once, before any restart.
        assertEquals(!was, XPttModule.canPlayOutgoingCallNotify)
        // the next start of the app, with its stored data (no fresh install)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // The launch intent matches the launcher's, and the preferences this test stored are still
        // present; follow walks on to ApplicationActivity.
        val again = ProgramStartTest.follow(Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()) as ApplicationActivity
        assertEquals(!was, notifySettings(again).isChecked)
    }

    @Test
    fun theEmergencyCallSendsTheLastKnownLocationOrGoesWithoutOne() {
        val activity = session()
        val menu = activity.findViewById<Toolbar>(R.id.toolbar).menu
        // No location permission has been granted yet, so this call must go without a point: the
        // message without location and loc=false.
        menu.performIdentifierAction(R.id.emergency_call, 0)
        ProgramStartTest.idle()
        assertEquals(app.getString(R.string.success_message_emergency_call_without_location), approve(activity))
        // urgentCalls holds number and field-map pairs; last picks this number's most recent call.
        assertEquals("false", api.urgentCalls.last { it.first == GSM }.second["loc"])

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 39.92; longitude = 32.85; time = System.currentTimeMillis()
        })
        // The count before the second call, so that drop(sent).single() demands exactly one new
        // call.
        val sent = api.urgentCalls.size
        menu.performIdentifierAction(R.id.emergency_call, 0)
        ProgramStartTest.idle()
        assertEquals(app.getString(R.string.success_message_emergency_call), approve(activity))
        val fields = api.urgentCalls.drop(sent).single().second
        // The coordinates arrive as the decimal strings of the simulated location, with loc=true.
        assertEquals(listOf("39.92", "32.85", "true"), listOf(fields["lat"], fields["lon"], fields["loc"]))
    }

    @Test
    fun logoutFromTheDrawerEndsOnTheLoginScreen() {
        val activity = session()
        drawer(activity, R.id.logout)
        // peek leaves the started intent queued, so follow can still open it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        // Logout clears both the stored credentials and, asserted below, the profile.
        assertNull(Application.authPreferences)
        assertEquals(AuthStackActivity::class.java.name, ProgramStartTest.follow(activity).javaClass.name)
        assertNull(Application.getAppProfile())
    }

    @Test
    fun exitAndCloseStopsTheServiceAndCloses() {
        val activity = session()
        drawer(activity, R.id.exitandclose)
        // Exit asks first; accepting the question dialog finishes the activity.
        activity.supportFragmentManager.findFragmentByTag("questionDialog")!!.requireView().findViewById<View>(R.id.acceptButton).performClick()
        ProgramStartTest.idle()
        assertTrue(activity.isFinishing)
        // The stopped service is the PTT library's AbkService.
        assertEquals("com.priveno.xpttlib.AbkService", shadowOf(app).nextStoppedService?.component?.className)
    }
}
