/*
 * Routes system and app broadcasts to the owning AbkService, which holds all the state these
 * handlers read and change. onReceive compares the intent action against a chain of cases, and
 * only the first match runs. Most branches set a service field and then call a service method.
 * Network changes drive the connection and queue managers, headset plugs swap the user status and
 * post events on the default EventBus, and a periodic check sends keep-alives no sooner than a
 * shared next-due time. The private log helpers fill in fixed direction, part and header values
 * before passing the message to Utils.d or Utils.e.
 */
package com.priveno.xpttlib.listeners

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import com.priveno.xpttlib.AbkService
import com.priveno.xpttlib.Utils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

/**
 * Every handler acts through service, so the receiver keeps no state of its own between
 * broadcasts.
 */
class ServiceBroadcastListener(val service: AbkService) : BroadcastReceiver() {

    /**
     * A null intent is ignored; the alarm and start-service actions return early, so they never
     * reach the else-if chain below.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null)
            return

        logD(String.format("Receive Action get %s", intent.action))

        val action = intent.action

        if (action == "trigger_service_alarm") {
            logE("servis alarmı geldi")
            return
        }

        if (action == Utils.ACTION_BIPEKIP_START_SERVICE) {
            service.startLocalService()
            return
        }

        // This is the BLUETOOTH Headset connect/disconnect
        if (action == AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED) {
            // The new SCO state is stored first so the check further down reads the value this
            // broadcast carried; a missing extra gives -1, which is not SCO_AUDIO_STATE_CONNECTED,
            // so no alert plays.
            service.setBtScoConnectedStatus(intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1))
            val scoPrevConnetStatus = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_PREVIOUS_STATE, -1)

            logD(String.format("scoConnetStatus:%s", scoPrevConnetStatus))
            logD(String.format("scoPrevConnetStatus:%s", scoPrevConnetStatus))

            logD(String.format("audioManager.isBluetoothA2dpOn(): %s", if (service.audioManager!!.isBluetoothA2dpOn) "EVET" else "HAYIR"))
            logD(String.format("audioManager.isBluetoothScoOn(): %s", if (service.audioManager!!.isBluetoothScoOn) "EVET" else "HAYIR"))

            logD(String.format("isBluetoothScoAvailableOffCall:%s", if (service.audioManager!!.isBluetoothScoAvailableOffCall) "EVET" else "HAYIR"))

            logD(String.format("audioManager.getMode():%s", service.audioManager!!.mode))

            // The audio mode is forced to MODE_IN_COMMUNICATION on every SCO update, whether the
            // headset connected or disconnected; the logs before and after show the change.
            service.audioManager!!.mode = AudioManager.MODE_IN_COMMUNICATION

            logD(String.format("audioManager.getMode():%s", service.audioManager!!.mode))

            if (service.btScoConnectedStatus == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                logD("SCO connected")
                logD("audioManager.isBluetoothScoOn:"+if (service.audioManager!!.isBluetoothScoOn) "EVET" else "HAYIR")

                // The alert plays only when the stored state is CONNECTED and a sound manager
                // exists.
                if (service.soundManager != null) {
                    logD("SCO connected playAlert")
                    service.soundManager!!.playAlert()
                }
            }

        } else if (action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            service.startLocation()
        } else if (action == Intent.ACTION_BATTERY_CHANGED) {
            //Get the Battery Level
            try {
                // The "level" extra defaults to 0 when absent; any exception from setBatteryLevel
                // is logged and dropped so the receiver keeps running.
                service.setBatteryLevel(intent.getIntExtra("level", 0))
            } catch (e: Exception) {
                logD("batteryLevel e:" + Utils.toStringStackTraceElements(e))
            }

        } else if (action == "android.net.ConnectivityManager.CONNECTIVITY_ACTION") {
            logE("Connection manager changed")
            service.setNetworkType()
        } else if (action == Intent.ACTION_SCREEN_OFF) {

            /************** Handle Screen On-Off *************/
            logD(String.format("Receive Action:%s", intent.action))
            service.isScreenOn = false
            service.screenOffHandler()

        } else if (action == Intent.ACTION_SCREEN_ON) {
            /************** Handle Screen On-Off *************/

            logD(String.format("Receive Action:%s", intent.action))
            service.isScreenOn = true
            service.screenOnHandler()
        } else if (action == Intent.ACTION_POWER_DISCONNECTED) {
            logD(String.format("Receive Action:%s", intent.action))
            // Unplugging power clears forceShortIntervalKeepAlive; no branch in this receiver sets
            // it back to true.
            service.forceShortIntervalKeepAlive = false
        } else if (action == ConnectivityManager.CONNECTIVITY_ACTION) {   //connectivity CONNECTIVITY_CHANGE

            logD("Connection changed")
            val cm = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // A null activeNetworkInfo is handled as offline. Only mobile, Wi-Fi and VPN count as
            // online; any other type, such as Ethernet, takes the same disconnect path as no
            // network.
            val activeNetwork = cm.activeNetworkInfo
            if (activeNetwork != null) {
                // connected to the internet
                val netType = activeNetwork.type
                service.connectionManager?.isStopped
                // For an online network, onInternetChange is called before onInternetConnect.
                if (netType == ConnectivityManager.TYPE_MOBILE || netType == ConnectivityManager.TYPE_WIFI || netType == ConnectivityManager.TYPE_VPN) {
                    service.connectionManager?.onInternetChange()
                    service.connectionManager?.onInternetConnect()
                } else {
                    // The current status is saved into prevLastStatus before the disconnect status
                    // message is sent.
                    service.prevLastStatus = service.lastStatus
                    service.connectionManager?.onInternetDisconnect()
                    service.sendStatusMessage(5, true)
                }
            } else {
                // not connected to the internet
                service.prevLastStatus = service.lastStatus
                service.connectionManager?.onInternetDisconnect()
                service.sendStatusMessage(5, true)
            }

            // The queue manager is told after either branch, using service.isNetworkConnected
            // rather than the network type checked above.
            service.queueManager?.onNetworkChange(service.isNetworkConnected)

        } else if (action == TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            logD(String.format("Receive Action:%s", intent.action))
            logD("isCallActive:"+if (service.isCallActive) "VAR" else "YOK")

        }
        else if (action == Intent.ACTION_HEADSET_PLUG) {
            logD(String.format("Receive Action:%s", intent.action))
            // state stays -1 when extras are missing, so such a broadcast falls to the unplug
            // branch.
            var state = -1
            try {
                val extras = intent.extras

                if (extras != null) {
                    state = extras.getInt("state", -1)
                    // The microphone flag is only logged and does not affect handling.
                    val hasMicrophone = extras.getInt("microphone", -1) == 1
                    logD(String.format("Receive Action:%s state: %d microphone: " + if (hasMicrophone) "true" else "false", intent.action, state))
                }

                if (state == 1) {
                    // The status in force before the plug is saved so the unplug branch can
                    // restore it; an unplug with no earlier plug restores whatever
                    // lastStatusBeforeHeadphone already held.
                    service.lastStatusBeforeHeadphone = service.lastStatus
                    service.sendStatusMessage(Utils.USER_STATUS_HEADPHONE, true)
                    service.fireHandlerEvent(Utils.HANDLER_PLAY_HEADSET_PLUG_NOTIFY)

                    service.isHeadSetPlugged = true
                    val cmnBusEventDeep = service.cmnBusEvents.TriggerEvents(Utils.VabkTriggerEvent.HEADSET_PLUG_IN)
                    EventBus.getDefault().post(cmnBusEventDeep)
                } else {
                    service.lastStatus = service.lastStatusBeforeHeadphone
                    service.setStatus(service.lastStatus)
                    service.isHeadSetPlugged = false
                    val cmnBusEventDeep = service.cmnBusEvents.TriggerEvents(Utils.VabkTriggerEvent.HEADSET_PLUG_OUT)
                    EventBus.getDefault().post(cmnBusEventDeep)
                }
            } catch (ex: Exception) {
                logD(String.format("Receive Action:%s ex:%s", intent.action, Utils.toStringStackTraceElements(ex)))
                logE("Headset plug error: ", ex)
                // Any exception marks the headset as unplugged, even if the status was already
                // changed earlier in the branch.
                service.isHeadSetPlugged = false
            }

        } else if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
            logE("Ana Ekran ve ya Kapatma tuşuna basıldı. Aramaları durdur.")
            // Pressing home or power stops any outgoing call, passing 99 to stopOutgoingCall.
            service.stopOutgoingCall(99)
        } else if (action == "com.caldetra.dijitalsaha.check.rabbitMQ") {
            // No handling for this action
        } else if (action == "com.caldetra.dijitalsaha.check.allSocket") {
            logD( "Check all socket")

            // The media session request and the queue resend further down run on every check,
            // while the keep-alive is rate-limited.
            service.requestMediaSession()

            // awakeTimerKANextMS is shared through AbkService's companion, so keep-alives go out
            // at most once per awakeTimerKADuration; for example, with a duration of 30000 a check
            // at 100000 sets the next time to 130000, and checks before then skip sending.
            if (System.currentTimeMillis() >= AbkService.awakeTimerKANextMS) {
                service.sendKeepAliveBothSocket()
                AbkService.awakeTimerKANextMS = System.currentTimeMillis() + AbkService.awakeTimerKADuration
            }

            try {
                logD( "Re Send All Queues")
                // A failing resend is logged and does not stop the receiver.
                service.queueManager?.ReSendAll()
            } catch (ex: Exception) {
                logE( "Queue Manager Hatası: ", ex)
            }

        } else if (action == "com.priveno.xpttlib.quit_application") {
            logD("Service quit broadcast received from service broadcast receiver")
            // The command is read from the "package" bundle extra and only logged; the
            // re-authorization listener then runs.
            logD("Package found in service quit broadcast, command: " + intent.getBundleExtra("package").getString("command"))
            service.activeReAuthorizationListener.invoke()
            logD("Service re-auth needed fired, service will be close and user data will delete")
        }
        else if (action == "com.meigsmart.meigkeyaccessibility.onkeyevent") {
            logE("HYTERA TUŞU BASILDI")
            // Only keycode 142 is acted on. An action of 0 is handled as press down and 1 as press
            // up, and other values are ignored.
            val keyAction = intent.extras!!.getInt("action")
            if (intent.extras!!.getInt("keycode") == 142) {
                logE("HYTERA BASKONUŞ TUŞU BASILDI")
                if (keyAction == 0) {
                    service.onSpecialUserButtonPressDown()
                } else if (keyAction == 1) {
                    service.onSpecialUserButtonPressUp()
                }
            }
        }
    }

    /**
     * Uses the empty package header with the fixed service direction and part.
     */
    private fun logD(message: String) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, message)
    }

    /**
     * Same as the one-argument form but with a caller-supplied header.
     */
    private fun logD(message: String, messageHeader: String) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, messageHeader, message)
    }

    private fun logD(directionName: String, packetHeader: String, thirdPartyName: String, messageHeader: String, message: String) {
        Utils.d(directionName, packetHeader, thirdPartyName, messageHeader, message)
    }

    private fun logE(directionName: String, packetHeader: String, thirdPartyName: String, messageHeader: String, message: String) {
        Utils.e(directionName, packetHeader, thirdPartyName, messageHeader, message)
    }

    private fun logE(message: String) {
        logE(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, message)
    }


    /**
     * Logs only the formatted stack trace of the exception.
     */
    private fun logE(message: Exception) {
        logE(Utils.toStringStackTraceElements(message))
    }


    /**
     * Joins the text and the exception's formatted stack trace with a single space, using the
     * default locale.
     */
    private fun logE(message: String, message1: Exception) {
        logE(String.format(Locale.getDefault(), "%s %s", message, Utils.toStringStackTraceElements(message1)))
    }


}
