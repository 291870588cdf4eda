/*
 * Process-wide holder, created lazily by getSingletonObject, for login, domain, audio, call and UI
 * state. It also holds the settings objects, the Rx subjects that spread app state and voice data,
 * two shared HTTP clients and the database helper. Building the instance starts the player thread.
 * destroySingletonObject only drops the static reference, so the next getSingletonObject builds a
 * fresh instance with a new player thread. Most members are plain get/set pairs. Several getters
 * create their object on first use, and no accessor is synchronized.
 */
package com.priveno.xpttlib;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.priveno.xpttlib.entities.AppState;
import com.priveno.xpttlib.entities.AudioSettings;
import com.priveno.xpttlib.entities.CheckVoiceData;
import com.priveno.xpttlib.entities.LoginResult;
import com.priveno.xpttlib.entities.ModuleInfo;
import com.priveno.xpttlib.entities.SettingsAlert;
import com.priveno.xpttlib.entities.SettingsNetwork;
import com.priveno.xpttlib.entities.SettingsUI;
import com.priveno.xpttlib.entities.VoiceData;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Suppresses the warnings raised by the Apache HttpClient classes, which are deprecated on
 * Android.
 */
@SuppressWarnings("deprecation")
public class VodaxiGlobal {

    /**
     * Null until the first getSingletonObject call, and null again after destroySingletonObject.
     */
    private static VodaxiGlobal singletonObject;

    private String _packageName = "";
    private LoginResult _loginResult;
    private VodaxiPlayer _player = null;
    private SoundManager _soundManager = null;
    private SoundPool _soundPool = null;
    private int _domainId = 0;
    private String _domainName = "";
    private boolean isSplasCheckDone = false;
    /**
     * Filled once from AudioSettings in the constructor. After that, only setSpeexQuality changes
     * it.
     */
    private int _speexQuality = 0;
    private int _callStartVibrateMs = 0;
    /**
     * Starts as "tcp". setMediaProtocol logs the old and new value before it replaces this.
     */
    private String _mediaProtocol = "tcp";
    private String _downloadDirPath = "";
    private boolean isWorkingDb = true;
    private HttpClient _httpClient = null;
    private HttpClient _httpDClient = null;
    private boolean _isMute = false;
    private boolean _isChangeVoiceRecordState = false;
    private int _screenSaverTime = 0;
    private int _currentUserId = 0;
    /**
     * Defaults to the platform's normal ringer mode constant.
     */
    private int _ringerMode = AudioManager.RINGER_MODE_NORMAL;
    private boolean isDeveloperMode = false;
    private boolean isShowDeveloperNotification = false;
    private VodaxiApplication vApp;
    private boolean isSecurityMenuEnabled = false;
    private boolean _isDefinedMultiDomain = false;
    private boolean _isCallStartFromHeadset = true;
    private boolean isChangeRingtone = false;
    /**
     * Stored as the enum constant's name string, not as the enum itself.
     */
    private String codecTypes = Utils.CodecTypes.OPUS.toString();
    private HandsetUtil _hUtil;
    private boolean _isInCallScreen = false;
    private boolean _isInKeyListenMode = false;
    /**
     * -1 is the value when nothing has set a duration.
     */
    private int longOutgoingDuration = -1;
    private boolean isCarrierMenuEnabled = false;
    /**
     * Defaults to 5 until setMaxKeepAliveCounter changes it.
     */
    private int maxKeepAliveCounter = 5;
    /**
     * getStatusList returns this list itself, so callers that change it change the shared state.
     * setStatusList replaces the reference.
     */
    private ArrayList<Integer> statusList = new ArrayList<>();
    private boolean isDeviceBTEnabled = false;
    private boolean isActiveOutgoingCall = false;
    private String startCallAction = "";
    private int listenerChangeOutputChannel = 0;
    private Context realmContext;
    private String gsmNumber = "";
    private String clientId = "";

