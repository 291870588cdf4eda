/*
 * Holds the values a login produces together with client settings: identity and domain fields, the
 * PTT host and port, location-reporting parameters, keep-alive timing, buffering counts, menu and
 * feature flags, and three insertion-ordered lists whose add methods reject duplicates. Every
 * field starts with a default, so a new instance is usable before anything is assigned, and the
 * constructor seeds the status list with 1, 2 and 3. fromHttpLoginData builds an instance from an
 * API login response by copying seven fields, and everything else stays at its default until a
 * setter changes it. Nothing here is synchronized, and the list getters hand out the live lists.
 */
package com.priveno.xpttlib.entities;

import android.view.KeyEvent;

import com.priveno.xpttlib.api.ApiReturnEntities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Because the class implements Serializable, every non-transient field is written when an instance
 * is serialized, so any field type kept here, Contract and FusedLocationSettings included, must
 * itself be serializable or writing fails with NotSerializableException once that field is
 * non-null. A deserialized instance does not run the constructor below; its fields, the status
 * list included, come from the stream.
 */
public class LoginResult implements Serializable {

    /**
     * Three states; besides direct assignment, the int overload of setSettingSendlocationSmsStatus
     * maps 1 to SMS_OK, 2 to SMS_NOK and any other number to INITIAL.
     */
    public enum GpsSMSStatus {
        INITIAL,
        SMS_OK,
        SMS_NOK
    }

    /**
     * No initializer, so both are null on a fresh instance until a setter or fromHttpLoginData
     * assigns them.
     */
    protected String userAlias;
    protected String userTitle;

    /**
     * Location-sending defaults are off, with 30 and 10 for the battery and charging values and 2
     * for the force status; fromHttpLoginData leaves all four untouched.
     */
    protected boolean sendLocation = false;
    protected int sendLocationInBattery = 30;
    protected int sendLocationInCharging = 10;
    protected int sendLocationForceStatus = 2;

    protected boolean useCallWithLocation = false;
    protected int callWithLocationRadius = 2;

    /**
     * Both all-groups values default to 2 and are plain ints that their setters store without
     * range checks.
     */
    protected int callWithLocationStateOfAllGroups = 2;

    protected int showOnMapOfAllGroups = 2;

    /**
     * Starts at 0 and fromHttpLoginData does not set it, so an instance built there reports 0
     * until setLoginResultCode is called.
     */
    protected int loginResultCode = 0;

    /**
     * Empty until assigned; fromHttpLoginData overwrites it with the key from the response.
     */
    protected String loginKey = "";

    protected int domainId = 0;

    /**
     * Defaults to true; only this flag, isShowQuitDialog and isCallStartFromHeadset start true,
     * and every other boolean field starts false.
     */
    protected boolean isPersonalCall = true;

    protected GpsSMSStatus settingSendlocationSmsStatus = GpsSMSStatus.INITIAL;

    protected boolean settingSendlocation = false;
    protected boolean gpsEnable = false;

    /**
     * Written as 30 * 1000, so the default is 30000; the setter stores any int unchanged.
     */
    protected int sendKeepAliveInterval = 30 * 1000;

    protected int logLevel = 10;

    /**
     * Default 15; its getter and setter share the field's camelCase name, unlike the four
     * buffering fields that follow.
     */
    protected int maPackageDecodedPackageLength = 15;

    /**
     * These four snake_case fields are reached through camelCase accessors such as
     * getMinBufferedMaCountBeforePlay and setMaxDiffAfterBuffered, so search by accessor name when
     * tracing their use; the defaults are 10, 4, 10 and 10.
     */
    private int min_buffered_ma_count_before_play = 10;
    private int skip_initial_buffered_ma_while_play = 4;
    private int max_diff_before_buffered = 10;
    private int max_diff_after_buffered = 10;

    /**
     * Defaults 300 and 5; each has its own setter, and no relation between the two values is
     * checked when either one is set.
     */
    private int sendKeepAliveMaxLastTcpSendTime = 300;
    private int sendKeepAliveMinLastTcpSendTime = 5;

