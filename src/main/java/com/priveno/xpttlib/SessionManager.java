/*
 * Runs one push-to-talk session, outgoing or incoming, as its own thread, and its run loop acts on
 * a SessionState that other threads change. For an outgoing call the loop sends the start message
 * (MS), waits for the server's MSR replies delivered through receiveTransaction, and then starts a
 * Recorder that streams audio until the button is released and an MT terminate message goes out.
 * For an incoming call, MS and MA audio packets arrive through receiveTransaction and putAudioData
 * in either order; the audio is buffered in a VodaxiStream and handed to the global player once
 * enough packets are in, while MSR and MTR replies go back to the server. The state, the flags and
 * the stream are shared by the socket threads and the session thread, guarded by the object
 * monitor and the separate locker, and notify wakes the loop. When the loop ends, broadcasts and
 * EventBus events report the outcome and the duration.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Process;
import android.os.Vibrator;
import android.util.Base64;

import com.priveno.lipspeex.Speex;
import com.priveno.xpttlib.entities.AudioSettings;
import com.priveno.xpttlib.entities.CommonBusEvents;
import com.priveno.xpttlib.entities.ConnectionInfo;
import com.priveno.xpttlib.entities.Member;
import com.priveno.xpttlib.entities.PackageInfo;
import com.priveno.xpttlib.entities.SessionManagerPerformance;
import com.priveno.xpttlib.entities.StoredLocation;
import com.priveno.xpttlib.entities.VodaxiStream;
import com.priveno.xpttlib.helpers.SoundUtility;
import com.priveno.xpttlib.managers.SocketManager;
import com.priveno.xpttlib.module.R;
import com.priveno.xpttlib.module.events.CallEvent;
import com.priveno.xpttlib.module.events.CallRecipient;
import com.priveno.xpttlib.module.events.IncomingCallEvent;
import com.priveno.xpttlib.module.events.OutgoingCallEvent;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * One instance serves one session. A Thread can be started only once, and run() ends by
 * broadcasting SESSION_MANAGER_KILL with the message id and direction so the owner can drop the
 * instance.
 */
public class SessionManager extends Thread {

    /**
     * Set when an incoming stream reaches the playing threshold from MA packets alone, before any
     * MS has been parsed.
     */
    private boolean isStartSessionWithoutMS = false;
    /**
     * Session start in whole seconds. At the end, run() uses it for the logged duration and for
     * the duration event.
     */
    private long traceStart = System.currentTimeMillis() / 1000L;
    private Timer timer;
    SoundManager soundManager = null;
    private CountDownTimer cdtKillerOutgoing;

    /**
     * Outgoing sessions move through PUSH_BUTTON_HOLD, MS_SEND, MSR_CONFIRM_RECV, MSR_SUCCESS_RECV
     * and AUDIO_STARTED, then end in AUDIO_STOPED or a reject state. Incoming sessions move
     * through UNDEFINED, MS_RECV, MSR_CONFIRM_SEND, AUDIO_STARTED and MSR_SUCCESS_SEND, and end
     * through FINISHING, MT_RECV or CONN_OFF_FORCESTOP. Only states named in the run switches
     * cause work; the rest are waited on. sendMT writes state.ordinal() into the MT reason, so
     * reordering these constants changes the numbers the server receives.
     */
    public enum SessionState {UNDEFINED, PUSH_BUTTON_HOLD, MS_SEND, MS_RECV, MSR_CONFIRM_SEND, MSR_CONFIRM_RECV, MSR_SUCCESS_SEND, MSR_SUCCESS_RECV, MSR_REJECT_RECV, FINISHING, AUDIO_STARTED, PUSH_BUTTON_RELEASED, AUDIO_STOPED, MT_SEND, MT_RECV, MTR_CONFIRM_SEND, MTR_CONFIRM_RECV, MTR_SUCCESS_SEND, MTR_SUCCESS_RECV, SESSION_ENDED, CONN_OFF_FORCESTOP, MTR_REJECT_RECV};

    /**
     * The logging helpers forward to Utils with the service part and the state direction; the
     * two-argument form also carries a packet header for the log line.
     */
    private static void logD(String msg) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private static void logD(String msg, String packageHeader) {
        logD(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, packageHeader, msg);
    }

    private static void logD(String status, String direction, String part, String packageHeader, String msg) {
        Utils.d(status, direction, part, packageHeader, msg);
    }

    /**
     * The error helpers flatten the exception stack trace into text before logging it, optionally
     * behind a prefix.
     */
    private static void logE(Exception ex) {
        logE(Utils.toStringStackTraceElements(ex));
    }

    private static void logE(String prefix, Exception ex) {
        logE(String.format(Locale.getDefault(), "%s %s", prefix, Utils.toStringStackTraceElements(ex)));
    }