    //region [ Variables ]
    SharedPreferencesManager sharedPreferencesManager;
    /**
     * A single shared AppState object. getAppState returns this same instance to every caller.
     */
    AppState appState = new AppState();
    ModuleInfo pttModule = null;
    /**
     * PublishSubjects pass on only the items emitted after a subscriber joins, so a late
     * subscriber does not get earlier AppState, integer or voice-data values.
     */
    PublishSubject<AppState> source = PublishSubject.create();
    PublishSubject<Integer> intPublishSource = PublishSubject.create();
    PublishSubject<VoiceData> voiceDataPublisher = PublishSubject.create();
    PublishSubject<CheckVoiceData> checkVoiceDataPub = PublishSubject.create();
    AppVariables appVariables = new AppVariables();
    String macAddr = "";

    VodaxiDBHelper vodaxiDBHelper;
    private SettingsAlert _settingsAlert = null;
    private SettingsUI _settingsUI = null;
    private SettingsNetwork _settingsNetwork = null;
    private boolean _isSendLocation = false;
    private boolean _isGpsEnable = false;
    private boolean _isChangedDomain = false;
    private int _lastStatus = 0;
    /**
     * Set through SetBtDeviceState and compared by isBtDeviceConnected.
     */
    private int btDeviceState = 0;

    //endregion

    //region [ Constructors ]

    private VodaxiGlobal() {
        // The player is created, named and started here, so the first getSingletonObject call also
        // launches this thread. stopPlayer is the only shown way to stop it.
        _player = new VodaxiPlayer();
        _player.setName("VodaxiPlayer");
        _player.start();
        // Read once at construction, so a later change in AudioSettings has no effect on this
        // instance unless setSpeexQuality is called.
        _speexQuality = AudioSettings.getSpeexQuality();

    }

    //endregion

    //region [ Getters And Setters ]

    public boolean isSplasCheckDone() {
        return isSplasCheckDone;
    }

    public void setSplasCheckDone(boolean splasCheckDone) {
        isSplasCheckDone = splasCheckDone;
    }

    public void setPackageName(String name) {
        _packageName = name;
    }

    public String getpackageName() {
        return _packageName;
    }

    public String getCodecTypes() {
        return codecTypes;
    }

    public void setCodecTypes(String codecTypes) {
        this.codecTypes = codecTypes;
    }

    public HandsetUtil getHUtil() {
        return _hUtil;
    }

    public void setHUtil(HandsetUtil hUtil) {
        this._hUtil = hUtil;
    }

    public int getLongOutgoingDuration() {
        return longOutgoingDuration;
    }

    public void setLongOutgoingDuration(int longOutgoingDuration) {
        this.longOutgoingDuration = longOutgoingDuration;
    }

    public boolean isChangeRingtone() {
        return isChangeRingtone;
    }

    public void setChangeRingtone(boolean changeRingtone) {
        isChangeRingtone = changeRingtone;
    }

    public boolean isCallStartFromHeadset() {
        return _isCallStartFromHeadset;
    }

    public void setCallStartFromHeadset(boolean isCallStartFromHeadset) {
        this._isCallStartFromHeadset = isCallStartFromHeadset;
    }

    public boolean isDefinedMultiDomain() {
        return _isDefinedMultiDomain;
    }

    public void setDefinedMultiDomain(boolean isDefinedMultiDomain) {
        this._isDefinedMultiDomain = isDefinedMultiDomain;
    }

    public int getMaxKeepAliveCounter() {
        return maxKeepAliveCounter;
    }

    public void setMaxKeepAliveCounter(int maxKeepAliveCounter) {
        this.maxKeepAliveCounter = maxKeepAliveCounter;
    }

    public ArrayList<Integer> getStatusList() {
        return statusList;
    }

    public void setStatusList(ArrayList<Integer> statusList) {
        this.statusList = statusList;
    }

    public boolean isCarrierMenuEnabled() {
        return isCarrierMenuEnabled;
    }

    public void setCarrierMenuEnabled(boolean carrierMenuEnabled) {
        isCarrierMenuEnabled = carrierMenuEnabled;
    }

    public boolean isSecurityMenuEnabled() {
        return this.isSecurityMenuEnabled;
    }

    public void setSecurityMenuEnabled(boolean securityMenuEnabled) {
        this.isSecurityMenuEnabled = securityMenuEnabled;
    }

    public void toggleDeveloperNotification() {
        isShowDeveloperNotification = !isShowDeveloperNotification;
    }