    private int currentUserId = 0;

    private boolean userDefinedNotifcationList = false;
    private boolean userAcceptVoiceRecordData = false;

    /**
     * Empty host and port 443 until fromHttpLoginData or the setters replace them.
     */
    private String pttHost = "";
    private int pttPort = 443;

    private String userSettingsAll = "";

    private int instantMessagingType = 0;

    private int workingEnvironment = 1;

    private boolean isUserOnline = false;

    private boolean isWorkingDb = false;

    private boolean isChangeVoiceRecordState = false;

    /**
     * Starts as an empty string and only setResponseString changes it.
     */
    private String responseString = "";




    /**
     * Location request parameters: a provider name string defaulting to "gps", a minimum time held
     * as a long and a minimum distance held as a float of 500.0.
     */
    private String locationProvider = "gps";

    private long locationMinTime = 120000L; //2 dakika

    private float locationMinDistance = 500.0F;

    //client her lokasyon güncellemesinde lokasyon gönderiyor
    private boolean isSendLocationEveryLoop = false;

    private int dummyRequestSize = 3100;


    private int instantMessageMode = 1;


    private int callHistoryMode = 1;

    /**
     * The three menu item values are int codes rather than booleans, defaulting to 0, 1 and 0;
     * their setters store them without range checks.
     */
    private int menuItemSpeakerPhoneStatus = 0;


    private int menuItemPcClientPass = 1;


    private int menuItemTaskList = 0;



    private boolean isShowQuitDialog = true;

    private boolean  isDeveloperMode = false;
    private boolean  isDeviceBTEnabled = false;
    private boolean  isSecurityMenuEnabled = false;

    private boolean  isCarrierMenuEnabled = false;


    private int maxKeepAliveCounter = 5;


    private boolean isSendAlertMessage = false;

    private int mediaExpiration = 1;


    private boolean isDefinedMultiDomain = false;


    private boolean isCallStartFromHeadset = true;


    private boolean isChangeRingtone = false;


    /**
     * Stored as plain Android key codes, defaulting to KEYCODE_VOLUME_DOWN for talk and
     * KEYCODE_VOLUME_UP for volume; the setters accept any int, including one that is not a
     * KeyEvent constant.
     */
    private int talkButtonCode = KeyEvent.KEYCODE_VOLUME_DOWN;


    private int volumeButtonCode = KeyEvent.KEYCODE_VOLUME_UP;


    private String domainName = "";

    /**
     * Starts null rather than empty, so getHttpModule returns null until setHttpModule runs.
     */
    private String httpModule = null;


    /**
     * Starts as a fresh FusedLocationSettings, so getFusedLocationSettings is non-null unless
     * setFusedLocationSettings is given null.
     */
    private FusedLocationSettings fusedLocationSettings = new FusedLocationSettings();

    /**
     * Defaults to the one-letter string "t"; the getter and setter keep the field's spelling.
     */
    private String qeueType = "t";

    private String pictureUrl = "";


    private String keepAlivePrefix = "";


    private int personalGroupID = 0;


    /**
     * The leading underscore exists only in the field; its accessors are isShareLocation and
     * setShareLocation.
     */
    private boolean _isShareLocation = false;


    private String domainInfo = "";


    private int speexQuality = 3;

    private String clientExternalIp = "";


    /**
     * Defaults 5000, 60000 and 600000, each with its own getter and setter.
     */
    private int awakeAlertDuration = 5000;
    private int awakeAlarmDuration = 60000;
    private int awakeAlarmKADuration = 600000;


    /**
     * Null means no Contract has been set, which is exactly what HasNoneAcceptedContract tests.
     */
    private Contract contract = null;


    /**
     * Kept duplicate-free by addDisabledLogPacket, in insertion order.
     */
    private ArrayList<String> disabledLogPackets = new ArrayList<String>();


    private boolean isEnableFusedLocation = false;

