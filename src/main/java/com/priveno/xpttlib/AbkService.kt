/*
 * Runs push-to-talk as a sticky foreground Android service. Incoming control packets enter
 * onPttTransaction and audio packets enter separateThreads. Both are routed by message id to
 * SessionManager objects held in _sessions. At most one outgoing call lives in outgoingSession,
 * fed by a shared ring of recorder frames. Connection callbacks (onConnectionStartSuccess,
 * onConnectionsStopSuccessFully) resend the status, run sync or finish shutdown. Results reach the
 * app three ways: through replaceable listener lambdas, EventBus events and messages on an
 * externally set handler. Location updates and sync jobs run beside calls and read the same
 * appVariables singleton.
 */
package com.priveno.xpttlib

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.PowerManager
import android.os.SystemClock
import android.telephony.TelephonyManager
import com.priveno.lipspeex.Speex
import com.priveno.xpttlib.api.APIManager
import com.priveno.xpttlib.api.ApiReturnEntities
import com.priveno.xpttlib.entities.CommonBusEvents
import com.priveno.xpttlib.entities.ConnectionInfo
import com.priveno.xpttlib.entities.FusedLocationSettings
import com.priveno.xpttlib.entities.JsonCommand
import com.priveno.xpttlib.entities.ModuleInfo
import com.priveno.xpttlib.entities.SessionManagerPerformance
import com.priveno.xpttlib.entities.XPttSettings
import com.priveno.xpttlib.helpers.NotificationUtility
import com.priveno.xpttlib.helpers.ServiceIdleReceiver
import com.priveno.xpttlib.helpers.SoundUtility
import com.priveno.xpttlib.listeners.ServiceBroadcastListener
import com.priveno.xpttlib.listeners.ServiceSessionListener
import com.priveno.xpttlib.managers.WebSocketManager
import com.priveno.xpttlib.managers.queueManager.QueueManager
import com.priveno.xpttlib.module.events.IncomingCallEvent
import com.priveno.xpttlib.module.models.IncomingCallModel
import com.priveno.xpttlib.realm.RealmStore
import com.priveno.xpttlib.rpc.HttpRpc
import com.priveno.xpttlib.service.SyncService
import com.google.gson.Gson
import com.zallalio.kurentobioteknosdk.events.PttCallEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import java.net.DatagramSocket
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * The PTT background service. It runs in the foreground, is bound through LocalBinder, starts the
 * connection chain (HTTP login, PTT socket, media socket) through LocalServiceConnectionManager,
 * keeps the call sessions, hands PTT and media packets on to them and runs the sync jobs.
 * Codes it posts to [handler]: 1001 media connected, 1002 incoming call (VodaxiAllData),
 * 1006 session killed, 1010 show page (ShowPagePayload), 1300 media button, 2000 headset plugged,
 * 14/15 contract to accept (JSON) / none.
 */
class AbkService : Service() {