    public boolean isShowDeveloperNotification() {
        return this.isShowDeveloperNotification;
    }

    public boolean isDeveloperModeOpen() {
        return this.isDeveloperMode;
    }

    public void setDeveloperMode(boolean developerMode) {
        this.isDeveloperMode = developerMode;
    }

    public void setDeviceBTEanabled(boolean enabled) {
        this.isDeviceBTEnabled = enabled;
    }

    public boolean isDeviceBTEanabled() {
        return this.isDeviceBTEnabled;
    }

    public int getRingerMode() {
        return _ringerMode;
    }

    public void setRingerMode(int ringerMode) {
        _ringerMode = ringerMode;
    }

    public void setLoginResult(LoginResult loginResult) {
        _loginResult = loginResult;
    }

    public LoginResult getLoginResult() {
        // When nothing has been set, each call builds a new empty LoginResult without storing it,
        // so changes made to that object are lost on the next call.
        if (_loginResult == null)
            return new LoginResult();

        return _loginResult;
    }

    public void setCurrentUserId(int currentUserId) {
        _currentUserId = currentUserId;
    }

    public int getCurrentUserId() {
        return _currentUserId;
    }

    public boolean isScreenSaverActive() {
        // Active only for a positive time. Zero or a negative value means the screen saver is off.
        return _screenSaverTime > 0;
    }

    public int getScreenSaverTime() {
        return _screenSaverTime;
    }

    public void setScreenSaverTime(int time) {
        _screenSaverTime = time;
    }

    public boolean isChangeVoiceRecordState() {
        return _isChangeVoiceRecordState;
    }

    public void setChangeVoiceRecordState(boolean isChange) {
        _isChangeVoiceRecordState = isChange;
    }

    public boolean isMute() {
        return _isMute;
    }

    public void setMute(boolean isMute) {
        _isMute = isMute;
    }

    public void setMuteWithToggle() {
        _isMute = !isMute();
    }

    public int getCallStartVibrateMs() {
        return _callStartVibrateMs;
    }

    public void setCallStartVibrateMs(int time) {
        _callStartVibrateMs = time;
    }

    public String getMediaProtocol() {
        return _mediaProtocol;
    }

    public void setMediaProtocol(String protocol) {
        log_d("old:" + _mediaProtocol + " new:" + protocol);
        _mediaProtocol = protocol;
    }

    public VodaxiApplication getvApp() {
        return vApp;
    }

    public String getDownloadDirPath() {
        return _downloadDirPath;
    }

    public void setDownloadDirPath(String downloadDirPath) {
        this._downloadDirPath = downloadDirPath;
    }

    public void setvApp(VodaxiApplication vApp) {
        this.vApp = vApp;
    }

    public boolean is_isChangedDomain() {
        return _isChangedDomain;
    }

    public void set_isChangedDomain(boolean isChanged) {
        this._isChangedDomain = isChanged;
    }

    public boolean isWorkingDb() {
        return isWorkingDb;
    }

    public VodaxiDBHelper getDbHelper(Context context) {
        log_d("getDbHelper fired");
        // The helper is built once per instance from the first context passed in, and later
        // context arguments are ignored. DatabaseManager is initialized with that helper only at
        // this point.
        if (vodaxiDBHelper == null) {
            log_d("dbhelper is null");
            vodaxiDBHelper = new VodaxiDBHelper(context);
            DatabaseManager.initializeInstance(vodaxiDBHelper);
        }
        return vodaxiDBHelper;

    }

    public void setWorkingDb(boolean isWorkingDb) {
        this.isWorkingDb = isWorkingDb;
    }

    public void toggleWorkingDb() {
        isWorkingDb = !isWorkingDb;
    }