    /**
     * Empty by default like most String fields here; only userAlias, userTitle and httpModule
     * start null.
     */
    private String pin = "";

    private int appLoginType = 0;

    /**
     * Seeded by the constructor; addStatus keeps it duplicate-free and clearStatusList swaps in an
     * empty list.
     */
    private ArrayList<Integer> statusList = new ArrayList<Integer>();

    private ArrayList<String> appList = new ArrayList<String>();

    /**
     * Defaults to "tcp" and is stored as free text, with no check against a fixed set of values.
     */
    private String mediaProtocol = "tcp";

    private int callStartVibrateSecond = 0;

    /**
     * Seeds statuses through addStatus, so every constructed instance, including those from
     * fromHttpLoginData, starts with the list [1, 2, 3].
     */
    public LoginResult() {
        addStatus(1);
        addStatus(2);
        addStatus(3);
    }

    public boolean isShareLocation() {
        return _isShareLocation;
    }

    public void setShareLocation(boolean shareLocation) {
        this._isShareLocation = shareLocation;
    }

    public int getPersonalGroupID() {
        return personalGroupID;
    }

    public void setPersonalGroupID(int personalGroupID) {
        this.personalGroupID = personalGroupID;
    }

    public FusedLocationSettings getFusedLocationSettings() {
        return fusedLocationSettings;
    }

    /**
     * Replaces the default settings object; passing null makes getFusedLocationSettings return
     * null.
     */
    @SuppressWarnings("WeakerAccess")
    public void setFusedLocationSettings(FusedLocationSettings fusedLocationSettings) {
        this.fusedLocationSettings = fusedLocationSettings;
    }

    public boolean isEnableFusedLocation() {
        return isEnableFusedLocation;
    }

    public void setEnableFusedLocation(boolean enableFusedLocation) {
        isEnableFusedLocation = enableFusedLocation;
    }

    public int getTalkButtonCode() {
        return talkButtonCode;
    }

    public void setTalkButtonCode(int talkButtonCode) {
        this.talkButtonCode = talkButtonCode;
    }

    public int getVolumeButtonCode() {
        return volumeButtonCode;
    }

    public void setVolumeButtonCode(int volumeButtonCode) {
        this.volumeButtonCode = volumeButtonCode;
    }

    public boolean isChangeRingtone() {
        return isChangeRingtone;
    }

    public void setChangeRingtone(boolean changeRingtone) {
        isChangeRingtone = changeRingtone;
    }

    public boolean isCallStartFromHeadset() {
        return isCallStartFromHeadset;
    }

    public void setCallStartFromHeadset(boolean callStartFromHeadset) {
        isCallStartFromHeadset = callStartFromHeadset;
    }

    public boolean isDefinedMultiDomain() {
        return isDefinedMultiDomain;
    }

    public void setDefinedMultiDomain(boolean definedMultiDomain) {
        isDefinedMultiDomain = definedMultiDomain;
    }

    public int getMediaExpiration() {
        return mediaExpiration;
    }

    public void setMediaExpiration(int mediaExpiration) {
        this.mediaExpiration = mediaExpiration;
    }

    public boolean isSendAlertMessage() {
        return isSendAlertMessage;
    }