    private static void logE(String msg) {
        logE(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SERVICE, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private static void logE(String status, String direction, String part, String packageHeader, String msg) {
        Utils.e(status, direction, part, packageHeader, msg);
    }

    /**
     * Fixed by the constructor. It selects which half of run() executes and which end-of-session
     * reports are sent.
     */
    private boolean isOutgoing = true;
    private Recorder recorder;
    /**
     * Outgoing sessions use random ids; incoming ones copy them from the MS header. Throughout
     * this class a message id starting with "r" makes the session a replay, and one starting with
     * "m" selects the live-call broadcasts and notifications.
     */
    private String commandId;
    private String messageId;
    private String ms_to, ms_userAlias, ms_groupName, ms_from, MAEasKey;
    private int callStartFrom;
    private int ms_group, ms_domainId;
    private String callLocation = null;
    /**
     * Space-separated codec description. startIncomingAudio reads field 0 as the sample rate,
     * fields 1 to 4 as further stream parameters, and an optional sixth field as the Speex
     * quality.
     */
    private String codec_info;
    private String signature;
    private boolean dorun = true;
    private Context context;
    /**
     * Read and written both by the session thread and by callers; changes mostly happen under
     * locker or the object monitor, followed by notify so run() re-reads it.
     */
    private SessionState state;
    /**
     * Once true, handlerMSR ignores replies, receiveTransaction drops MSR messages and
     * startOutgoingAudio refuses to start the Recorder.
     */
    private boolean finishingState = false;
    /**
     * Seconds timestamp refreshed by startIncomingAudio and setSendedLastPackageId and exposed
     * through getLastReceivetime.
     */
    private long incomingReceiveTime = System.currentTimeMillis() / 1000L;

    private StoredLocation callWithLocation = null;

    /**
     * True while the outgoing button is held. It starts equal to isOutgoing and pushButtonState
     * overwrites it.
     */
    private boolean push_button_down = true;

    /**
     * The last transaction passed to receiveTransaction. The end-of-session and player broadcasts
     * attach it as extra data.
     */
    private VodaxiAllData vd;
    /**
     * socketMngr carries signalling (MS, MSR, MT, MTR). audioSM is the media socket set by
     * initializeOutgoingCall and handed to the Recorder.
     */
    private SocketManager socketMngr, audioSM = null, socketMngrAudio;
    private OutputStream pttOutputStream, audioOutputStream;
    private int lastStatus = 1;
    private int currentUserId = 0;
    /**
     * Passed into the MS codec header and to the Recorder; stays 15 unless
     * setSendDataPackageMultiplier changes it before sendMS runs.
     */
    private int sendDataPackageMultiplier = 15;
    /**
     * Number of MA packets that must be processed before an incoming stream is marked Buffered and
     * pushed to the player. With the default 10, the tenth packet starts playback, provided MS has
     * arrived or the packets use the new format.
     */
    private int min_buffered_ma_count_before_play = 10;
    /**
     * An incoming MT whose packet count is at or below this value ends the session as an abnormal
     * end. With the default 0, only an MT that reports zero packets does.
     */
    private int skip_initial_buffered_ma_while_play = 0;
    private int max_diff_before_buffered = 2;
    /**
     * Only the getter and setter read or write this, apart from an incoming MT, which lowers it to
     * 3.
     */
    private int max_diff_after_buffered = 5;
    /**
     * Condition of the run loop. It is cleared by stopRequested, killSession, SendMicError,
     * sendMTToServer when nothing was sent, and the end states.
     */
    private boolean running = true;
    /**
     * Second lock for state changes. The synchronized entry points take the object monitor first
     * and this lock second, the same order receiveTransaction uses.
     */
    private Object locker = new Object();
    private long StartTime = 0L;
    /**
     * Values parsed from the MS signature, or filled from the MA header in the new packet format:
     * the sender, the media key and whether MA payloads are encrypted. They are exposed through
     * getMaEasKey and getSignatureMaEnc.
     */
    private String sg_ms_from = "", sg_ma_easkey = "";
    private boolean sg_is_ma_enc = false;

    /**
     * The parsed MS transaction, kept for the caller name, group and session id used by
     * showCalling and the end events.
     */
    private VodaxiAllData msVd = null;
    /**
     * Set by ParseMsData when the "to" header is non-empty. It chooses between the personal and
     * the group notification settings.
     */
    private boolean isPersonalCall = false;

    /**
     * Supplied through setAudioRecorder. sendMS waits for it to be initialized, the Recorder
     * records from it, and an MSR reject or failure stops and releases it.
     */
    private AudioRecord audioRecorder;
    /**
     * Frame buffers received in initializeOutgoingCall and passed on to the Recorder unchanged.
     */
    short[][][] recorderFrameAll;
    short[][] speexFrameArray;
    VodaxiStream _vodaxiStream = null;
    private short[] bufferPcmFrame = new short[160];
    /**
     * Counts MA packets that putAudioData processed past payload storage. It is compared with
     * min_buffered_ma_count_before_play in three places.
     */
    private int incomingMACount = 0;
    /**
     * Set once showCalling has broadcast the calling screen, so later calls return early and the
     * screen is not shown twice.
     */
    private boolean incomingVolumePlay = false;

    private String key = "123456789ABCDEFG123456789ABCDEFG";
    /**
     * Set at the start of sendMT. It lets stopOutgoingSession and the end of run() skip a second
     * MT.
     */
    private boolean isSendMt = false;
    private AbkService _abkService;

    /**
     * Key from setEasKey. It encrypts the outgoing MS signature and decrypts incoming ones; in the
     * new MA format it is also the fallback media key.
     */
    private String MSEasKey = "";
    private String MAEncEasKey = "";
    private boolean isEncrpytionUse = false;

    /**
     * When true, stopOutgoingAudio cancels the outgoing killer countdown if one exists.
     */
    private boolean isTimeKiller = true;

    private CountDownTimer cdtNotifierHeadset = null;

    private boolean isSendOutputSettings = false;
    /**
     * Guards the caller auto-select event so that at most one is posted from the MA path.
     */
    private boolean isSendMaAutoSelect = false;
    /**
     * micState copies recorderState once sendMS sees an initialized recorder. recorderState starts
     * at 99, sendMS sets it to 71 and adds one per failed readiness check, and setRecorderState
     * can overwrite it. isStartRecording starts at 99 and is set through setIsStartRecording or
     * startOutgoingAudio. All of these end up in the MT reason and the performance JSON.
     */
    private int micState = 0;
    private int recorderState = 99;
    private int audioRecorderState = 99;
    private int isStartRecording = 99;
    private boolean isMicError = false;
    private String micErrorPi = "";
    private int errCode = 0;
    /**
     * Defaults to 8000. Incoming codec info or the MA "cc" header overrides it; outgoing calls use
     * it for the buffer size and the MS codec header.
     */
    private int sampleRate = 8000;
    /**
     * Outgoing stream choice. It is sent in the MS header and given to the Recorder, and
     * setStreamSourceChoice accepts only listed values.
     */
    private int streamSourceChoice = AudioManager.STREAM_MUSIC;
    /**
     * Codec header built by sendMS and reused by the Recorder, so the MS and the audio describe
     * the same format.
     */
    private String msCodecHeader = "";

    /**
     * Keeps the buffering paths from pushing the same stream into the player more than once.
     */
    boolean isStreamInPlayer = false;
    private int createdPackageId = 0;
    /**
     * "<socket state ordinal>:<listen state ordinal>" of the media socket, captured when outgoing
     * audio starts and appended to the MT reason. An ordinal that cannot be read is left out.
     */
    private String audioSocketInfo = ":";

    private int networkType = 0;
    private ConnectionInfo connectionInfo = new ConnectionInfo();
    private int signalStrength = 0;

    int httpState=0;

    /**
     * Outgoing sessions start in PUSH_BUTTON_HOLD, so the first run() pass sends MS; incoming ones
     * stay UNDEFINED until MS or MA arrives. smPerf is declared further down, but field
     * initializers run before the constructor body, so it is ready here.
     */
    public SessionManager(SoundManager soundManager, Context context, boolean isOutgoing, SocketManager socketMngr, SocketManager socketMngrAudio, String ms_from, AbkService service) {
        this.soundManager = soundManager;
        this.context = context;
        this.isOutgoing = isOutgoing;
        // Outgoing ids are built by Utils.getRandomString from a prefix and a length of 6.
        // Incoming ones stay empty until ParseMsData or setMessageId fills them.
        commandId = isOutgoing ? Utils.getRandomString("c", 6) : "";
        messageId = isOutgoing ? Utils.getRandomString("m", 6) : "";
        this.socketMngr = socketMngr;
        this.socketMngrAudio = socketMngrAudio;
        pttOutputStream = socketMngr.getDataOutputStream();
        this.ms_from = ms_from;
        push_button_down = this.isOutgoing;
        _abkService = service;
        if (push_button_down) {
            state = SessionState.PUSH_BUTTON_HOLD;
        } else {
            state = SessionState.UNDEFINED;
        }
        smPerf.setIsOutgoing(this.isOutgoing);
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, "");
        if (this.isOutgoing) {
            _debug("SessionManager construct");
        }
    }

    public String getServerSessionId() {
        return serverSessionId;
    }

    public void setServerSessionId(String serverSessionId) {
        this.serverSessionId = serverSessionId;
    }

    /**
     * The server session id: "si" from MSR or MS, or "cr" from RP. It is reported in events,
     * intents and the performance JSON.
     */
    private String serverSessionId = "";
    /**
     * When above 0, putAudioData takes the packet length from Speex.getEncodedSize for this
     * quality instead of the "pl" header.
     */
    private int incomingSpeexQuality=0;

    public void setIncomingSpeexQuality(int incomingSpeexQuality) {
        this.incomingSpeexQuality = incomingSpeexQuality;
    }

    /**
     * Stores alert and reply parameters that sendMS copies into the MS message. They only take
     * effect if set before the session thread sends MS.
     */
    public void setAlertMessage(int alertActive, long alertBegin, long alertEnd, boolean isSendReplyReq, int replyTo, String replyGsm) {
        this.alertActive = alertActive;
        this.alertBegin = alertBegin;
        this.alertEnd = alertEnd;
        this.isSendReplyReq = isSendReplyReq;
        this.replyTo = replyTo;
        this.replyGsm = replyGsm;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    /**
     * Collects a PackageInfo for each message, with direction 1 for sent and 2 for received,
     * timestamped relative to startTime.
     */
    private SessionManagerPerformance smPerf = new SessionManagerPerformance();
    private boolean isMsReceived = false;
    private long startTime = System.currentTimeMillis();
    /**
     * Set by the first MA packet that carries a "cc" header. Such a stream can start playing and
     * answer with MSR before any MS arrives.
     */
    private boolean isNewMaPackageFormat = false;
    /**
     * Seconds of the last MA packet. The incoming loop ends the session after 2 s without MA when
     * the call started with MA, and after 10 s when it started with MS.
     */
    private long lastMaPackageIncomingTime = System.currentTimeMillis() / 1000L;
    /**
     * MSR confirm and success go to the server once, either from putAudioData for the new format
     * or from the MS_RECV case of the run loop.
     */
    private boolean isMsrSend = false;
    /**
     * Ensures an old-format stream calls startIncomingAudio only once, on the first MA after MS.
     */
    private boolean isIncomingAudioStarted = false;
    public long getMsrSuccessRecvTime() {
        return msrSuccessRecvTime;
    }

    /**
     * Set when MSR success arrives, in milliseconds.
     */
    private long msrSuccessRecvTime = 0L;
    private long smCreatedTime = System.currentTimeMillis();
    /**
     * Set each time a buffered stream is handed on or refreshed. p12 of the performance JSON is
     * this minus smCreatedTime, which is negative if playback never reached the threshold.
     */
    private long playingTime = 0L;

    public void setAudioRecorder(AudioRecord audioRecorder) {
        this.audioRecorder = audioRecorder;
    }

    public int getCallStartFrom() {
        return callStartFrom;
    }

    public void setCallStartFrom(int callStartFrom) {
        this.callStartFrom = callStartFrom;
    }

    public boolean isStartSessionWithoutMS() {
        return isStartSessionWithoutMS;
    }

    public void setStartSessionWithoutMS(boolean startSessionWithoutMS) {
        isStartSessionWithoutMS = startSessionWithoutMS;
    }

    public void setCallWithLocation(StoredLocation callWithLocation) {
        this.callWithLocation = callWithLocation;
    }

    public StoredLocation getCallWithLocation() {
        return callWithLocation;
    }

    /**
     * Encodes the call location as latitude|longitude|radius|description for the MS header.
     * Without a location the value is an empty string.
     */
    private String getCallWithLocationMSHeaderValue() {
        StringBuffer sb = new StringBuffer();
        if (callWithLocation != null) {
            sb.append(callWithLocation.getLatitude());
            sb.append("|");
            sb.append(callWithLocation.getLongitude());
            sb.append("|");
            sb.append(callWithLocation.getCallRadius());
            sb.append("|");
            sb.append(callWithLocation.getLocationShortDescription());
        } else {
            sb.append("");
        }

        return sb.toString();
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getMinBufferedMaCountBeforePlay() {
        return min_buffered_ma_count_before_play;
    }

    public void setMinBufferedMaCountBeforePlay(int min_buffered_ma_count_before_play) {
        this.min_buffered_ma_count_before_play = min_buffered_ma_count_before_play;
    }

    public int getSkipInitialBufferedMaWhilePlay() {
        return skip_initial_buffered_ma_while_play;
    }

    public void setSkipInitialBufferedMaWhilePlay(int skip_initial_buffered_ma_while_play) {
        this.skip_initial_buffered_ma_while_play = skip_initial_buffered_ma_while_play;
    }

    public int getMaxDiffBeforeBuffered() {
        return max_diff_before_buffered;
    }

    public void setMaxDiffBeforeBuffered(int max_diff_before_buffered) {
        this.max_diff_before_buffered = max_diff_before_buffered;
    }

    public int getMaxDiffAfterBuffered() {
        return max_diff_after_buffered;
    }

    public void setMaxDiffAfterBuffered(int max_diff_after_buffered) {
        this.max_diff_after_buffered = max_diff_after_buffered;
    }

    public long getStartTime() {
        return StartTime;
    }

    public void setStartTime(long StartTime) {
        this.StartTime = StartTime;
    }

    public synchronized long getLastReceivetime() {
        return incomingReceiveTime;
    }

    public synchronized String getMessageId() {
        return messageId;
    }

    public synchronized boolean isFinishingState() {
        return finishingState;
    }

    public synchronized void setFinishingState(boolean newFinishingState) {
        finishingState = newFinishingState;
    }

    public synchronized boolean isOutgoing() {
        return isOutgoing;
    }

    public synchronized SessionState getSessionState() {
        return state;
    }

    public synchronized String getCommandId() {
        return commandId;
    }

    /**
     * Takes locker inside the object monitor, so the stored transaction changes atomically with
     * state updates made under locker.
     */
    public synchronized void SetVodaxiData(VodaxiAllData vd) {
        synchronized (locker) {
            this.vd = vd;
        }
    }

    public synchronized VodaxiAllData getVodaxiData() {
        return this.vd;
    }

    /**
     * Replaces both ids with new random ones. Every message sent afterwards, including MT and MTR,
     * carries the new ids.
     */
    public void reCreateMessageAndCommandId() {
        commandId = Utils.getRandomString("c", 6);
        messageId = Utils.getRandomString("m", 6);
    }

    public String getCodecType() {
        return codecType;
    }

    public void setCodecType(String codecType) {
        this.codecType = codecType;
    }

    public AbkService getAbkService() {
        return _abkService;
    }

    // PTT Doğru başladı. Bunun için gerekli alt yapıyı kuruyoruz.
    public synchronized void initializeOutgoingCall(SocketManager socketMngrAudio, String to, int group, int domainId, String groupName, String userAlias, short[][][] recorderFrameAll, short[][] speexFrameArray) {
        // Must run before the session thread reaches startOutgoingAudio. It sets the media socket
        // and its output stream, the target and group, and the frame buffers the Recorder will
        // share.
        this.audioSM = socketMngrAudio;
        this.audioOutputStream = this.audioSM.getDataOutputStream();
        this.ms_to = to;
        this.ms_group = group;
        this.ms_domainId = domainId;
        this.ms_groupName = groupName;
        this.ms_userAlias = userAlias;
        this.recorderFrameAll = recorderFrameAll;
        this.speexFrameArray = speexFrameArray;
        _debug(String.format("fr:%s to:%s initializeOutgoingCall başlar", ms_from, ms_to));

        _debug(String.format("callStartFrom %s", callStartFrom == Utils.CALL_SOURCE_FROM_HEADSET));
        // For headset-started calls, this prepares a two-minute countdown that plays the headset
        // prompt every 3 s. startOutgoingAudio starts it only when ear-back voice is enabled, and
        // run() cancels it at the end.
        if (this.callStartFrom == Utils.CALL_SOURCE_FROM_HEADSET) {
            try {
                cdtNotifierHeadset = new CountDownTimer(60000 * 2, 3000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("cdtNotifierHeadset %s", messageId, "tick"));
                        soundManager.playHeadset();
                    }

                    @Override
                    public void onFinish() {
                        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s cdtNotifierHeadset %s", messageId, "finish"));
                        // Inside the anonymous timer, this refers to the CountDownTimer, so
                        // finishing restarts the same countdown and the prompt keeps repeating
                        // until cancel() is called.
                        this.start();
                    }
                };
            } catch (Exception ex) {
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s cdtNotifierHeadset %s", messageId, Utils.toStringStackTraceElements(ex)));
            }
        }
    }

    public String getMaEasKey() {
        return sg_ma_easkey;
    }

    public boolean getSignatureMaEnc() {
        return sg_is_ma_enc;
    }

    /**
     * Decodes the Base64 signature, decrypts it with MSEasKey and splits it on ":" in the layout
     * getMSSignature writes: sender, a fixed second field, encryption flag, key. Fewer than four
     * fields throw before any field is assigned; ParseMsData catches that and the old values stay.
     * MAEasKey keeps the raw signature, not the decrypted key.
     */
    private void setMAEasKey(String signature) {
        _debug("setMAEasKey:" + signature);
        byte[] sgBytes = android.util.Base64.decode(signature, Base64.DEFAULT);

        String decodedSignature = new String(Utils.decode(sgBytes, MSEasKey));
        String[] s = decodedSignature.split(":");
        sg_ms_from = s[0];
        sg_ma_easkey = s[3];
        sg_is_ma_enc = s[2].equals("1");
        _debug(String.format(Locale.getDefault(), "setMAEasKey signature:%s maeas:%s isenc:%d s.length:%d", decodedSignature, sg_ma_easkey, sg_is_ma_enc ? 1 : 0, s.length));

        MAEasKey = signature;
    }

    public void setStreamSource(int source) {

        _debug("setStreamSource fired");
        // For incoming playback without a headset, the app's output channel decides: EARPHONE
        // forces STREAM_VOICE_CALL, HANDSFREE forces STREAM_MUSIC, and only other settings let the
        // requested source through.
        if (!this.isOutgoing && !_abkService.isHeadSetPlugged()) {
            if (SettingsManager.GetOutputChannel().equals(Utils.OutputChannel.EARPHONE))
                this.streamSource = AudioManager.STREAM_VOICE_CALL;
            else if (SettingsManager.GetOutputChannel().equals(Utils.OutputChannel.HANDSFREE))
                this.streamSource = AudioManager.STREAM_MUSIC;
            else {
                if (source == AudioManager.STREAM_VOICE_CALL
                        || source == AudioManager.STREAM_SYSTEM
                        || source == AudioManager.STREAM_RING
                        || source == AudioManager.STREAM_MUSIC
                        || source == AudioManager.STREAM_ALARM
                        || source == AudioManager.STREAM_NOTIFICATION
                        || source == 8) {
                    this.streamSource = source;
                }
            }
        } else {

            // Otherwise the source is taken as given if it is one of the listed stream types or 8.
            // Any other value leaves streamSource unchanged, STREAM_MUSIC by default.
            if (source == AudioManager.STREAM_VOICE_CALL
                    || source == AudioManager.STREAM_SYSTEM
                    || source == AudioManager.STREAM_RING
                    || source == AudioManager.STREAM_MUSIC
                    || source == AudioManager.STREAM_ALARM
                    || source == AudioManager.STREAM_NOTIFICATION
                    || source == 8) {
                this.streamSource = source;
            }
        }

        _debug(String.format("Streamsource2 :%d >> %d mode:%d", source, this.streamSource, VodaxiGlobal.getSingletonObject().getListenerChangeOutputChannel()));
    }

    /**
     * Copies the MS header into the session: mi, cy (empty means SPEEX), fr, ci, gr, si, sg, to,
     * gn, ch and gp. It sets state to MS_RECV directly, replacing whatever state was there. A null
     * transaction is ignored.
     */
    private void ParseMsData(VodaxiAllData vd) {
        _debug("ParseMsData fired");

        if (vd == null) {
            _debug("vd nasıl nasıl gelir");
            return;
        }

        _debug("ParseMsData fired" + vd.getTransactionCommand());
        // Set before anything else so putAudioData and showCalling treat the session as having MS
        // from here on.
        isMsReceived = true;
        messageId = vd.getValue("mi");

        codecType = vd.getValue("cy");
        if (codecType.equals(""))
            codecType = Utils.CodecTypes.SPEEX.toString();
        try {
            if (_abkService != null) {
                // Tells the service which incoming message is active; any failure there is
                // ignored.
                _abkService.setActiveIncomingMessageId(messageId);
            }
        } catch (Exception ex) {
        }

        ms_from = vd.getValue("fr");

        commandId = vd.getValue("ci");
        if (!vd.getValue("gr").equals("")) {
            ms_group = Integer.parseInt(vd.getValue("gr"));
        }
        serverSessionId = vd.getValue("si");
        signature = vd.getValue("sg");
        // Signature failures are only logged, and the MA key fields keep their earlier values.
        try {
            setMAEasKey(signature);
        } catch (Exception ex) {
            _debug("exxx " + ex.getMessage());
        }

        ms_to = vd.getValue("to");
        // This local string shadows the int field ms_group for the rest of the method, so the
        // personal-call test below uses the raw header text.
        String ms_group = vd.getValue("gr");
        ms_groupName = vd.getValue("gn");
        codec_info = vd.getValue("ch");

        callLocation = vd.getValue("gp");
        state = SessionState.MS_RECV;

        // The "as" header requests an output stream. With a headset plugged the request becomes
        // STREAM_VOICE_CALL. An accepted value goes through setStreamSource, which may still
        // override it from the output channel, and then to an existing stream.
        String streamSourceString = vd.getValue("as");
        if (!streamSourceString.equals("")) {
            try {
                int streamSource = Integer.parseInt(streamSourceString);

                if (_abkService.isHeadSetPlugged()) {
                    streamSource = AudioManager.STREAM_VOICE_CALL;
                }
                if (streamSource == AudioManager.STREAM_VOICE_CALL
                        || streamSource == AudioManager.STREAM_SYSTEM
                        || streamSource == AudioManager.STREAM_RING
                        || streamSource == AudioManager.STREAM_MUSIC
                        || streamSource == AudioManager.STREAM_ALARM
                        || streamSource == AudioManager.STREAM_NOTIFICATION
                        || streamSource == 8) {
                    setStreamSource(streamSource);
                    if (_vodaxiStream != null) {
                        _vodaxiStream.setStreamSource(this.streamSource);
                    }
                }

            } catch (Exception ex) {
                _debug(Utils.toStringStackTraceElements(ex));

            }
        }

        // Both branches require a non-empty "to", so a call is personal exactly when "to" is set,
        // with or without a group.
        if (!ms_group.equals("") && !ms_to.equals(""))
            isPersonalCall = true;
        else if (ms_group.equals("") && !ms_to.equals("")) {
            isPersonalCall = true;
        }

        this.msVd = vd;

        try {

            // When "zi" holds a caller id, a Member built from fn, zs and fr is posted for
            // auto-selection as selectable, except for replay ids starting with "r". A non-numeric
            // zi is caught and logged.
            String ziStr = vd.getValue("zi");
            if (!ziStr.equals("")) {
                Member m = new Member();
                String callerName = vd.getValue("fn");
                String callerStatus;
                m.setMemberAlias(callerName);
                m.setMemberId(Integer.parseInt(ziStr));
                m.setMemberGsmNumber(ms_from);
                m.setMemberName(callerName);
                m.setMemberType(1);
                callerStatus = vd.getValue("zs");
                m.setMemberIsSelectable(true);
                m.setMemberStatus(callerStatus);
                _debug(String.format("new callermember:%s", m.toString()));
                if (!vd.getValue("mi").startsWith("r")) {
                    sendAutoSelectMember(m, true);
                }
            }
        } catch (Exception e) {
            _debug(String.format("geldi new callermember:%s", Utils.toStringStackTraceElements(e)));
        }
    }

    /**
     * Entry point for signalling messages of this session. It holds the monitor and locker, which
     * lets the handlers call notify(). Outgoing sessions act on MSR (only in MS_SEND or
     * MSR_CONFIRM_RECV while not finishing), on MTR (only in MT_SEND or MTR_CONFIRM_RECV) and on a
     * server MT; incoming ones act on MS, MT and RP. The closing notify wakes run() after every
     * message, handled or not.
     */
    public synchronized void receiveTransaction(VodaxiAllData vd) {

        synchronized (locker) {
            SetVodaxiData(vd);
            String transactionCommand = vd.getTransactionCommand();
            String confirmType = vd.getValue("ct");
            _debugP(String.format("receiveTransaction current state:%s %s", state, isOutgoing ? "OUTGOING" : "INCOMING"), transactionCommand);
            if (isOutgoing) {
                if (transactionCommand.equals("MSR") && !finishingState) {
                    if (state == SessionState.MS_SEND || state == SessionState.MSR_CONFIRM_RECV) {
                        serverSessionId = vd.getValue("si");

                        smPerf.setSessionId(serverSessionId);
                        if (confirmType.equals("success")) {
                            if (!vd.getValue("mp").equals("")) {
                                // "mp" holds three space-separated fields: protocol, IP and port.
                                // A first field of "udp" selects UDP and any other word selects
                                // TCP; fewer than three fields throw out of this method.
                                String[] s = vd.getValue("mp").split(" ");
                                boolean isudp = s[0].equals("udp");
                                setMediaProtocolIP(s[1]);
                                setMediaProtocolPort(s[2]);
                                setMediaProtocol(isudp ? "udp" : "tcp");
                            }
                        }
                        // handlerMSR moves the state first. The "mc" limit is read afterwards, on
                        // every accepted MSR of any type.
                        handlerMSR(confirmType);
                        // mc is in seconds and is read on every accepted MSR. For example mc=120
                        // gives 120000 ms for the recorder. Without mc the maximum stays as it is.
                        if (!vd.getValue("mc").equals(""))
                            maxCallDuration = Integer.parseInt(vd.getValue("mc")) * 1000;

                    }
                } else if (transactionCommand.equals("MTR")) {
                    if (state == SessionState.MT_SEND || state == SessionState.MTR_CONFIRM_RECV) {
                        handlerMTR(vd);
                    }
                } else if (transactionCommand.equals("MT")) {
                    // A server-sent MT ends the outgoing call and records reason prefix "02".
                    // stopOutgoingSession itself sends MT only when no audio packet went out.
                    mtReason = "02";
                    PackageInfo pi = new PackageInfo();
                    pi.setHeader(transactionCommand);
                    pi.setExtra("");
                    pi.setDirection(2);
                    pi.setTimeStamp(System.currentTimeMillis());
                    pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                    smPerf.addPackageInfo(pi);
                    try {
                        stopOutgoingSession();
                    } catch (Exception ex) {
                        _debugP(String.format("Stopoutgoingsession exception :%s", Utils.getExceptionAsString(ex)), transactionCommand);
                    }
                } else {
                    _debugP("UnHandle Outgoing Transaction Command:" + transactionCommand, transactionCommand);
                }
            } else {
                if (transactionCommand.equals("MS")) {
                    PackageInfo pi = new PackageInfo();
                    pi.setHeader(transactionCommand);
                    pi.setExtra("");
                    pi.setDirection(2);
                    pi.setTimeStamp(System.currentTimeMillis());
                    pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                    smPerf.addPackageInfo(pi);
                    ParseMsData(vd);
                    _debug("MS geldi , acaba MA geldi ve bekliyor mu ?");

                    // MA packets may arrive before MS. If they already reached the threshold while
                    // the stream is still Initial, playback starts now: MSR_SUCCESS_RECV,
                    // Buffered, and a push to the player unless this is a replay. With a count
                    // below the threshold the condition stops before touching _vodaxiStream, which
                    // is still null when no MA has arrived.
                    if (incomingMACount >= getMinBufferedMaCountBeforePlay() && _vodaxiStream.getStatus() == VodaxiStream.EnmVodaxiStreamStatus.Initial) {
                        setNewState(SessionState.MSR_SUCCESS_RECV);
                        if (messageId.startsWith("r")) {
                            isReplay = true;
                        }
                        _debug("Bekleyen MA paketleri var, artık çalabiliriz");
                        _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);

                        if (!isStreamInPlayer && !isReplay) {

                            VodaxiGlobal.getSingletonObject().getPlayer().pushStream(_vodaxiStream);
                            isStreamInPlayer = true;
                        }
                        playingTime = System.currentTimeMillis();
                    }
                } else if (transactionCommand.equals("MT")) {

                    PackageInfo pi = new PackageInfo();
                    pi.setHeader(transactionCommand);
                    pi.setExtra("");
                    pi.setDirection(2);
                    pi.setTimeStamp(System.currentTimeMillis());
                    pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                    smPerf.addPackageInfo(pi);
                    // "mp" is the number of MA packets the sender reports. With the default skip
                    // of 0, mp=0 moves to FINISHING with an abnormal end, and mp=57 tells the
                    // stream to expect 57 packets. An unparsable value leaves mp at 0, so nothing
                    // is finished and no count is set.
                    int mp = 0;
                    try {
                        mp = Integer.parseInt(vd.getValue("mp"));
                        // only checked when the packet count could be read
                        try {
                            if (mp <= this.skip_initial_buffered_ma_while_play) {

                                _debug(String.format(Locale.getDefault(), "Mp 0 geldi , session durduruluyor", transactionCommand));
                                this.setNewState(SessionState.FINISHING);
                                if (_vodaxiStream != null)
                                    _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.AbnormalEnd);
                                // notify() needs the object monitor, which this synchronized
                                // method holds.
                                notify();
                            }
                        } catch (Exception ex) {

                        }
                    } catch (Exception e) {
                    }
                    // After any MT the after-buffered tolerance is lowered to 3, whatever the
                    // setter had put there.
                    this.max_diff_after_buffered = 3;
                    if (_vodaxiStream != null)
                        _vodaxiStream.setMTIncomingData(true);
                    if (mp > 0 && _vodaxiStream != null)
                        _vodaxiStream.setMtMaxMaPackageCount(mp);
                } else if (transactionCommand.equals("RP")) {
                    PackageInfo pi = new PackageInfo();
                    pi.setHeader(transactionCommand);
                    pi.setExtra("");
                    pi.setDirection(2);
                    pi.setTimeStamp(System.currentTimeMillis());
                    pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                    smPerf.addPackageInfo(pi);
                    // RP carries the server session id in "cr", replacing the value taken from MS.
                    serverSessionId = vd.getValue("cr");
                } else {

                    // Unknown commands are recorded with a marker in extra and logged; the state
                    // stays as it is.
                    PackageInfo pi = new PackageInfo();
                    pi.setHeader(transactionCommand);
                    pi.setExtra("islenmeyecek");
                    pi.setDirection(2);
                    pi.setTimeStamp(System.currentTimeMillis());
                    pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                    smPerf.addPackageInfo(pi);
                    _debugP("UnHandle Incoming Transaction Command:" + transactionCommand, "MT");
                }
            }

            notify();
        }
    }


    /**
     * Only the first non-zero value is kept, so later setForceOutgoingSource calls do nothing. It
     * is reported in the MT reason and the end log.
     */
    int forceOutgoingFrom = 0;

    public void setForceOutgoingSource(int source) {
        if (forceOutgoingFrom == 0) {
            forceOutgoingFrom = source;
        }
    }

    /**
     * Ends an outgoing call from outside. The reason becomes "04" unless a cause was already
     * recorded, the button is released, and MT is sent through sendMTToServer. Errors are
     * swallowed.
     */
    public synchronized void forceOutgoing() {

        synchronized (locker) {
            try {
                _debugP("forceoutgoing başlar", "MT");
                if (mtReason.equals("00")) {
                    mtReason = "04";
                }
                pushButtonState(false);
                sendMTToServer();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears running and wakes the loop. After the wake the while condition fails, so the loop
     * exits without running any state case.
     */
    public synchronized void stopRequested() {
        _debug("current State" + state.toString());
        running = false;
        notify();
    }

    public synchronized void pushButtonState(boolean keyDown) {

        // On release of an outgoing call, the recorder is released before locker is taken, and
        // stopOutgoingSession then runs under locker. No notify is issued here; run() sees the new
        // state the next time it is woken.
        if (this.isOutgoing && !keyDown) {
            _debug("recorder release pushButtonState start");
            _debug("recorder release before finishingState:" + (finishingState ? "evet" : "hayır"));
            if (recorder != null)
                recorder.release();
            _debug("recorder release after finishingState:" + (finishingState ? "evet" : "hayır"));
        }
        synchronized (locker) {
            _debug("pushButtonState başlar");
            push_button_down = keyDown;
            boolean isOutgoingCall = isOutgoing;
            try {

                stopOutgoingSession();
            } catch (Exception e) {
                Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s PushButtonState Exception e:%s", messageId, Utils.toStringStackTraceElements(e)));
            }
        }
    }

    /**
     * Millisecond limit handed to the Recorder: 120000 by default, replaced by the MSR "mc" header
     * or setCallKillerTimer before the Recorder is created.
     */
    private int maxCallDuration = 120000;
    /**
     * Last outgoing MA id reported through setSendedLastPackageId. 0 means no audio went out,
     * which makes stopOutgoingSession send MT and sendMTToServer stop the loop; below 4 triggers
     * the reject-reason broadcast at the end of run().
     */
    private int sendedLastPackageId = 0;
    private SessionState glblPrevState = SessionState.UNDEFINED;
    /**
     * Starts from the global codec setting and is replaced by each incoming "cy" header; an empty
     * header means SPEEX.
     */
    private String codecType = VodaxiGlobal.getSingletonObject().getCodecTypes();
    /**
     * Replay streams are never pushed by the buffering paths; playPreBufferedStream and
     * replayPreBufferedStream push them instead.
     */
    private boolean isReplay = false;
    private boolean isPlayable = true;

    private boolean isReloaded = false;

    /**
     * Set after an outgoing FAIL event. From then on sendPushButtonState returns at once, so no
     * later button state is posted.
     */
    private boolean isPushButtonStateSent = false;

    public String getMediaProtocolIP() {
        return mediaProtocolIP;
    }

    public void setMediaProtocolIP(String mediaProtocolIP) {
        this.mediaProtocolIP = mediaProtocolIP;
    }

    public String getMediaProtocolPort() {
        return mediaProtocolPort;
    }

    public void setMediaProtocolPort(String mediaProtocolPort) {
        this.mediaProtocolPort = mediaProtocolPort;
    }

    /**
     * Defaults used until an MSR success carries an "mp" header.
     */
    private String mediaProtocolIP = "0.0.0.0";
    private String mediaProtocolPort = "22022";
    private String mediaProtocol = VodaxiGlobal.getSingletonObject().getMediaProtocol();

    public void setMediaProtocol(String mediaProtocol) {

        this.mediaProtocol = mediaProtocol;
    }

    public String getMediaProtocol() {
        return this.mediaProtocol;
    }

    private void createKillerTimer(long max) {
        Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, "Killer timer kuruldu: " + max);
        cdtKillerOutgoing = new CountDownTimer(max, 10000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                try {
                    stopOutgoingSession();
                } catch (Exception e) {
                    Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s initializeOutgoingCall cdtKillerOutgoing Exception e:%s", messageId, Utils.toStringStackTraceElements(e)));
                }
            }
        }.start();

    }

    /**
     * START_WITH_MA or START_WITH_MS. It chooses the 2 s or the 10 s idle limit in the incoming
     * loop.
     */
    private int startFrom = 0;
    private int voiceRecordStatus = 0;
    int alertActive = 0;
    long alertBegin = 0L;
    long alertEnd = 0L;
    boolean isSendReplyReq = false;
    int replyTo = 0;
    String replyGsm = "";
    private String replyId = "";

    public int getStartFrom() {
        return startFrom;
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    public int getVoiceRecordStatus() {
        return voiceRecordStatus;
    }

    public void setVoiceRecordStatus(int voiceRecordStatus) {
        this.voiceRecordStatus = voiceRecordStatus;
    }

    // PTT İşte bu orada verdiğimiz konuşulan paketleri bu methodu kullanarak yazıyoruz.
    public synchronized void putAudioData(byte[] rawBytes, int extraBytes, int count, int isRep) throws Exception {
        // Handles one incoming MA packet. rawBytes is the whole packet, and its audio payload is
        // count bytes from offset extraBytes. Headers are parsed, first-packet setup is done, the
        // payload is stored under its package id, and once enough packets are in the stream goes
        // to the player. Any exception in the body is logged and swallowed, and the next packet is
        // handled as usual.
        long startdatime = System.currentTimeMillis();
        _debug("putAudioData fired");
        try {
            // The stream is created here without codec parameters if MA comes first;
            // startIncomingAudio later calls setParams on this same instance.
            if (_vodaxiStream == null) {
                _vodaxiStream = new VodaxiStream();
                _vodaxiStream.setSessionManager(this);
                if (isMsReceived) {
                    if (_abkService.isHeadSetPlugged())
                        setStreamSource(AudioManager.STREAM_VOICE_CALL);
                    _vodaxiStream.setStreamSource(streamSource);
                }
            }
            // The idle clock is refreshed before parsing, so even a packet that fails to parse
            // delays the timeout.
            lastMaPackageIncomingTime = System.currentTimeMillis() / 1000L;
            VodaxiAllData vd = VodaxiSocket.parse(rawBytes);
            _debug(vd.getAllHeaderString());
            codecType = vd.getValue("cy");
            if (codecType.equals(""))
                codecType = Utils.CodecTypes.SPEEX.toString();
            try {
                String streamSourceString = vd.getValue("as");
                if (!streamSourceString.equals("")) {
                    setStreamSource(Integer.parseInt(streamSourceString));
                    _vodaxiStream.setStreamSource(this.streamSource);
                }
            } catch (Exception ex) {
            }

            try {
                if (_abkService != null) {
                    _abkService.setActiveIncomingMessageId(vd.getValue("mi"));
                }
            } catch (Exception ex) {
            }

            // "pi" must be numeric; otherwise the method stops here through the outer catch,
            // before the payload is stored.
            int packageId = Integer.parseInt(vd.getValue("pi"));
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MA");
                pi.setExtra("" + packageId);
                pi.setDirection(2);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }

            // Ordering statistics against the highest stored id, where max+1 is expected. With max
            // 7: id 9 counts as arriving ahead, id 7 as a repeat of the last one, and id 5 as out
            // of order.
            if (packageId != _vodaxiStream.getMaxPackageID() + 1) {
                if (packageId > _vodaxiStream.getMaxPackageID() + 1) {
                    perfPreviousComingPackageCount++;
                    perfNoneOrderMaxDiffPackageCount = _vodaxiStream.getMaxPackageID() - packageId;
                } else if (packageId == _vodaxiStream.getMaxPackageID()) {
                    perfLastPackageCount++;
                } else {
                    perfPreviousPackageComingWrongOrder++;
                }
            }

            // A "cc" header marks the new packet format and is handled only once. "1" gives 8000
            // Hz codec text and "2" gives 16000 Hz, and an optional "-N" suffix replaces the
            // default sixth field "3". Example: "2-4" gives "16000 2 2 16000 16 4" and sampleRate
            // 16000.
            String speetTeknolojisi = vd.getValue("cc");
            if (!speetTeknolojisi.equals("") && !isNewMaPackageFormat) {
                String sampleRateCount = "3";
                String codecInfo = "";
                if (speetTeknolojisi.contains("-")) {
                    String[] arr = speetTeknolojisi.split("-");
                    speetTeknolojisi = arr[0];
                    sampleRateCount = arr[1];
                }
                if (speetTeknolojisi.equals("1")) {
                    codecInfo = "8000 2 2 8000 8 " + sampleRateCount;
                    sampleRate = 8000;
                } else if (speetTeknolojisi.equals("2")) {
                    codecInfo = "16000 2 2 16000 16 " + sampleRateCount;
                    sampleRate = 16000;
                }
                isNewMaPackageFormat = true;
                sg_ms_from = vd.getValue("fr");
                // Without a key from a signature, the session key is used, and MA payloads are
                // treated as encrypted in this format.
                if (sg_ma_easkey.equals(""))
                    sg_ma_easkey = MSEasKey;
                ms_from = sg_ms_from;
                sg_is_ma_enc = true;
                codec_info = codecInfo;
                startIncomingAudio();
                // This format starts without waiting for MS, so MSR confirm and success go out
                // right away. isMsrSend stops the MS_RECV case from sending them again.
                if (!isMsrSend) {
                    sendMSR("confirm");
                    sendMSR("success");
                    isMsrSend = true;
                }
            }
            // In the new format the service may already hold the MS. It is fetched by message id
            // and parsed; ParseMsData ignores null, and once isMsReceived is set this does not
            // repeat.
            if (isNewMaPackageFormat && !isMsReceived) {
                VodaxiAllData msData = _abkService.getMsData(messageId);
                ParseMsData(msData);
            }
            // Old format: playback setup needs the codec info from MS, so audio starts on the
            // first MA after MS, and only once.
            if (!isNewMaPackageFormat && isMsReceived && !isIncomingAudioStarted) {
                isIncomingAudioStarted = true;
                startIncomingAudio();
            }

            int packageLength;
            final byte[] decodedDataNormal;

            final String ps = vd.getValue("ps");
            final String pi = vd.getValue("pi");

            // The stream gets its own array holding only the payload, separate from rawBytes.
            decodedDataNormal = new byte[count];
            System.arraycopy(rawBytes, extraBytes, decodedDataNormal, 0, count);
            try {
                _vodaxiStream.setMessageId(vd.getValue("mi"));
            } catch (Exception e) {

            }
            _vodaxiStream.putData(packageId, decodedDataNormal);
            packageLength = Integer.parseInt(vd.getValue("pl"));

            // A configured Speex quality overrides the "pl" header. "pl" is still parsed above, so
            // it must be numeric either way.
            if(incomingSpeexQuality>0){
                packageLength =Speex.getEncodedSize(incomingSpeexQuality);

            }

            _vodaxiStream.setPackageLength(packageLength);

            incomingMACount++;

            _debug(String.format("incoming MA counter %d pi:%s işlendi", incomingMACount, pi));

            // Playback threshold: the count must reach the minimum and either MS or the new format
            // must be present. With the default 10, the tenth packet marks the stream Buffered and
            // pushes it once. Later packets pass this test again, but isStreamInPlayer blocks a
            // second push, and playingTime moves to each packet's time.
            if (incomingMACount >= getMinBufferedMaCountBeforePlay()
                    && (isMsReceived || isNewMaPackageFormat)) {
                if (isNewMaPackageFormat && !isMsReceived) {
                    isStartSessionWithoutMS = true;
                }
                if (messageId.startsWith("r")) {
                    isReplay = true;
                }

                _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);

                if (!isStreamInPlayer && !isReplay) {
                    VodaxiGlobal.getSingletonObject().getPlayer().pushStream(_vodaxiStream);
                    isStreamInPlayer = true;
                }

                if (!(_vodaxiStream.getStatus() == VodaxiStream.EnmVodaxiStreamStatus.Buffered)) {
                    _abkService.setSpeakerPhone(true);
                }
                _vodaxiStream.setStreamSource(streamSource);
                if (!isOutputFromBt) {
                    if (!isSendOutputSettings) {
                        isSendOutputSettings = true;
                    }
                }
                playingTime = System.currentTimeMillis();
            }

            // "ps" equal to "1" marks the final packet. Its id becomes the expected packet count
            // and the stream is marked StreamCompleted.
            if (ps.equals("1")) {
                _vodaxiStream.setMTIncomingData(true);
                _vodaxiStream.setMtMaxMaPackageCount(Integer.parseInt(pi));
                _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.StreamCompleted);
            }

            // Called for every packet; sendPushButtonState posts only when the state differs from
            // the previous one, so INCOMING_CALL is posted once.
            sendPushButtonState(Utils.PushButtonState.INCOMING_CALL);

            try {
                // Once a packet id above 5 arrives, the caller is posted once for auto-selection.
                // A missing zi becomes -1 and is not selectable, a missing name falls back to the
                // number with "90_" removed, and a missing status becomes "1"; replays are
                // skipped. The flag is set before building, so a failure does not retry.
                if (!isSendMaAutoSelect) {
                    int autoSelect = 5;
                    if (Integer.parseInt(pi) > autoSelect) {
                        // gelen ma paketlerini kontrol et , auto select için buldur
                        isSendMaAutoSelect = true;
                        String callerId = vd.getValue("zi");
                        if (callerId.equals("")) {
                            callerId = "-1";
                        }
                        String callerName = vd.getValue("fn");
                        String callerNumber = vd.getValue("fr");
                        if (callerName.equals("")) {
                            callerName = callerNumber.replace("90_", "");
                        }

                        String callerStatus;

                        Member m = new Member();
                        m.setMemberAlias(callerName);
                        m.setMemberId(Integer.parseInt(callerId));
                        m.setMemberGsmNumber(vd.getValue("fr"));
                        m.setMemberName("");
                        m.setMemberType(1);
                        callerStatus = vd.getValue("zs");
                        if (callerStatus.equals("")) {
                            callerStatus = "1";
                        }
                        m.setMemberIsSelectable(true);
                        m.setMemberStatus(callerStatus);
                        boolean isSelectableMember = true;
                        if (callerId.equals("") || callerId.equals("-1"))
                            isSelectableMember = false;
                        if (!vd.getValue("mi").startsWith("r")) {
                            sendAutoSelectMember(m, isSelectableMember);
                        }

                    }

                }
            } catch (Exception ex) {

                Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("SendMaAutoSelect mi:%s incoming MA count %d ex:%s", messageId, incomingMACount, Utils.toStringStackTraceElements(ex)));
            }


        } catch (Exception e) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s incoming MA count %d ex:%s", messageId, incomingMACount, Utils.toStringStackTraceElements(e)));
        }
        _debug("PutAudioData end diff:" + (System.currentTimeMillis() - startdatime));
    }

    /**
     * Compare-and-set under locker: the state changes only if it still equals currentState. A
     * FINISHING or end state set by another thread is therefore not overwritten.
     */
    private void setNewState(SessionState currentState, SessionState newState) {
        synchronized (locker) {

            if (state == currentState) {
                state = newState;
                glblPrevState = state;
            }
        }
    }


    /**
     * Unconditional change under locker, used where any earlier state must be replaced.
     */
    private void setNewState(SessionState newState) {
        synchronized (locker) {

            glblPrevState = state;
            SessionState oldState = state;
            state = newState;
        }
    }

    /**
     * Packet-order, waiting and buffer counters, reported as p2 to p5, p8 and p10 in the
     * performance JSON.
     */
    private int perfPreviousComingPackageCount = 0;
    private int perfLastPackageCount = 0;
    private int perfPreviousPackageComingWrongOrder = 0;
    private int perfNoneOrderMaxDiffPackageCount = 0;
    private int perfBufferNullCount = 0;
    private long perfWaitingDuration = 0;
    /**
     * Prefix code of the MT reason; "00" until a cause is recorded. sendMT appends the diagnostic
     * fields to it.
     */
    private String mtReason = "00";


    @Override
    public void run() {
        // state the outgoing loop ended in
        SessionState endState = SessionState.UNDEFINED;
        // Audio priority for the session thread, which also blocks in stopIncomingAudio and in the
        // Recorder join.
        Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("SM thread priority tid:%s tidp:%s", Process.myTid(), Process.getThreadPriority(Process.myTid())));
        try {
            // State at the start of each pass. If a pass changed it, the loop runs again without
            // waiting.
            SessionState curState = SessionState.UNDEFINED;
            while (running) {


                _debug(String.format("Run current state:%s %s", state, isOutgoing ? "OUTGOING" : "INCOMING"));
                curState = state;
                if (isOutgoing) {
                    switch (state) {
                        case PUSH_BUTTON_HOLD:
                            // sendMS sets MS_SEND itself before sending, so this compare-and-set
                            // finds MS_SEND and leaves it alone. On failure no MS goes out, and
                            // continue lets the SESSION_ENDED case end the loop.
                            if (sendMS()) {
                                setNewState(SessionState.PUSH_BUTTON_HOLD, SessionState.MS_SEND);
                                sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL_REQUEST);
                            } else {

                                state = SessionState.SESSION_ENDED;
                                continue;
                            }

                            break;
                        case MSR_SUCCESS_RECV:
                            // The Recorder starts only if the state is still MSR_SUCCESS_RECV and
                            // the session is not finishing. A failure goes to FINISHING, whose
                            // case runs stopOutgoingSession on the next pass.
                            if (startOutgoingAudio()) {
                                setNewState(SessionState.MSR_SUCCESS_RECV, SessionState.AUDIO_STARTED);
                                sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL);
                            } else {

                                state = SessionState.FINISHING;
                                continue;
                            }
                            break;
                        // stopOutgoingAudio sets AUDIO_STOPED, so the next pass reaches the end
                        // states.
                        case FINISHING:
                            stopOutgoingSession();
                            break;
                        // Waiting for MTR or for the audio to stop: only the finishing flag is
                        // set, and the loop keeps waiting.
                        case MTR_CONFIRM_RECV:
                        case PUSH_BUTTON_RELEASED:
                            finishingState = true;
                            break;
                        // These three states post OUTGOING_CALL_FAIL and then fall through into
                        // the end states.
                        case MSR_REJECT_RECV:
                        case MTR_SUCCESS_RECV:
                        case MTR_REJECT_RECV:
                            sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL_FAIL);
                        case SESSION_ENDED:
                        case AUDIO_STOPED:
                            // endState keeps the state that ended the loop, so the code after the
                            // loop can skip the reject-reason broadcast after an MSR reject;
                            // handlerMSR already sent that one.
                            endState = state;
                            finishingState = true;
                            running = false;
                            state = SessionState.SESSION_ENDED;
                            continue;
                        default:

                            break;
                    }
                } else {
                    // The idle limits are checked only when the loop runs, that is after a notify
                    // or a state change. Example: a call started with MA, last MA at 100 s, and a
                    // wake at 102 s ends it.
                    if (((System.currentTimeMillis() / 1000) - lastMaPackageIncomingTime) >= 2 && (startFrom == Utils.START_WITH_MA)) {
                        _debug("MA ile başlamış ama 2 sn boyunca yeni paket (MA) gelmemiş (start_ma_none_ma_in_two_second)");
                        PackageInfo pi = new PackageInfo();
                        pi.setHeader("ZZ");
                        pi.setDirection(2);
                        pi.setTimeStamp(System.currentTimeMillis());
                        pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                        pi.setExtra("start_ma_none_ma_in_two_second");
                        smPerf.addPackageInfo(pi);
                        state = SessionState.SESSION_ENDED;
                    }
                    if (((System.currentTimeMillis() / 1000) - lastMaPackageIncomingTime) >= 10 && (startFrom == Utils.START_WITH_MS)) {
                        _debug("MS ile başlamış ama 10 sn boyunca yeni paket (MA) gelmemiş (start_ms_none_ma_in_ten_second)");
                        PackageInfo pi = new PackageInfo();
                        pi.setHeader("ZZ");
                        pi.setDirection(2);
                        pi.setTimeStamp(System.currentTimeMillis());
                        pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                        pi.setExtra("start_ms_none_ma_in_ten_second");
                        smPerf.addPackageInfo(pi);
                        state = SessionState.SESSION_ENDED;
                    }

                    switch (state) {
                        // Replies confirm and success to the MS, skipping both if the new-format
                        // path already sent them, and reports INCOMING_CALL.
                        case MS_RECV:
                            if (!isMsrSend)
                                sendMSR("confirm");

                            // Each step moves on only from the state before it, so a FINISHING
                            // set meanwhile by an MT (a call ended before any audio) stays.
                            setNewState(SessionState.MS_RECV, SessionState.MSR_CONFIRM_SEND);
                            setNewState(SessionState.MSR_CONFIRM_SEND, SessionState.AUDIO_STARTED);
                            if (!isMsrSend)
                                sendMSR("success");
                            isMsrSend = true;
                            setNewState(SessionState.AUDIO_STARTED, SessionState.MSR_SUCCESS_SEND);
                            sendPushButtonState(Utils.PushButtonState.INCOMING_CALL);
                            break;
                        // Set by stopIncoming or stopReplay. Only MTR success is sent, audio is
                        // stopped, and break leads to the end branch below because the state is
                        // SESSION_ENDED.
                        case CONN_OFF_FORCESTOP:
                            sendMTR("success");
                            stopIncomingAudio();
                            state = SessionState.AUDIO_STOPED;
                            running = false;
                            state = SessionState.SESSION_ENDED;
                            if (VodaxiGlobal.getSingletonObject().getAlertSettings().isSuccesFinish()) {
                                if (soundManager != null)
                                    soundManager.playStop();
                            }
                            break;
                        // Full termination reply: MTR confirm, stopping audio (which can block up
                        // to 5 s for the player), then MTR success. continue ends the loop because
                        // running is cleared.
                        case FINISHING:
                        case MT_RECV:
                        case SESSION_ENDED:
                            sendMTR("confirm");
                            state = SessionState.MTR_CONFIRM_SEND;
                            stopIncomingAudio();
                            state = SessionState.AUDIO_STOPED;
                            sendMTR("success");
                            state = SessionState.MTR_SUCCESS_SEND;
                            running = false;
                            state = SessionState.SESSION_ENDED;
                            if (VodaxiGlobal.getSingletonObject().getAlertSettings().isSuccesFinish()) {
                                if (soundManager != null)
                                    soundManager.playStop();
                            }
                            continue;
                        default:
                            break;
                    }
                }
                _debug(String.format("Run new State:%s running %s", state, running ? "true" : "false"));
                // A state that changed during this pass is handled at once instead of waiting.
                if (state != SessionState.SESSION_ENDED && running) {
                    if (state != curState)
                        continue;
                    // wait() needs the monitor of this object. The synchronized public methods
                    // that call notify() hold the same monitor, and the state is checked again
                    // under it, so a notify before the wait is not missed.
                    synchronized (this) {
                        if (state == curState && running)
                            this.wait();
                    }
                } else {
                    // Reached when a pass ends with SESSION_ENDED or with running cleared and no
                    // continue, for example after CONN_OFF_FORCESTOP. The code after the loop
                    // sends another SESSION_MANAGER_KILL, that time with a reason.
                    _debug(String.format("callStartFrom session end %s", callStartFrom));
                    Intent killIntent = new Intent();
                    messageId.startsWith("m");
                    killIntent.setAction(Utils.BroadCastActions.SESSION_MANAGER_KILL.toString());
                    killIntent.putExtra("mi", messageId);
                    killIntent.putExtra("io", isOutgoing);
                    _abkService.sendBroadcastFromSession(killIntent);
                    break;
                }
            }
        } catch (InterruptedException iex) {
            // Both catches only log; the end-of-session code below still runs.
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s Run Interrupted Exception e:", messageId, Utils.toStringStackTraceElements(iex)));
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s Run Exception e:", messageId, Utils.toStringStackTraceElements(ex)));
        }

        _debug("while dışarısında << " + state.toString());
        // Set here unconditionally, so the finishingState block further down always runs.
        finishingState = true;
        state = SessionState.SESSION_ENDED;

        // The headset prompt countdown exists only for headset-started calls and is stopped
        // together with the prompt sound.
        if (this.cdtNotifierHeadset != null) {
            cdtNotifierHeadset.cancel();
            soundManager.stopHeadset();
        }

        // Outgoing end: FINISHED event, optional stop sound, and a stop of the recorder, which
        // does nothing once stopOutgoingSession has cleared it. MT is sent only if none went out
        // yet.
        if (isOutgoing) {

            sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL_FINISHED);
            if (VodaxiGlobal.getSingletonObject().getAlertSettings().isSuccesFinish()) {
                if (soundManager != null)
                    soundManager.playStop();
            }
            try {
                stopOutgoingAudio();
            } catch (Exception err) {
                Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s StopOutgoingAudio Exception e:", messageId, Utils.toStringStackTraceElements(err)));
            }

            if (!isSendMt) {
                try {
                    sendMT();
                } catch (Exception e) {
                }

            }
        } else {
            // Incoming end: INCOMING_CALL_FINISHED is posted and the player is given up to 5 s to
            // finish.
            sendPushButtonState(Utils.PushButtonState.INCOMING_CALL_FINISHED);
            try {
                stopIncomingAudio();
            } catch (Exception p) {
                Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s StopIncomingAudio Exception e:", messageId, Utils.toStringStackTraceElements(p)));
            }
        }
        String FinishQuery = "";

        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s Send Broadcast (SESSION_ENDED) SESSION_MANAGER_KILL", messageId));


        if (finishingState) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s  Send Broadcast (finishingState) STOP_INCOMING_CALLING / STOP_REPLAY_CALLING", messageId));
            // Closes the incoming screen: STOP_INCOMING_CALLING for live "m" ids,
            // STOP_REPLAY_CALLING otherwise.
            if (!isOutgoing) {
                Intent i = new Intent();
                i.setAction(messageId.startsWith("m") ? Utils.BroadCastActions.STOP_INCOMING_CALLING.toString() : Utils.BroadCastActions.STOP_REPLAY_CALLING.toString());
                i.putExtra("mi", messageId);
                i.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), vd);
                _abkService.sendBroadcastFromSession(i);
            }
            FinishQuery = "";

            // Fewer than 4 packets sent and no server reject: a reason is chosen for the UI in
            // this order: mic error, isStartRecording 2, isStartRecording at most 80, otherwise no
            // reason. Example: a startOutgoingAudio refusal after finishing sets 98, so no reason
            // is attached; a Recorder report of 50 gives not_start_recording.
            if (isOutgoing && (sendedLastPackageId < 4) && endState != SessionState.MSR_REJECT_RECV) {

                Intent i = new Intent();
                if (isMicError) {
                    i.setAction(Utils.BroadCastActions.SHOW_REJECT_REASON.toString());
                    i.putExtra("reason", "mic_not_ready");
                    i.putExtra("reason_code", errCode);
                    FinishQuery = "mic_not_ready";
                } else if (isStartRecording == 2) {
                    i.setAction(Utils.BroadCastActions.SHOW_REJECT_REASON.toString());
                    i.putExtra("reason", "ma_count_not_enough");
                    FinishQuery = "ma_count_not_enough";
                } else if (isStartRecording <= 80) {
                    i.setAction(Utils.BroadCastActions.SHOW_REJECT_REASON.toString());
                    i.putExtra("reason", "not_start_recording");
                    FinishQuery = "not_start_recording";
                } else {
                    i.setAction(Utils.BroadCastActions.SHOW_REJECT_REASON.toString());
                }
                i.putExtra("mi", messageId);
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s Send Broadcast (finishingState) %s, isStartRecording=%d, forceOutgoingFrom=%d", messageId, i.getAction(), isStartRecording, forceOutgoingFrom));

                _abkService.sendBroadcastFromSession(i);
            }

            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format(Locale.getDefault(), "mi:%s Send Broadcast (finishingState) SESSION_MANAGER_KILL ", messageId, isStartRecording));
            Intent getProperty = new Intent();
            getProperty.setAction(Utils.BroadCastActions.SESSION_MANAGER_KILL.toString());
            getProperty.putExtra("mi", messageId);
            getProperty.putExtra("io", isOutgoing);
            getProperty.putExtra("rs", FinishQuery);
            _abkService.sendBroadcastFromSession(getProperty);
        }

        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s %s saniye sürdü", messageId, System.currentTimeMillis() / 1000 - traceStart));

        // Duration in whole seconds minus one. Example: started at 1000 s and ended at 1012 s
        // gives 11.
        CommonBusEvents.VabkCallDurationUpdate callDurationEvent = commonBusEvents.new VabkCallDurationUpdate();
        callDurationEvent.isOutgoing = isOutgoing;
        callDurationEvent.sessionId = serverSessionId;
        callDurationEvent.messageId = messageId;
        callDurationEvent.durationSecond = (System.currentTimeMillis() / 1000) - traceStart - 1;
        EventBus.getDefault().post(callDurationEvent);

        _debug(String.format("%s ms sürdü", (System.currentTimeMillis() - startTime)));
        // Only live incoming calls post talking info. It is a group talk when "gr" is set and "to"
        // is empty, and the name and session id come from the stored MS.
        if (messageId.startsWith("m") && !isOutgoing) {

            CommonBusEvents.VabkTalkingInfo talkingInfoEvent = commonBusEvents.new VabkTalkingInfo();
            talkingInfoEvent.setTalkingTime(getCurrentTime());
            talkingInfoEvent.setTalkingGsm(ms_from.replace("90_",""));
            talkingInfoEvent.setMessageId(messageId);
            if (isMsReceived) {
                if (msVd != null) {
                    talkingInfoEvent.setTalkingName(msVd.getValue("fn"));
                    String gr_value = msVd.getValue("gr");
                    String to_value = msVd.getValue("to");
                    talkingInfoEvent.setSessionId(msVd.getValue("si"));

                    talkingInfoEvent.setTalkingEnable(true);
                    if (!gr_value.equals("")) {
                        if (to_value.equals("")) {
                            talkingInfoEvent.setGroupName(msVd.getValue("gn"));
                            talkingInfoEvent.setGroupTalk(true);
                        } else {
                            talkingInfoEvent.setGroupName(msVd.getValue("gn"));
                        }
                    }

                }
            }
            talkingInfoEvent.setCallStatus(Utils.CALLEES_STATUS_SUCCESS);

            EventBus.getDefault().post(talkingInfoEvent);
        }
    }

    /**
     * Marks finishing and stops the recorder. When no MA packet went out and no MT was sent, it
     * also sends MT and stops the loop through sendMTToServer.
     */
    private void stopOutgoingSession() throws Exception {
        synchronized (locker) {

            finishingState = true;
            stopOutgoingAudio();
            if (sendedLastPackageId == 0 && !isSendMt) {
                sendMTToServer();
            }
        }
    }

    public boolean isSpeexLibOpened() {

        return _abkService.isSpeexLibOpened();
    }

    public void SpeexLibOpen() {


        _abkService.speexLibOpen();

    }

    public void setRecorderState(int state) {
        recorderState = state;
    }

    public void setIsStartRecording(int status) {
        isStartRecording = status;
    }


    /**
     * Sends MT unconditionally and waits for MTR in MT_SEND. If no audio packet was sent, it goes
     * to FINISHING and clears running instead, so the loop does not wait for MTR.
     */
    public void sendMTToServer() throws Exception {
        synchronized (locker) {

            sendMT();
            state = SessionState.MT_SEND;
            if (sendedLastPackageId == 0) {
                state = SessionState.FINISHING;
                running = false;
            }
        }
    }

    /**
     * The "timeexceed" code is set before the FAIL event so the event carries it; the state
     * becomes FINISHING without a notify.
     */
    public void sendTimeExceedToServer() throws Exception {
        synchronized (locker) {
            msrResponseCode = "timeexceed";
            sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL_FAIL);
            state = SessionState.FINISHING;
        }
    }

    /**
     * Records the mic failure for the MT reason, the performance JSON and the end broadcast
     * "mic_not_ready" with errCode. msrResponseCode is set first so the FAIL event carries it.
     */
    public void SendMicError(int pi, int errCode) throws Exception {
        isMicError = true;
        running = false;
        micErrorPi = Integer.toString(pi);
        this.errCode = errCode;
        msrResponseCode = "mic_not_ready";
        sendPushButtonState(Utils.PushButtonState.OUTGOING_CALL_FAIL);
    }

    /**
     * Moves to FINISHING with an abnormal stream end and clears running. After the notify the loop
     * exits on its while test without running the FINISHING case, so no MTR is sent.
     */
    public synchronized void killSession() {
        try {

            setNewState(SessionState.FINISHING);
            if (_vodaxiStream != null)
                _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.AbnormalEnd);
            running = false;
        } catch (Exception ex) {

        }
        notify();
    }

    public void setEasKey(String key) {
        this.MSEasKey = key;
    }

    public void useEncryption(boolean isUse) {
        isEncrpytionUse = isUse;
    }

    /**
     * Builds "from:<fixed field>:flag:key", with flag 1 when encryption is on and the session key
     * as key; the key is also stored in MAEncEasKey for the Recorder. The text is encrypted with
     * the same key by Utils.encode and Base64-encoded. Base64.DEFAULT wraps output lines, so the
     * newlines are stripped to keep the header on one line.
     */
    private String getMSSignature() {
        StringBuffer sb = new StringBuffer();
        sb.append(ms_from);
        sb.append(":");
        sb.append("_978dea_");
        sb.append(":");
        if (isEncrpytionUse)
            sb.append("1");
        else
            sb.append("0");
        sb.append(":");


        MAEncEasKey = this.MSEasKey;

        sb.append(MAEncEasKey);
        byte[] plainBytes = sb.toString().getBytes();
        byte[] enc = Utils.encode(plainBytes, MSEasKey);

        String encs = android.util.Base64.encodeToString(enc, Base64.DEFAULT).replace("\n", "");

        return encs;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getRecorderBufferSize() {

        return calcRecorderBufferSize(sampleRate);
    }

    /**
     * The larger of sampleRate and the platform minimum rounded up to 160. Example: a minimum of
     * 1280 at 8000 Hz gives max(8000, 1280) = 8000.
     */
    public static int calcRecorderBufferSize(int sampleRate) {
        int minBufSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        return Math.max(sampleRate, ceil(minBufSize));
    }

    /**
     * Rounds up to a multiple of 160: 641 gives ceil(4.006) = 5, so 800; 1280 stays 1280.
     */
    private static int ceil(int minBufSize) {
        final int count = 160;

        return ((int) Math.ceil((double) minBufSize / count)) * count;
    }

    private int streamSource = AudioManager.STREAM_MUSIC;

    /**
     * Same accepted list as setStreamSource. Any other value leaves the previous choice,
     * STREAM_MUSIC by default.
     */
    public void setStreamSourceChoice(int source) {
        _debug(String.format("setStreamSourceChoice source :%s", source));
        if (source == AudioManager.STREAM_VOICE_CALL
                || source == AudioManager.STREAM_SYSTEM
                || source == AudioManager.STREAM_RING
                || source == AudioManager.STREAM_MUSIC
                || source == AudioManager.STREAM_ALARM
                || source == AudioManager.STREAM_NOTIFICATION
                || source == 8) {
            this.streamSourceChoice = source;
        }
    }


    /**
     * Waits for the recorder, builds the codec header from the sample rate, buffer size,
     * multiplier and global Speex quality, assembles the MS, broadcasts a parsed copy as last sent
     * call data, records it, moves to MS_SEND and sends it. It returns false after about 2 s (20
     * checks 100 ms apart) without an initialized recorder, or on any exception, including a null
     * audioRecorder.
     */
    private Boolean sendMS() throws Exception {
        try {
            recorderState = 71;
            int counter = 20;
            boolean midLoop = true;
            boolean audioRecorderIsOk = false;
            // wait up to 20 tries for the recorder to be initialized
            while (midLoop) {

                audioRecorderState = audioRecorder.getState();
                if (audioRecorderState == AudioRecord.STATE_INITIALIZED) {
                    audioRecorderIsOk = true;
                    midLoop = false;
                } else {
                    recorderState++;
                    counter = counter - 1;
                    if (counter <= 0) {
                        midLoop = false;
                    } else {
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }
                }


            }
            if (!audioRecorderIsOk) {
                return false;
            }
            // Example: a recorder ready on the third check leaves recorderState, and so micState,
            // at 73.
            micState = recorderState;

            int speexQuality = VodaxiGlobal.getSingletonObject().getSpeexQuality();

            msCodecHeader = VodaxiSocket.getCodecHeader(sampleRate, 2, 2, getRecorderBufferSize(), sendDataPackageMultiplier, speexQuality);
            codec_info = msCodecHeader;

            final byte ms[] = VodaxiSocket.getStartAudioMessage(ms_from, ms_to, ms_group, messageId, commandId, msCodecHeader, getMSSignature(), ms_domainId, ms_groupName, ms_userAlias, currentUserId, lastStatus, getCallWithLocationMSHeaderValue(), callStartFrom, voiceRecordStatus, streamSourceChoice, alertActive, alertBegin, alertEnd, isSendReplyReq, replyTo, replyId, replyGsm, VodaxiGlobal.getSingletonObject().getCodecTypes());
            // The parsed copy is only for the broadcast; a failure there is ignored and MS is
            // still sent.
            try {
                VodaxiAllData v = VodaxiSocket.parse(ms);
                Intent proceedMs = new Intent(Utils.BroadCastActions.SAVE_LAST_SEND_CALL_DATA.toString());
                proceedMs.putExtra("last_send_ms", v);
               _abkService.sendBroadcastFromSession(proceedMs);
            } catch (Exception e) {

            }
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MS");
                pi.setDirection(1);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.setMessageId(messageId);
                smPerf.addPackageInfo(pi);
            }

            // the reply may come before this method returns: the session waits for it from now on
            setNewState(SessionState.PUSH_BUTTON_HOLD, SessionState.MS_SEND);
            socketSendDataToPtt(ms);

            return true;
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s SendMS Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            return false;
        }
    }

    /**
     * Posts an ENDED incoming call event and stores the player's waiting duration and buffer-null
     * count for the MTR report. With viewUpdate, the player and calling screens are closed by
     * broadcast, and for incoming calls the same Intent is reused with the action changed. Without
     * viewUpdate the state becomes MT_RECV, and the notify lets the loop send MTR and end.
     */
    public void sendEndCalling(boolean viewUpdate, String FinishQuery, long duration, int pbc) {
        synchronized (this) {
            IncomingCallEvent incomingCallEvent = new IncomingCallEvent(getServerSessionId(),getMessageId());
            incomingCallEvent.status = CallEvent.Status.ENDED;
            incomingCallEvent.fromId = ms_from;
            incomingCallEvent.isReplay = getMessageId().startsWith("r");
            EventBus.getDefault().post(incomingCallEvent);

            this.perfWaitingDuration = duration;
            this.perfBufferNullCount = pbc;
            _debug(FinishQuery);
            Intent getProperty = new Intent();
            if (viewUpdate) {
                getProperty.setAction(Utils.BroadCastActions.SESSION_KILL_PLAYER.toString());
                getProperty.putExtra("mi", messageId);
                getProperty.putExtra("streamResult", FinishQuery);
                getProperty.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), vd);
                _abkService.sendBroadcastFromSession(getProperty);


                if (!isOutgoing) {
                    getProperty.setAction(messageId.startsWith("m") ? Utils.BroadCastActions.STOP_INCOMING_CALLING.toString() : Utils.BroadCastActions.STOP_REPLAY_CALLING.toString());
                    getProperty.putExtra("mi", messageId);
                    getProperty.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), vd);
                    _abkService.sendBroadcastFromSession(getProperty);
                }

            } else {
                setNewState(SessionState.MT_RECV);
            }

            try {
                notify();
            } catch (Exception e) {
                _debug(Utils.toStringStackTraceElements(e));
            }

        }
    }


    public Context getCurrentContext() {
        return context;
    }

    /**
     * SimpleDateFormat without a Locale uses the default one, so the month name follows the device
     * language.
     */
    public String getCurrentTime() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");
        String talkTime = sdf.format(cal.getTime());
        return talkTime;
    }

    /**
     * Shows the incoming screen at most once. A hard replay first posts a BEGIN replay event.
     * New-format streams show it even without MS, with empty-data extras; otherwise it waits for
     * MS. Live "m" ids use SHOW_CALLING and other ids SHOW_REPLAY_CALLING, which also sets
     * isReplay.
     */
    public void showCalling() {
        try {
            _debug("showCalling fired");
            if (msVd != null) {
                if (msVd.isHardReplay()) {

                    IncomingCallEvent replayEvent = new IncomingCallEvent(getServerSessionId(), getMessageId());
                    replayEvent.status = CallEvent.Status.BEGIN;
                    replayEvent.isReplay = true;

                    EventBus.getDefault().post(replayEvent);
                }
            }
            if (incomingVolumePlay) {
                _debug("retun ettik");
                return;
            }

            if (isNewMaPackageFormat && !incomingVolumePlay) {
                _debug("MS gelmediği gelen arama diye gidecek");
                Intent msgIntent = new Intent();
                String intentAction = "";
                if (messageId.startsWith("m")) {
                    isReplay = false;
                    intentAction = Utils.BroadCastActions.SHOW_CALLING.toString();
                } else {
                    isReplay = true;
                    intentAction = Utils.BroadCastActions.SHOW_REPLAY_CALLING.toString();
                }

                msgIntent.setAction(intentAction);
                if (isMsReceived) {
                    if (msVd != null)
                        msgIntent.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), msVd);
                    else {
                        msgIntent.putExtra("empty_vodaxi_data", "1");
                        msgIntent.putExtra("empty_vodaxi_from", ms_from);
                    }
                } else {
                    msgIntent.putExtra("empty_vodaxi_data", "1");
                    msgIntent.putExtra("empty_vodaxi_from", ms_from);
                }
                this._abkService.screenLightUp("MS");
                this._abkService.sendShowCalling();

                 _abkService.sendBroadcastFromSession(msgIntent);
                incomingVolumePlay = true;
            }
            if (isMsReceived && !incomingVolumePlay) {


                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s kişisel arama mı ? %s", messageId, isPersonalCall ? "EVET" : "HAYIR"));
                Intent msgIntent = new Intent();
                String intentAction = "";
                if (messageId.startsWith("m")) {
                    isReplay = false;
                    intentAction = Utils.BroadCastActions.SHOW_CALLING.toString();
                } else {
                    isReplay = true;
                    intentAction = Utils.BroadCastActions.SHOW_REPLAY_CALLING.toString();
                }
                msgIntent.setAction(intentAction);
                if (msVd != null)
                    msgIntent.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), msVd);
                else
                    msgIntent.putExtra(Utils.IntentExtraKeys.VODAXI_DATA.toString(), vd);

                _abkService.sendBroadcastFromSession(msgIntent);
                incomingVolumePlay = true;
            }
            if (isPersonalCall) {
                if (VodaxiGlobal.getSingletonObject().getAlertSettings().isIncomingMessageForPersonal()) {
                    if (soundManager != null) {
                    }
                }
            } else {
                if (VodaxiGlobal.getSingletonObject().getAlertSettings().isIncomingMessage()) {
                    if (soundManager != null) {
                    }
                }
            }
        } catch (Exception ex) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s incoming MA count %d soundmanager hatasi %s", messageId, incomingMACount, Utils.toStringStackTraceElements(ex)));
        }

    }

    /**
     * Sound plays unless the app output channel is MUTED.
     */
    @SuppressWarnings("deprecation")
    private boolean isAppSoundPlayable() {
        boolean resp = true;
        resp = SettingsManager.GetOutputChannel() == Utils.OutputChannel.MUTED ? false : true;
        return resp;
    }

    /**
     * EARPHONE output routes notification sounds through the voice-call stream.
     */
    @SuppressWarnings("deprecation")
    private boolean isAppSoundHeadSet() {
        boolean resp = true;
        resp = SettingsManager.GetOutputChannel() == Utils.OutputChannel.EARPHONE ? true : false;
        return resp;
    }

    /**
     * Plays the incoming start sound. The stored MS is parsed first if missing, so isPersonalCall
     * picks the personal or group setting. Silent or vibrate ringer mode, or a muted output,
     * suppresses it; errors are only logged.
     */
    @SuppressWarnings("deprecation")
    private void playNotifySound() {
        try {
            if (isNewMaPackageFormat && !isMsReceived) {
                VodaxiAllData msData = _abkService.getMsData(messageId);
                ParseMsData(msData);
            }
            _debug(">>>>>>>>>>>>>>> playNotifySound");
            MediaPlayer mp = new MediaPlayer();

            boolean canPlayIncomingNotify = isPersonalCall ? XPttModule.INSTANCE.getCanPlayIncomingPersonCallNotify() : XPttModule.INSTANCE.getCanPlayIncomingGroupCallNotify();
            String notifyUri = "android.resource://" + context.getPackageName() + "/" + R.raw.ptt_start;
            if (XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.SILENT) || XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.VIBRATE)) {
                canPlayIncomingNotify = false;
            }

            if (isAppSoundHeadSet())
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            else
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

            if (canPlayIncomingNotify && isAppSoundPlayable()) {
                _debug("Play Uri" + notifyUri);


                mp.setDataSource(getCurrentContext(), Uri.parse(notifyUri));
                mp.prepare();
                mp.start();

            }
        } catch (Exception ex) {
            try {
                logE("playNotifySound: ", ex);
            } catch (Exception ex2) {
                logE("playNotifySound: ", ex2);
            }


        }
    }





    /**
     * Vibrates for the configured incoming duration unless the ringer mode is silent; errors are
     * ignored.
     */
    @SuppressWarnings("deprecation")
    private void vibrateForIncomingCallEvent() {
        try {
            Vibrator v = (Vibrator) getCurrentContext().getSystemService(Context.VIBRATOR_SERVICE);
            boolean canVibrateIncomingNotify = XPttModule.INSTANCE.getCanVibrateIncomingCallNotify();
            if (XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.SILENT))
                canVibrateIncomingNotify = false;
            if (canVibrateIncomingNotify)
                v.vibrate(SettingsManager.IncomingCallVibrateDuration);
        } catch (Exception ex) {
        }
    }

    /**
     * Under locker: live "m" messages play the notify sound and vibrate. codec_info is parsed, and
     * the stream is created or re-parametrized; a sixth field overrides the global Speex quality.
     * If MA packets came first and already reached the threshold, the existing stream is marked
     * Buffered and pushed. Exceptions are logged and rethrown to the caller.
     */
    private void startIncomingAudio() throws Exception {

        try {

            synchronized (locker) {
                if (messageId.startsWith("m")) {
                    playNotifySound();
                    vibrateForIncomingCallEvent();
                }
                boolean isNewVodaxiStream = false;
                incomingReceiveTime = System.currentTimeMillis() / 1000L;
                String[] codecParts = codec_info.split(" ");
                sampleRate = Integer.parseInt(codecParts[0]);
                if (_vodaxiStream == null) {
                    int audioQuality = AudioSettings.getSpeexQuality();

                    if (codecParts.length > 5) {
                        audioQuality = Integer.parseInt(codecParts[5]);
                    }
                    _vodaxiStream = new VodaxiStream(Integer.parseInt(codecParts[0]), Integer.parseInt(codecParts[1]), Integer.parseInt(codecParts[2]), Integer.parseInt(codecParts[3]), Integer.parseInt(codecParts[4]), audioQuality);
                    _vodaxiStream.setSessionManager(this);
                    if (isMsReceived) {
                        if (_abkService.isHeadSetPlugged())
                            streamSource = AudioManager.STREAM_VOICE_CALL;
                        _vodaxiStream.setStreamSource(streamSource);
                    }
                    isNewVodaxiStream = true;
                } else {
                    int audioQuality = AudioSettings.getSpeexQuality();

                    if (codecParts.length > 5) {
                        audioQuality = Integer.parseInt(codecParts[5]);
                    }
                    _vodaxiStream.setParams(Integer.parseInt(codecParts[0]), Integer.parseInt(codecParts[1]), Integer.parseInt(codecParts[2]), Integer.parseInt(codecParts[3]), Integer.parseInt(codecParts[4]), audioQuality);
                }


                _vodaxiStream.setSessionManager(this);
                if (vd != null)
                    _vodaxiStream.setVodaxiAllData(vd);
                if (messageId.startsWith("r")) {
                    isReplay = true;
                }

                // A stream created here has no packets yet, so only an existing one, filled by
                // earlier MA, can already be at the threshold.
                if (!isNewVodaxiStream)
                    if (incomingMACount >= getMinBufferedMaCountBeforePlay()) {
                        _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);
                        if (!isStreamInPlayer && !isReplay) {
                            logE("stream silent status: " + VodaxiGlobal.getSingletonObject().getPlayer().getCurrentCallToSilent());
                            VodaxiGlobal.getSingletonObject().getPlayer().pushStream(_vodaxiStream);
                            isStreamInPlayer = true;
                        }
                    }

            }

        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s StartIncomingAudio Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        }

    }

    /**
     * Replays a stream already held by this session. The Speex library is opened if needed, the MS
     * is marked as a hard replay, the idle clock is reset, the session is revived with running
     * true and AUDIO_STARTED, and the stream is pushed to the player.
     */
    public void replayPreBufferedStream() {
        try {
            if (_vodaxiStream != null) {
                if (!this.isSpeexLibOpened())
                    this.SpeexLibOpen();

                if (msVd != null) {
                    msVd.setIsHardReplay(true);
                }
                lastMaPackageIncomingTime = System.currentTimeMillis() / 1000L;
                _vodaxiStream.setWOOStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);
                running = true;
                setNewState(SessionState.AUDIO_STARTED);
                _vodaxiStream.setWOOStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);
                VodaxiGlobal.getSingletonObject().getPlayer().pushStream(_vodaxiStream);
                isStreamInPlayer = true;
            }
        } catch (Exception e) {
            VodaxiLogger.globalLog(e.getMessage());
        }
    }

    /**
     * Same push as the replay path, without reviving the session or touching the codec library.
     */
    public void playPreBufferedStream() {
        if (_vodaxiStream != null) {
            if (msVd != null) {
                msVd.setIsHardReplay(true);
            }
            _vodaxiStream.setWOOStatus(VodaxiStream.EnmVodaxiStreamStatus.Buffered);
            VodaxiGlobal.getSingletonObject().getPlayer().pushStream(_vodaxiStream);
            isStreamInPlayer = true;
        }
    }

    public VodaxiStream getVodaxiStream() {
        return _vodaxiStream;
    }


    /**
     * Prepares a stream with a fixed 16000 Hz five-field description; with no sixth field, the
     * quality comes from AudioSettings.
     */
    public void startEmptyVodaxiStream() {
        codec_info = "16000 2 2 16000 15";
        String codecParts[] = codec_info.split(" ");
        int slxQuality = AudioSettings.getSpeexQuality();
        _vodaxiStream = new VodaxiStream(Integer.parseInt(codecParts[0]), Integer.parseInt(codecParts[1]), Integer.parseInt(codecParts[2]), Integer.parseInt(codecParts[3]), Integer.parseInt(codecParts[4]), slxQuality);
        _vodaxiStream.setSessionManager(this);
        if (isMsReceived) {
            if (_abkService.isHeadSetPlugged())
                streamSource = AudioManager.STREAM_VOICE_CALL;
            _vodaxiStream.setStreamSource(streamSource);
        }
    }


    public void setSendDataPackageMultiplier(int sendDataPackageMultiplier) {
        this.sendDataPackageMultiplier = sendDataPackageMultiplier;
    }

    public void setCreatedPackageId(int createdPackageId) {
        this.createdPackageId = createdPackageId;
    }

    /**
     * Called for each outgoing MA packet sent. It also refreshes the receive time and records the
     * packet in the performance list.
     */
    public void setSendedLastPackageId(int sendedLastPackageId) {
        this.sendedLastPackageId = sendedLastPackageId;
        this.incomingReceiveTime = System.currentTimeMillis() / 1000L;

        {
            PackageInfo pi = new PackageInfo();
            pi.setHeader("MA");
            pi.setExtra("" + sendedLastPackageId);
            pi.setDirection(1);
            pi.setTimeStamp(System.currentTimeMillis());
            pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
            smPerf.addPackageInfo(pi);
        }

    }

    /**
     * Outgoing start sound. A plugged headset turns it on even in silent or vibrate mode, but a
     * muted output still suppresses it.
     */
    private void playNotifySoundForOutgoing() {
        try {
            _debug(">>>>>>>>>>>>>>> playNotifySound");
            MediaPlayer mp = new MediaPlayer();

            boolean canPlayIncomingNotify = XPttModule.INSTANCE.getCanPlayOutgoingCallNotify();
            String notifyUri = "android.resource://" + context.getPackageName() + "/" + R.raw.outgoing;
            if (XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.SILENT) || XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.VIBRATE)) {
                canPlayIncomingNotify = false;
            }

            if (isAppSoundHeadSet())
                mp.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
            else
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

            if (_abkService.isHeadSetPlugged())
                canPlayIncomingNotify = true;

            if (canPlayIncomingNotify && isAppSoundPlayable()) {
                _debug("Play Uri" + notifyUri);
                mp.setDataSource(getCurrentContext(), Uri.parse(notifyUri));
                mp.prepare();
                mp.start();
            }



        } catch (Exception ex) {
            _debug("outgoing call notify error: " + ex.getMessage());
        }
    }

    /**
     * A 40 ms vibration for outgoing start unless the ringer mode is silent.
     */
    @SuppressWarnings("deprecation")
    private void vibrateForOutgoing() {
        try {

            Vibrator v = (Vibrator) _abkService.getSystemService(Context.VIBRATOR_SERVICE);
            boolean canVibrateIncomingNotify = XPttModule.INSTANCE.getCanVibrateOutgoingCallNotify();
            if (XPttModule.INSTANCE.getAppOutputChannel().equals(SoundUtility.RingerMode.SILENT))
                canVibrateIncomingNotify = false;
            if (canVibrateIncomingNotify)
                v.vibrate(40);
        } catch (Exception ex) {
            _debug("outgoing call vibrator error: " + ex.getMessage());
        }
    }

    /**
     * Under locker, and only in MSR_SUCCESS_RECV while not finishing: plays the start feedback,
     * records the media socket state, builds and configures a Recorder and starts it. If the
     * recorder cannot be prepared, the reason is "08" and false is returned. Otherwise the refusal
     * is coded 98/"12" when finishing and 97/"11" when not. Exceptions set "01" and are rethrown.
     */
    private boolean startOutgoingAudio() throws Exception {
        try {
            synchronized (locker) {
                _debug("startOutgoing fired");
                if (state == SessionState.MSR_SUCCESS_RECV && !finishingState) {
                    playNotifySoundForOutgoing();
                    vibrateForOutgoing();


                    audioSocketInfo = "";
                    try {
                        audioSocketInfo += this.audioSM.getState().ordinal() + "";
                        _debug("startOutgoing fired socketInfo: " + this.audioSM.getState().ordinal());
                    } catch (Exception e) {
                        _debug("startOutgoing fired socketInfo: catch1");
                    }
                    try {
                        audioSocketInfo += ":" + this.audioSM.getListenState().ordinal();
                        _debug("startOutgoing fired socketInfo: " + this.audioSM.getListenState().ordinal());
                    } catch (Exception e) {
                        _debug("startOutgoing fired socketInfo: catch2");
                    }


                    _debug("startOutgoing fired recorder hazırlanıyor");
                    recorder = new Recorder(audioSM, context, sendDataPackageMultiplier);
                    recorder.setMaxCallTime(maxCallDuration);
                    recorder.setFrom(ms_from);
                    recorder.setEasKey(MAEncEasKey);
                    recorder.setMessageId(messageId);
                    recorder.setName("SessionManager_Recorder_mi" + messageId);
                    recorder.setRecorderFrameAll(recorderFrameAll);
                    recorder.SetSessionManager(this);
                    recorder.setAudioRecorder(audioRecorder);
                    recorder.setSendDataPackageMultiplier(sendDataPackageMultiplier);
                    recorder.setSpeexFrameArray(speexFrameArray);
                    recorder.SetCodecHeader(msCodecHeader);
                    recorder.SetCodeCode(sampleRate + "");
                    recorder.setStreamSourceChoice(streamSourceChoice);

                    _debug("startOutgoing fired recorder hazırlanıyor");
                    // The Recorder thread starts only after the audio recorder is prepared; the
                    // headset countdown starts before it.
                    if (!recorder.prepareAudioRecorder()) {
                        mtReason = "08";
                        _debug("startOutgoing fired recorder recoreder açılmadı");
                        return false;
                    }
                    _debug("startOutgoing fired recorder recoreder açıldı");

                    if (this.callStartFrom == Utils.CALL_SOURCE_FROM_HEADSET) {

                        if (VodaxiGlobal.getSingletonObject().getAlertSettings().isEarBackVoice()) {
                            cdtNotifierHeadset.start();
                            _debug("startOutgoing fired time headset");
                        }
                    }


                    _debug("startOutgoing fired time recorder başlıyor");
                    recorder.start();
                    _debug("startOutgoing fired time recorder başladı");

                    _debug("startOutgoing fired time çıkıyoruz burdann");


                    return true;
                } else {
                    _debug("startOutgoing MSR SUCCESS değil");
                    if (finishingState) {
                        _debug("startOutgoing Finishing State'te");
                        isStartRecording = 98;
                        mtReason = "12";
                    } else {
                        _debug("startOutgoing Finishing State'te değil");
                        isStartRecording = 97;
                        mtReason = "11";
                    }
                    _debug("startOutgoing false dönecek");
                    return false;
                }
            }
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s startOutgoingAudio Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            mtReason = "01";
            throw ex;
        }

    }

    /**
     * Marks the stream completed and polls once a second, at most 5 times, for the player to
     * report PlayerFinished while running is still true. sleep is Thread.sleep, so it blocks the
     * calling thread.
     */
    private void stopIncomingAudio() {
        if (_vodaxiStream == null)
            return;
        _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.StreamCompleted);
        try {
            int counter = 0;
            while (_vodaxiStream.getStatus() != VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished && running && counter < 5) {
                sleep(1000);
                _debug(">>>>>>>>>>>>>>>>>>> burada");
                counter++;
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Marks the stream finished, moves to CONN_OFF_FORCESTOP and wakes the loop, which sends MTR
     * success and ends.
     */
    public synchronized void stopReplay() throws Exception {
        synchronized (locker) {
            _debug("state before : " + state.toString());
            if (_vodaxiStream != null) {
                _vodaxiStream.setStatus(VodaxiStream.EnmVodaxiStreamStatus.PlayerFinished);
            }
            state = SessionState.CONN_OFF_FORCESTOP;
            _debug("state after : " + state.toString());
            notify();
        }
    }

    /**
     * Same forced stop without touching the stream; the player finishes on its own.
     */
    public synchronized void stopIncoming() throws Exception {
        synchronized (locker) {
            state = SessionState.CONN_OFF_FORCESTOP;
            notify();
        }
    }

    /**
     * Cancels the killer countdown, asks the recorder to stop and joins it, so the Recorder thread
     * has ended before the STOP_OUTGOING_CALL broadcast. The state becomes AUDIO_STOPED even when
     * there was no recorder. On an exception the recorder is dropped and the exception rethrown
     * without the state change.
     */
    private void stopOutgoingAudio() throws Exception {
        try {
            synchronized (locker) {
                if (isTimeKiller) {
                    if (cdtKillerOutgoing != null)
                        cdtKillerOutgoing.cancel();
                }
                if (recorder != null) {
                    recorder.stopRecording();
                    final long startTime = System.currentTimeMillis();
                    recorder.join();

                    recorder = null;
                    Intent i = new Intent();
                    i.setAction(Utils.BroadCastActions.STOP_OUTGOING_CALL.toString());
                    _abkService.sendBroadcastFromSession(i);

                }
            }

        } catch (Exception ex) {
            recorder = null;
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s stopOutgoingAudio Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        }
        state = SessionState.AUDIO_STOPED;

    }

    /**
     * Plays the ready-to-send sound when enabled and tells the UI to switch the talk button, with
     * the session id and whether the call came from a headset.
     */
    public void NotifyStartSpeaking() {
        if (VodaxiGlobal.getSingletonObject().getAlertSettings().isReadyToSendActive()) {
            if (soundManager != null) {
                soundManager.playOutgoing();

            }

        }
        Intent getProperty = new Intent();
        getProperty.setAction(Utils.BroadCastActions.CHANGE_TALK_BUTTON.toString());
        getProperty.putExtra("talk", Utils.TALK_STATUS.TALK.toString());
        getProperty.putExtra("si", serverSessionId);
        getProperty.putExtra("callfromheadset", this.callStartFrom == Utils.CALL_SOURCE_FROM_HEADSET);
        _abkService.sendBroadcastFromSession(getProperty);
    }

    /**
     * Runs inside receiveTransaction, so the monitor is held for notify. It does nothing once
     * finishing. A confirm advances only from MS_SEND. A success records the time and moves to
     * MSR_SUCCESS_RECV. A reject or failure releases the audio recorder, moves to MSR_REJECT_RECV,
     * sets reason "03-<reason>", plays the alert if enabled and broadcasts the reason.
     */
    private void handlerMSR(String result) {
        if (finishingState) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR finishingState true curentState:%s", messageId, state));
            return;
        }
        if (result.equals("confirm")) {
            if (state == SessionState.MS_SEND) {
                setNewState(SessionState.MSR_CONFIRM_RECV);
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR newState:%s", messageId, state));
            }

            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MSR");
                pi.setExtra("confirm");
                pi.setDirection(2);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
        } else if (result.equals("success")) {
            msrSuccessRecvTime = System.currentTimeMillis();
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MSR");
                pi.setExtra("success");
                pi.setDirection(2);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            setNewState(SessionState.MSR_SUCCESS_RECV);
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR newState:%s", messageId, state));
        } else if (result.equals("reject") || result.equals("failure")) {
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MSR");
                pi.setExtra(result);
                pi.setDirection(2);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            try {
                _debug(String.format("recorder state :%s ", audioRecorder.getState()));
                audioRecorder.stop();
                audioRecorder.release();
                audioRecorder = null;
            } catch (Exception ex) {
            }
            state = SessionState.MSR_REJECT_RECV;
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR newState:%s", messageId, state));
            // Only a reject carries a server reason in "rs"; a failure keeps the generic text.
            // Example: reject with rs=userbusy gives mtReason "03-userbusy".
            String failureReason = "failurereason";
            {
                if (result.equals("reject")) {
                    failureReason = this.getVodaxiData().getValue("rs");
                }

                mtReason = "03-" + failureReason;
                msrResponseCode = failureReason;
                if (failureReason.equals("perror")) {

                } else if (failureReason.equals("mediaclosed")) {

                } else if (failureReason.equals("useroffline")) {

                } else if (failureReason.equals("nouser")) {

                } else if (failureReason.equals("nouser_useroffline")) {

                } else if (failureReason.equals("floorbusy")) {

                } else if (failureReason.equals("userbusy")) {

                } else if (failureReason.equals("usersbusy")) {

                } else if (failureReason.equals("ma_count_not_enough")) {

                }
                if (VodaxiGlobal.getSingletonObject().getAlertSettings().isGotError()) {
                    if (soundManager != null)
                        soundManager.playAlert();
                }
                Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR Reject Reason Broadcast gönderiyor reason:%s", messageId, failureReason));
                Intent intent = new Intent();
                intent.setAction(Utils.BroadCastActions.SHOW_REJECT_REASON.toString());
                intent.putExtra("reason", failureReason);
                _abkService.sendBroadcastFromSession(intent);
            }
        }
        try {
            notify();
        } catch (Exception ex) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMSR exception:%s", messageId, Utils.toStringStackTraceElements(ex)));
        }
    }

    /**
     * Maps the MTR confirm type to MTR_CONFIRM_RECV, MTR_SUCCESS_RECV or MTR_REJECT_RECV and
     * records it; any other type leaves the state unchanged. notify wakes the loop under the
     * monitor held by receiveTransaction.
     */
    private void handlerMTR(VodaxiAllData vd) {
        String confirmType = vd.getValue("ct");
        Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMTR ct:%s", messageId, confirmType));
        if (confirmType.equals("confirm")) {
            PackageInfo pi = new PackageInfo();
            pi.setHeader("MTR");
            pi.setExtra(confirmType);
            pi.setDirection(2);
            pi.setTimeStamp(System.currentTimeMillis());
            pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
            smPerf.addPackageInfo(pi);
            state = SessionState.MTR_CONFIRM_RECV;
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMTR newState:%s", messageId, state));
        } else if (confirmType.equals("success")) {
            PackageInfo pi = new PackageInfo();
            pi.setHeader("MTR");
            pi.setExtra(confirmType);
            pi.setDirection(2);
            pi.setTimeStamp(System.currentTimeMillis());
            pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
            smPerf.addPackageInfo(pi);
            state = SessionState.MTR_SUCCESS_RECV;
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMTR newState:%s", messageId, state));
        } else if (confirmType.equals("reject")) {
            PackageInfo pi = new PackageInfo();
            pi.setHeader("MTR");
            pi.setExtra(confirmType);
            pi.setDirection(2);
            pi.setTimeStamp(System.currentTimeMillis());
            pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
            smPerf.addPackageInfo(pi);
            state = SessionState.MTR_REJECT_RECV;
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s handlerMTR newState:%s", messageId, state));
        }

        try {
            notify();
        } catch (Exception ex) {
        }
    }

    /**
     * Records and sends an MSR of the given type over the signalling socket; failures are logged
     * and rethrown.
     */
    private void sendMSR(String MSRtype) throws Exception {
        try {
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MSR");
                pi.setExtra(MSRtype);
                pi.setDirection(1);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            final byte ms2[] = VodaxiSocket.getStartMessageResponse(commandId, MSRtype, ms_from, ms_to, messageId);
            socketSendDataToPtt(ms2);
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s sendMSR Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;

        }
    }

    private void sendDummyMSR(String MSRtype) throws Exception {
        try {
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MSR");
                pi.setExtra(MSRtype);
                pi.setDirection(1);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            final byte ms2[] = VodaxiSocket.getStartMessageResponse(commandId, MSRtype, ms_from, ms_to, messageId);
            socketSendDataToPtt(ms2);
        } catch (Exception ex) {

            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s sendDummyMSR Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        }
    }

    /**
     * MTR replies carry the performance JSON built by getPerformanceResult.
     */
    private void sendMTR(String MTRtype) throws Exception {
        Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s sendMTR mt:%s",messageId,MTRtype));
        try {
            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MTR");
                pi.setExtra(MTRtype);
                pi.setDirection(1);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            final byte mtr[] = VodaxiSocket.getTerminateMessageResponse(commandId, MTRtype, getPerformanceResult());
            socketSendDataToPtt(mtr);
        } catch (Exception ex) {

            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s sendMTR Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        }

    }

    /**
     * IOExceptions are logged and rethrown. Other failures are only logged, and
     * setInfoAboutSendData still runs after them.
     */
    private void socketSendDataToPtt(byte[] message) throws IOException {
        try {
            socketMngr.sendData(message, messageId, true);
        } catch (IOException ex) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s socketSendDataToPtt IOException e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s socketSendDataToPtt Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
        }
        socketMngr.setInfoAboutSendData(messageId);
    }

    private void socketSendDataToMedia(byte[] message) throws IOException {
        try {
            socketMngrAudio.sendData(message, messageId);
        } catch (IOException ex) {
            Utils.d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s socketSendDataToPtt IOException e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        } catch (Exception ex) {
            Utils.e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s socketSendDataToPtt Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
        }
    }

    public void setCallKillerTimer(int maxCallDuration) {
        this.maxCallDuration = maxCallDuration;

    }

    public String getSummary() {
        StringBuffer sb = new StringBuffer();

        sb.append("mi:" + messageId);
        sb.append("");
        sb.append("ci:" + commandId);
        sb.append("");
        sb.append("state:" + state);
        sb.append("");


        return sb.toString();
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        this.connectionInfo = connectionInfo;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setHttpState(int httpState) {
        this.httpState = httpState;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Builds the statistics JSON sent in MTR: p0 to p18 cover ids, direction, packet-order
     * counters, network type and connection (p7, with fallback values when unknown), waiting time,
     * signal, buffer-null count, elapsed and playing offsets, session id, and the recorder and mic
     * error fields. Errors while filling it are ignored and the partial object is returned.
     */
    private String getPerformanceResult() {

        JSONObject jo = new JSONObject();
        try {
            jo.put("p0", messageId);
            jo.put("p1", isOutgoing);
            jo.put("p2", perfPreviousComingPackageCount);
            jo.put("p3", perfLastPackageCount);
            jo.put("p4", perfPreviousPackageComingWrongOrder);
            jo.put("p5", perfNoneOrderMaxDiffPackageCount);
            jo.put("p6", networkType);
            JSONObject jc = new JSONObject();
            if (connectionInfo != null) {
                jc.put("p701", connectionInfo.isNetworkConnected());
                jc.put("p702", connectionInfo.getNetworkConnectionType());
                jc.put("p703", connectionInfo.getNetworkConnectionTypeName());
            } else {
                jc.put("p701", false);
                jc.put("p702", 999);
                jc.put("p703", "bilinmiyor");
            }
            jo.put("p7", jc);
            jo.put("p8", this.perfWaitingDuration);
            jo.put("p9", this.getSignalStrength());
            jo.put("p10", this.perfBufferNullCount);
            long diffCreateTime = System.currentTimeMillis() - this.smCreatedTime;
            jo.put("p11", diffCreateTime);
            long diffPlayingTime = this.playingTime - this.smCreatedTime;
            jo.put("p12", diffPlayingTime);
            jo.put("p13", this.serverSessionId);
            jo.put("p14", this.recorderState);
            jo.put("p15", this.isStartRecording);
            jo.put("p16", isMicError == true ? "1" : 0);
            jo.put("p17", micErrorPi);
            jo.put("p18", errCode);

        } catch (Exception ex) {

        }
        return jo.toString();
    }

    /**
     * Builds the MT reason by appending "-" fields to the prefix: recording flag ("t" for 2,
     * otherwise "f" and the value), state ordinal, last packet id, recorderState, micState,
     * elapsed ms, socket info, force source, created package id, app version, mic error flag,
     * error packet and code. Example: a forced stop with nothing recorded begins "04-f99-".
     * isSendMt is set first, even if sending then fails.
     */
    private void sendMT() throws Exception {
        try {
            isSendMt = true;
            _debug(String.format("SendMT currentState:%s", state));
            mtReason = "" + mtReason + "-" + ((isStartRecording == 2) ? "t" : ("f" + isStartRecording));
            mtReason = mtReason + "-" + state.ordinal();
            mtReason = mtReason + "-" + this.sendedLastPackageId;
            mtReason = mtReason + "-" + recorderState;
            mtReason = mtReason + "-" + micState;
            mtReason = mtReason + "-" + (System.currentTimeMillis() - startTime);
            mtReason = mtReason + "-" + audioSocketInfo;
            mtReason = mtReason + "-" + forceOutgoingFrom;
            mtReason = mtReason + "-" + this.createdPackageId;
            mtReason = mtReason + "-" + _abkService.getApplicationVersion();
            mtReason = mtReason + "-" + (isMicError ? "1" : "0");
            mtReason = mtReason + "-" + micErrorPi;
            mtReason = mtReason + "-" + errCode;


            {
                PackageInfo pi = new PackageInfo();
                pi.setHeader("MT");
                pi.setExtra(mtReason);
                pi.setDirection(1);
                pi.setTimeStamp(System.currentTimeMillis());
                pi.setDiffTimeStamp(System.currentTimeMillis() - startTime);
                smPerf.addPackageInfo(pi);
            }
            final byte mt[] = VodaxiSocket.getTerminateAudioMessage(ms_from, ms_to, ms_group, messageId, commandId, ms_domainId, sendedLastPackageId, mtReason);
            socketSendDataToPtt(mt);
        } catch (Exception ex) {

            Utils.e(Utils.LOG_DIRECTION_STATE, isOutgoing ? Utils.LOG_DIRECTION_OUTPUT : Utils.LOG_DIRECTION_INPUT, Utils.LOG_PART_SESSION_MANAGER, Utils.LOG_EMPTY_PACKAGE_HEADER, String.format("mi:%s SendMT Exception e:%s", messageId, Utils.toStringStackTraceElements(ex)));
            throw ex;
        }

    }

    private boolean isOutputFromBt = false;

    private void _debug(String msg) {
        _debugP(msg, Utils.LOG_EMPTY_PACKAGE_HEADER);
    }

    /**
     * Log lines are prefixed with the message id, and the direction follows the session direction.
     */
    private void _debugP(String msg, String header) {
        try {
            Utils.d(Utils.LOG_DIRECTION_STATE, isOutgoing ? Utils.LOG_DIRECTION_OUTPUT : Utils.LOG_DIRECTION_INPUT, Utils.LOG_PART_SESSION_MANAGER, header, String.format("mi:%s %s", messageId, msg));
        } catch (Exception e) {

        }
    }

    public void setOutputFromBt(boolean isOutputFromBt) {
        _debug(String.format("SM Output From BT Before:%s After:%s", this.isOutputFromBt ? "EVET" : "HAYIR", isOutputFromBt ? "EVET" : "HAYIR"));
        this.isOutputFromBt = isOutputFromBt;
    }

    private Utils.PushButtonState prevState = Utils.PushButtonState.INIT;
    private String msrResponseCode = "";

    /**
     * Posts a push-button event only when the state differs from the previous one, and nothing at
     * all after an outgoing FAIL. Outgoing sessions also post an OutgoingCallEvent whose status
     * follows the button state; states without a mapping keep the event's initial status, which is
     * not posted.
     */
    private void sendPushButtonState(Utils.PushButtonState pbs) {
        if(isPushButtonStateSent){
            return;
        }
        _debug(String.format("prevstate:%s newstate:%s",prevState.toString(),pbs.toString()));
        if(this.prevState!=pbs) {
            CommonBusEvents.PushButtonStateEvents pushButtonEvent = commonBusEvents.new PushButtonStateEvents();
            pushButtonEvent.buttonState = pbs;
            pushButtonEvent.msrCode = msrResponseCode;
            pushButtonEvent.isOutgoing = isOutgoing;
            pushButtonEvent.sessionId = this.getServerSessionId();
            pushButtonEvent.messageId = messageId;
            EventBus.getDefault().post(pushButtonEvent);

            if(this.isOutgoing) {

                OutgoingCallEvent callEvent = new OutgoingCallEvent(getServerSessionId(),messageId);
                callEvent.fromId = ms_from;
                // A positive ms_group with ms_to set is reported as a GROUP target with the group
                // number as id; every other case is a PERSON target with ms_to as id.
                if((ms_group >0)){
                    if(ms_to!=null){
                        callEvent.to.id = ms_group+"";
                        callEvent.to.type = CallRecipient.CallRecipientType.GROUP;
                    }else{

                        callEvent.to.id = ms_to;
                        callEvent.to.type = CallRecipient.CallRecipientType.PERSON;
                    }

                }else{
                    callEvent.to.id = ms_to;
                    callEvent.to.type = CallRecipient.CallRecipientType.PERSON;
                }
                switch (pbs){
                    case OUTGOING_CALL:{
                        callEvent.status = CallEvent.Status.BEGIN;
                    }break;
                    case OUTGOING_CALL_WAIT_ORDER:{
                        callEvent.status = CallEvent.Status.WAITING;
                    }break;
                    case OUTGOING_CALL_FINISHED:{
                        callEvent.status = CallEvent.Status.ENDED;
                    }break;
                    case OUTGOING_CALL_FAIL:{
                        callEvent.status = CallEvent.Status.FAILED;
                        callEvent.reason = msrResponseCode;
                        isPushButtonStateSent = true;
                    }break;
                    default:
                        break;
                }
                if(callEvent.status!=CallEvent.Status.INIT){
                    EventBus.getDefault().post(callEvent);
                }
            }


            this.prevState = pbs;
        }
    }

    /**
     * Only a selectable member sets the auto-select flag, so the MA path may still post one after
     * a non-selectable post.
     */
    private void sendAutoSelectMember(Member m, boolean isSelectable) {
        if (isSelectable)
            this.isSendMaAutoSelect = isSelectable;
        _debug("sendAutoSelectMember fired << " + m.toString());
        CommonBusEvents.AutoSelectMemberEvent autoSelectEvent = commonBusEvents.new AutoSelectMemberEvent();
        autoSelectEvent.m = m;
        autoSelectEvent.isDataFullFilled = isSelectable;
        EventBus.getDefault().post(autoSelectEvent);
    }

    /**
     * The event types are inner classes of CommonBusEvents, so each is created through this
     * instance with commonBusEvents.new.
     */
    CommonBusEvents commonBusEvents = new CommonBusEvents();

}