    /**
     * State here outlives a single service object. instance is set in onCreate and cleared in
     * onDestroy, which is how createTriggerAlarm reports whether a service is alive.
     */
    companion object {
        /** Ring of recorder slots the Recorder fills before wrapping around. */
        val RECORDER_SINGLE_MA_COLLECTION_ARRAY_COUNT = 64
        /**
         * 15 frames per slot at 20 ms each gives 300 ms of audio per slot. With 64 slots, that is
         * 19.2 s before the Recorder wraps around.
         */
        private const val RECORDER_FRAMES_PER_MA = 15
        /** Samples in a frame: Recorder copies, and the codecs take, 160 (20 ms at 8 kHz). */
        private const val RECORDER_FRAME_LENGTH = 160
        private const val NOTIFICATION_ID = 99

        /**
         * Delay in ms from now to the next wake-up alarm that createTriggerAlarm sets; 60000 puts
         * it one minute ahead.
         */
        var awakeTimerKADuration: Long = 60000L
        var awakeTimerKANextMS: Long = 0L
        private var instance: AbkService? = null

        /**
         * Sets the next wake-up alarm for ServiceIdleReceiver. Returns true when no service is
         * running, so the caller restarts it.
         */
        fun createTriggerAlarm(context: Context, reason: String): Boolean {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, ServiceIdleReceiver::class.java).setAction(reason)
            // Request code 0 with FLAG_UPDATE_CURRENT makes a repeat call with the same reason
            // update the existing pending broadcast rather than add another. A mutability flag
            // such as FLAG_IMMUTABLE is required for new pending intents from Android 12.
            val pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // ELAPSED_REALTIME_WAKEUP counts time since boot, including sleep, and wakes the
            // device. set() lets the system defer delivery, so the alarm is not exact.
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + awakeTimerKADuration, pending)
            return instance == null
        }
    }

    inner class LocalBinder : Binder() {
        /**
         * Clients bound through onBind get this binder and reach the running service object
         * directly, which works only within the same process.
         */
        val serverInstance: AbkService get() = this@AbkService
    }

    /** Posts a job to the main thread, where the Realm store is opened. */
    class MainThreadRunner {
        fun runOnThread(runnable: () -> Unit) {
            MainThreadPoster(runnable).run()
        }
    }

    /** Page the service asks the app to show (code 1010). */
    class ShowPagePayload

    /** A partial sync: from lastSyncDate, only the named items. */
    class SyncTaskReq {
        var lastSyncDate: String? = null
        /**
         * setSyncItems replaces the list reference without copying it. syncCheck passes in a fresh
         * ArrayList, and syncHandle only reads it.
         */
        private var syncItems: ArrayList<String> = ArrayList()

        fun setSyncItems(items: ArrayList<String>) {
            syncItems = items
        }

        fun getSyncItems(): ArrayList<String> = syncItems
    }

    /** Sends a session manager performance report over HTTP, off the calling thread. */
    class SessionManagerPerfSenderTask(private val service: AbkService) {
        fun execute(performance: SessionManagerPerformance) {
            // Each report gets a new thread, keeping the HTTP post off the caller's thread. An
            // error is logged and that report is dropped with no retry.
            Thread {
                try {
                    HttpRpc().PostSessionManagerData(service.xPttSettings, Gson().toJson(performance))
                } catch (e: Exception) {
                    service.log_e("session manager performance send error", e)
                }
            }.start()
        }
    }

    private val binder = LocalBinder()
    /**
     * The thread starts when the service object is constructed, before onCreate, and is quit in
     * onDestroy. abkServiceHandler posts work to its looper.
     */
    private val handlerThread = HandlerThread("AbkServiceHandler").apply { start() }
    val abkServiceHandler: Handler = Handler(handlerThread.looper)

    // set by the binding SDK
    var handler: Handler? = null
    var serviceKilling = false
    var serviceInSleep = false
    /**
     * The defaults are no-op lambdas, so events fired before the app sets real listeners are
     * simply dropped and callers need no null checks.
     */
    var activeIncomingPttListener: (IncomingCallModel, Context) -> Unit = { _, _ -> }
    var activeReAuthorizationListener: () -> Unit = {}
    var activeServiceLoginSuccessListener: (ApiReturnEntities.LoginData?) -> Unit = {}
    var activeGroupSyncListener: (Long?) -> Unit = {}
    var activeUserSyncListener: (Long?) -> Unit = {}
    var fusedLocationSettings = FusedLocationSettings()

    val realmStore: RealmStore get() = RealmStore.store
    /**
     * APIManager.instance is a late-initialized property, and reading it before it is set throws.
     * That exception becomes null here, so every caller uses ?. on apiManager.
     */
    val apiManager: APIManager? get() = try { APIManager.instance } catch (e: UninitializedPropertyAccessException) { null }
    var connectionManager: LocalServiceConnectionManager? = null
    var queueManager: QueueManager? = null
    var webSocketManager: WebSocketManager? = null
    var soundManager: SoundManager? = null
    var audioManager: AudioManager? = null
    val cmnBusEvents = CommonBusEvents()
    private var notificationUtility: NotificationUtility? = null
    private var broadcastListener: ServiceBroadcastListener? = null
    private var sessionListener: ServiceSessionListener? = null

    // sessions
    // synchronized hash maps: their callers also look up null message ids
    val _sessions: MutableMap<String, SessionManager> = Collections.synchronizedMap(HashMap())
    var outgoingSession: SessionManager? = null
    /**
     * Keyed by message id, this holds the start packet of each incoming call until
     * cleanAndKillSession removes it together with the session.
     */
    val miSessionMsDataList: MutableMap<String, VodaxiAllData> = Collections.synchronizedMap(HashMap())
    /**
     * Per-message talking info. Iterating a synchronized map needs its lock held by hand, which is
     * why stopCallInfoUpdate wraps its loop in synchronized(talkInfoList).
     */
    val talkInfoList: MutableMap<String, CommonBusEvents.VabkTalkingInfo> = Collections.synchronizedMap(HashMap())
    var mi: String? = null
    var widgetEndMi: String? = null
    private var activeIncomingMessageId: String? = null
    private var outgoingListener: (PttCallEvents.Events) -> Unit = {}
    private var mediaButtonListener: (PttCallEvents.Events) -> Unit = {}
    /**
     * Allocated once: 64 slots of 15 frames of 160 shorts is 153600 samples, about 300 KB. The
     * same array is handed to every outgoing session.
     */
    private val recorderFrameAll = Array(RECORDER_SINGLE_MA_COLLECTION_ARRAY_COUNT) { Array(RECORDER_FRAMES_PER_MA) { ShortArray(RECORDER_FRAME_LENGTH) } }
    /**
     * Holds the arguments of the last startOutgoingCall in parameter order. reInitLastCall casts
     * them back by index, so the two must change together.
     */
    private var lastCall: Array<Any?>? = null

    // state read and set by the listeners
    var alertCounter = 0
    var isHeadSetPlugged = false
    var isScreenOn = true
    var forceShortIntervalKeepAlive = false
    /**
     * Starts at 1. setStatus and a non-temporary sendStatusMessage overwrite it; keep-alives, new
     * outgoing sessions and the notification read its current value.
     */
    var lastStatus = 1
    var prevLastStatus = 1
    var lastStatusBeforeHeadphone = 1
    var lastSyncDate: String? = null
    var lastLocation: Location? = null
    var isSendGpsLocation = false
        private set
    var dgMainSocket: DatagramSocket? = null
    var mediaProtocolPort: String = ""
    var isDestroyService = false
        private set
    var isSpeexLibOpened = false
        private set
    private var speexOpen = false
    private var audioCodec = "OPUS"
    private var keepAliveAudioCount = 0
    private var keepAliveSgCounter = 0
    private var lastActivationOnTCPSocket = 0L
    private var batteryLevel = 0
    /**
     * The last SCO state reported through setBtScoConnectedStatus. soundRoute routes to Bluetooth
     * only while it equals SCO_AUDIO_STATE_CONNECTED.
     */
    private var btSco = AudioManager.SCO_AUDIO_STATE_DISCONNECTED
    val btScoConnectedStatus: Int get() = btSco
    private var locationListener: LocationListener? = null
    /** Key the RabbitMQ settings are encoded with; it is agreed with the server and not part of this code. */
    @JvmField var predefinedEasKey = ""

    /** The microphone of the current outgoing call. */
    var audioRecord: AudioRecord? = null
        private set
    /**
     * isCallStart means an outgoing call exists; isCallActive also counts incoming sessions.
     */
    val isCallStart: Boolean get() = outgoingSession != null
    val isCallActive: Boolean get() = outgoingSession != null || _sessions.isNotEmpty()
    val isNetworkConnected: Boolean get() = connectionInfo.isNetworkConnected
    val connectionInfo: ConnectionInfo get() = appVariables.connectionInfo
    /**
     * Read again from the global singleton on every access. After loadAppDataFromPref calls
     * SetAppVariables, every later getter here sees the stored set.
     */
    val appVariables: AppVariables get() = VodaxiGlobal.getSingletonObject().GetAppVariables()
    val audioModule: ModuleInfo get() = appVariables.audioModule
    val currentTimestamp: Long get() = System.currentTimeMillis()
    val pairDataJSON: JSONObject
        get() = JSONObject().put("clientId", appVariables.clientId).put("domainId", appVariables.domainId).put("alias", appVariables.userAlias)
    val applicationVersion: String
        get() = try { packageManager.getPackageInfo(packageName, 0).versionName ?: "" } catch (e: PackageManager.NameNotFoundException) { "" }
    /**
     * A new object is built on each read from the current appVariables. Other XPttSettings fields
     * keep their defaults.
     */
    val xPttSettings: XPttSettings
        get() = XPttSettings().apply {
            gsmNumber = appVariables.gsmNumber
            countryCode = appVariables.countryCode
            domainId = appVariables.domainId
            domainIdentifier = appVariables.domainIdentifier
        }

    //region lifecycle

    override fun onCreate() {
        super.onCreate()
        // instance is set first, so createTriggerAlarm already sees a running service while the
        // rest of onCreate runs.
        instance = this
        VodaxiGlobal.getSingletonObject().setvApp(VodaxiApplication(applicationContext))
        soundManager = VodaxiGlobal.getSingletonObject().getSoundManager(this)
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        notificationUtility = NotificationUtility(this).apply { SetPkgAndCls(packageName) }
        // Going foreground before the slower setup keeps the service from being treated as
        // background. The notification shows lastStatus, which is still 1 here.
        startForeground(NOTIFICATION_ID, notificationUtility!!.PrepareNotification(lastStatus, soundStatus()))
        // Stored variables must be loaded before startLocalService, because xPttSettings and the
        // login messages read appVariables.
        loadAppDataFromPref()
        // PTT and vendor keys of the device come as broadcasts of other (system) apps
        broadcastListener = ServiceBroadcastListener(this).also { register(it, broadcastFilter()) }
        sessionListener = ServiceSessionListener(this).also { register(it, sessionFilter()) }
        setNetworkType()
        // setNetworkType runs first, so the login chain starts with the current connection flag
        // and network type.
        startLocalService()
        EventBus.getDefault().register(this)
    }

    /**
     * START_STICKY asks the system to recreate the service after it is killed. Any intent passed
     * here, including null on a restart, is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_STICKY

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        // Set before teardown, so code reading isDestroyService sees it during the steps below.
        isDestroyService = true
        EventBus.getDefault().unregister(this)
        broadcastListener?.let { unregisterReceiver(it) }
        sessionListener?.let { unregisterReceiver(it) }
        stopSendLocation()
        // sessionList works on a copy, so killing sessions, which removes them from _sessions,
        // does not disturb the loop. The outgoing session is then killed if it is still held.
        sessionList().forEach { cleanAndKillSession(it, 52) }
        outgoingSession?.let { cleanAndKillSession(it, 53) }
        connectionManager?.Stop(connectionManager?.sessionId, true)
        speexClose()
        // quitSafely lets messages that are already due run, then ends the thread. Posts to
        // abkServiceHandler after this are not processed.
        handlerThread.quitSafely()
        instance = null
        super.onDestroy()
    }

    private fun register(receiver: BroadcastReceiver, filter: IntentFilter) {
        // From API 33, a receiver for non-system broadcasts must be registered as exported or not
        // exported. RECEIVER_EXPORTED lets broadcasts sent by other apps, such as device key
        // events, reach it.
        if (Build.VERSION.SDK_INT >= 33) registerReceiver(receiver, filter, RECEIVER_EXPORTED)
        else registerReceiver(receiver, filter)
    }

    private fun broadcastFilter() = IntentFilter().apply {
        // Only the actions listed here reach ServiceBroadcastListener; any other broadcast is
        // never delivered to it.
        for (action in listOf(Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF, Intent.ACTION_BATTERY_CHANGED,
            Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_HEADSET_PLUG, Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
            AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED, ConnectivityManager.CONNECTIVITY_ACTION,
            LocationManager.PROVIDERS_CHANGED_ACTION, TelephonyManager.ACTION_PHONE_STATE_CHANGED,
            Utils.ACTION_BIPEKIP_START_SERVICE, "trigger_service_alarm", "com.caldetra.dijitalsaha.check.allSocket",
            "com.caldetra.dijitalsaha.check.rabbitMQ", "com.priveno.xpttlib.quit_application",
            "com.meigsmart.meigkeyaccessibility.onkeyevent")) addAction(action)
    }

    private fun sessionFilter() = IntentFilter().apply {
        addAction("android.intent.action.PTT.up")
        addAction("android.intent.action.PTT.down")
        addAction("com.android.action.PTT_UP")
        addAction("com.android.action.PTT_DOWN")
        addAction("START_KEEP_ALIVE")
        addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
        addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Every Utils.BroadCastActions value is added through its toString, so a new enum constant
        // is received without changing this filter.
        for (a in Utils.BroadCastActions.values()) addAction(a.toString())
    }

    /** Builds the connection manager from the stored settings and starts the login chain. */
    fun startLocalService() {
        // Returns early while a manager exists and is not stopped, so repeated calls do not open a
        // second connection chain. A stopped manager is replaced.
        if (connectionManager != null && connectionManager?.isStopped == false) return
        val settings = xPttSettings
        val manager = LocalServiceConnectionManager(this, this, this, settings)
        connectionManager = manager
        // The queue manager shares the same manager and settings object. If APIManager is not
        // initialized yet, it gets a null token.
        queueManager = QueueManager(manager, settings.profileId, settings, apiManager?.token)
        // Start comes last, so the queue manager already exists when the chain begins calling
        // back.
        manager.Start()
    }

    fun loadAppDataFromPref() {
        val json = SharedPreferencesManager(this).GetString(Utils.PREF_AREA_APP_VARIABLES_JSON)
        // If Gson yields null for the stored text, the current app variables stay as they are.
        val stored = Gson().fromJson(json, AppVariables::class.java) ?: return
        // isLoaded marks the variables as restored from storage before they become the global set.
        stored.isLoaded = true
        VodaxiGlobal.getSingletonObject().SetAppVariables(stored)
    }

    fun onConnectionStartSuccess(sessionId: String) {
        log_d("connection started: $sessionId")
        // Each connection start resends the remembered status so the server has it again, then
        // syncs from lastSyncDate.
        setStatus(lastStatus)
        syncCheck(lastSyncDate)
    }

    fun onConnectionsStopSuccessFully() {
        log_d("connections stopped")
        // When serviceKilling is set, stopSelf waits for this callback, so the connections are
        // closed before the service stops.
        if (serviceKilling) stopSelf()
    }

    //endregion

    //region PTT socket

    private fun sendPtt(bytes: ByteArray) {
        // Both senders drop the packet silently when there is no connection manager or IO manager
        // yet.
        connectionManager?.pttIOManager?.send(bytes)
    }

    private fun sendMedia(bytes: ByteArray) {
        connectionManager?.audioIOManager?.send(bytes)
    }

    private fun commandId() = Utils.getRandomString("c", 6)

    /**
     * The loginKey of the last login result is read again for each message, so a new login takes
     * effect on the next send.
     */
    private fun signature() = appVariables.lastLoginResult?.loginKey ?: ""

    fun sendLogin() {
        sendPtt(VodaxiSocket.getLoginMessage(appVariables.clientId, commandId(), signature(), appVariables.domainId,
            appVariables.gsmNumber, packageName, applicationVersion, connectionInfo.networkConnectionType))
    }

    fun sendLogout(sessionId: String?) {
        log_d("logout: $sessionId")
        sendPtt(VodaxiSocket.getLogoutMessage(appVariables.clientId, commandId(), signature(), appVariables.domainId))
    }

    fun sendMediaLogin() {
        sendMedia(VodaxiSocket.getMediaServerLoginMessage(appVariables.clientId, commandId(), signature(), appVariables.domainId,
            connectionInfo.networkConnectionType, mediaProtocolPort))
    }

    fun afterMediaSocketSuccessLogin() {
        keepAliveAudioCount = 0
        // After the media login, the audio keep-alive count restarts and the group subscription is
        // sent again. The queue manager then gets onNetworkChange(true).
        sendSubscribeAll()
        queueManager?.onNetworkChange(true)
    }

    fun sendGetSubscribeListCommand() {
        // Same subscribe message as sendSubscribeAll, but with the member state header instead of
        // the group one.
        sendPtt(VodaxiSocket.getSubscribeMessage(appVariables.clientId, "", VodaxiSocket.HEADER_COMMAND_SUBSCRIBE,
            VodaxiSocket.HEADER_STATE_SUBSCRIBE_MEMBER, commandId(), signature(), appVariables.domainId, 0))
    }

    fun sendSubscribeAll() {
        sendPtt(VodaxiSocket.getSubscribeMessage(appVariables.clientId, "", VodaxiSocket.HEADER_COMMAND_SUBSCRIBE,
            VodaxiSocket.HEADER_STATE_SUBSCRIBE_GROUP, commandId(), signature(), appVariables.domainId, 0))
    }

    fun prepareKeepAliveSgCounter() {
        keepAliveSgCounter = 0
    }

    fun sendKeepAliveForPtt() {
        // Counts PTT keep-alives sent since prepareKeepAliveSgCounter last reset the counter.
        keepAliveSgCounter++
        sendPtt(VodaxiSocket.getKeepAliveMessage(appVariables.clientId, signature(), lastStatus, connectionInfo.mobileConnectionType, connectionInfo.networkConnectionType))
    }

    fun sendKeepAliveForAudio() {
        keepAliveAudioCount++
        sendMedia(VodaxiSocket.getKeepAliveMessageForAudio(appVariables.clientId, signature(), connectionInfo.mobileConnectionType, connectionInfo.networkConnectionType))
    }

    fun sendKeepAliveForRabbitMq() {
        // The same keep-alive content as the PTT socket's, built as a string, wrapped as text
        // publish data and sent over the PTT socket.
        sendPtt(VodaxiSocket.getRabbitPublishData(appVariables.clientId, Utils.CONTENT_TYPE_TEXT,
            VodaxiSocket.getKeepAliveMessageStr(appVariables.clientId, signature(), lastStatus, connectionInfo.mobileConnectionType, connectionInfo.networkConnectionType)))
    }

    fun sendKeepAliveBothSocket() {
        sendKeepAliveForPtt()
        sendKeepAliveForAudio()
    }

    fun setKeepAliveAudioCount(count: Int) {
        keepAliveAudioCount = count
    }

    fun setLastActivationOnTCPSocket(time: Long) {
        lastActivationOnTCPSocket = time
    }

    fun setStatus(status: Int) {
        // Unlike sendStatusMessage, this also stores the status in appVariables and updates the
        // local profile asynchronously.
        lastStatus = status
        appVariables.lastStatus = status
        sendPtt(VodaxiSocket.getStatusUpdateMessage(appVariables.clientId, status, commandId(), signature(), appVariables.domainId))
        // When profileRQS is null, only the socket message, appVariables and the notification
        // change.
        realmStore.profileRQS?.updateProfileStatusAsync(status)
        notifierPublicApplier(status)
    }

    /** Sends a status; a temporary one (headset, no network) leaves lastStatus as it is. */
    fun sendStatusMessage(status: Int, temporary: Boolean) {
        if (!temporary) lastStatus = status
        sendPtt(VodaxiSocket.getStatusUpdateMessage(appVariables.clientId, status, commandId(), signature(), appVariables.domainId))
        notifierPublicApplier(status)
    }

    fun notifierPublicApplier(status: Int) {
        // The notification shows the status together with the current sound output channel.
        notificationUtility?.SetStatusNotification(status, soundStatus())
    }

    private fun soundStatus() = SoundUtility.GetOutputChannelInt(XPttModule.soundOutputChannel.toString())

    /** Commands that arrive as JSON (RabbitMQ): profile changes and sync requests. */
    fun processPttCommands(command: JsonCommand) {
        log_d("ptt command: ${command.CmdSummary()}")
        // The payload is turned into a JSONObject by a Gson round trip, and a missing payload
        // becomes an empty object. Commands other than profile and sync are only logged.
        val payload = JSONObject(Gson().toJson(command.payload ?: emptyMap<String, Any>()))
        when (command.cmd) {
            "profile" -> realmStore.profileRQS?.updateProfileFromCommand(payload)
            "sync" -> syncCheck(lastSyncDate)
        }
    }

    /** A control packet from the PTT socket (PttProcessor). */
    fun onPttTransaction(data: VodaxiAllData) {
        val messageId = data.getValue(VodaxiSocket.HEADER_MESSAGE_ID)
        when (data.transactionCommand) {
            VodaxiSocket.TRANSACTION_COMMAND_MESSAGE_START -> {
                // A start packet whose sender is this client's own id is skipped, so only other
                // users' calls create incoming sessions.
                if (data.getValue(VodaxiSocket.HEADER_FROM) == appVariables.clientId) return
                // The start data is stored before the session lookup. A repeated start for a known
                // message id reuses that session instead of creating a second one.
                miSessionMsDataList[messageId] = data
                val session = _sessions[messageId] ?: createIncomingSession(data)
                session.receiveTransaction(data)
            }
            VodaxiSocket.TRANSACTION_COMMAND_KEEP_ALIVE -> {
                prepareKeepAliveSgCounter()
                // A keep-alive from the server resets the counter and answers at once, so
                // keepAliveSgCounter is 1 right after.
                sendKeepAliveForPtt()
            }
            VodaxiSocket.TRANSACTION_COMMAND_SYNCHRONOUS -> syncCheck(lastSyncDate)
            // A status header that is not a number makes toIntOrNull return null, and the update
            // is dropped.
            VodaxiSocket.TRANSACTION_COMMAND_STATUS -> data.getValue(VodaxiSocket.HEADER_STATUS).toIntOrNull()?.let {
                realmStore.userRQS?.updateUserStatus(data.getValue(VodaxiSocket.HEADER_FROM), it)
            }
            else -> {
                // Other commands go to the incoming session of that message id, or to the outgoing
                // session when its id matches. Unmatched packets are only logged.
                val session = _sessions[messageId] ?: outgoingSession?.takeIf { it.messageId == messageId }
                if (session != null) session.receiveTransaction(data)
                else log_d("no session for ${data.transactionCommand} mi:$messageId")
            }
        }
    }

    private fun createIncomingSession(data: VodaxiAllData): SessionManager {
        val cm = connectionManager
        val session = SessionManager(soundManager, this, false, cm?.pttSocketManager, cm?.audioSocketManager, data.getValue(VodaxiSocket.HEADER_FROM), this)
        // The session is stored under its message id before start, so audio packets arriving
        // during start can already find it.
        session.setMessageId(data.getValue(VodaxiSocket.HEADER_MESSAGE_ID))
        _sessions[session.messageId] = session
        session.start()
        // the SDK's handler posts the call's BEGIN event (onIncomingCallEvent)
        fireHandlerEvent(Utils.HANDLER_CALL_INCOMING, data)
        return session
    }

    /** The incoming calls' events (EventBus: BEGIN from the SDK's handler, ENDED from the session) go to the app. */
    @Subscribe
    fun onIncomingCallEvent(event: IncomingCallEvent) = activeIncomingPttListener(IncomingCallModel.fromEvent(event), this)

    /** An MA (audio) packet from the media socket goes to the session of its message id. */
    fun separateThreads(packet: ByteArray, bodyStart: Int, contentLength: Int, packageSid: String) {
        // The packet is parsed here only to get its message id. bodyStart and contentLength then
        // tell the session where the audio lies in the same array.
        val data = VodaxiSocket.parse(packet)
        val messageId = data.getValue(VodaxiSocket.HEADER_MESSAGE_ID)
        // Audio for a message id with no session, for example after cleanAndKillSession, is logged
        // and dropped.
        val session = _sessions[messageId]
        if (session == null) {
            log_d("MA without session mi:$messageId sid:$packageSid")
            return
        }
        try {
            // An exception from the session is logged and the packet is lost, so the exception
            // never reaches the caller.
            session.putAudioData(packet, bodyStart, contentLength, 0)
        } catch (e: Exception) {
            log_e("MA put error", e)
        }
    }

    /**
     * Copies the values while holding the map's lock, as iterating a synchronized map requires, so
     * callers may change _sessions while looping.
     */
    private fun sessionList(): List<SessionManager> = synchronized(_sessions) { _sessions.values.toList() }

    fun getMsData(messageId: String): VodaxiAllData? = miSessionMsDataList[messageId]

    fun setActiveIncomingMessageId(messageId: String) {
        activeIncomingMessageId = messageId
    }

    //endregion

    //region calls

    /**
     * Starts an outgoing call: a user call has a target id and group -1, a group call the reverse.
     * source tells (in the log) who started it; callStartFrom is one of Utils.CALL_SOURCE_*.
     */
    fun startOutgoingCall(to: String, group: Int, domainId: Int, groupName: String, currentUserId: Int,
                          source: Int, callStartFrom: Int, callWithLocation: com.priveno.xpttlib.entities.StoredLocation?,
                          listener: (PttCallEvents.Events) -> Unit) {
        log_d("outgoing call to:$to group:$group source:$source")
        // Saved before the connection check, so reInitLastCall can retry even a call that failed
        // for lack of a connection.
        lastCall = arrayOf(to, group, domainId, groupName, currentUserId, source, callStartFrom, callWithLocation, listener)
        val cm = connectionManager
        if (cm == null || cm.pttSocketManager == null || cm.audioSocketManager == null) {
            // Both sockets must exist. Otherwise the listener gets SERVICE_NOT_CONNECTED, and no
            // session or microphone is created.
            listener(PttCallEvents.Events.SERVICE_NOT_CONNECTED)
            return
        }
        // Only one outgoing call exists at a time, so a running one is stopped before the new one
        // is built.
        if (outgoingSession != null) stopOutgoingCall(41)
        // The codec is opened before the session starts, so Speex is ready when that codec is in
        // use.
        speexLibOpen()
        outgoingListener = listener
        val session = SessionManager(soundManager, this, true, cm.pttSocketManager, cm.audioSocketManager, appVariables.clientId, this)
        session.setCallStartFrom(callStartFrom)
        session.setCurrentUserId(currentUserId)
        session.setLastStatus(lastStatus)
        session.setCallWithLocation(callWithLocation)
        // the microphone, read by the session's recorder
        audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, session.sampleRate, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, session.recorderBufferSize * 2)
        // The AudioRecord buffer is twice the session's recorderBufferSize. The record object is
        // also kept in audioRecord, which other code can read.
        session.setAudioRecorder(audioRecord)
        // The session gets the whole frame ring and its first slot as the starting slot.
        session.initializeOutgoingCall(cm.audioSocketManager, to, group, domainId, groupName, appVariables.userAlias,
            recorderFrameAll, recorderFrameAll[0])
        // outgoingSession is set before start, so isCallStart is already true when the session's
        // first events arrive.
        outgoingSession = session
        XPttModule.isOutgoingCall = true
        // CONNECTING is reported before start. CONNECTED, ENDED or a failure follow later through
        // onPushButtonState.
        listener(PttCallEvents.Events.CONNECTING)
        session.start()
    }

    /** Starts the last call again (PTT key pressed anew). */
    @Suppress("UNCHECKED_CAST")
    fun reInitLastCall() {
        // Does nothing before the first startOutgoingCall; after that, it replays that call with
        // the same listener.
        val c = lastCall ?: return
        startOutgoingCall(c[0] as String, c[1] as Int, c[2] as Int, c[3] as String, c[4] as Int, c[5] as Int, c[6] as Int,
            c[7] as com.priveno.xpttlib.entities.StoredLocation?, c[8] as (PttCallEvents.Events) -> Unit)
    }

    fun stopOutgoingCall(source: Int) {
        val session = outgoingSession ?: return
        session.setForceOutgoingSource(source)
        session.pushButtonState(false)
        // Clearing outgoingSession right away lets a new call start at once. The session itself is
        // not killed here; it only gets the source and the button release.
        outgoingSession = null
        XPttModule.isOutgoingCall = false
    }

    fun onStopOrFailOutgoingCall(event: PttCallEvents.Events) {
        // The call's listener and every EventBus subscriber receive the same event.
        outgoingListener(event)
        EventBus.getDefault().post(event)
    }

    /**
     * The outgoing session's button states (EventBus: the session's, and the PTT key's release) go to the
     * outgoing call's and the media button's listeners; a failure as the event its reason (the MSR's reject
     * reason, or the session's own) names, FAILED for any other.
     */
    @Subscribe
    fun onPushButtonState(state: CommonBusEvents.PushButtonStateEvents) {
        // Only the four outgoing states below produce an event. Any other state returns without
        // calling either listener.
        val event = when (state.buttonState) {
            Utils.PushButtonState.OUTGOING_CALL -> PttCallEvents.Events.CONNECTED
            Utils.PushButtonState.OUTGOING_CALL_FINISHED, Utils.PushButtonState.OUTGOING_BUTTON_RELEASED -> PttCallEvents.Events.ENDED
            // Example: msrCode floorbusy maps to GROUP_BUSY. A code missing from failureEvents
            // gives FAILED.
            Utils.PushButtonState.OUTGOING_CALL_FAIL -> failureEvents[state.msrCode] ?: PttCallEvents.Events.FAILED
            else -> return
        }
        outgoingListener(event)
        mediaButtonListener(event)
    }

    /**
     * Declared after onPushButtonState but initialized at construction, before onCreate registers
     * for events, so it is ready for the first event.
     */
    private val failureEvents = mapOf("userbusy" to PttCallEvents.Events.USER_BUSY, "usersbusy" to PttCallEvents.Events.GROUP_BUSY,
        "floorbusy" to PttCallEvents.Events.GROUP_BUSY, "useroffline" to PttCallEvents.Events.USER_OFFLINE,
        "nouser" to PttCallEvents.Events.NO_USER_AVAILABLE, "nouser_useroffline" to PttCallEvents.Events.NO_USER_AVAILABLE,
        "timeexceed" to PttCallEvents.Events.TIME_EXCEED, "mic_not_ready" to PttCallEvents.Events.MIC_FAILED)

    /** Stops playing the incoming calls and the alert sounds; the own outgoing call goes on. */
    fun silenceCurrentCall() {
        soundManager?.stopAll()
        // Each incoming session is stopped separately, so if one throws it is logged and the rest
        // still stop.
        sessionList().filter { !it.isOutgoing }.forEach {
            try {
                it.stopIncoming()
            } catch (e: Exception) {
                log_e("stop incoming error", e)
            }
        }
    }

    fun overrideIncomingPttCallListener(model: IncomingCallModel, listener: (IncomingCallModel, Context) -> Unit) {
        // Calls the given listener once with this service as the context;
        // activeIncomingPttListener is left unchanged.
        listener(model, this)
    }

    fun onMediaButtonReceivedFromService(listener: (PttCallEvents.Events) -> Unit) {
        mediaButtonListener = listener
        // The listener is stored for later key presses before the handler is notified.
        fireHandlerEvent(1300)
    }

    fun onSpecialUserButtonPressDown() {
        // Pressing with no outgoing call replays the last call. With a call already running,
        // CONNECTING is only reported again.
        if (!isCallStart) reInitLastCall()
        mediaButtonListener(PttCallEvents.Events.CONNECTING)
    }

    fun onSpecialUserButtonPressUp() {
        stopOutgoingCall(47)
        mediaButtonListener(PttCallEvents.Events.ENDED)
    }

    fun requestMediaSession() {
        // Opens the audio socket with the current session id only when media is not connected.
        connectionManager?.let { if (!it.isMediaConnected) it.ConnectAudioSocket(it.sessionId) }
    }

    fun cleanAndKillSession(session: SessionManager?, reason: Int) {
        if (session == null) return
        log_d("kill session mi:${session.messageId} reason:$reason")
        // The session is killed first, then its message id is removed from all three maps, so
        // later packets for it find no session.
        session.killSession()
        _sessions.remove(session.messageId)
        miSessionMsDataList.remove(session.messageId)
        talkInfoList.remove(session.messageId)
        // Identity check: outgoingSession is cleared only when it is this exact session.
        if (outgoingSession === session) {
            outgoingSession = null
            XPttModule.isOutgoingCall = false
        }
    }

    fun showCalling(toMi: String?, data: VodaxiAllData?) {
        // If toMi is null or not found, the outgoing session is used. With neither, only
        // lastMsCallData is updated, and only when data is given.
        val session = _sessions[toMi ?: ""] ?: outgoingSession
        if (data != null) appVariables.lastMsCallData = data
        session?.showCalling()
    }

    fun sendShowCalling() {
        sendBroadcast(Intent(Utils.BroadCastActions.SHOW_CALLING.toString()).putExtra("empty_vodaxi_data", true)
            .putExtra("empty_vodaxi_from", activeIncomingMessageId ?: ""))
    }

    fun stopCallInfoUpdate() {
        // Holds the map's lock while iterating, as a synchronized map requires. Each talking info
        // is switched off but stays in the map.
        synchronized(talkInfoList) { talkInfoList.values.forEach { it.setTalkingEnable(false) } }
    }

    fun sendBroadcastFromSession(intent: Intent) {
        sendBroadcast(intent)
    }

    /** Wakes the screen for a moment when a call starts. */
    @Suppress("DEPRECATION")
    fun screenLightUp(tag: String) {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        if (pm.isInteractive) return
        // The wake lock is released on its own after 3000 ms, so there is no release call.
        pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP, "xptt:$tag").acquire(3000)
    }

    fun screenOffHandler() {
        forceShortIntervalKeepAlive = false
    }

    fun screenOnHandler() {
        // Screen on sets forceShortIntervalKeepAlive and sends a keep-alive on both sockets at
        // once; screen off only clears the flag.
        forceShortIntervalKeepAlive = true
        sendKeepAliveBothSocket()
    }

    /**
     * Uses the device's default locale and time zone. A new formatter is made per call, since
     * SimpleDateFormat is not thread-safe.
     */
    fun getCurrentTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())

    //endregion

    //region codecs and audio

    /** Opens the Speex codec once for all sessions; Opus coders belong to each stream. */
    fun speexLibOpen() {
        // Returns if already opened and either Speex is open or the codec is OPUS. Example: opened
        // under OPUS, then the codec switches to another one. isSpeexLibOpened is true but
        // speexOpen is false and the codec is no longer OPUS, so Speex is opened now.
        if (isSpeexLibOpened && (speexOpen || audioCodec == "OPUS")) return
        if (audioCodec != "OPUS") {
            Speex.open(VodaxiGlobal.getSingletonObject().speexQuality)
            speexOpen = true
        }
        isSpeexLibOpened = true
    }

    fun speexClose() {
        // Speex.close runs only if this service opened it. Both flags are reset so the next
        // speexLibOpen starts over.
        if (speexOpen) Speex.close()
        speexOpen = false
        isSpeexLibOpened = false
    }

    fun setAudioCodecGlobal(codec: String) {
        audioCodec = codec
        // Kept locally for speexLibOpen and also in the global singleton.
        VodaxiGlobal.getSingletonObject().codecTypes = codec
    }

    @Suppress("DEPRECATION")
    fun soundRoute() {
        val am = audioManager ?: return
        when {
            // Routing order: an active Bluetooth SCO link wins, then a wired headset turns the
            // speaker off. Otherwise the speaker is on only for the HANDSFREE output channel.
            btSco == AudioManager.SCO_AUDIO_STATE_CONNECTED -> am.isBluetoothScoOn = true
            isHeadSetPlugged -> am.isSpeakerphoneOn = false
            else -> am.isSpeakerphoneOn = XPttModule.soundOutputChannel == SoundUtility.OutputChannel.HANDSFREE
        }
    }

    fun setSpeakerPhone(on: Boolean) {
        audioManager?.isSpeakerphoneOn = on
    }

    fun openSpeakerPhone() = setSpeakerPhone(true)

    fun closeSpeakerPhone() = setSpeakerPhone(false)

    fun muteSpeakerPhone() {
        // Mutes the music stream, not the call stream; flag 0 shows no volume UI.
        audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
    }

    fun unMuteSpeakerPhone() {
        audioManager?.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
    }

    fun setBtScoConnectedStatus(status: Int) {
        btSco = status
    }

    //endregion

    //region device state

    fun setBatteryLevel(level: Int) {
        batteryLevel = level
    }

    @Suppress("DEPRECATION")
    fun setNetworkType() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = cm.activeNetworkInfo
        // With no active network, the fields become: not connected, type -1, an empty name and
        // subtype 0.
        connectionInfo.isNetworkConnected = info != null && info.isConnected
        connectionInfo.networkConnectionType = info?.type ?: -1
        connectionInfo.networkConnectionTypeName = info?.typeName ?: ""
        connectionInfo.mobileConnectionType = info?.subtype ?: 0
    }

    /** 1 when the provider is enabled, 0 when not. */
    fun isLocationProviderEnabled(provider: String): Int {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return if (lm.isProviderEnabled(provider)) 1 else 0
    }

    /** Starts location updates from provider; every update is stored and (when asked) sent. */
    @Suppress("MissingPermission")
    fun setLocationProvider(provider: String, minTime: Long, minDistance: Float, sendEveryLoop: Boolean) {
        // Any earlier listener is removed first, so only one provider reports at a time.
        stopSendLocation()
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Example with minDistance 50 and sendEveryLoop false: the first fix is sent, a fix 30 m
        // from the previous one is only stored, and one 60 m away is sent. Distance is measured
        // from the last stored fix, not the last sent one.
        val listener = LocationListener { location ->
            val changed = lastLocation == null || sendEveryLoop || lastLocation!!.distanceTo(location) >= minDistance
            lastLocation = location
            appVariables.lastLocation = location
            // Each send runs on a new thread, so the main-looper callback never waits on the
            // network.
            if (changed) Thread { sendLocation(location) }.start()
        }
        locationListener = listener
        // With sendEveryLoop, the system distance filter is 0, so updates come on minTime alone;
        // they are delivered on the main looper.
        lm.requestLocationUpdates(provider, minTime, if (sendEveryLoop) 0f else minDistance, listener, Looper.getMainLooper())
        isSendGpsLocation = true
    }

    fun startLocation() {
        val login = appVariables.lastLoginResult ?: return
        // Updates start only when the last login asks for location and its provider is enabled.
        // With no login result, nothing happens.
        if (login.sendLocation && isLocationProviderEnabled(login.locationProvider) == 1)
            setLocationProvider(login.locationProvider, login.locationMinTime, login.locationMinDistance, login.isSendLocationEveryLoop)
    }

    private fun sendLocation(location: Location) {
        try {
            // A transport error and an unsuccessful response are both logged; nothing is retried.
            apiManager?.sendLocation(lastStatus, location, "") { e, response ->
                if (response?.isSuccessful != true) log_e("send location error: ${e?.message ?: response?.code()}")
            }
        } catch (e: Exception) {
            log_e("send location error", e)
        }
    }

    fun stopSendLocation() {
        locationListener?.let { (getSystemService(Context.LOCATION_SERVICE) as LocationManager).removeUpdates(it) }
        locationListener = null
        isSendGpsLocation = false
    }

    /** Gives the newest location any provider knows to listener (null when none). */
    @Suppress("MissingPermission")
    fun getLastKnownLocation(listener: (Location?) -> Unit) {
        val lm = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // Picks the newest fix by time across the enabled providers. A missing permission
            // yields null instead of throwing.
            lm.getProviders(true).mapNotNull { lm.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (location == null) listener(null)
        else LastKnownLocationListener<Location>(this, listener).onSuccess(location)
    }

    //endregion

    //region sync

    /** Asks the server what changed since lastSyncDate (all when null) and syncs those items. */
    fun syncCheck(lastSyncDate: String?) = SyncService().checkSynchronization(lastSyncDate?.toLongOrNull() ?: 0L) {
        // A missing or non-numeric lastSyncDate becomes 0. The server's item list is copied into a
        // new request that keeps the original date.
        val req = SyncTaskReq()
        req.lastSyncDate = lastSyncDate
        req.setSyncItems(ArrayList(it.syncList))
        syncHandle(req, null)
    }

    fun syncAllItems(sessionId: String?) {
        log_d("sync all: $sessionId")
        // A null date means every item is synced from its stored timestamp or from 0.
        syncCheck(null)
    }

    /** Runs the sync job of each requested item; done is called once all jobs are started. */
    fun syncHandle(req: SyncTaskReq, done: (() -> Unit)?) {
        val sync = SyncService()
        val from = req.lastSyncDate?.toLongOrNull() ?: 0L
        val prm = from.toString()
        for (item in req.getSyncItems()) {
            // Example: with from 0 and a stored user timestamp of 1700, user sync starts at 1700.
            // With from 5000, every item starts at 5000. The date is boxed in a LongRef that is
            // handed to the listener.
            val date = Ref.LongRef().apply { element = syncDate(item, from) }
            when (item) {
                "user" -> sync.userSynchronization(date.element, SyncUsersListener(this, date, prm))
                "group" -> sync.groupSynchronization(date.element, SyncGroupsListener(this, date, prm))
                "user_picture" -> sync.userPictureSynchronization(100, 1, date.element, SyncUserPictureListener(this, date))
                "group_picture" -> sync.groupPictureSynchronization(date.element, SyncGroupPictureListener(this, date))
                "user_deleted" -> sync.userDeletedSynchronization(date.element, SyncUserDeletedListener(this, date))
                "group_deleted" -> sync.groupDeletedSynchronization(date.element, SyncGroupDeletedListener(this, date))
                "call_history" -> sync.callHistorySynchronization(date.element, SyncCallsListener(this, date))
            }
        }
        // lastSyncDate moves to now as soon as the jobs are started, not when they finish. Item
        // names not listed above are skipped.
        this.lastSyncDate = System.currentTimeMillis().toString()
        done?.invoke()
    }

    private fun syncDate(item: String, from: Long): Long =
        if (from > 0) from else realmStore.syncRQS?.get(item)?.timestamp ?: 0L

    //endregion

    //region handler and logs

    fun fireHandlerEvent(what: Int) = fireHandlerEvent(what, null)

    fun fireHandlerEvent(what: Int, obj: Any?) {
        // handler is null until the app sets it, and every message is dropped while it is null.
        // Message.obtain takes a message from the shared pool.
        val h = handler ?: return
        h.sendMessage(Message.obtain(h, what, obj))
    }

    fun log_d(message: String) = XPttModule.logD(message)

    fun log_e(message: String) = XPttModule.logE(message)

    fun log_e(e: Exception) = XPttModule.logE(e)

    fun log_e(message: String, e: Exception) = XPttModule.logE(message, e)

    //endregion
}