    public void setSendAlertMessage(boolean sendAlertMessage) {
        isSendAlertMessage = sendAlertMessage;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getAppLoginType() {
        return appLoginType;
    }

    public void setAppLoginType(int appLoginType) {
        this.appLoginType = appLoginType;
    }

    public int getMaxKeepAliveCounter() {
        return maxKeepAliveCounter;
    }

    public void setMaxKeepAliveCounter(int maxKeepAliveCounter) {
        this.maxKeepAliveCounter = maxKeepAliveCounter;
    }

    /**
     * ArrayList.contains compares with equals, so the autoboxed int matches by value: on [1, 2,
     * 3], addStatus(2) changes nothing and addStatus(5) gives [1, 2, 3, 5]. Insertion order is
     * kept.
     */
    public void addStatus(int status) {
        if (!statusList.contains(status)) {
            statusList.add(status);
        }
    }


    /**
     * Returns the field itself, not a copy, so elements added through it skip the duplicate check,
     * and a reference taken before clearStatusList keeps pointing at the old list.
     */
    public ArrayList<Integer> getStatusList() {
        return statusList;
    }

    /**
     * Same duplicate rule as addStatus, with String.equals deciding matches; ArrayList.contains
     * also accepts null, so null can be added once.
     */
    public void addApp(String app) {
        if (!appList.contains(app)) {
            appList.add(app);
        }
    }


    /**
     * Returns the live list; adding through it bypasses the duplicate check in addApp.
     */
    public ArrayList<String> getAppList() {
        return appList;
    }

    /**
     * Assigns a new empty list instead of clearing the old one, which also drops the 1, 2, 3
     * seeded by the constructor; callers holding the earlier list see no change.
     */
    @SuppressWarnings("WeakerAccess")
    public void clearStatusList() {
        this.statusList = new ArrayList<Integer>();
    }

    public boolean isCarrierMenuEnabled() {
        return isCarrierMenuEnabled;
    }

    public void setCarrierMenuEnabled(boolean carrierMenuEnabled) {
        isCarrierMenuEnabled = carrierMenuEnabled;
    }

    public boolean isSecurityMenuEnabled() {
        return isSecurityMenuEnabled;
    }

    public void setSecurityMenuEnabled(boolean isSecurityMenuEnabled) {
        this.isSecurityMenuEnabled = isSecurityMenuEnabled;
    }

    public boolean isDeviceBTEnabled() {
        return isDeviceBTEnabled;
    }

    public void setDeviceBTEnabled(boolean isDeviceBTEnabled) {
        this.isDeviceBTEnabled = isDeviceBTEnabled;
    }

    public boolean isDeveloperMode() {
        return isDeveloperMode;
    }

    public void setDeveloperMode(boolean isDeveloperMode) {
        this.isDeveloperMode = isDeveloperMode;
    }

    public int getMenuItemTaskList() {
        return menuItemTaskList;
    }

    public void setMenuItemTaskList(int menuItemTaskList) {
        this.menuItemTaskList = menuItemTaskList;
    }

    public int getMenuItemPcClientPass() {
        return menuItemPcClientPass;
    }

    public void setMenuItemPcClientPass(int menuItemPcClientPass) {
        this.menuItemPcClientPass = menuItemPcClientPass;
    }

    public int getMenuItemSpeakerPhoneStatus() {
        return menuItemSpeakerPhoneStatus;
    }

    public void setMenuItemSpeakerPhoneStatus(int menuItemSpeakerPhoneStatus) {
        this.menuItemSpeakerPhoneStatus = menuItemSpeakerPhoneStatus;
    }

    public boolean isShowQuitDialog() {
        return isShowQuitDialog;
    }

    public void setShowQuitDialog(boolean isShowQuitDialog) {
        this.isShowQuitDialog = isShowQuitDialog;
    }

    public int getDummyRequestSize() {
        return dummyRequestSize;
    }

    public void setDummyRequestSize(int dummyRequestSize) {
        this.dummyRequestSize = dummyRequestSize;
    }

    public int getInstantMessageMode() {
        return instantMessageMode;
    }

    public void setInstantMessageMode(int instantMessageMode) {
        this.instantMessageMode = instantMessageMode;
    }

    public int getCallHistoryMode() {
        return callHistoryMode;
    }

    public void setCallHistoryMode(int callHistoryMode) {
        this.callHistoryMode = callHistoryMode;
    }

    public boolean isSendLocationEveryLoop() {
        return isSendLocationEveryLoop;
    }

    public void setSendLocationEveryLoop(boolean isSendLocationEveryLoop) {
        this.isSendLocationEveryLoop = isSendLocationEveryLoop;
    }

    public long getLocationMinTime() {
        return locationMinTime;
    }

    public void setLocationMinTime(long locationMinTime) {
        this.locationMinTime = locationMinTime;
    }

    public float getLocationMinDistance() {
        return locationMinDistance;
    }

    public void setLocationMinDistance(float locationMinDistance) {
        this.locationMinDistance = locationMinDistance;
    }

    public String getLocationProvider() {
        return locationProvider;
    }

    public void setLocationProvider(String locationProvider) {
        this.locationProvider = locationProvider;
    }

    public String getResponseString() {
        return responseString;
    }

    public void setResponseString(String responseString) {
        this.responseString = responseString;
    }

    public boolean isChangeVoiceRecordState() {
        return isChangeVoiceRecordState;
    }

    public void setChangeVoiceRecordState(boolean isChangeVoiceRecordState) {
        this.isChangeVoiceRecordState = isChangeVoiceRecordState;
    }

    public String getMediaProtocol() {
        return mediaProtocol;
    }

    public void setMediaProtocol(String mediaProtocol) {
        this.mediaProtocol = mediaProtocol;
    }

    public int getCallStartVibrateSecond() {
        return callStartVibrateSecond;
    }

    public void setCallStartVibrateSecond(int callStartVibrateSecond) {
        this.callStartVibrateSecond = callStartVibrateSecond;
    }

    public boolean isWorkingDb() {
        return isWorkingDb;
    }

    public void setWorkingDb(boolean workingDb) {
        isWorkingDb = workingDb;
    }

    public int getWorkingEnvironment() {
        return workingEnvironment;
    }

    public void setWorkingEnvironment(int workingEnvironment) {
        this.workingEnvironment = workingEnvironment;
    }

    public boolean isUserOnline() {
        return isUserOnline;
    }

    public void setUserOnline(boolean isUserOnline) {
        this.isUserOnline = isUserOnline;
    }

    public int getInstantMessagingType() {
        return instantMessagingType;
    }

    public void setInstantMessagingType(int instantMessagingType) {
        this.instantMessagingType = instantMessagingType;
    }

    public String getUserSettingsAll() {
        return userSettingsAll;
    }

    public void setUserSettingsAll(String userSettingsAll) {
        this.userSettingsAll = userSettingsAll;
    }

    public String getPttHost() {
        return pttHost;
    }

    public void setPttHost(String pttHost) {
        this.pttHost = pttHost;
    }

    public int getPttPort() {
        return pttPort;
    }

    public void setPttPort(int pttPort) {
        this.pttPort = pttPort;
    }

    public boolean isUserAcceptVoiceRecordData() {
        return userAcceptVoiceRecordData;
    }

    public void setUserAcceptVoiceRecordData(boolean userAcceptVoiceRecordData) {
        this.userAcceptVoiceRecordData = userAcceptVoiceRecordData;
    }

    public boolean isUserDefinedNotifcationList() {
        return userDefinedNotifcationList;
    }

    public void setUserDefinedNotifcationList(boolean userDefinedNotifcationList) {
        this.userDefinedNotifcationList = userDefinedNotifcationList;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * The two keep-alive TCP setters come before their getters; each stores its argument
     * unchanged.
     */
    public void setSendKeepAliveMaxLastTcpSendTime(int sendKeepAliveMaxLastTcpSendTime) {
        this.sendKeepAliveMaxLastTcpSendTime = sendKeepAliveMaxLastTcpSendTime;
    }

    public void setSendKeepAliveMinLastTcpSendTime(int sendKeepAliveMinLastTcpSendTime) {
        this.sendKeepAliveMinLastTcpSendTime = sendKeepAliveMinLastTcpSendTime;
    }

    public int getSendKeepAliveMaxLastTcpSendTime() {
        return sendKeepAliveMaxLastTcpSendTime;
    }

    public int getSendKeepAliveMinLastTcpSendTime() {
        return sendKeepAliveMinLastTcpSendTime;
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

    public int getMaPackageDecodedPackageLength() {
        return maPackageDecodedPackageLength;
    }

    public void setMaPackageDecodedPackageLength(int maPackageDecodedPackageLength) {
        this.maPackageDecodedPackageLength = maPackageDecodedPackageLength;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public int getSendKeepAliveInterval() {
        return sendKeepAliveInterval;
    }

    public void setSendKeepAliveInterval(int sendKeepAliveInterval) {
        this.sendKeepAliveInterval = sendKeepAliveInterval;
    }

    public boolean isPersonalCall() {
        return isPersonalCall;
    }

    public void setPersonalCall(boolean isPersonalCall) {
        this.isPersonalCall = isPersonalCall;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public int getLoginResultCode() {
        return loginResultCode;
    }

    public void setLoginResultCode(int loginResultCode) {
        this.loginResultCode = loginResultCode;
    }

    public String getLoginKey() {
        return loginKey;
    }

    public void setLoginKey(String loginKey) {
        this.loginKey = loginKey;
    }

    public boolean isSettingSendlocation() {
        return settingSendlocation;
    }

    public void setSettingSendlocation(boolean settingSendlocation) {
        this.settingSendlocation = settingSendlocation;
    }

    public GpsSMSStatus getSettingSendlocationSmsStatus() {
        return settingSendlocationSmsStatus;
    }

    /**
     * The enum overload stores its argument as is, null included, whereas the int overload below
     * always stores a non-null value.
     */
    public void setSettingSendlocationSmsStatus(GpsSMSStatus settingSendlocationSmsStatus) {
        this.settingSendlocationSmsStatus = settingSendlocationSmsStatus;
    }

    /**
     * Java picks this overload when called with an int. Every input yields one of the three
     * states, so there is no error path; for example, after 1 sets SMS_OK, passing 0 or 7 falls
     * through both tests and resets the status to INITIAL.
     */
    public void setSettingSendlocationSmsStatus(int settingSendlocationSmsStatus) {

        // Fallback for every code other than 1 and 2, negative numbers included.
        GpsSMSStatus newStatus = GpsSMSStatus.INITIAL;

        if (settingSendlocationSmsStatus == 1) {
            newStatus = GpsSMSStatus.SMS_OK;
        } else if (settingSendlocationSmsStatus == 2) {
            newStatus = GpsSMSStatus.SMS_NOK;
        }

        this.settingSendlocationSmsStatus = newStatus;
    }

    public boolean isGpsEnable() {
        return gpsEnable;
    }

    public void setGpsEnable(boolean gpsEnable) {
        this.gpsEnable = gpsEnable;
    }

    public int getCallWithLocationStateOfAllGroups() {
        return callWithLocationStateOfAllGroups;
    }

    public int getShowOnMapOfAllGroups() {
        return showOnMapOfAllGroups;
    }

    public void setShowOnMapOfAllGroups(int showOnMapOfAllGroups) {
        this.showOnMapOfAllGroups = showOnMapOfAllGroups;
    }

    public void setCallWithLocationStateOfAllGroups(int callWithLocationStateOfAllGroups) {
        this.callWithLocationStateOfAllGroups = callWithLocationStateOfAllGroups;
    }

    public boolean isUseCallWithLocation() {
        return useCallWithLocation;
    }

    public void setUseCallWithLocation(boolean useCallWithLocation) {
        this.useCallWithLocation = useCallWithLocation;
    }

    public int getCallWithLocationRadius() {
        return callWithLocationRadius;
    }

    public void setCallWithLocationRadius(int callWithLocationRadius) {
        this.callWithLocationRadius = callWithLocationRadius;
    }

    public int getSendLocationForceStatus() {
        return sendLocationForceStatus;
    }

    public void setSendLocationForceStatus(int sendLocationForceStatus) {
        this.sendLocationForceStatus = sendLocationForceStatus;
    }

    public boolean isSendLocation() {
        return sendLocation;
    }

    public void setSendLocation(boolean sendLocation) {
        this.sendLocation = sendLocation;
    }

    public int getSendLocationInBattery() {
        return sendLocationInBattery;
    }

    public void setSendLocationInBattery(int sendLocationInBattery) {
        this.sendLocationInBattery = sendLocationInBattery;
    }

    public int getSendLocationInCharging() {
        return sendLocationInCharging;
    }

    public void setSendLocationInCharging(int sendLocationInCharging) {
        this.sendLocationInCharging = sendLocationInCharging;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getHttpModule() {
        return httpModule;
    }

    public void setHttpModule(String httpModule) {
        this.httpModule = httpModule;
    }

    public String getQeueType() {
        return qeueType;
    }

    public void setQeueType(String qeueType) {
        this.qeueType = qeueType;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    /**
     * Same duplicate check as addStatus and addApp, using String.equals, so adding the same packet
     * name twice leaves one entry.
     */
    public void addDisabledLogPacket(String logPacket) {
        if (!this.disabledLogPackets.contains(logPacket)) {
            this.disabledLogPackets.add(logPacket);
        }
    }

    /**
     * Returns the live list, so additions made through it are not checked for duplicates.
     */
    public ArrayList<String> getDisabledLogPackets() {
        return disabledLogPackets;
    }

    public String getKeepAlivePrefix() {
        return this.keepAlivePrefix;
    }

    public void setKeepAlivePrefix(String keepAlivePrefix) {
        this.keepAlivePrefix = keepAlivePrefix;
    }

    public String getDomainInfo() {
        return domainInfo;
    }

    public void setDomainInfo(String domainInfo) {
        this.domainInfo = domainInfo;
    }

    /**
     * Default 3, stored without clamping.
     */
    public int getSpeexQuality() {
        return speexQuality;
    }

    public void setSpeexQuality(int speexQuality) {
        this.speexQuality = speexQuality;
    }

    public String getClientExternalIp() {
        return clientExternalIp;
    }

    public void setClientExternalIp(String clientExternalIp) {
        this.clientExternalIp = clientExternalIp;
    }

    public int getAwakeAlertDuration() {
        return awakeAlertDuration;
    }

    public void setAwakeAlertDuration(int awakeAlertDuration) {
        this.awakeAlertDuration = awakeAlertDuration;
    }

    public int getAwakeAlarmDuration() {
        return awakeAlarmDuration;
    }

    public void setAwakeAlarmDuration(int awakeAlarmDuration) {
        this.awakeAlarmDuration = awakeAlarmDuration;
    }

    public int getAwakeAlarmKADuration() {
        return awakeAlarmKADuration;
    }

    public void setAwakeAlarmKADuration(int awakeAlarmKADuration) {
        this.awakeAlarmKADuration = awakeAlarmKADuration;
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    /**
     * True exactly when the contract field is null; it does not look inside a Contract that has
     * been set, so any non-null object makes it false.
     */
    public boolean HasNoneAcceptedContract() {
        return contract == null;
    }


    /**
     * Builds a fresh instance, so the defaults and the seeded status list [1, 2, 3] apply, then
     * copies loginKey, domainId, userAlias, userTitle, pictureUrl, pttHost and pttPort from the
     * response. Every other field, loginResultCode included, keeps its default. A null loginData
     * throws NullPointerException at the first getter call, before anything is returned.
     */
    public static LoginResult fromHttpLoginData(ApiReturnEntities.LoginData loginData) {
        LoginResult loginResult = new LoginResult();
        // Fields are assigned directly rather than through the setters, so logic placed in a
        // setter does not run for these seven values.
        loginResult.loginKey = loginData.getLoginKey();
        loginResult.domainId = loginData.getDomainId();
        loginResult.userAlias = loginData.getUserAlias();
        loginResult.userTitle = loginData.getUserTitle();
        loginResult.pictureUrl = loginData.getPictureUrl();
        // pttHost and pttPort replace the "" and 443 defaults with whatever the response holds;
        // nothing here checks them.
        loginResult.pttHost = loginData.getPttHost();
        loginResult.pttPort = loginData.getPttPort();

        return loginResult;
    }
}
