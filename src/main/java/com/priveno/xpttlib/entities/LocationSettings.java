/*
 * Mutable location-sending settings: the provider name, minimum time and distance, enable flags, a
 * trace id and three wait periods in seconds. The provider defaults to
 * LocationManager.GPS_PROVIDER. There are separate waits for battery and charging, plus
 * currentWaitingSecond, which the constructor seeds from the battery value. No method here
 * switches currentWaitingSecond between the two, so callers must set it. toString prints most
 * fields, with the yes/no flags shown as "Evet" or "Hayır".
 */
package com.priveno.xpttlib.entities;

import android.location.LocationManager;

public class LocationSettings {

    /**
     * Left out of toString, so log lines produced from it do not show this flag.
     */
    private boolean isSendEverLoop;
    private String provider;
    /**
     * minTime and minDistance both default to zero.
     */
    private long minTime;
    private float minDistance;
    private boolean isEnabledProvider;
    private boolean isEnabledSendLocation;
    /**
     * 600 seconds while on battery versus 300 while charging, so the battery default wait is twice
     * the charging one.
     */
    private int waitingInBatterySecond;
    private int waitingInChargingSecond;
    private String traceId;
    /**
     * Copied once from waitingInBatterySecond in the constructor. Later calls to
     * setWaitingInBatterySecond or setWaitingInChargingSecond do not change it.
     */
    private int currentWaitingSecond;

    public LocationSettings() {
        isSendEverLoop = false;
        provider = LocationManager.GPS_PROVIDER;
        minTime = 0L;
        minDistance = 0f;
        isEnabledProvider = true;
        isEnabledSendLocation = false;
        waitingInBatterySecond = 600;
        waitingInChargingSecond = 300;
        traceId = "";
        // Must run after waitingInBatterySecond is assigned; placed earlier, it would copy the int
        // default 0 instead of 600.
        currentWaitingSecond = waitingInBatterySecond;
    }

    @Override
    public String toString() {
        // Every placeholder is %s, so numbers appear as their plain string values. For a default
        // instance the output is "Location Hayır Provider:gps enable:Evet mint:0 mind:0.0 bat:600
        // sn cha:300 sn current:600 sn trace:". The first flag shows isEnabledSendLocation and the
        // second shows isEnabledProvider.
        String str = String.format("Location %s Provider:%s enable:%s mint:%s mind:%s bat:%s sn cha:%s sn current:%s sn trace:%s",
                ((isEnabledSendLocation) ? "Evet" : "Hayır"),
                provider,
                ((isEnabledProvider) ? "Evet" : "Hayır"),
                minTime,
                minDistance,
                waitingInBatterySecond,
                waitingInChargingSecond,
                currentWaitingSecond,
                traceId);
        return str;
    }

    public boolean isSendEverLoop() {
        return isSendEverLoop;
    }

    public void setSendEverLoop(boolean sendEverLoop) {
        isSendEverLoop = sendEverLoop;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(float minDistance) {
        this.minDistance = minDistance;
    }

    public boolean isEnabledProvider() {
        return isEnabledProvider;
    }

    public void setEnabledProvider(boolean enabledProvider) {
        isEnabledProvider = enabledProvider;
    }

    public boolean isEnabledSendLocation() {
        return isEnabledSendLocation;
    }

    public void setEnabledSendLocation(boolean enabledSendLocation) {
        isEnabledSendLocation = enabledSendLocation;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public int getWaitingInBatterySecond() {
        return waitingInBatterySecond;
    }

    public void setWaitingInBatterySecond(int waitingInBatterySecond) {
        this.waitingInBatterySecond = waitingInBatterySecond;
    }

    public int getWaitingInChargingSecond() {
        return waitingInChargingSecond;
    }

    public void setWaitingInChargingSecond(int waitingInChargingSecond) {
        this.waitingInChargingSecond = waitingInChargingSecond;
    }

    public int getCurrentWaitingSecond() {
        return currentWaitingSecond;
    }

    public void setCurrentWaitingSecond(int currentWaitingSecond) {
        this.currentWaitingSecond = currentWaitingSecond;
    }
}
