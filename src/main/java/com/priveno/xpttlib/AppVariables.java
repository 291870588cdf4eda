/*
 * Plain mutable holder of one session's state: identity and domain fields, server module and
 * connection details, and the latest login, call, status and location results. It exposes them
 * through getters and setters that do no checks and have no side effects. Most fields start from
 * non-null defaults (empty strings, 0, fresh ModuleInfo and ConnectionInfo, INITIAL mode), so they
 * can be read before anything is set. Nothing is synchronized, so threads sharing one instance
 * must coordinate on their own.
 */
package com.priveno.xpttlib;

import android.location.Location;

import com.priveno.xpttlib.api.ApiReturnEntities;
import com.priveno.xpttlib.entities.ConnectionInfo;
import com.priveno.xpttlib.entities.ModuleInfo;

import java.io.Serializable;

public class AppVariables implements Serializable {
    private String gsmNumber = "";
    /**
     * Starts at -1, unlike the other int fields, which start at 0. So -1 is the value seen before
     * setDomainId runs.
     */
    private int domainId = -1;
    private String userAlias = "";
    private String clientId = "";
    private String domainName = "";
    /**
     * This is the only String field without a default, so getDomainIdentifier returns null, not an
     * empty string, until it is set.
     */
    private String domainIdentifier;
    private int personalGroupID = 0;
    /**
     * Created eagerly, so getPttModule returns a usable object before any setter runs, unless
     * setPttModule is later given null.
     */
    private ModuleInfo pttModule = new ModuleInfo();
    private ModuleInfo audioModule = new ModuleInfo();//ses sunucusu adres bilgisi
    private String countryCode = "";
    /**
     * Null until a login result is stored.
     */
    private ApiReturnEntities.LoginData lastLoginResult;
    private ConnectionInfo connectionInfo = new ConnectionInfo();//ptt sunucusuna baglanti icin
    /**
     * Null until call data is stored.
     */
    private VodaxiAllData lastMsCallData;
    private boolean isPersonalCall = false;
    private int lastStatus = 0;
    /**
     * Starts in Utils.AppMode.INITIAL until setAppMode changes it.
     */
    private Utils.AppMode appMode = Utils.AppMode.INITIAL;
    /**
     * No conversion happens here, so the stored value keeps whatever unit the caller used.
     */
    private long lastConnecttionTime = 0;
    private boolean isLoaded = false;
    /**
     * Null until the first location is stored.
     */
    private Location lastLocation;//son alinan lokasyon

    public String getGsmNumber() {
        return gsmNumber;
    }

    public void setGsmNumber(String gsmNumber) {
        this.gsmNumber = gsmNumber;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public void setDomainIdentifier(String domainIdentifier) {
        this.domainIdentifier = domainIdentifier;
    }

    public String getDomainIdentifier() {
        return domainIdentifier;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public int getPersonalGroupID() {
        return personalGroupID;
    }

    public void setPersonalGroupID(int personalGroupID) {
        this.personalGroupID = personalGroupID;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public ModuleInfo getPttModule() {
        // Returns the held reference itself, so changes a caller makes to this ModuleInfo are
        // visible to every other reader.
        return pttModule;
    }

    public void setPttModule(ModuleInfo pttModule) {
        // Replaces the reference. Callers that kept the object from an earlier getPttModule keep
        // seeing the old instance.
        this.pttModule = pttModule;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }


    public ApiReturnEntities.LoginData getLastLoginResult() {
        return lastLoginResult;
    }

    public void setLastLoginResult(ApiReturnEntities.LoginData lastLoginResult) {
        this.lastLoginResult = lastLoginResult;
    }



    public ConnectionInfo getConnectionInfo() {
        return connectionInfo;
    }

    public void setConnectionInfo(ConnectionInfo connectionInfo) {
        // Same reference semantics as the module setters: holders of the previous ConnectionInfo
        // are not updated.
        this.connectionInfo = connectionInfo;
    }

    public VodaxiAllData getLastMsCallData() {
        return lastMsCallData;
    }

    public void setLastMsCallData(VodaxiAllData lastMsCallData) {
        this.lastMsCallData = lastMsCallData;
    }

    public boolean isPersonalCall() {
        return isPersonalCall;
    }

    public void setPersonalCall(boolean personalCall) {
        isPersonalCall = personalCall;
    }

    public int getLastStatus() {
        return lastStatus;
    }

    public void setLastStatus(int lastStatus) {
        this.lastStatus = lastStatus;
    }

    public ModuleInfo getAudioModule() {
        return audioModule;
    }

    public void setAudioModule(ModuleInfo audioModule) {
        this.audioModule = audioModule;
    }

    public Utils.AppMode getAppMode() {
        return appMode;
    }

    public void setAppMode(Utils.AppMode appMode) {
        this.appMode = appMode;
    }

    public long getLastConnecttionTime() {
        return lastConnecttionTime;
    }

    public void setLastConnecttionTime(long lastConnecttionTime) {
        this.lastConnecttionTime = lastConnecttionTime;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public void setLastLocation(Location lastLocation) {
        this.lastLocation = lastLocation;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean loadded) {
        isLoaded = loadded;
    }
}
