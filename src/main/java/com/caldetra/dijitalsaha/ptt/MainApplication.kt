/*
 * Application start-up runs in a fixed order. It stores the context, configures the messaging SDK,
 * lets the messaging base class finish its own start, initializes the shared preference helper,
 * builds the PTT SDK and initializes XPttModule. Every server address and SSL switch comes through
 * setting, so a system property overrides the BuildConfig value. Incoming calls from the SDK go
 * through Application.incomingCallListener.
 */
package com.caldetra.dijitalsaha.ptt

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.caldetra.dijitalsaha.BuildConfig
import com.caldetra.dijitalsaha.R
import com.priveno.messaging.core.MessagingSdk
import com.priveno.messaging.sdk.MessagingApplication
import com.priveno.xpttlib.XPttModule
import com.priveno.xpttlib.XPttModuleSDK
import com.priveno.xpttlib.helpers.SharedPreferencesObject

/**
 * The Android application class: sets up the messaging SDK (before its Dagger graph is built in
 * super.onCreate, which reads the server address) and the PTT SDK.
 */
class MainApplication : MessagingApplication() {

    companion object {
        lateinit var appContext: Context

        /**
         * Every server address is read here: the system property "dijitalsaha.<key>" when set (a
         * start or a test points the app at another server), else the BuildConfig default.
         */
        fun setting(key: String, default: String): String = System.getProperty("dijitalsaha.$key") ?: default
    }

    override fun onCreate() {
        // Both contexts are set first, because Application.preferences and everything after read
        // them.
        appContext = applicationContext
        Application.appContext = applicationContext
        // The last lambda builds the PendingIntent that opens MainActivity; FLAG_IMMUTABLE is
        // required on Android 12 and later.
        MessagingSdk.setup(
            applicationContext,
            setting("msgApiUrl", BuildConfig.MsgApiUrl),
            R.drawable.ic_notification,
            useSecureHyperTextProtocol = setting("msgHttpSsl", BuildConfig.MSG_SDK_HTTP_USE_SSL.toString()).toBoolean(),
            useSecureWebSocketProtocol = setting("msgWsSsl", BuildConfig.MSG_SDK_WS_USE_SSL.toString()).toBoolean()
        ) { context, _ ->
            PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        super.onCreate()
        // Initialized before the SDK builder runs.
        SharedPreferencesObject.initialize(this)
        // The listener reads Application.incomingCallListener at call time, so
        // startFirstLoginProcess can replace it without rebuilding the SDK. setTest follows the
        // debug build flag.
        Application.xPttModuleSDK = XPttModuleSDK.Builder()
            .setApiUri(setting("apiUrl", BuildConfig.ApiUrl))
            .setTest(BuildConfig.DEBUG)
            .setIncomingCallListener { call, context -> Application.incomingCallListener(call, context) }
            .build(this)
        // Runs only after the SDK is assigned.
        XPttModule.initialize(this)
    }
}