    public HttpClient getHttpClient() {

        // Lazily builds the shared client with 5000 ms connect and socket timeouts. The first
        // DefaultHttpClient exists only to supply its params and scheme registry. It is then
        // replaced by one backed by ThreadSafeClientConnManager, whose pooled connections let
        // several threads use this one client at the same time.
        if (_httpClient == null) {
            BasicHttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 5000);

            _httpClient = new DefaultHttpClient(params);
            ClientConnectionManager mgr = _httpClient.getConnectionManager();
            HttpParams tempParams = _httpClient.getParams();
            _httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(tempParams, mgr.getSchemeRegistry()), tempParams);
        }

        return _httpClient;
    }

    public HttpClient getHttpDClient() {
        // Same construction as getHttpClient, but with 2000 ms timeouts and its own separate
        // client and connection pool.
        if (_httpDClient == null) {
            BasicHttpParams descriptionHttpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(descriptionHttpParams, 2000);
            HttpConnectionParams.setSoTimeout(descriptionHttpParams, 2000);

            _httpDClient = new DefaultHttpClient(descriptionHttpParams);
            ClientConnectionManager mgr = _httpDClient.getConnectionManager();
            HttpParams tempParams = _httpDClient.getParams();
            _httpDClient = new DefaultHttpClient(new ThreadSafeClientConnManager(tempParams, mgr.getSchemeRegistry()), tempParams);
        }

        return _httpDClient;
    }

    public static VodaxiGlobal getSingletonObject() {
        // There is no locking here. The instance is created on the first call and reused until
        // destroySingletonObject clears it.
        if (singletonObject == null) {
            singletonObject = new VodaxiGlobal();
        }
        return singletonObject;
    }

    public void destroySingletonObject() {
        // Only the static reference is cleared, and this object's fields stay as they are. The
        // player thread is not stopped here, so stopPlayer must be called separately if the thread
        // should end.
        singletonObject = null;

        if (_soundPool != null)
            _soundPool.release();
    }

    public void stopPlayer() {
        if (_player != null) {
            _player.stopThread();
        }
    }

    public int getSpeexQuality() {
        return _speexQuality;
    }

    public void setSpeexQuality(int speexQuality) {
        _speexQuality = speexQuality;
    }

    public VodaxiPlayer getPlayer() {
        return _player;
    }

    public SoundManager getSoundManager(Context context) {
        // The context argument is ignored and the SoundManager comes from vApp. setvApp must have
        // run first, or vApp is null and this throws NullPointerException.
        return vApp.getSoundManager();
    }

    public void setDomainId(int domainId) {
        _domainId = domainId;
    }

    public int getDomainId() {
        return _domainId;
    }

    public void setDomainName(String domainName) {
        _domainName = domainName;
    }

    public String getDomainName() {
        return _domainName;
    }

    public SettingsUI getUISettings() {
        if (_settingsUI == null)
            _settingsUI = new SettingsUI();

        return _settingsUI;
    }

    public void SetUISettings(SettingsUI settingsUI) {
        _settingsUI = settingsUI;
    }

    public SettingsAlert getAlertSettings() {
        if (_settingsAlert == null)
            _settingsAlert = new SettingsAlert();

        return _settingsAlert;
    }

    public void SetAlertSettings(SettingsAlert settingsAlert) {
        _settingsAlert = settingsAlert;
    }

    public SettingsNetwork getNetworkSettings() {
        if (_settingsNetwork == null)
            _settingsNetwork = new SettingsNetwork();

        return _settingsNetwork;
    }

    public void SetNetworkSettings(SettingsNetwork settingsNetwork) {
        _settingsNetwork = settingsNetwork;
    }

    public void SetSendLocation(boolean isSend) {
        _isSendLocation = isSend;
    }

    public boolean GetSendLocation() {
        return _isSendLocation;
    }

    public void SetGpsEnable(boolean isEnable) {
        _isGpsEnable = isEnable;
    }

    public boolean isGpsEnable() {
        return _isGpsEnable;
    }

    public int get_lastStatus() {
        return _lastStatus;
    }

    public void set_lastStatus(int status) {
        _lastStatus = status;
    }

    @Override
    public String toString() {
        // Appends "var" when a player exists and "yok" otherwise, then the domain name and id. For
        // example: "Player:var Domain:abc DomainId:3".
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("Player:");
        if (_player != null)
            stringBuffer.append("var");
        else
            stringBuffer.append("yok");

        stringBuffer.append(" ");
        stringBuffer.append("Domain:" + _domainName).append(" ");
        stringBuffer.append("DomainId:" + _domainId);

        return stringBuffer.toString();
    }

    public void log_d(String message) {
        // Sends the message through Utils.d, using the state direction for both direction
        // arguments, this class's log part and an empty package header.
        Utils.d(
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_DIRECTION_STATE,
                Utils.LOG_PART_VODAXI_GLOBAL,
                Utils.LOG_EMPTY_PACKAGE_HEADER,
                message
        );
    }

    // endregion

    public void SetBtDeviceState(int state) {
        // Locale.ENGLISH keeps the digit formatting the same whatever the device locale is. The
        // old state is logged before it is overwritten.
        log_d(String.format(Locale.ENGLISH, "Before State:%d After State:%d", this.btDeviceState, state));
        this.btDeviceState = state;
    }

    // state 3 means the bluetooth device is connected
    public boolean isBtDeviceConnected() {
        return this.btDeviceState == 3;
    }

    public void OutgoingCallStarted() {
        // The flag is a plain boolean, not a counter, so two starts followed by one end leaves no
        // active outgoing call.
        this.isActiveOutgoingCall = true;
    }

    public void OutgoingCallEnd() {
        this.isActiveOutgoingCall = false;
    }

    public boolean HasActiveOutgoingCall() {
        return this.isActiveOutgoingCall;
    }


    public boolean isDeviceConnected() {
        // Returns true unconditionally and reads no field or device state.
        return true;
    }

    //region [ RX ]

    public AppState getAppState() {
        return this.appState;
    }

    /**
     * Callers subscribe to and emit on this subject directly. The AppState held in appState is not
     * pushed through it by this class.
     */
    public PublishSubject<AppState> getAppStateSource() {
        return source;
    }

    public String getStartCallAction() {
        return startCallAction;
    }

    public void setStartCallAction(String startCallAction) {
        this.startCallAction = startCallAction;
    }

    public int getListenerChangeOutputChannel() {
        return listenerChangeOutputChannel;
    }

    public void setListenerChangeOutputChannel(int listenerChangeOutputChannel) {
        this.listenerChangeOutputChannel = listenerChangeOutputChannel;
    }

    public void setPttModule(ModuleInfo pttModule) {
        this.pttModule = pttModule;
    }

    public ModuleInfo getPttModule() {
        return this.pttModule;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getGsmNumber() {
        return gsmNumber;
    }

    public void setGsmNumber(String gsmNumber) {
        this.gsmNumber = gsmNumber;
    }

    public PublishSubject<Integer> getIntPublishSource() {
        return intPublishSource;
    }

    public void setMacAddress(String macAddress) {
        this.macAddr = macAddress;
    }

    public String getMacAddress() {
        return this.macAddr;
    }


    public PublishSubject<VoiceData> GetVoiceDataPublisher() {
        return this.voiceDataPublisher;
    }

    public PublishSubject<CheckVoiceData> GetCheckVoiceDataPublisher() {
        return this.checkVoiceDataPub;
    }

    //endregion

    //region [ SharedPreferencesManager ]

    public SharedPreferencesManager getSharedPreferencesManager() {
        return sharedPreferencesManager;
    }

    public void setSharedPreferencesManager(SharedPreferencesManager sharedPreferencesManager) {
        this.sharedPreferencesManager = sharedPreferencesManager;
    }

    //endregion

    public void SetAppVariables(AppVariables appVariables) {
        this.appVariables = appVariables;
    }

    public AppVariables GetAppVariables() {
        return this.appVariables;
    }

    public Context getRealmContext() {
        return realmContext;
    }

    /**
     * Stored only for other code to read back through getRealmContext. This class never uses it.
     */
    public void setRealmContext(Context realmContext) {
        this.realmContext = realmContext;
    }

    //region [ Activity Status ]

    public boolean isInCallScreen() {
        return _isInCallScreen;
    }

    public void setIsInCallScreen(boolean inCallScreen) {
        this._isInCallScreen = inCallScreen;
    }

    public boolean isInKeyListenMode() {
        return _isInKeyListenMode;
    }

    public void setIsInKeyListenMode(boolean isInKeyListenMode) {
        this._isInKeyListenMode = isInKeyListenMode;
    }

    //endregion
}
