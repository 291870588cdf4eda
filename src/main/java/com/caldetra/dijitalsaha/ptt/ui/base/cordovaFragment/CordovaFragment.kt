/*
 * Hosts an Apache Cordova web view inside a fragment instead of a CordovaActivity. onCreate parses
 * config.xml into preferences, sets the log level and builds the CordovaInterfaceImpl. The first
 * loadUrl call then creates the web view, pins it inside the parentContainer layout and
 * initializes its plugins. Afterwards, lifecycle, activity-result, permission, menu and
 * configuration events are forwarded to the web view, its plugin manager or the interface. Plugin
 * messages come back through onMessage, where load errors lead to an error page or dialog.
 * onCreate must run before loadUrl, and the fragment's view must already exist when loadUrl is
 * first called.
 */
package com.caldetra.dijitalsaha.ptt.ui.base.cordovaFragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.caldetra.dijitalsaha.R
import com.caldetra.dijitalsaha.ptt.ui.base.baseFragment.BaseFragment

import java.util.Locale
import java.util.concurrent.ExecutorService

import org.apache.cordova.Config
import org.apache.cordova.ConfigXmlParser
import org.apache.cordova.CordovaActivity
import org.apache.cordova.CordovaInterfaceImpl
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.CordovaPreferences
import org.apache.cordova.CordovaWebView
import org.apache.cordova.CordovaWebViewEngine
import org.apache.cordova.CordovaWebViewImpl
import org.apache.cordova.LOG
import org.apache.cordova.PluginEntry
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses call loadUrl (usually with launchUrl) once their view is inflated; until then every
 * forwarded lifecycle event is a no-op because appView is still null.
 */
abstract class CordovaFragment : BaseFragment() {

    companion object {
        var TAG = "CordovaActivity"
        private const val ACTIVITY_STARTING = 0
        private const val ACTIVITY_RUNNING = 1
        private const val ACTIVITY_EXITING = 2
    }

    /**
     * Stays null until init runs from the first loadUrl, so every callback below null-checks it.
     */
    protected var appView: CordovaWebView? = null

    /**
     * Set by loadConfig during onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var launchUrl: String
    private lateinit var cordovaInterface: CordovaInterfaceImpl
    private lateinit var pluginEntries: ArrayList<PluginEntry>
    private lateinit var preferences: CordovaPreferences
    /**
     * Refreshed from the KeepRunning preference on every loadUrl and passed to handlePause and
     * handleResume.
     */
    private var keepRunning: Boolean = true
    private var immersiveMode: Boolean = false
    /**
     * Set by setActivityResultCallback; it receives activity results after cordovaInterface does
     * and is never cleared here, so later results reach it as well.
     */
    private var activityResultCallback: CordovaPlugin? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come first, because preferences is lateinit and is read on the next line.
        loadConfig()
        // Falls back to ERROR when config.xml has no loglevel preference.
        preferences.getString("loglevel", "ERROR").let { logLevel ->
            LOG.setLogLevel(logLevel)
        }

        LOG.i(CordovaActivity.TAG, "Apache Cordova native platform version 7.1.4 is starting")
        LOG.d(CordovaActivity.TAG, "CordovaActivity.onCreate()")

        preferences.getBoolean("ShowTitle", false)

