/*
 * Receives broadcast intents on behalf of an AbkService and turns each action into calls on that
 * service and on the VodaxiGlobal singleton. Push-to-talk keys start or stop calls, sync commands
 * trigger data synchronisation, and headset key events drive alert sounds. Session-kill actions
 * tear down entries of the service's _sessions map or its outgoing session. onReceive is one chain
 * of action comparisons, so only the first matching branch runs. State that spans broadcasts lives
 * on the service (alertCounter, isCallStart, mi, lastLocation) and in the global start-call
 * action, so the order of down and up events decides what a later event does.
 */
package com.priveno.xpttlib.listeners

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.priveno.xpttlib.AbkService
import com.priveno.xpttlib.Utils
import com.priveno.xpttlib.VodaxiAllData
import com.priveno.xpttlib.VodaxiGlobal
import com.priveno.xpttlib.VodaxiPlayer
import com.priveno.xpttlib.entities.SessionManagerPerformance

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Every branch reads or changes fields of the service passed in here; the receiver keeps no state
 * of its own between broadcasts.
 */
class ServiceSessionListener(val service: AbkService) : BroadcastReceiver() {


    /**
     * The context argument is never used, and a null intent is ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) return

        // A down press re-initialises the last call and records its action string; an up press
        // stops the outgoing call and announces the release.
        if (intent.action == "android.intent.action.PTT.up" || intent.action == "android.intent.action.PTT.down") {
            if (intent.action == "android.intent.action.PTT.down") {
                service.reInitLastCall()
                val globalObj = VodaxiGlobal.getSingletonObject()
                // The stored action string is what the headset branch later compares against when
                // deciding how to stop a call started this way.
                globalObj.setStartCallAction(intent.action)

            } else {

                // The release event is posted only after stopOutgoingCall returns, so EventBus
                // subscribers see OUTGOING_BUTTON_RELEASED once the stop has been requested.
                service.stopOutgoingCall(48)
                EventBus.getDefault()
                    .post(service.cmnBusEvents.PushButtonStateEvents(Utils.PushButtonState.OUTGOING_BUTTON_RELEASED))
            }

        } else if (intent.action != "START_KEEP_ALIVE" && intent.action != BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED && intent.action != BluetoothAdapter.ACTION_STATE_CHANGED) {

            // Keep-alive and Bluetooth connection or adapter state actions never reach this chain;
            // the enclosing condition filters them out, so they cause no work.
            if (intent.action == Utils.BroadCastActions.GOT_SYNC_CMD.toString()) {

                val bundle = intent.extras
                if (bundle != null) {
                    logD("sync commands ")
                    // The "cd" value selects the work: "check" syncs from service.lastSyncDate,
                    // "syncall" passes a null date, and "syncpartial" syncs only listed groups;
                    // any other value does nothing.
                    if (bundle.containsKey("cd")) {
                        val cmd = bundle.getString("cd")
                        if (cmd != null) {
                            when (cmd) {
                                "check" -> service.syncCheck(service.lastSyncDate)
                                "syncall" -> service.syncCheck(null)
                                "syncpartial" ->                             // grup id leri alıyoruz
                                {
                                    val groups = ArrayList<String>()
                                    val gIds = bundle.getString("sp")

                                    val xyid = bundle.getString("si")
                                    if (!gIds.isNullOrEmpty()) {
                                        // For "a,b," the split gives a, b and an empty string, and
                                        // dropLastWhile removes the trailing empty entry; an inner
                                        // gap such as "a,,b" still yields an empty group id.
                                        val trim = gIds!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                                            .toTypedArray()
                                        for (day in trim) groups.add(day)
                                        // Any failure while building or handling the request is
                                        // logged here instead of escaping onReceive.
                                        try {
                                            val req = AbkService.SyncTaskReq()
                                            // The literal "last" reuses the service's stored sync
                                            // date; any other "si" value, including null when the
                                            // key is absent, becomes the request's date unchanged.
                                            if (xyid == "last") {
                                                req.lastSyncDate = service.lastSyncDate
                                            } else {
                                                req.lastSyncDate = xyid
                                            }
                                            req.setSyncItems(groups)
                                            service.syncHandle(req, null)
                                        } catch (ex: Exception) {
                                            logE(Utils.toStringStackTraceElements(ex))
                                        }

                                    }
                                }
                            }
                        }
                    }
                }


            } else if (intent.action == Utils.BroadCastActions.APP_CONNECTED_SOCKET.toString()) {
                logD("All socket connections status changed to connected")
            } else if (intent.action == Utils.BroadCastActions.SESSION_MANAGER_PERFORMANCE_TRACE.toString()) {

                // A failed cast or a missing extra is caught below and only logged.
                try {
                    val extras = intent.extras
                    if (extras != null) {
                        if (extras.containsKey("smpo")) {
                            val smper =
                                extras.getSerializable("smpo") as SessionManagerPerformance

                            if (smper == null) {
                                logD("sm perf befora 40")
                            } else {
                                // The deserialised performance record is handed to a new
                                // SessionManagerPerfSenderTask bound to this service.
                                val task = AbkService.SessionManagerPerfSenderTask(service)

                                task.execute(smper)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    logD("sm perf befora 7")
                    logE(Utils.toStringStackTraceElements(ex))

                }

            } else if (intent.action == Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET_KEYDOWN.toString() || intent.action == Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET_KEYUP.toString()) {

                logD(">>>>>>>>>>>>>>>>>>>> Fired" + intent.action!!)
                // Only key-down events count; key-up events are logged and otherwise ignored.
                if (intent.action != Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET_KEYUP.toString()) {

                    try {
                        // The alert plays when alertCounter is 40, 60, 80 and so on, never at 20,
                        // because the value must exceed 20 and be a multiple of 20; a null
                        // soundManager skips it.
                        if (service.alertCounter > 20 && service.alertCounter % 20 == 0 && if (service.soundManager != null) true else false) {
                            service.soundManager!!.playAlert()
                        }
                    } catch (ex: Exception) {
                        logE("Headset key function error: ", ex)
                    }

                    // The counter grows even when playAlert throws, so the every-twentieth cadence
                    // is kept.
                    service.alertCounter = service.alertCounter + 1
                }
            } else if (intent.action == Utils.BroadCastActions.SEND_BUTTON_FROM_HEADSET.toString() || intent.action == "com.android.action.PTT_UP" ||
                intent.action == "com.android.action.PTT_DOWN") {
                // Any sound started by the key-down branch is stopped before the press is acted
                // on.
                if (service.soundManager != null) {
                    service.soundManager!!.stopAll()
                }

                // After a long run of key-downs with no call active, the press is swallowed: for
                // example, a counter of 25 with isCallStart false resets to 0 and returns without
                // starting a call.
                if (service.alertCounter > 20 && !service.isCallStart) {
                    service.alertCounter = 0
                    return
                }

                // Resetting here makes the next run of key-downs count from zero.
                service.alertCounter = 0

                logD(String.format("Broadcast geldi isCallStart %s", service.isCallStart.toString()))

                val globalObj = VodaxiGlobal.getSingletonObject()

                // When headset-started calls are enabled, the press toggles: no active call means
                // start one, an active call means stop it.
                if (globalObj.isCallStartFromHeadset()) {

                    if (!service.isCallStart) {
                        // reinit last call
                        service.reInitLastCall()

                        globalObj.setStartCallAction(intent.action)

                    } else {
                        // In both outcomes the outgoing call is stopped and a release event is
                        // posted, whatever action started the call.
                        if (globalObj.getStartCallAction() == "com.android.action.PTT_DOWN" && intent.action == "com.android.action.PTT_UP") {
                            service.stopOutgoingCall(42)
                            EventBus.getDefault()
                                .post(service.cmnBusEvents.PushButtonStateEvents(Utils.PushButtonState.OUTGOING_BUTTON_RELEASED))
                        } else {
                            service.stopOutgoingCall(42)
                            EventBus.getDefault()
                                .post(service.cmnBusEvents.PushButtonStateEvents(Utils.PushButtonState.OUTGOING_BUTTON_RELEASED))
                        }

                    }

                } else {
                    // Arka fon müziği çalmamız lazım
                    try {
                        // A null soundManager throws inside this try and is silently swallowed, as
                        // is any playback error.
                        service.soundManager!!.playHeadsetBackground()
                    } catch (ex: Exception) {
                    }
                }

            } else if (intent.action == Utils.BroadCastActions.GPS_SEND_LOCATION.toString()) {

                // The extras must be present; getBoolean returns false for a missing
                // "send_location" key, so its absence also stops location sending.
                if ((intent.extras!!.getBoolean("send_location")) == false) {
                    logD(String.format("send location durduruluyor"))
                    service.stopSendLocation()
                } else {
                    if (!service.isSendGpsLocation) {//Durmuş durumdaydı, şimdi ayarıyoruz ona göre
                        logD(String.format("send location durmuş idi , şimdi başladı"))

                        // lastLocation is cleared only when sending had been off; if it was
                        // already running, the stored location is left as is.
                        service.lastLocation = null
                    } else {
                        logD(String.format("send location zaten çalışıyor"))

                    }
                }
            } else {
                // This bundle variable is reused by several of the branches below.
                var bundle: Bundle?

                if (intent.action == Utils.BroadCastActions.GPS_TRACK_START.toString()) {
                    bundle = intent.extras

                    // Missing extras give null, while a missing key gives 0; a zero interval skips
                    // the division below.
                    val send_loc_interval_milli = if (intent.extras != null) intent.extras!!.getInt("new_send_interval", 0) else null
                    val max_trace_milli = if (intent.extras != null) intent.extras!!.getInt("max_trace", 0) else null

                    if (send_loc_interval_milli != null && send_loc_interval_milli != 0 && max_trace_milli != null) {
                        // Integer division: a max_trace of 60000 with an interval of 5000 gives
                        // 12.
                        val maxtrlast = max_trace_milli!! / send_loc_interval_milli
                        logD(String.format("gps track start send time:%s maxtr:%s", send_loc_interval_milli.toString(), max_trace_milli.toString()))

                    }
                } else if (intent.action == Utils.BroadCastActions.STOP_SERVICE.toString()) {

                } else if (intent.action == Utils.BroadCastActions.CHANGE_TALK_BUTTON.toString()) {
                    logD(Utils.BroadCastActions.CHANGE_TALK_BUTTON.toString() + " fired 2")
                } else if (intent.action == Utils.BroadCastActions.SESSION_KILL_PLAYER.toString()) {
                    bundle = intent.extras
                    // The extras and their "mi" entry are required here; a missing bundle throws
                    // out of onReceive.
                    val mi = bundle!!.getString("mi")
                    val streamResult = bundle.getString("streamResult")
                    logD(String.format("mi:%s geldi", mi))


                    logD(String.format("mi:%s session size before:%d", mi, service._sessions.size))
                    run {
                        // Only an ABNORMAL_END result acts on the session: an outgoing one is
                        // forced, an incoming one stopped; other results are only logged.
                        if (streamResult == VodaxiPlayer.PlayerStatus.ABNORMAL_END.toString()) {
                            if (service._sessions.containsKey(mi)) {
                                val smr = service._sessions[mi]
                                if (smr != null) {
                                    try {
                                        if (smr.isOutgoing) {
                                            logD(String.format("mi:%s forceOutgoing gönderilildi", mi))
                                            smr.forceOutgoing()
                                        } else {
                                            logD(String.format("mi:%s stopincoming", mi))
                                            smr.stopIncoming()
                                        }
                                    } catch (ex: Exception) {

                                    }
                                }
                            } else {
                                logD(String.format("mi:%s yok", mi))
                            }
                        }
                    }
                    // This branch never removes the entry from _sessions itself, so the before and
                    // after sizes show whether forceOutgoing or stopIncoming changed the map.
                    logD(String.format("mi:%s session size after:%d", mi, service._sessions.size))

                } else if (intent.action == Utils.BroadCastActions.SESSION_MANAGER_KILL.toString()) {

                    // The speakerphone is opened first, even when the extras turn out to be
                    // missing.
                    service.openSpeakerPhone()
                    var group = false
                    var mi: String? = null
                    try {


                        bundle = intent.extras
                        if (bundle == null) {
                            // Throwing sends control to the catch below; service.mi then keeps its
                            // earlier value, which the group check after the try still reads.
                            throw NullPointerException()
                        }
                        mi = bundle!!.getString("mi")

                        // Storing mi on the service before the lookup lets the code after the try,
                        // and widgetEndMi, use it.
                        service.mi = mi

                        logD(String.format("mi:%s SESSION_MANAGER_KILL", mi))

                        logD(String.format("mi:%s session size before:%d", mi, service._sessions.size))

                        if (service._sessions.containsKey(mi)) {
                            val smr = service._sessions[mi]

                            logD(String.format("mi:%s kaldırıldı last state:%s", mi, smr?.sessionState))
                            try {

                                val smispk = service._sessions[mi]
                                // A session found in the map is killed and then a call-ended
                                // handler event is fired; errors in either step are swallowed.
                                service.cleanAndKillSession(smispk, 50)
                                service.fireHandlerEvent(Utils.HANDLER_CALL_ENDED)


                            } catch (ex: Exception) {
                            }

                        } else {
                            //outgoing session contains mi ?
                            logD(String.format("mi:%s key yok", mi))
                            try {
                                // When the id is not in the map, only an outgoing session with the
                                // same messageId is killed, and no call-ended event is fired.
                                val smr = service.outgoingSession
                                if (smr != null) {
                                    if (smr.messageId == mi) {
                                        service.cleanAndKillSession(smr, 51)
                                    }
                                }
                            } catch (ex: Exception) {

                            }

                        }

                        logD(String.format("mi:%s session size after:%d", mi, service._sessions.size))

                        // The speex codec is closed only once no sessions remain in the map.
                        if (service._sessions.size == 0) {
                            service.speexClose()
                        }
                        logD(String.format("mi:%s speex close after", mi))

                        // A true "io" flag marks a group session, which skips both widgetEndMi and
                        // stopCallInfoUpdate.
                        if (bundle.containsKey("io")) {
                            group = bundle.getBoolean("io")
                        }

                        if (!group) {
                            service.widgetEndMi = service.mi
                        }

                        if (bundle.containsKey("rs")) {
                            bundle.getString("rs")
                        }
                        logD(String.format("mi:%s before STOP_OUTGOING_CALL", mi))

                        logD(String.format("mi:%s after STOP_OUTGOING_CALL", mi))
                    } catch (ex: Exception) {
                        logD(String.format("SESSION_MANAGER_KILL Exception %s", Utils.toStringStackTraceElements(ex)))
                    }
                    // This runs even after the try block failed, using whatever service.mi holds
                    // at that point.
                    if (!group) {
                        try {
                            val lastMi = service.mi
                            if (lastMi == null) {
                                throw NullPointerException()
                            }
                            // Ids starting with "r" keep call info updating; a null id throws into
                            // the empty catch and nothing is stopped.
                            if (lastMi.startsWith("r") == false) {
                                service.stopCallInfoUpdate()
                            }
                        } catch (ex: Exception) {
                        }
                    }

                } else if (intent.action == Utils.BroadCastActions.WIDGET_START.toString()) {

                } else if (intent.action == Utils.BroadCastActions.SHOW_CALLING.toString()) {
					// toMi defaults to an empty string when no sender extra is supplied.
					var toMi: String? = ""
					var data: VodaxiAllData? = null
					if (intent.extras != null) {
						// Only the presence of the "empty_vodaxi_data" key matters, not its value;
						// when present, no data object is read.
						val isEmpty = intent.extras!!.containsKey("empty_vodaxi_data")
						if (intent.extras!!.containsKey("empty_vodaxi_from")) {
							toMi = intent.extras!!.getString("empty_vodaxi_from")
						}
						if (!isEmpty) {
							data = intent.extras!!.getSerializable(Utils.IntentExtraKeys.VODAXI_DATA.toString()) as VodaxiAllData
						}
					}
					// showCalling is called even with no extras at all, receiving an empty string
					// and null data.
					service.showCalling(toMi, data)

				} else if (intent.action == Utils.BroadCastActions.BT_STOP_CALL.toString()) {
                    // Unlike the PTT branches, this stop posts no button-release event.
                    service.stopOutgoingCall(43)
                } else if (intent.action == Utils.BroadCastActions.WIDGET_STOP.toString()) {
                }
            }
        }
    }

    /**
     * Fills in the standard state direction, service part and empty package header before handing
     * the message to Utils.d.
     */
    private fun logD(sMessage: String) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, sMessage)
    }

    /**
     * Same defaults as above but with a caller-chosen package header.
     */
    private fun logD(sMessage: String, sPackageHeader: String) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, sPackageHeader, sMessage)
    }

    /**
     * Every debug overload ends here, the only place that calls Utils.d.
     */
    private fun logD(sOperation: String, sDirection: String, sPlatform: String, sPackageHeader: String, sMessage: String) {
        Utils.d(sOperation, sDirection, sPlatform, sPackageHeader, sMessage)
    }

    /**
     * Every error overload ends here, the only place that calls Utils.e.
     */
    private fun logE(sOperation: String, sDirection: String, sPlatform: String, sPackageHeader: String, sMessage: String) {
        Utils.e(sOperation, sDirection, sPlatform, sPackageHeader, sMessage)
    }

    private fun logE(sMessage: String) {
        logE(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, sMessage)
    }

    /**
     * Logs only the formatted stack trace of the exception, with no leading message.
     */
    private fun logE(exception: Exception) {
        val sMessage = Utils.toStringStackTraceElements(exception)
        logE(sMessage)
    }

    /**
     * The message and the formatted stack trace are joined with a single space into one error
     * entry.
     */
    private fun logE(sMessage: String, exception: Exception) {
        val sStackTrace = Utils.toStringStackTraceElements(exception)
        val sbuild = String.format(Locale.getDefault(), "%s %s", sMessage, sStackTrace)
        logE(sbuild)
    }
}
