package com.priveno.xpttlib.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.priveno.xpttlib.AbkService;
import com.priveno.xpttlib.CommandSender;
import com.priveno.xpttlib.HandsetUtil;
import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiGlobal;
import com.priveno.xpttlib.VodaxiLogger;
import com.priveno.xpttlib.XPttModule;
import com.priveno.xpttlib.api.ApiReturnEntities;
import com.priveno.xpttlib.entities.LoginResult;
import com.priveno.xpttlib.entities.RadioInfoChecker;
import com.priveno.xpttlib.entities.XPttSettings;
import com.priveno.xpttlib.interfaces.IConnectionManager;
import com.priveno.xpttlib.service.AuthService;

import de.javawi.jstun.test.DiscoveryInfo;
import de.javawi.jstun.test.DiscoveryTest;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

public class ConnectionManager implements IConnectionManager {

    //GENEL DEĞİŞKENLER
    private Context _context;
    private AbkService _service;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor sharedPreferencesEditor;
    private boolean isStopped = false;
    private boolean isKilling = false;
    private boolean isFirstConnect = true;
    private boolean isInitialized = false;
    private boolean isStarted = false;
    private boolean isInternetConnection = true;

    //BAĞLANTI DEĞİŞKENLERİ
    private LoginResult loginResult = null;
    private ApiReturnEntities.LoginData loginData = null;
    private boolean isLoginDone = false;
    private boolean isPttConnected = false;
    private boolean isMediaConnected = false;
    private int maxRetryCount = 5;
    private int retryCount = 0;
    private boolean autoConnect = true;
    private boolean rabbitPermission = false;


    private long lastLoginDate = 0;
    private long lastLoginAttemptDate = 0;

    private String sessionId;

    //Settings Değişkenleri
    private boolean isPttConnectable = false;
    private boolean isAudioConnectable = false;
    private int connectorTryCount = 0;
    private int connectorMaxTry = 20;
    private int htpLoginTryCounter = 0;
    private int htpLoginMaxTry = 5;
    private int pttConnectionTryCounter = 0;
    private int pttConnectionMaxTry = 5;
    private int mediaConnectionTryCounter = 0;
    private int mediaConnectionMaxTry = 5;
    private int rabbitMqConnectionTryCounter = 0;
    private int rabbitMqMaxTry = 5;
    //Settings paramteleri
    private String clientExternalIP = null;
    private int dataPackageMultiplier = 10;
    private String queueType = "t";
    private String keepAlivePrefix = "";
    private String comeFrom = "0";
    private ApiReturnEntities.LoginData lastLoginData;
    private LoginResult lastLoginResult;
    private String mediaProtocol = "tcp";
    private long sendKAMaxLastTcpSendTime = 0;
    private long sendKAMinLastTcpSendTime = 0;
    private boolean sendLocationInBattery = false;
    private boolean sendLocationInCharge = true;
    //PTT SERVER BİLGİLERİ
    private InetAddress pttServerAdress;
    private int pttServerPort;
    private SocketManager pttSocketManager;
    private SocketIOManager pttIOManager;
    private InetAddress audioSocketAddress;
    private int audioSocketPort;
    private String audioSocketProtocol;
    private SocketManager audioSocketManager;
    private SocketIOManager audioIOManager;
    //RABBIT BİLGİLERİ
    private RabbitMQManager rabbitMQManager;
    private String rabbitMQSettings;
    private XPttSettings xPttSettings;

    public void TestAllSockets() {
    }

//Connection Interface Functions

    /**
     * <p> Bu Fonksyion ile connection manager yapısı oluşturur</p>
     *
     * @param context      Uygulama context bilgisi.
     * @param service      Bu parametre ile foreground servis  bilgisi taşınır.
     * @param xPttSettings Bu parametre ile xPtt bağlantı bilgileri taşınır.
     */
    public ConnectionManager(Context context, AbkService service, XPttSettings xPttSettings) {
        this._context = context;
        this._service = service;
        this.xPttSettings = xPttSettings;
        // The preferences file "lastSelectedObject" is also used by
        // setMessageAndHistorySettingToPreferences.
        this.sharedPreferences = _context.getSharedPreferences("lastSelectedObject", Context.MODE_PRIVATE);
        setInitialized(true);
        onInitialized();
    }

    @Override
    public void onInitialized() {
    }

    /**
     * <p>Bu fonksiyon ile login değerlerinden dönen değerleri değişkenlere aktarır</p>
     *
     * @param clientExternalIP value
     **/

    public void setClientExternalIP(String clientExternalIP) {
        this.clientExternalIP = clientExternalIP;
    }

    /**
     * <p>Bu fonksiyon ile login değerlerinden dönen değerleri değişkenlere aktarır</p>
     *
     * @return clientExternalIP value
     */
    public String getClientExternalIP() {
        return clientExternalIP;
    }

    /**
     * <p>Bu fonksiyon ile data paket çarpanı değişkenine aktarır</p>
     *
     * @param dataPackageMultiplier value
     **/
    public void setDataPackageMultiplier(int dataPackageMultiplier) {
        this.dataPackageMultiplier = dataPackageMultiplier;
    }

    /**
     * <p>Bu fonksiyon ile data paket çarpanını döndürür</p>
     *
     * @return dataPackageMultiplier value
     **/
    public int getDataPackageMultiplier() {
        return dataPackageMultiplier;
    }

    /**
     * <p>Bu fonksiyon ile queue tipini değişkene aktarır</p>
     *
     * @param queueType value
     **/
    public void setQueueType(String queueType) {
        this.queueType = queueType;
    }

    /**
     * <p>Bu fonksiyon ile queue tipini döndürür</p>
     *
     * @return queueType value
     **/
    public String getQueueType() {
        return queueType;
    }

    /**
     * <p>Bu fonksiyon ile keep alive prefix değişkene aktarır</p>
     *
     * @param keepAlivePrefix value
     **/
    public void setKeepAlivePrefix(String keepAlivePrefix) {
        this.keepAlivePrefix = keepAlivePrefix;
    }

    /**
     * <p>Bu fonksiyon ile keep alive prefix döndürür</p>
     *
     * @return keepAlivePrefix value
     **/
    public String getKeepAlivePrefix() {
        return keepAlivePrefix;
    }

    //PTT Server Bilgileri
    /**
     * <p>Bu fonksiyon ile PTT Socket adresini değişkene aktarır.</p>
     *
     * @param pttServerAdress value
     **/
    public void setPttServerAdress(InetAddress pttServerAdress) {
        this.pttServerAdress = pttServerAdress;
    }

    /**
     * <p>Bu fonksiyon ile PTT Socket adresini döndürür.</p>
     *
     * @return InetAddress value
     **/
    public InetAddress getPttServerAdress() {
        return pttServerAdress;
    }

    //PTT Socket Port Number
    /**
     * <p>Bu fonksiyon ile PTT port adresini değişkene aktarır</p>
     *
     * @param pttServerPort value
     **/
    public void setPttServerPort(int pttServerPort) {
        this.pttServerPort = pttServerPort;
    }

    /**
     * <p>Bu fonksiyon ile PTT port adresini döndürür</p>
     *
     * @return int value
     **/
    public int getPttServerPort() {
        return pttServerPort;
    }

    //MediaSocket Max Time
    /**
     * <p>Bu fonksiyon ile media keep alive sure değişkene aktarır</p>
     *
     * @param sendKAMaxLastTcpSendTime value
     **/
    public void setSendKAMaxLastTcpSendTime(long sendKAMaxLastTcpSendTime) {
        this.sendKAMaxLastTcpSendTime = sendKAMaxLastTcpSendTime;
    }

    /**
     * <p>Bu fonksiyon ile media keep alive sure döndürür</p>
     *
     * @return long value
     **/
    public long getSendKAMaxLastTcpSendTime() {
        return sendKAMaxLastTcpSendTime;
    }

    //MediaSocket Min Time
    /**
     * <p>Bu fonksiyon ile media keep alive sure değişkene aktarır</p>
     *
     * @param sendKAMinLastTcpSendTime value
     **/
    public void setSendKAMinLastTcpSendTime(long sendKAMinLastTcpSendTime) {
        this.sendKAMinLastTcpSendTime = sendKAMinLastTcpSendTime;
    }

    /**
     * <p>Bu fonksiyon ile media keep alive sure döndürür</p>
     *
     * @return long value
     **/
    public long getSendKAMinLastTcpSendTime() {
        return sendKAMinLastTcpSendTime;
    }

