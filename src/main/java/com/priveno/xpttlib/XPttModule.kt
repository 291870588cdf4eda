/*
 * XPttModule is a process-wide singleton that holds shared push-to-talk state: the store and API
 * references, the audio ringer and output modes, the notification and vibration switches, the
 * selected target and the call-direction flags. initialize takes the shared instances once, then
 * calls variableInitializer on every call to refresh the modes and switches from stored settings.
 * That refresh is posted to the main looper, so the values change some time after initialize
 * returns. The log helpers fill in default direction, part and header values and pass everything
 * on to Utils.d or Utils.e.
 */
package com.priveno.xpttlib

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.helpers.SharedPreferencesObject
import com.priveno.xpttlib.helpers.SoundUtility
import com.priveno.xpttlib.module.models.PttTargetModel
import com.priveno.xpttlib.realm.RealmStore
import java.util.Locale

object XPttModule {
    private var isInitialized = false
    
    var realmStore: RealmStore? = null
    var apiManager: APIManager? = null
    var appOutputChannel: SoundUtility.RingerMode = SoundUtility.RingerMode.NORMAL
    var soundOutputChannel: SoundUtility.OutputChannel = SoundUtility.OutputChannel.HANDSFREE
    
    var canPlayOutgoingCallNotify = false
    var canPlayIncomingPersonCallNotify = true
    var canPlayIncomingGroupCallNotify = true
    var canPlayErrorNotify = true
    var canPlayOutgoingCallEndNotify = true
    var canVibrateIncomingCallNotify = true
    var canVibrateOutgoingCallNotify = true
    
    /**
     * When no target is cached, the getter reads the stored one and returns null if its id is
     * null. The result is not written back to the field, so each read repeats the lookup until a
     * value is set.
     */
    var selectedPttTarget: PttTargetModel? = null
        get() = field ?: run {
            val res = SharedPreferencesObject.getSelectedPttTarget()
            if(res.id == null) null
            else res
        }

        set(value) {
            // The value is stored before it is cached, so assigning null also passes null to
            // storage.
            SharedPreferencesObject.setSelectedPttTarget(value)
            field = value
        }
    
    var isOutgoingCall = false
    var isIncomingCall = false


    fun initialize(context: Context) {
        // The guard covers only fetching the shared instances; the settings refresh below runs on
        // every call.
        if(!isInitialized) {
            isInitialized = true
            // The SDK's builder (XPttModuleSDK.Builder.build) has made the shared instances read below
            realmStore = RealmStore.store
            apiManager = APIManager.instance
        }
        variableInitializer()
    }
    
    fun variableInitializer() {
        // Readers that run before this posted block see the declared defaults, for example
        // canPlayOutgoingCallNotify is still false.
        MainThreadRunner().runOnThread {
            // If the main app record or the store is missing, both audio modes keep their current
            // values.
            realmStore?.appRQS?.getMainApp()?.let {
                appOutputChannel = SoundUtility.StringToRingerMode(it.appOutputChannel)
                soundOutputChannel = SoundUtility.StringToOutputChannel(it.soundOutputChannel)
            }

            // A missing setting key leaves the matching flag unchanged, and the same holds for
            // each lookup below.
            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_OUTGOING_TALKING)?.let {
                canPlayOutgoingCallNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_PERSONAL)?.let {
                canPlayIncomingPersonCallNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_START_INCOMING_CALL_GROUP)?.let {
                canPlayIncomingGroupCallNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_ERROR)?.let {
                canPlayErrorNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_NOTIFY_END_TALK)?.let {
                canPlayOutgoingCallEndNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_INCOMING_CALL)?.let {
                canVibrateIncomingCallNotify = it.isEnabled!!
            }

            realmStore?.settingRQS?.getByKey(Utils.SETTINGS_MANAGER_KEY_IS_VIBRATE_OUTGOING_CALL)?.let {
                canVibrateOutgoingCallNotify = it.isEnabled!!
            }
        }
    }
    
    class MainThreadRunner {
        fun runOnThread(event: () -> Unit) {
            // The new thread only posts the event, so the event itself always runs on the main
            // looper.
            Thread {
                Handler(Looper.getMainLooper()).post {
                    event()
                }
            }.start()
        }
    }

    /**
     * These overloads use LOG_DIRECTION_STATE for both direction and state.
     */
    fun logD(message: String) = logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, message)
    fun logD(message: String, header: String) = logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, header, message)
    fun logD(direction: String, state: String, part: String, packageHeader: String, message: String) { Utils.d(direction, state, part, packageHeader, message) }

    fun logE(message: Exception) = logE(Utils.toStringStackTraceElements(message))
    /**
     * The message and the stack-trace text are joined with a single space.
     */
    fun logE(message: String, e: Exception) = logE(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(e)))
    fun logE(message: String) = logE(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, message)
    fun logE(direction: String, state: String, part: String, packageHeader: String, message: String) { Utils.e(direction, state, part, packageHeader, message) }
}