        if (preferences.getBoolean("SetFullscreen", false)) {
            LOG.d(CordovaActivity.TAG, "The SetFullscreen configuration is deprecated in favor of Fullscreen, and will be removed in a future version.")
        }
        if (preferences.getBoolean("Fullscreen", false)) {
            preferences.getBoolean("FullscreenNotImmersive", false)
        }
        // The interface is created before the restore step so a recreated fragment can hand its
        // saved Cordova state back to it; on a first launch savedInstanceState is null and nothing
        // is restored.
        cordovaInterface = makeCordovaInterface()
        savedInstanceState?.let { cordovaInterface.restoreInstanceState(it) }

    }

    /**
     * Initialize webview and plugin manager used by Cordova.
     */
    protected fun init() {

        // makeWebView needs the preferences set in onCreate, and createViews needs the fragment's
        // view, so init is only valid after both exist.
        appView = makeWebView()

        createViews()

        appView!!.let {
            // Guards against initializing the same web view twice.
            if (!it.isInitialized)
                it.init(cordovaInterface, pluginEntries, preferences)
        }
        // Hands the freshly created plugin manager to the interface so results and saved state can
        // be routed to plugins.
        cordovaInterface.onCordovaInit(appView!!.pluginManager)

        var volumePref: String = preferences.getString("DefaultVolumeStream", "")
        "media" == volumePref.lowercase(Locale.ENGLISH)
    }

    /**
     * Load Cordova configuration from res/xml/config.xml.
     */
    protected fun loadConfig() {
        val configXmlParser = ConfigXmlParser()
        configXmlParser.parse(context!!)
        preferences = configXmlParser.preferences
        // Makes the launching intent's extras available to preference lookups alongside the
        // config.xml values.
        preferences.setPreferencesBundle(activity!!.intent.extras)
        launchUrl = configXmlParser.launchUrl
        pluginEntries = configXmlParser.pluginEntries
        // Initializes Cordova's static Config from the host activity.
        Config.init(activity!!)
    }

    protected fun createViews() {
        //We need to config the webview after it has been created.
        appView?.view?.let {
            // A fixed id is required because ConstraintSet.connect addresses views by id.
            it?.id = R.id.cordova_fragment_id
            it?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT)
        }

        // The container is looked up in the fragment's own view; the constraint block below
        // dereferences it with !!, so the layout must contain parentContainer.
        val view = view
        val parent = view?.findViewById<ConstraintLayout>(tr.com.caldetra.dijitalsaha.R.id.parentContainer)

        appView?.preferences?.set("deneme", "deneriz")


        appView?.let {
            parent?.addView(it.view)
            // clone copies the constraints the container's children already have, so applyTo keeps
            // them; connecting all four edges to the parent makes the web view fill the container.
            val set = ConstraintSet()
            set.clone(parent)
            set.connect(it.view.id, ConstraintSet.TOP, parent!!.id, ConstraintSet.TOP)
            set.connect(it.view.id, ConstraintSet.BOTTOM, parent!!.id, ConstraintSet.BOTTOM)
            set.connect(it.view.id, ConstraintSet.START, parent!!.id, ConstraintSet.START)
            set.connect(it.view.id, ConstraintSet.END, parent!!.id, ConstraintSet.END)
            set.applyTo(parent)
        }

        if (preferences.contains("BackgroundColor")) {
            try {
                // getInteger parses the preference text; a value it cannot parse throws
                // NumberFormatException, which is caught, leaving the default background.
                val backgroundColor: Int = preferences.getInteger("BackgroundColor", Color.BLACK)
                appView?.view?.setBackgroundColor(backgroundColor)
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
        }

        // Gives the web view focus so it receives touch and key input right away.
        appView?.view?.requestFocusFromTouch()
    }

    /**
     * Construct the default web view object.
     */
    private fun makeWebView(): CordovaWebView {
        return CordovaWebViewImpl(makeWebViewEngine())
    }

    private fun makeWebViewEngine(): CordovaWebViewEngine {
        // CordovaWebViewImpl chooses the engine implementation from the preferences.
        return CordovaWebViewImpl.createEngine(context!!, preferences)
    }

    private fun makeCordovaInterface(): CordovaInterfaceImpl {
        // The cast throws ClassCastException if the host activity is not an AppCompatActivity; the
        // anonymous subclass routes plugin messages to this fragment's onMessage.
        return object : CordovaInterfaceImpl(this.activity as AppCompatActivity) {
            override fun onMessage(id: String, data: Any): Any? {
                return this@CordovaFragment.onMessage(id, data)
            }
        }
    }

    /**
     * Load the url into the webview.
     */
    fun loadUrl(url: String) {
        // Lazy creation: only the first call builds the web view, and later calls reuse it.
        if (appView == null) {
            init()
        }

        keepRunning = preferences.getBoolean("KeepRunning", true)
        appView?.loadUrlIntoView(url, true)
    }

    override fun onPause() {
        super.onPause()
        LOG.d(CordovaActivity.TAG, "Paused the activity.")
        if (this.appView != null) {
            // Keep JavaScript timers running while an activity result is still awaited
            var keepRunning: Boolean = this.keepRunning || this.activityResultCallback != null
            appView!!.handlePause(keepRunning)
        }
    }

    /**
     * Not a framework callback; the host activity has to forward its new intents here.
     */
    fun onNewIntent(intent: Intent) {
        if (appView != null) appView!!.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        appView?.handleResume(this.keepRunning)
    }

    override fun onStop() {
        super.onStop()
        LOG.d(CordovaActivity.TAG, "Stopped the activity.")
        appView?.handleStop()
    }

    override fun onStart() {
        super.onStart()
        LOG.d(CordovaActivity.TAG, "Started the activity.")
        appView?.handleStart()
    }

    override fun onDestroy() {
        LOG.d(CordovaActivity.TAG, "CordovaActivity.onDestroy()")
        super.onDestroy()
        appView?.handleDestroy()
    }

    fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus && immersiveMode) {
        }
    }

    /**
     * The request code is recorded before launching so the interface can match the result when it
     * returns.
     */
    fun startActivityForResult(command: CordovaPlugin?, intent: Intent?, requestCode: Int) {
        // Capture requestCode here.
        cordovaInterface.setActivityResultRequestCode(requestCode)
        super.startActivityForResult(intent, requestCode)
    }

    fun setActivityResultCallback(plugin: CordovaPlugin?) {
        activityResultCallback = plugin
    }

    /**
     * The interface gets the result first, then the plugin registered through
     * setActivityResultCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        cordovaInterface.onActivityResult(requestCode, resultCode, intent)
        activityResultCallback?.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Report an error to the host application. These errors are unrecoverable (i.e. the main resource is unavailable).
     * The errorCode parameter corresponds to one of the ERROR_* constants.
     *
     * @param errorCode    The error code corresponding to an ERROR_* value.
     * @param description  A String describing the error.
     * @param failingUrl   The url that failed to load.
     */
    fun onReceivedError(errorCode: Int, description: String, failingUrl: String) {
        val activity = activity

        // The error page is used only when configured, when it differs from the failing URL (so a
        // failing error page cannot reload itself), and when the web view exists.
        val errorUrl = preferences.getString("errorUrl", null)
        if (errorUrl != null && !errorUrl.equals(failingUrl) && appView != null) {
            // Web view and view changes must run on the UI thread, and callers may be on another
            // thread.
            activity?.runOnUiThread { appView?.showWebPage(errorUrl, false, true, null) }
        } else {
            // Example: errorCode -2 gives exit false, so nothing is shown and the web view stays
            // visible; any other code hides it and opens the dialog.
            val exit: Boolean = errorCode != -2
            activity?.runOnUiThread {
                if (exit) {
                    appView?.view?.visibility = View.GONE
                    this.displayError("Application Error", "$description ($failingUrl)", "OK", exit)
                }
            }
        }

    }

    /**
     * Display an error dialog.
     */
    private fun displayError(title: String, message: String, button: String, exit: Boolean) {
        // Throws if the fragment is detached from its activity.
        val activity = activity!!
        activity.runOnUiThread {
            try {
                val dlg = AlertDialog.Builder(activity)
                dlg.setMessage(message)
                dlg.setTitle(title)
                // Not cancelable, so only the button closes the dialog.
                dlg.setCancelable(false)
                dlg.setPositiveButton(button,
                        DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                        })
                dlg.create()
                dlg.show()
            } catch (e: Exception) {

            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Every plugin gets the menu through its onMessage and may add items.
        appView?.pluginManager?.postMessage("onCreateOptionsMenu", menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        appView?.pluginManager?.postMessage("onPrepareOptionsMenu", menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        appView?.pluginManager?.postMessage("onOptionsItemSelected", item)
        // Reports every item as handled, whatever the plugins do with it.
        return true
    }

    /**
     * Called when a message is sent to plugin.
     *
     * @param id            The message id
     * @param data          The message data
     * @return              Object or null
     */
    fun onMessage(id: String, data: Any): Any? {
        // Only the error message is handled, and every id returns null. The data must be a
        // JSONObject; a missing key raises JSONException, which is caught and printed.
        if ("onReceivedError" == id) {
            val d: JSONObject = data as JSONObject
            try {
                this.onReceivedError(
                        d.getInt("errorCode"),
                        d.getString("description"),
                        d.getString("url")
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Cordova's state is written before super so it is in the bundle that onCreate later
        // restores.
        cordovaInterface.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Lets plugins react to rotation and other configuration changes.
        appView?.pluginManager?.onConfigurationChanged(newConfig)
    }

    /**
     * Called by the system when the user grants permissions
     * @param requestCode Request code
     * @param permissions String[]
     * @param grantResults int[]
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        try {
            // The interface passes the grant results to the plugin that asked; invalid JSON
            // parameters are only logged.
            cordovaInterface.onRequestPermissionResult(requestCode, permissions, grantResults)
        } catch (e: JSONException) {
            LOG.d(CordovaActivity.TAG, "JSONException: Parameters fed into the method are not valid")
            e.printStackTrace()
        }
    }


    fun requestPermission(plugin: CordovaPlugin?, requestCode: Int, permission: String?) {

    }

    /**
     * Plugins can use this pool to run background work off the UI thread.
     */
    fun getThreadPool(): ExecutorService? {
        return cordovaInterface.threadPool
    }


    fun hasPermission(permission: String?): Boolean {
        return true
    }

    fun requestPermissions(plugin: CordovaPlugin?, requestCode: Int, permissions: Array<String?>?) {

    }

}