    //Battery
    /**
     * <p>Bu fonksiyon ile pil ile çalışırken konum gönderme durum bilgisini değişkene aktarır</p>
     *
     * @param sendLocationInBattery value
     **/
    public void setSendLocationInBattery(boolean sendLocationInBattery) {
        this.sendLocationInBattery = sendLocationInBattery;
    }

    /**
     * <p>Bu fonksiyon ile pil ile çalışırken konum gönderme durum bilgisini döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isSendLocationInBattery() {
        return sendLocationInBattery;
    }

    //Charge
    /**
     * <p>Bu fonksiyon ile şarj durumunda konum gönderme durum bilgisini
     * değişkene aktarır</p>
     *
     * @param sendLocationInCharge value
     **/
    public void setSendLocationInCharge(boolean sendLocationInCharge) {
        this.sendLocationInCharge = sendLocationInCharge;
    }

    /**
     * <p>Bu fonksiyon ile şarj durumunda konum gönderme durum bilgisini döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isSendLocationInCharge() {
        return sendLocationInCharge;
    }

    //Media Protokol

    /**
     * <p>Bu fonksiyon ile media protokol bilgisini değişkene aktarır</p>
     *
     * @param mediaProtocol value
     **/
    public void setMediaProtocol(String mediaProtocol) {
        this.mediaProtocol = mediaProtocol;
    }

    /**
     * <p>Bu fonksiyon ile media protokol bilgisini döndürür</p>
     *
     * @return String value
     **/
    public String getMediaProtocol() {
        return mediaProtocol;
    }

    /**
     * <p>Bu fonksiyon ile comefrom bilgisini döndürür</p>
     *
     * @return String value
     **/
    public String getComeFrom() {
        return comeFrom;
    }

    /**
     * <p>Bu fonksiyon ile com form bilgisini değişkene aktarır</p>
     *
     * @param comeFrom value
     **/
    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    /**
     * <p>Bu fonksiyon ile UUID değerini değişkene aktarır</p>
     *
     * @param sessionId value
     **/
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * <p>Bu fonksiyon ile sessionID değerini döndürür</p>
     *
     * @return String value
     **/
    public String getSessionId() {
        return sessionId;
    }

    /**
     * <p>Bu fonksiyon ile connection modül çalışma değerini değişkene aktarır</p>
     *
     * @param started value
     **/
    public void setStarted(boolean started) {
        isStarted = started;
    }

    /**
     * <p>Bu fonksiyon ile connection modül durumu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isStarted() {
        return isStarted;
    }

    /**
     * <p>Bu fonksiyon ile connection modül kill durumunu değişkene aktarır</p>
     *
     * @param killing value
     **/
    public void setKilling(boolean killing) {
        isKilling = killing;
    }

