/*
 * Boots the app under Robolectric as a device launcher would and checks the screen it settles on.
 * start first ends the previous run, wipes the Realm store, creates the manifest's content
 * providers and wires AbkService's binder, then launches the launcher activity; follow keeps
 * calling idle, which creates and starts queued services and drains the main looper, and builds
 * each activity the app starts until none is pending. The services map and created set are shared
 * by start, idle and end, and end must run before the next start.
 */
package com.caldetra.dijitalsaha

import android.app.Activity
import android.app.Service
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.android.controller.ServiceController
import com.priveno.xpttlib.AbkService
import com.priveno.xpttlib.realm.RealmStore
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The program's start as its host does it: the launcher activity of the manifest is launched, and
 * every activity it hands on to is started in turn. The screen reached is printed (activity and
 * visible texts) and written to target/start-screen.png. This is the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStartTest {

    /** The start's services end with the test, as with its process. */
    @After
    fun end() = Companion.end()

    /**
     * The Realm store is wiped by start, so there is no stored session and the app must stop at
     * the login stack.
     */
    @Test
    fun startWithoutSessionShowsGsmLogin() {
        val activity = start()
        assertEquals("com.caldetra.dijitalsaha.ptt.activity.AuthStackActivity", activity.javaClass.name)
        // Both views being present shows the GSM entry layout was inflated, not merely that the
        // activity started.
        assertNotNull(activity.findViewById<View>(R.id.gsmEntranceInput))
        assertNotNull(activity.findViewById<View>(R.id.sendGsmNumberButton))
    }

    companion object {
        /**
         * Touching StandIns here runs its initializer once per process, before any application of
         * these tests is created.
         */
        @BeforeClass
        @JvmStatic
        fun standIns() = StandIns.start()

        /** The bound services the host has made, by class (the PTT service binds to its own binder). */
        private val services = HashMap<String, ServiceController<out Service>>()
        /**
         * Controllers whose create() has run; idle uses it to create each service once, and end
         * destroys only these, so a service that was only bound is never destroyed.
         */
        private val created = HashSet<ServiceController<out Service>>()

        /**
         * Ends the services of the last start, as the end of its process does. Each test calls it when it ends
         * (@After), while its application still holds the services' receivers (the next test's application has
         * none of them, and a service's onDestroy that unregisters one would throw before it logs out).
         */
        fun end() {
            // runCatching keeps one failing onDestroy from skipping the rest or failing the test.
            created.forEach { runCatching { it.destroy() } }
            // ... and its shutdown, still running on its own threads, ends (its connections close; at most 5 s)
            // before the next start logs in as the same client and uses the SDK's shared player and settings
            val end = System.currentTimeMillis() + 5000
            // Polls every 20 ms and gives up at the 5000 ms mark, so at most about 250 checks; the
            // test then goes on even if clients remain.
            while (StandIns.ptt.clients.isNotEmpty() && System.currentTimeMillis() < end) Thread.sleep(20)
            // Emptying both collections makes the next start build fresh controllers instead of
            // reusing destroyed services.
            services.clear()
            created.clear()
        }

        /** Launches the launcher and follows the activities it starts; returns the one on screen. */
        fun start(): Activity {
            val app = RuntimeEnvironment.getApplication()
            // the services of an earlier start end with its process
            end()
            // a fresh install: the SDK opens its Realm once per process, and the tests share one process
            RealmStore.store.deleteAll()
            // the content providers of the manifest start with the process (Firebase's start among them)
            for (provider in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
            }
            for (cls in listOf(AbkService::class.java)) {
                // The controller's service object is made here but not created; idle creates it
                // later when the app starts this service.
                val controller = Robolectric.buildService(cls, Intent(app, cls))
                services[cls.name] = controller
                // Makes bindService for this ComponentName hand back the binder of the same
                // instance idle later reuses, so the bound and the started service are one object.
                shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, cls), controller.get().onBind(Intent(app, cls)))
            }
            val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
            // The first activity with MAIN and LAUNCHER in this package; first() throws if the
            // manifest declares none.
            val launcher = app.packageManager.queryIntentActivities(launch, 0).first().activityInfo.name
            // setup() takes the launcher through create, start, resume and becoming visible before
            // follow looks for what it started.
            val activity = follow(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity::class.java), launch).setup().get())
            show(activity)
            return activity
        }

        /** Starts each activity the app hands on to, in turn; returns the last one. */
        fun follow(first: Activity): Activity {
            val app = RuntimeEnvironment.getApplication()
            var activity = first
            while (true) {
                idle()
                // nextStartedActivity removes the intent from the queue, so each hand-off is
                // followed once; the loop ends when an idle pass leaves none.
                val next = shadowOf(app).nextStartedActivity ?: break
                // Earlier activities are left as they are; only the newest is kept and returned,
                // and the intent must name its component.
                activity = Robolectric.buildActivity(
                    Class.forName(next.component!!.className).asSubclass(Activity::class.java), next
                ).setup().get()
            }
            return activity
        }

        /** Creates the services the app has started since, then runs the main thread's queue ([millis] on). */
        fun idle(millis: Long = 0) {
            val app = RuntimeEnvironment.getApplication()
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                // getOrPut reuses the controller start registered for binding, so the bound
                // AbkService is the one that gets created and started.
                val controller = services.getOrPut(intent.component!!.className) {
                    Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(Service::class.java), intent)
                }
                // add returns false for a known controller, so create() runs once while
                // startCommand runs for every start request.
                if (created.add(controller)) controller.create()
                controller.startCommand(0, 1)
            }
            // With the default 0 only tasks already due run; a larger millis also advances the
            // clock and runs what falls due meanwhile.
            ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS)
        }

        private fun show(activity: Activity) {
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.name}")
            texts(root).forEach { println("  $it") }
            // Each side is at least 1 because Bitmap.createBitmap refuses a zero width or height,
            // as a view not yet laid out has.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/start-screen.png")
        }

        private fun texts(view: View): List<String> = when {
            // A hidden view and everything under it add nothing.
            !view.isShown -> emptyList()
            // Blank text falls back to the hint in brackets, and with no hint the null is dropped;
            // an empty field hinted Name prints [Name].
            view is TextView -> listOfNotNull((view.text?.toString() ?: "").ifBlank { view.hint?.toString()?.let { "[$it]" } })
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