    /**
     * <p>Bu fonksiyon ile connection modül kill durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isKilling() {
        return isKilling;
    }

    /**
     * <p>Bu fonksiyon ile connection modül başlangıç durumunu değişkene aktarır</p>
     *
     * @param isInitialized value
     **/
    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }

    /**
     * <p>Bu fonksiyon ile connection modül başlangıç durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * <p>Bu fonksiyon ile connection tekrar deneme sayısı değişkene aktarır</p>
     *
     * @param retryCount value
     **/
    void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * <p>Bu fonksiyon ile connection modül tekrar deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    int getRetryCount() {
        return retryCount;
    }

    /**
     * <p>Bu fonksiyon ile login değerini değişkene aktarır</p>
     *
     * @param loginResult value
     **/
    public void setLoginResult(LoginResult loginResult) {
        this.loginResult = loginResult;
    }

    /**
     * <p>Bu fonksiyon ile login değerini döndürür</p>
     *
     * @return LoginResult value
     **/
    public LoginResult getLoginResult() {
        return loginResult;
    }

    /**
     * <p>Bu fonksiyon login durumunu değişkene aktarır</p>
     *
     * @param loginResultSend value
     **/
    public void setLoginDone(boolean loginResultSend) {
        this.isLoginDone = loginResultSend;
    }

    /**
     * <p>Bu fonksiyon ile login çağrısı durumu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isLoginDone() {
        return isLoginDone;
    }

    /**
     * <p>Bu fonksiyon ile maksimum yeniden bağlanma denemesini değişkene aktarır</p>
     *
     * @param maxRetryCount value
     **/
    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * <p>Bu fonksiyon ile maksimum yeniden bağlanma denemesini döndürür</p>
     *
     * @return int value
     **/
    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * <p>Bu fonksiyon ile media bağlantı durumunu değişkene aktarır</p>
     *
     * @param isMediaConnected value
     **/
    public void setMediaConnected(boolean isMediaConnected) {
        this.isMediaConnected = isMediaConnected;
    }

    /**
     * <p>Bu fonksiyon ile media bağlantı durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isMediaConnected() {
        return isMediaConnected;
    }

    /**
     * <p>Bu fonksiyon ile ptt bağlantı durumunu değişkene aktarır</p>
     *
     * @param pttConnected value
     **/
    public void setPttConnected(boolean pttConnected) {
        isPttConnected = pttConnected;
    }

    /**
     * <p>Bu fonksiyon ile ptt bağlantı durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isPttConnected() {
        return isPttConnected;
    }

    /**
     * <p>Bu fonksiyon ile son login tarihini değişkene aktarır</p>
     *
     * @param lastLoginDate value
     **/
    public void setLastLoginDate(long lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    /**
     * <p>Bu fonksiyon ile login isteği gönderilip gönderilmeyeceğini kontrol eder</p>
     *
     * @return boolean value
     **/
    private boolean canRequestLogin() {
        log_d("isLoginRequest");
        boolean result = false;
        //Son login sonucu ya da tarihi yoksa
        if (lastLoginResult == null) {
            return true;
        }

        if (lastLoginDate == 0) {
            return true;
        }

        long newRestartTime = System.currentTimeMillis();
        // The day length is 60 * 60 * 24 * 1000 = 86,400,000 ms. It fits in an int, so the
        // multiplication does not overflow.
        long aDayTime = 60 * 60 * 24 * 1000;

        // This compares wall-clock time, so a change to the device clock can move the point where
        // a fresh login is required.
        if ((newRestartTime - lastLoginDate) > aDayTime) {
            return true;
        }

        return result;
    }

    /**
     * <p>Bu fonksiyon ile mesaj ve arama geçmişi ayarlarını tercihlere kaydeder</p>
     *
     * @param result login sonucu
     **/
    private void setMessageAndHistorySettingToPreferences(LoginResult result) {
        sharedPreferencesEditor = sharedPreferences.edit();
        sharedPreferencesEditor.putInt("mode_im", result.getInstantMessageMode());
        sharedPreferencesEditor.putInt("mode_sc", result.getCallHistoryMode());
        sharedPreferencesEditor.putBoolean("is_working_localdb", result.isWorkingDb());
        sharedPreferencesEditor.putBoolean("is_send_alertmessage", result.isSendAlertMessage());
        sharedPreferencesEditor.putInt("instant_message_type", result.getInstantMessagingType());
        sharedPreferencesEditor.putInt("app_type", result.getAppLoginType());
        sharedPreferencesEditor.putString("app_pin", result.getPin());
        // apply() writes to disk asynchronously, so readers in the same process see the values at
        // once.
        sharedPreferencesEditor.apply();
    }

    /**
     * <p>Bu fonksiyon ile son login değerini döndürür</p>
     *
     * @return LoginResult value
     **/
    public LoginResult getLastLoginResult() {
        return lastLoginResult;
    }

    /**
     * <p>Bu fonksiyon ile son login değerini değişkene aktarır</p>
     *
     * @param lastLoginResult value
     **/
    public void setLastLoginResult(LoginResult lastLoginResult) {
        this.lastLoginResult = lastLoginResult;
    }

    /**
     * <p>Bu fonksiyon ile son login tarihini döndürür</p>
     *
     * @return long value
     **/
    public long getLastLoginDate() {
        return lastLoginDate;
    }

    /**
     * <p>Bu fonksiyon ile son login deneme tarihini değişkene aktarır</p>
     *
     * @param lastLoginAttemptDate value
     **/
    public void setLastLoginAttemptDate(long lastLoginAttemptDate) {
        this.lastLoginAttemptDate = lastLoginAttemptDate;
    }

    /**
     * <p>Bu fonksiyon ile son login deneme tarihini döndürür</p>
     *
     * @return long value
     **/
    public long getLastLoginAttemptDate() {
        return lastLoginAttemptDate;
    }

    /**
     * <p>Bu fonksiyon otomatik bağalnma durumunu değişkene aktarır</p>
     *
     * @param autoConnect value
     **/

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * <p>Bu fonksiyon ile otomatik bağalnma durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isAutoConnect() {
        return autoConnect;
    }

    //Getter - Setter

    /**
     * <p>Bu fonksiyon ile ptt soket class değişkene aktarır</p>
     *
     * @param pttSocketManager value
     **/
    public void setPttSocketManager(SocketManager pttSocketManager) {
        this.pttSocketManager = pttSocketManager;
    }

    /**
     * <p>Bu fonksiyon ile ptt soket class döndürür</p>
     *
     * @return SocketManager value
     **/
    public SocketManager getPttSocketManager() {
        return pttSocketManager;
    }

    /**
     * <p>Bu fonksiyon ile ptt IO manager değişkene aktarır</p>
     *
     * @param pttIOManager value
     **/
    public void setPttIOManager(SocketIOManager pttIOManager) {
        this.pttIOManager = pttIOManager;
    }

    /**
     * <p>Bu fonksiyon ile ptt IO manager döndürür</p>
     *
     * @return SocketIOManager value
     **/
    public SocketIOManager getPttIOManager() {
        return pttIOManager;
    }

    /**
     * <p>Bu fonksiyon ile audiio Manager değişkene aktarır</p>
     *
     * @param audioSocketManager value
     **/
    public void setAudioSocketManager(SocketManager audioSocketManager) {
        this.audioSocketManager = audioSocketManager;
    }

    /**
     * <p>Bu fonksiyon ile audiio Manager döndürür</p>
     *
     * @return SocketManager value
     **/
    public SocketManager getAudioSocketManager() {
        return audioSocketManager;
    }

    /**
     * <p>Bu fonksiyon ile audiio IO Manager değişkene aktarır</p>
     *
     * @param audioIOManager value
     **/
    public void setAudioIOManager(SocketIOManager audioIOManager) {
        this.audioIOManager = audioIOManager;
    }

    /**
     * <p>Bu fonksiyon ile audiio IO Manager döndürür</p>
     *
     * @return SocketIOManager value
     **/
    public SocketIOManager getAudioIOManager() {
        return audioIOManager;
    }

    /**
     * <p>Bu fonksiyon ile audio soket adresini değişkene aktarır</p>
     *
     * @param audioSocketAddress value
     **/
    public void setAudioSocketAddress(InetAddress audioSocketAddress) {
        this.audioSocketAddress = audioSocketAddress;
    }

    /**
     * <p>Bu fonksiyon ile audio soket adresini döndürür</p>
     *
     * @return InetAddress value
     **/
    public InetAddress getAudioSocketAddress() {
        return audioSocketAddress;
    }

    /**
     * <p>Bu fonksiyon ile audio soket portu değişkene aktarır</p>
     *
     * @param audioSocketPort value
     **/
    public void setAudioSocketPort(int audioSocketPort) {
        this.audioSocketPort = audioSocketPort;
    }

    /**
     * <p>Bu fonksiyon ile audio soket portunu döndürür</p>
     *
     * @return int value
     **/
    public int getAudioSocketPort() {
        return audioSocketPort;
    }

    /**
     * <p>Bu fonksiyon ile audio soket protokol değişkene aktarır</p>
     *
     * @param audioSocketProtocol value
     **/
    public void setAudioSocketProtocol(String audioSocketProtocol) {
        this.audioSocketProtocol = audioSocketProtocol;
    }

    /**
     * <p>Bu fonksiyon ile audio soket protokolunu döndürür</p>
     *
     * @return String value
     **/
    public String getAudioSocketProtocol() {
        return audioSocketProtocol;
    }

    /**
     * <p>Bu fonksiyon ile durma durumunu değişkene aktarır</p>
     *
     * @param stopped value
     **/
    public void setStopped(boolean stopped) {
        isStopped = stopped;
    }

    /**
     * <p>Bu fonksiyon ile durma durumunu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isStopped() {
        return isStopped;
    }

    /**
     * <p>Bu fonksiyon ile audio bağlanabilir durumu değişkene aktarır</p>
     *
     * @param audioConnectable value
     **/

    public void setAudioConnectable(boolean audioConnectable) {
        isAudioConnectable = audioConnectable;
    }

    /**
     * <p>Bu fonksiyon ile audio bağlanabilir durumu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isAudioConnectable() {
        return isAudioConnectable;
    }

    /**
     * <p>Bu fonksiyon ile ptt bağlanabilir durumu değişkene aktarır</p>
     *
     * @param pttConnectable value
     **/

    public void setPttConnectable(boolean pttConnectable) {
        isPttConnectable = pttConnectable;
    }

    /**
     * <p>Bu fonksiyon ile ptt bağlanabilir durumu döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isPttConnectable() {
        return isPttConnectable;
    }

    /**
     * <p>Bu fonksiyon ile ilk bağlantı durumunu değişkene aktarır</p>
     *
     * @param firstConnect value
     **/

    public void setFirstConnect(boolean firstConnect) {
        isFirstConnect = firstConnect;
    }

    /**
     * <p>Bu fonksiyon ile ilk bağlanma değerini döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isFirstConnect() {
        return isFirstConnect;
    }

    /**
     * <p>Bu fonksiyon ile internet bağlantısını değişkene aktarır</p>
     *
     * @param internetConnection value
     **/
    public void setInternetConnection(boolean internetConnection) {
        isInternetConnection = internetConnection;
    }

    /**
     * <p>Bu fonksiyon ile internet bağlantısını döndürür</p>
     *
     * @return boolean value
     **/
    public boolean isInternetConnection() {
        return isInternetConnection;
    }

    /**
     * <p>Bu fonksiyon ile bağlanma deneme sayısını değişkene aktarır</p>
     *
     * @param connectorTryCount value
     **/
    public void setConnectorTryCount(int connectorTryCount) {
        this.connectorTryCount = connectorTryCount;
    }

    /**
     * <p>Bu fonksiyon ile bağlanma deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getConnectorTryCount() {
        return connectorTryCount;
    }

    /**
     * <p>Bu fonksiyon ile maksimum bağlanma deneme sayısını değişkene aktarır</p>
     *
     * @param connectorMaxTry value
     **/
    public void setConnectorMaxTry(int connectorMaxTry) {
        this.connectorMaxTry = connectorMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile maksimum bağlanma deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getConnectorMaxTry() {
        return connectorMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile max login deneme sayısını değişkene aktarır</p>
     *
     * @param htpLoginMaxTry value
     **/
    public void setHtpLoginMaxTry(int htpLoginMaxTry) {
        this.htpLoginMaxTry = htpLoginMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile max login deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getHtpLoginMaxTry() {
        return htpLoginMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile login deneme sayısını değişkene aktarır</p>
     *
     * @param htpLoginTryCounter value
     **/
    public void setHtpLoginTryCounter(int htpLoginTryCounter) {
        this.htpLoginTryCounter = htpLoginTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile login deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getHtpLoginTryCounter() {
        return htpLoginTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile maximum ptt deneme sayısını değişkene aktarır</p>
     *
     * @param pttConnectionMaxTry value
     **/
    public void setPttConnectionMaxTry(int pttConnectionMaxTry) {
        this.pttConnectionMaxTry = pttConnectionMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile maximum ptt deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getPttConnectionMaxTry() {
        return pttConnectionMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile ptt deneme sayısını değişkene aktarır</p>
     *
     * @param pttConnectionTryCounter value
     **/
    public void setPttConnectionTryCounter(int pttConnectionTryCounter) {
        this.pttConnectionTryCounter = pttConnectionTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile ptt deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getPttConnectionTryCounter() {
        return pttConnectionTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile medya MAX deneme sayısını değişkene aktarır</p>
     *
     * @param mediaConnectionMaxTry value
     **/
    public void setMediaConnectionMaxTry(int mediaConnectionMaxTry) {
        this.mediaConnectionMaxTry = mediaConnectionMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile medya MAX deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getMediaConnectionMaxTry() {
        return mediaConnectionMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile medya deneme sayısını değişkene aktarır</p>
     *
     * @param mediaConnectionTryCounter value
     **/
    public void setMediaConnectionTryCounter(int mediaConnectionTryCounter) {
        this.mediaConnectionTryCounter = mediaConnectionTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile medya deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getMediaConnectionTryCounter() {
        return mediaConnectionTryCounter;
    }

    /**
     * Devam edilip edilmemesi gerektiğini kontrol eder.
     */
    private boolean canContinue(String sessionId) {
        // Every asynchronous callback carries the session id it was started with. Start() replaces
        // the id with a new UUID, so callbacks from an earlier attempt fail this check and are
        // dropped instead of driving the current connection. A stopped manager also refuses to
        // continue, even when the id matches.
        if (!getSessionId().equals(sessionId)) {
            return false;
        }

        if (isStopped()) {
            return false;
        }
        return true;
    }

    /////Rabbit MQ Manager

    /**
     * <p>Bu fonksiyon ile rabbit manager değişkene aktarır</p>
     *
     * @param rabbitMQManager value
     **/
    public void setRabbitMQManager(RabbitMQManager rabbitMQManager) {
        this.rabbitMQManager = rabbitMQManager;
    }

    public RabbitMQManager getRabbitMQManager() {
        return rabbitMQManager;
    }

    /**
     * <p>Bu fonksiyon ile rabbit ayarlarını değişkene aktarır</p>
     *
     * @param rabbitMQSettings value
     **/
    public void setRabbitMQSettings(String rabbitMQSettings) {
        this.rabbitMQSettings = rabbitMQSettings;
    }

    /**
     * <p>Bu fonksiyon ile rabbit ayarlarını döndürür</p>
     *
     * @return String value
     **/
    public String getRabbitMQSettings() {
        return rabbitMQSettings;
    }

    /**
     * <p>Bu fonksiyon ile rabbit manager izin değişkene aktarır</p>
     *
     * @param rabbitPermission value
     **/
    public void setRabbitPermission(boolean rabbitPermission) {
        this.rabbitPermission = rabbitPermission;
        // The setter has side effects. Setting true logs the grant, and setting false runs the
        // current stopper synchronously through onRabbitBlocked.
        if (isRabbitPermission()) {
            onRabbitGranted(getSessionId());
        } else {
            onRabbitBlocked(getSessionId());
        }
    }

    /**
     * <p>Bu fonksiyon rabbit kullanılabilir durumdamı kontrol eder</p>
     *
     * @return boolean value
     **/
    public boolean isRabbitPermission() {
        return rabbitPermission;
    }

    /**
     * <p>Bu fonksiyon ile maksimum rabbit deneme sayısını değişkene aktarır</p>
     *
     * @param rabbitMqMaxTry value
     **/
    public void setRabbitMqMaxTry(int rabbitMqMaxTry) {
        this.rabbitMqMaxTry = rabbitMqMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile maximum rabbit deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getRabbitMqMaxTry() {
        return rabbitMqMaxTry;
    }

    /**
     * <p>Bu fonksiyon ile rabbit deneme sayısını değişkene aktarır</p>
     *
     * @param rabbitMqConnectionTryCounter value
     **/
    public void setRabbitMqConnectionTryCounter(int rabbitMqConnectionTryCounter) {
        this.rabbitMqConnectionTryCounter = rabbitMqConnectionTryCounter;
    }

    /**
     * <p>Bu fonksiyon ile rabbit deneme sayısını döndürür</p>
     *
     * @return int value
     **/
    public int getRabbitMqConnectionTryCounter() {
        return rabbitMqConnectionTryCounter;
    }

    @Override
    public void onDestroy(String sessionId) {
    }

    /**
     * <p>Bu method bağlantını ilk başlamada gerçekleşen taslaklar işlemleri gerçekleşir</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    @Override
    public void onStart(final String sessionId) {
        if (!canContinue(sessionId)) {
            return;
        }

        try {
            log_d("Devam ediyoruz");
        } catch (Exception ex) {

        }

        LoginRequest(sessionId);
    }

    /**
     * <p>Bu method HTTP login tamamlandığında PTT soket bağlantısını başlatır</p>
     *
     * @param sessionId    uygulamada aktif olan session id değerini alır
     * @param result       Login sonucunu alır
     * @param loginData    Login datasını alır
     * @param connDateTime Bağlanma tarih ve zamanını gösterir.
     */
    @Override
    public void onHTTPLogin(final String sessionId, Boolean result, final ApiReturnEntities.LoginData loginData, long connDateTime) {

        if (!canContinue(sessionId)) {
            return;
        }

        // A successful HTTP login resets its counter. The PTT socket is opened only when auto
        // connect is on; otherwise the session stops here.
        setHtpLoginTryCounter(0);
        //Otomatik bağlanma etkinse.
        if (isAutoConnect()) {
            //Ptt bağlanabilir yap.
            setPttConnectable(true);
            //Ptt soket bağlantısını başlat.
            ConnectPttSocket(sessionId);
        }
    }

    /**
     * <p>Bu method PTT sunucusuna bağlanması halinde çalışır. XPtt sunucu ile haberlesmesini
     * sağlar. Hata dinleme, ses akışı, PTT mesajlaşmaları kontrol
     * eder. xPtt modülünü bir iletişim hattıdır </p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    @Override
    public void onPTTConnected(final String sessionId) {
        if (!canContinue(sessionId)) {
            return;
        }
        try {
            // This is built with getSessionId(), while the callbacks capture the sessionId
            // parameter. Both are equal here because canContinue has just checked them.
            setPttIOManager(new SocketIOManager(getSessionId(), getPttSocketManager(), Utils.LOG_PART_PTT, _service) {

                @Override
                public void onSenderStart(CommandSender sender) {
                    super.onSenderStart(sender);
                    try {
                        // The PTT login is sent as soon as the command sender starts, so it is the
                        // first message on the new socket.
                        _service.sendLogin();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPTTListenError(Throwable t) {
                    super.onPTTListenError(t);
                    onFailPttSocket(sessionId, t);
                }

                @Override
                public void onPTTSendError(Throwable t) {
                    super.onPTTSendError(t);
                    onFailPttSocket(sessionId, t);
                }

                @Override
                public void onMediaListenError(Throwable t) {
                    super.onPTTListenError(t);
                    onFailMediaSocket(sessionId, t);
                }

                @Override
                public void onMediaSendError(Throwable t) {
                    super.onMediaSendError(t);
                    onFailMediaSocket(sessionId, t);
                }

                @Override
                public void onPttLoginResponse(InetAddress address, int port) {
                    super.onPttLoginResponse(address, port);
                    // The PTT login response gives the address and port of the media server used
                    // in the next step.
                    onPTTLogin(sessionId, address, port);
                }

            });
            //IO Manager başlatıyoruz.
            getPttIOManager().Start(getSessionId());
        } catch (Exception ex) {
            XPttModule.INSTANCE.logE("PTT IO Manager Process Error: ", ex);
        }
    }

    /**
     * <p>Bu method Giriş işlemi tamamlandığında gerçekleşen işlemleri kaydeder. IO Manager ile giriş
     * işlemini diğer ses aktarım modülü için başlatır.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     * @param address   xPtt socket bağlantı sonucu ip adresini alır
     * @param port      xPtt socket bağlantı sonucu port adresini alır
     */
    @Override
    public void onPTTLogin(String sessionId, InetAddress address, int port) {
        if (!canContinue(sessionId)) {
            return;
        }
        //Gelen bağlantı sonucunu ptt giriş sayısını değişkene aktar.
        setPttConnectionTryCounter(0);

        //ptt media giriş işlemini gerçekleştir.
        try {
            //Giriş işleminden gelen ip ve port numarasını değişkenlere aktar
            setAudioSocketAddress(address);
            setAudioSocketPort(port);
            // The media protocol is the one the PTT login response named (or the HTTP login's).
            setAudioSocketProtocol(VodaxiGlobal.getSingletonObject().getMediaProtocol());
            //Ses bağlanabilir durumunu true yaptık.
            setAudioConnectable(true);
            //Ses bağlantısını başlat
            ConnectAudioSocket(sessionId);
        } catch (Exception ex) {
            log_e("PTT Login Completed Hatası: ", ex);
        }

    }

    @Override
    public void onMediaConnected(final String sessionId, InetAddress address, int port, String protocol) {
        if (!canContinue(sessionId)) {
            return;
        }
        //Media Ses bağlantısı tamamlandıktan sonra
        try {
            //Ses aktarımı için IO Manager başlat. IO Manager sesin iletirm işlemini
            //gerçekleştirir
            setAudioIOManager(new SocketIOManager(getSessionId(), getAudioSocketManager(), Utils.LOG_PART_MEDIA, _service) {

                @Override
                public void onMediaLoginResponse() {
                    onMediaLogin(sessionId);
                }

                @Override
                public void onMediaListenError(Throwable e) {
                    super.onMediaListenError(e);
                    onFailMediaSocket(sessionId, e);
                }

                @Override
                public void onMediaSendError(Throwable e) {
                    super.onMediaSendError(e);
                    onFailMediaSocket(sessionId, e);
                }
            });

            //IO manager başlatıyoruz.
            getAudioIOManager().Start(getSessionId());

            //Giriş mesajını gönderiyoruz.
            _service.sendMediaLogin();
        } catch (Exception ex) {
            log_e("Media IO Start Eror: ", ex);
        }
    }

    @Override
    public void onMediaLogin(String sessionId) {
        if (!canContinue(sessionId)) {
            return;
        }
        //Giriş yaptık ve yenide media deneme sayısını 0 yapıyoruz
        setMediaConnectionTryCounter(0);

        //İşlem için Rabbit sistemi için bir hariciyet kontrolu yapıyoruz.
        if (isRabbitPermission()) {
            //Rabbit izini var ise rabbit sunucuna istek atıyoruz
            if (Build.VERSION.SDK_INT >= 19) {
                ConnectRabbitMQ(sessionId);
            }
        } else {
            //rabbit izni yok.
            if (isFirstConnect()) {
            }
        }
    }

    @Override
    public void onRabbitGranted(String sessionId) {
        log_d("Rabbit izni verildi");
    }

    @Override
    public void onRabbitConnected(String sessionId) {
        //onConnect
    }

    @Override
    public void onRabbitConsumed(String sessionId) {
        //onConsume
        setRabbitMqConnectionTryCounter(0);
        // Only the first successful consume after Start() counts as the overall connection
        // success. Later reconsumes only reset the counter.
        if (isFirstConnect()) {
            onSuccess(sessionId, getCurrentTimeMillis());
        }
    }

    @Override
    public void onRabbitFailed(String sessionId, Throwable e) {
        if (!canContinue(sessionId)) {
            return;
        }

        if (!isRabbitPermission()) {
            return;
        }

        //Kanal açık ise durdurma işlemini gerçekleştiriyoruz.
        if (getRabbitMQManager().getChannel() != null && getRabbitMQManager().getChannel().isOpen() && getRabbitMQManager().getStopper() != null) {
            getRabbitMQManager().getStopper().Start(sessionId);
        }

        //Yeniden deneme sayısı limit durumundan malı kontrol ediyoruz.
        if (getRabbitMqConnectionTryCounter() <= getRabbitMqMaxTry()) { // Rabbit Max try count
            //RabbitMQ başlatıyoruz. (Build yapıyor)
            if (Build.VERSION.SDK_INT >= 19) {
                ConnectRabbitMQ(sessionId); //Connect to RabbitMQ
            }
        } else {
            //Rabbit hata çıktı burada connection manager  hata durumunu gönderiyoruz.
            onFail(sessionId, getCurrentTimeMillis(), e);
        }
    }

    @Override
    public void onRabbitBlocked(String sessionId) {
        log_d("Rabbit izni kapatıldı");
        // Both the manager and its stopper may be absent, for example before the first connection
        // or after StopRabbitMQ has dropped the reference.
        if (rabbitMQManager != null && rabbitMQManager.getStopper() != null) {
            rabbitMQManager.getStopper().run();
        }
    }

    @Override
    public void onRabbitStopped(String sessionId, long timestamp) {
        try {

            log_d("Rabbit MQ Manager Durduldu");

            // Completion is reported only when the stop was requested. A RabbitMQ stop during a
            // normal run leaves the connection state untouched.
            if (isStopped()) {

                //Durdurma işlemini test ediyoruz.
                if (isKilling())
                    onKillStop(sessionId);
                else
                    onStop(sessionId);

            }
        } catch (Exception ex) {
            log_e("Rabbit MQ Manager Durdurulduktan sonra hata: " + ex.getMessage());
        }
    }

    /**
     * Success resets the connector counter, so the next failure again waits from the shortest
     * delay.
     */
    @Override
    public void onSuccess(String sessionId, long timeStamp) {
        setConnectorTryCount(0);
        onFinally();
    }

    @Override
    public void onFail(String SessionId, long timeStamp, Throwable e) {

        if (!canContinue(SessionId)) {
            return;
        }

        // Stop runs before the retry decision. It marks the manager stopped, starts the RabbitMQ
        // shutdown and sends the logout, which tears down the PTT and media chain before any
        // restart.
        Stop(SessionId);

        try {

            //Hata konsola basılır.
            log_e((Exception) e);

            //modul durdurma işleminin gerçekleştiği bildiriliyor.
            setStarted(false);

            //Maksimum deneme sayısına ulaşıldıysa bağlantı kurulmaya çalışılmaz.
            if (getConnectorTryCount() >= getConnectorMaxTry()) {
                //Durdurma işlemine başlayalım.
                onStop(SessionId);
            } else {
                //İnternet bağlantısı varsa yeniden bağlanmayı dene.
                if (isInternetConnection)
                {
                    // Stop() above set the stopped flag. It has to be cleared here, or canContinue
                    // would reject the new session that onRestart starts.
                    setStopped(false);
                    onRestart(SessionId, false);
                }
            }
        } catch (Exception ex) {
            log_e(ex);
        }
    }

    @Override
    public void onRestart(String sessionId, boolean connectFlag) {
        try {

            //connectFlag true ise deneme sayısı ve durdurma durumu sıfırlanır.
            log_e("is restart force: " + connectFlag);

            if (connectFlag) {
                //Bağlantı Durumunu resetliyoruz.
                setConnectorTryCount(0);
                //Durdurma işlemini resetliyoruz.
                setStopped(false);
            }

            //Yeniden bağlanma işlemini konsola basıyoruz.
            log_d("Connection Manager Restarting: FSESID: " + sessionId);
            // The restart is posted to the main looper, so Start() always runs on the main thread,
            // whatever thread reported the failure.
            android.os.Handler mainHandler = new Handler(Looper.getMainLooper());
            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    Start();
                }
            };
            // The retry delay grows with the connector attempt count. It is 1000 + 1000 *
            // (connectorTryCount + 1) ms: the first restart waits 2000 ms, the fifth waits 6000
            // ms.
            int multiplier = connectorTryCount + 1;
            //Deneme sayısına göre gecikmeli olarak yeniden başlatıyoruz.
            mainHandler.postDelayed(myRunnable, 1000 + (1000 * multiplier));
        } catch (Exception ex) {
            log_e(ex);
        }
    }

    @Override
    public void onLogoutSendSuccess(String SessionId) {
        try {
            // This checks the session only, not the stopped flag. A logout always arrives after
            // Stop() has set stopped, so canContinue would reject it.
            if (!getSessionId().equals(SessionId)) {
                log_e("Stop başlatan connection session id eşleşmedi, devam edilmeyecek");
                return;
            }
            log_d("Logout başarıyla gönderildi");

            //Durdurma zincirini PTT IO Manager ile başlatıyoruz.
            StopPttIOManager(SessionId);
        } catch (Exception ex) {
            log_e("Logout başarılı gönderimden sonra hata: " + ex.getMessage());
        }
    }

    /**
     * Ptt IO tamamlandığında başlayan metot
     **/
    @Override
    public void onPttIOManagerStop(String sessionId) {
        try {
            log_d("PTT IO Manager Durdu");
            // Ordering: the media IO manager is stopped only after the PTT IO manager has finished
            // stopping.
            StopMediaIOManager(sessionId);
        } catch (Exception ex) {
            log_e("PTT IO Durduktan sonra hata: " + ex.getMessage());
        }
    }

    /**
     * Ptt Soket bağlantısı kesildikten sonra başlayan metot
     **/
    @Override
    public void onPttSocketManagerStop(String sessionId) {
        try {
            log_d("PTT Scoket Manager Durdu");
            // Ordering: the media socket is closed after the PTT socket.
            StopMediaSocketManager(sessionId);

        } catch (Exception ex) {
            log_e("PTT Socket Manager durduktan sonra hata: " + ex.getMessage());
        }
    }

    /**
     * Media IO tamamlandığında başlayan metot
     **/
    @Override
    public void onMediaIOManagerStop(String sessionId) {
        try {
            log_d("MEDIA IO Manager Durdu");
            // Ordering: the sockets are closed only after both IO managers have stopped.
            StopPttSocketManager(sessionId);
        } catch (Exception ex) {
            log_e("MEDIA IO Manager durduktan sonra hata: " + ex.getMessage());
        }
    }

    /**
     * Media Socket bağlantısı kesildikten sonra başlayan metot
     **/
    @Override
    public void onMediaSocketManagerStop(String sessionId) {

        try {
            log_d("MEDIA Socket Manager Durdu");

            // If a RabbitMQ manager still exists, the chain ends in onRabbitStopped instead. The
            // kill/stop decision is made there once the broker connection is down.
            if (getRabbitMQManager() != null) {
                StopRabbitMQ(sessionId);
            } else {

                if (isKilling())
                    onKillStop(sessionId);
                else
                    onStop(sessionId);
            }
        } catch (Exception ex) {
            log_e("MEDIA Socket Manager durduktan sonra hata: " + ex.getMessage());
        }
    }

    /**
     * kill edildikten sonra başlayan metot
     **/
    @Override
    public void onKillStop(String sessionId) {
        log_d("Connection Manager kapatma tamamlandı. Kill için");
    }

    @Override
    public void onStop(String sessionId) {
        log_d("Connection Manager kapatma tamamlandı");
        onFinally();
    }

    @Override
    public void onReAuthorizationNeeded(String sessionId) {

        setStopped(true);
        // The stopped flag is set before Stop(). Stop also sets it and then sends the logout.
        Stop(sessionId);
    }

    @Override
    public void onFailHtpLogin(String SessionId, Throwable e) {

        //LOGIN Başarısız
        if (!canContinue(SessionId)) {
            return;
        }

        //başarısızı başlatan uuid eşleşmez ise devam etme

        onFail(SessionId, getCurrentTimeMillis(), e);
    }

    @Override
    public void onFailPttSocket(String sessionId, Throwable e) {
        if (!canContinue(sessionId)) {
            return;
        }
        // The current session id is passed on. It is equal to the checked parameter, so onFail
        // does not reject it.
        onFail(getSessionId(), getCurrentTimeMillis(), e);
    }

    @Override
    public void onFailMediaSocket(String sessionId, Throwable e) {
        if (!canContinue(sessionId)) {
            return;
        }
        onFail(getSessionId(), getCurrentTimeMillis(), e);
    }


    @Override
    public void onFinally() {

        try {
            log_d("Son olarak garbage collector");
            // The first-connect flag is cleared on both success and stop. Start() sets it again.
            setFirstConnect(false);
            System.gc();
        } catch (Exception ex) {
            log_e("Connection Manager Final Error: ", ex);
        }

    }

    /**
     * <p>Bu fonksiyon ile yeni bir session id oluşturur ve değişkene aktarır</p>
     *
     * @return unique "uuid"
     */
    private String createUniqueSessionID() {
        // A fresh random UUID is created on each Start(). It becomes the current session and makes
        // every earlier id stale.
        String c_sessionID = UUID.randomUUID().toString();
        setSessionId(c_sessionID);
        return c_sessionID;
    }

    /**
     * <p>Bu fonksiyon ile şu anki zamanı milisaniye olarak döndürür</p>
     *
     * @return long value
     */
    private long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public void Start() {

        try {

            //Bağlantı işlemlerinin uuid'ye göre yürümesi için yeni session id oluşturulur.
            createUniqueSessionID();

            setFirstConnect(true);

            setStarted(true);

            //Giriş işlemi deneme sayaçları sıfırla
            setHtpLoginTryCounter(0);
            setPttConnectionTryCounter(0);
            setMediaConnectionTryCounter(0);
            setRabbitMqConnectionTryCounter(0);

            //Bağlantı denemesini artır
            setConnectorTryCount(connectorTryCount + 1);

            log_d("Connect counter  = " + connectorTryCount + " Connection Manager Started: NSESID: " + sessionId);
            log_d("Rabbit İzni: " + (isRabbitPermission() ? "İzin var" : "İzin yok"));
            onStart(getSessionId());

        } catch (Exception ex) {
            //Bağlantı başlatma hatası
            onFail(getSessionId(), getCurrentTimeMillis(), ex);
        }
    }


    /*Http Giriş İşlemi*/
    public void LoginRequest(final String sessionId) {

        //İstenilen başlama işlemi gerçekleşiyor mu ?
        if (!canContinue(sessionId)) {
            return;
        }
        try {

            //Maksimum deneme sayısına ulaşıldıysa devam edilmez.
            if (getHtpLoginTryCounter() >= getHtpLoginMaxTry()) {
                log_e("Login max try reached. Not will continue");
                return;
            }

            //Deneme sayısını artır
            setHtpLoginTryCounter(getHtpLoginTryCounter() + 1);

            //XPtt orjinal bilgileri tutan bir değişken
            if (xPttSettings == null)
                _service.loadAppDataFromPref();

            boolean isMobileNetworkAvailable = RadioInfoChecker.isMobileNetworkAvailable(_context);
            HandsetUtil hUtil = VodaxiGlobal.getSingletonObject().getHUtil();
            // With no handset util an empty operator string is passed, which goes to
            // Utils.isVodafoneNetwork as it is.
            boolean isVodafoneNetwork = Utils.isVodafoneNetwork(hUtil == null ? "" : hUtil.getNetworkOperator());

            if (!isInternetConnection)
                onFailHtpLogin(sessionId, new Exception("no_internet_connection"));

            //Login verisi gönder
            if (canRequestLogin()) {

                AuthService apiCallService = new AuthService();

                apiCallService.login(xPttSettings.getGsmNumber(),
                        xPttSettings.getCountryCode(), xPttSettings.getDomainIdentifier(), _service.getAppVariables().getDomainName(),
                        false, loginData -> {

                            // A null response (no answer) is a failed login: it is reported and retried.
                            if (loginData != null) {
                                this.loginData = loginData;
                                onHttpLogin(isMobileNetworkAvailable, isVodafoneNetwork);
                            } else onFailHtpLogin(sessionId, new Exception("http_login_failed"));
                            return null;
                        });

                // This records when the request was sent, not when it finished. The callback may
                // run later.
                lastLoginAttemptDate = System.currentTimeMillis();

            } else {

                // The reuse path takes the current login key from the global app variables, so a
                // cached login is sent with the newest key, not the one stored with the data.
                lastLoginData.setLoginKey(VodaxiGlobal.getSingletonObject().GetAppVariables().getLastLoginResult().getLoginKey());
                loginData = lastLoginData;

                onHttpLogin(isMobileNetworkAvailable, isVodafoneNetwork);
            }

        } catch (Exception ex) {
            log_e("we habe sometthing wrong");
            onFailHtpLogin(sessionId, ex);
        }
    }

    private void onHttpLogin(Boolean isMobileNetworkAvailable, Boolean isVodafoneNetwork) {
        try {

            int resultCode = loginData.getLoginResultCode();
            // Only result code 1 counts as success. Any other code stops the session through
            // onReAuthorizationNeeded without a retry.
            switch (resultCode) {
                case 1:
                    // The login date is stored only on success, and it drives the one-day reuse
                    // check in canRequestLogin.
                    setLastLoginDate(System.currentTimeMillis());
                    lastLoginData = loginData;

                    //Sözleşme varsa bilgileri olay olarak gönderilir.
                    if(lastLoginData.getContract() != null){
                        try
                        {
                            JSONObject contractJSON = new JSONObject();
                            contractJSON.put("url",lastLoginData.getContract().getContractUri());
                            contractJSON.put("version",lastLoginData.getContract().getContractVersion());

                            // Event 14 carries the contract as JSON with url and version. Event 15
                            // reports that no contract came with the login. A JSON error is
                            // ignored, so the login goes on without the event.
                            _service.fireHandlerEvent(Utils.HANDLER_TASK_NEED_CONTRACT_AGREE,contractJSON.toString());
                        }catch(Exception ex){}
                    }else{
                        _service.fireHandlerEvent(Utils.HANDLER_TASK_NOT_NEED_CONTRACT_AGREE);
                    }


                    setClientExternalIP(lastLoginData.getClientExternalIp());
                    setDataPackageMultiplier(lastLoginData.getMaPackageDecodedPackageLength());
                    setQueueType(lastLoginData.getQueueType());
                    setKeepAlivePrefix(lastLoginData.getKeepAlivePrefix());

                    //Log level Ayarla
                    VodaxiLogger.getSingletonObject().setLogLevel(lastLoginData.getLogLevel());

                    VodaxiGlobal.getSingletonObject().setSpeexQuality(lastLoginData.getSpeexQuality());
                    VodaxiGlobal.getSingletonObject().setChangeVoiceRecordState(lastLoginData.isChangeVoiceRecordState());
                    VodaxiGlobal.getSingletonObject().setChangeRingtone(lastLoginData.isChangeRingtone());


                    //xPtt socket değişkenlerini doldur
                    setPttServerAdress(InetAddress.getByName(lastLoginData.getPttHost()));
                    setPttServerPort(lastLoginData.getPttPort());

                    setMediaProtocol(lastLoginData.getMediaProtocol());

                    //StaticVariable ekleme
                    VodaxiGlobal.getSingletonObject().setMediaProtocol(getMediaProtocol());

                    // comeFrom only changes to "1" here and is never set back to "0" in this
                    // class, so the value stays for later logins.
                    if (isMobileNetworkAvailable && isVodafoneNetwork)
                        setComeFrom("1");

                    VodaxiGlobal.getSingletonObject().GetAppVariables().setUserAlias(lastLoginData.getUserAlias());
                    VodaxiGlobal.getSingletonObject().GetAppVariables().setPersonalCall(lastLoginData.isPersonalCall());

                    setSendKAMaxLastTcpSendTime(lastLoginData.getSendKeepAliveMaxLastTcpSendTime());
                    setSendKAMinLastTcpSendTime(lastLoginData.getSendKeepAliveMinLastTcpSendTime());

                    VodaxiGlobal.getSingletonObject().SetSendLocation(lastLoginData.getSendLocation());
                    VodaxiGlobal.getSingletonObject().SetGpsEnable(lastLoginData.getGpsEnable());

                    VodaxiGlobal.getSingletonObject().setCallStartFromHeadset(lastLoginData.isCallStartFromHeadset());

                    //Ayarlardan gelen değer set olarak gönderilrecek
                    String audioCodecType = lastLoginData.getAudioCodecType();
                    // "OPUS" is used when the server sends no codec.
                    _service.setAudioCodecGlobal(audioCodecType != null ? audioCodecType : "OPUS");

                    // The server sends these as integers: 0 means off, any other value means on.
                    setSendLocationInBattery(lastLoginData.getSendLocationInBattery() == 0 ? false : true);
                    setSendLocationInCharge(lastLoginData.getSendLocationInCharging() == 0 ? false : true);

                    // The HTTP login callback continues the chain with the PTT socket.
                    onHTTPLogin(getSessionId(), true, lastLoginData, getLastLoginDate());
                    break;
                default:
                    onReAuthorizationNeeded(getSessionId());
                    break;
            }

        } catch (Exception ex) {
            // sessionId here is the field, which holds the current session, so this failure is not
            // filtered out as stale.
            onFailHtpLogin(sessionId, new Exception(ex));
        }
    }

    /**
     * <p>Bu fonksiyon ile xPtt sunucusuna bağlantıyı başlatır.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    public void ConnectPttSocket(final String sessionId) {
        //PTT Bağlantısını başlatıyoruz.

        if (!canContinue(sessionId)) {
            return;
        }

        //bağlantı denemesini geçiyor mu ?
        if (getPttConnectionTryCounter() < getPttConnectionMaxTry()) {

            //Deneme sayısı arttır.
            setPttConnectionTryCounter(getPttConnectionTryCounter() + 1);

            setPttSocketManager(new SocketManager(Utils.LOG_PART_PTT, getPttServerAdress(), getPttServerPort(), _service) {

                @Override
                public void onConnected(InetAddress inetAddress, int port) {
                    super.onConnected(inetAddress, port);
                    onPTTConnected(sessionId);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    onFailPttSocket(sessionId, t);
                }
            });
        }

    }

    /**
     * <p>Bu fonksiyon ile ptt sunucusuna bağlanmadan sonra media sunucusuna bağlantıyı başlatır.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    public void ConnectAudioSocket(final String sessionId) {
        //Audio socket kurulana kadar yeniden deneme sayısı artıyor yeniden deneme sayısını kontrol eden yapı
        if (!canContinue(sessionId)) {
            return;
        }
        //DEĞER Media yeniden deneme sayısı limitinin altında ise.
        if (getMediaConnectionTryCounter() < getMediaConnectionMaxTry()) {
            //Media bağlanma sayısını artır
            setMediaConnectionTryCounter(getMediaConnectionTryCounter() + 1);
            //Media Bağlantı için socket başlatılıyor.
            setAudioSocketManager(new SocketManager(Utils.LOG_PART_MEDIA, getAudioSocketAddress(), getAudioSocketPort(), getAudioSocketProtocol(), _service) {
                //Bağlantı başarılı ise işlemler burada gerçekleşir.
                @Override
                public void onConnected(InetAddress inetAddress, int port, String protocol) {
                    super.onConnected(inetAddress, port, protocol);
                    //---------------------------------------------------------Media Communication is Connected---------------------------------
                    onMediaConnected(sessionId, inetAddress, port, protocol);
                }

                @Override
                public void onFail(Throwable t) {
                    super.onFail(t);
                    //---------------------------------------------------------Media Communication is Failed---------------------------------
                    onFailMediaSocket(sessionId, t);
                }

            });
        } else
            onFail(sessionId, getCurrentTimeMillis(), new Exception("audio_socket_retry_count"));
    }

    /**
     * <p>Bu fonksiyon ile xPtt sunucusuna Rabbit bağlantısını başlatır.</p>
     *
     * @param SessionId uygulamada aktif olan session id değerini alır
     */
    public void ConnectRabbitMQ(final String SessionId) {
        try {

            //Session kontrolü yapılan method
            if (!canContinue(SessionId)) {
                return;
            }

            //Bağlanma maksimum deneme sayısından küçükse
            if (getRabbitMqConnectionTryCounter() < getRabbitMqMaxTry()) {

                //Deneme sayısı arttır.
                setRabbitMqConnectionTryCounter(getRabbitMqConnectionTryCounter() + 1);

                setRabbitMQManager(new RabbitMQManager(SessionId, _service, getRabbitMQSettings()) {

                    @Override
                    public void onBuild(String sessionId) {
                        super.onBuild(sessionId);
                        //Build tamamlanınca bağlantı açılıyor
                        getRabbitMQManager().Connect(sessionId);
                    }

                    @Override
                    public void onConnect(String sessionId) {
                        super.onConnect(sessionId);
                        onRabbitConnected(sessionId);
                    }

                    @Override
                    public void onConsume(String sessionId) {
                        super.onConsume(sessionId);
                        onRabbitConsumed(sessionId);
                    }

                    @Override
                    public void onFail(String sessionId, Throwable t) {
                        super.onFail(sessionId, t);
                        onRabbitFailed(sessionId, t);
                    }

                    @Override
                    public void onStop(String sessionId, long stopTime) {
                        super.onStop(sessionId, stopTime);
                        onRabbitStopped(sessionId, stopTime);
                    }
                });

                //start to building RabbitMQ
                getRabbitMQManager().Build(SessionId);
            } else
                onFail(SessionId, getCurrentTimeMillis(), new Exception("rabbit_max_try_count"));


        } catch (Exception ex) {
            log_e("Rabbit Connect Hatası: " + ex.getMessage(), Utils.LOG_RABBIT_PACKAGE_HEADER);
        }
    }

    //Stun Server
    public void CheckStunServer() {
        try {
            // The STUN discovery blocks on network I/O, so it runs on its own thread and only logs
            // the result.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The wildcard address lets the STUN test bind locally to any interface,
                        // using the well-known STUN port 3478.
                        InetAddress inetAddress = InetAddress.getByName("0.0.0.0");
                        DatagramSocket socket = new DatagramSocket();

                        DiscoveryTest test = new DiscoveryTest(inetAddress, 0, "jstun.javawi.de", 3478);
                        DiscoveryInfo info = test.test();
                        info.isOpenAccess();
                        //Sonraki kontroller önceki sonucu ezer.
                        String sonuc = info.isOpenAccess() ? "No NAT" : "Unknown";
                        if (info.isBlockedUDP())
                            sonuc = "Blocked UDP";
                        if (info.isFullCone())
                            sonuc = "Full Cone NAT";
                        if (info.isRestrictedCone())
                            sonuc = "Restricted Cone NAT";
                        if (info.isPortRestrictedCone())
                            sonuc = "Port restricted Cone NAT";
                        if (info.isSymmetric())
                            sonuc = "Symmetric Cone NAT";
                        if (info.isSymmetricUDPFirewall())
                            sonuc = "Symmetric UDP";
                        log_d("Stun local ıp: " + info.getLocalIP() + " Stun public ip: " + info.getPublicIP());
                        log_d("Stun durumu: 22022 portu için açık stun durumu NAT: " + sonuc);
                    } catch (Exception ex) {
                        log_e("Stun Error: " + ex.getMessage());
                    }
                }
            };
            thread.start();
        } catch (Exception ex) {
            log_e("Stun Thread Error: " + ex.getMessage());
        }
    }

    /**
     * <p>Bu method ile internet bağlantısı kesildiğinde bağlantı ve durma durumunu günceller.</p>
     */
    public void onInternetDisconnect() {
        // Setting stopped makes every pending callback fail canContinue while offline. No restart
        // is scheduled.
        setInternetConnection(false);
        setStopped(true);
    }

    /**
     * <p>Bu method ile internet bağlantı durumunu değişkene aktarır.</p>
     */
    public void onInternetChange() {
        // This clears both flags but starts nothing. onInternetConnect starts the restart.
        setInternetConnection(true);
        setStopped(false);
    }

    /**
     * <p>Bu method ile internet bağlantısı geri geldiğinde oturum yeniden başlatılıyor.</p>
     */
    public void onInternetConnect() {
        // The flag true resets the connector counter and the stopped state before the delayed
        // Start(), so the first restart after reconnection waits 2000 ms.
        onRestart(getSessionId(), true);
    }

    /**
     * <p>Bu fonksiyon ile PTT IO Manager'ı durdurur.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    private void StopPttIOManager(final String sessionId) {
        try {
            log_d("PTT IO Manager Durduruluyor");

            setPttConnectable(false);

            try {
                //Ptt Bağlantıları durdurulur
                if (getPttIOManager() != null)
                    getPttIOManager().Stop(sessionId);//Socket Stop

            } catch (Exception ex) {
                log_e("PTT IO Manager Stop Error", ex);
            }

            //PttIoManager durdu.
            setPttIOManager(null);
            //ptt durdurma işlemleri tamamlandı diye bildirim geldi
            onPttIOManagerStop(sessionId);

        } catch (Exception ex) {
            log_e("PTT IO Manager Durdurma hatası: " + ex.getMessage());
        }
    }

    /**
     * <p>Bu fonksiyon ile Media IO Manager bağlantısını keser. path " com/priveno/xpttlib/managers/SocketIOManager "</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    private void StopMediaIOManager(final String sessionId) {
        try {
            log_d("MEDIA IO Manager Durduruluyor");

            setAudioConnectable(false);

            try {
                if (getAudioIOManager() != null)
                    getAudioIOManager().Stop(sessionId);//Socket Stop

            } catch (Exception ex) {
                log_e("Media IO Manager Stop error: ", ex);
            }

            //Durdurdu
            setAudioIOManager(null);
            //Media durdurma işlemi tamamlandı.
            onMediaIOManagerStop(sessionId);

        } catch (Exception ex) {
            log_e("MEDIA IO Manager Durdurma hatası: " + ex.getMessage());
        }
    }

    /**
     * <p>Bu fonksiyon ile PTT Server bağlantısını keser.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    private void StopPttSocketManager(final String sessionId) {
        //PTT SOCKET STOP
        try {
            log_d("PTT Socket Manager Durduruluyor");
            try {
                if (getPttSocketManager() != null)
                    getPttSocketManager().close();

                setPttSocketManager(null);

            } catch (Exception ex) {
                log_e("PTT Socket Manager Stop error: ", ex);
            }

            onPttSocketManagerStop(sessionId);

        } catch (Exception ex) {
            log_e("PTT Socket Manager Durdurma hatası: " + ex.getMessage());
        }
    }

    /**
     * <p>Bu fonksiyon ile Media Server bağlantısını keser.</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    private void StopMediaSocketManager(final String sessionId) {
        try {
            log_d("MEDIA Socket Manager Durduruluyor");

            try {
                if (getAudioSocketManager() != null)
                    getAudioSocketManager().close();

            } catch (Exception ex) {
                log_e("Stop Media Socket Manager error: ", ex);
            }

            setAudioSocketManager(null);
            onMediaSocketManagerStop(sessionId);
        } catch (Exception ex) {
            log_e("MEDIA Socket Manager Durdurma hatası: " + ex.getMessage());
        }
    }

    /**
     * <p>Bu fonksiyon ile Rabbit MQ bağlantısını durdurur.
     * path " com/priveno/xpttlib/managers/RabbitMQManager"</p>
     *
     * @param sessionId uygulamada aktif olan session id değerini alır
     */
    public void StopRabbitMQ(final String sessionId) {
        try {
            if (getRabbitMQManager() != null) {
                //Durdurma işlemini gerçekleştir.
                log_d("Rabbit MQ Manager durduluyor");

                if (getRabbitMQManager().getStopper() != null) {
                    getRabbitMQManager().getStopper().Start(sessionId);
                } else {
                    onRabbitStopped(sessionId, System.currentTimeMillis());
                }
                // The reference is dropped right after the stopper is started.
                // onMediaSocketManagerStop and Stop() therefore no longer see a manager and do not
                // start a second RabbitMQ shutdown.
                setRabbitMQManager(null);
            }
        } catch (Exception e) {
            log_e("Rabbit Stop Hatası: " + e.getMessage(), Utils.LOG_RABBIT_PACKAGE_HEADER);
            // Even when the shutdown throws, onRabbitStopped is still reported, so the stop
            // sequence reaches its final step.
            onRabbitStopped(sessionId, System.currentTimeMillis());
        }
    }

    public void Stop(final String sessionId) {
        //connection stop
        Stop(sessionId, false);
    }

    public void Stop(final String sessionId, boolean fromUser) {
        try {
            //İsetenen session current ile diferent
            if (!getSessionId().equals(sessionId)) {
                log_e("burlardan");
                return;
            }

            log_e("burlardan 1");
            //session current ile equalse

            //Öncelikle durdurma işlemine başlıyoruz.
            setKilling(fromUser);
            setStopped(true);

            if (fromUser) {
                // Clearing the permission through the setter also fires onRabbitBlocked, which
                // runs the RabbitMQ stopper synchronously.
                setRabbitPermission(false);
            }

            try {
                if (rabbitMQManager != null) {
                    log_e("burlardan 2");
                    StopRabbitMQ(getSessionId());
                } else {
                    log_e("burlardan 3");
                    // No RabbitMQ manager exists, so there is no onRabbitStopped to finish a user
                    // kill, and it is reported here directly.
                    if (fromUser)
                        onKillStop(sessionId);
                }
            } catch (Exception ex) {
                log_e(ex);
            }

            //LogOut işlemi gerçekleştir
            _service.sendLogout(sessionId);
        } catch (
                Exception ex) {
            log_e("Connection Stop Hatası: ", ex);
        }

    }

    private void log_d(String msg) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private void log_d(String msg, String packageHeader) {
        log_d(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, packageHeader, msg);
    }

    private void log_d(String direction, String part, String packageState, String packageHeader, String msg) {
        Utils.d(direction, part, packageState, packageHeader, msg);
    }

    private void log_e(String msg) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, Utils.LOG_EMPTY_PACKAGE_HEADER, msg);
    }

    private void log_e(Exception ex) {
        // The exception is logged as its stack trace elements.
        log_e(Utils.toStringStackTraceElements(ex));
    }

    private void log_e(String msg, String packageHeader) {
        log_e(Utils.LOG_DIRECTION_STATE, Utils.LOG_DIRECTION_STATE, Utils.LOG_PART_CONNECTION, packageHeader, msg);
    }

    private void log_e(String msg, Exception ex) {
        // The message and the stack trace are joined with one space. Locale only affects
        // formatting.
        log_e(String.format(Locale.getDefault(), "%s %s", msg, Utils.toStringStackTraceElements(ex)));
    }

    private void log_e(String direction, String part, String packageState, String packageHeader, String msg) {
        Utils.e(direction, part, packageState, packageHeader, msg);
    }

}
