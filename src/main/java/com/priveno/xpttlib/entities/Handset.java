/*
 * Gathers device and network descriptors, then flattens them into ten short-keyed string pairs,
 * either as an Apache NameValuePair list or as a HashMap, for use as request parameters. The
 * constructor sets every string to "" and every int to 0, so an untouched instance produces empty
 * or "0" values and no nulls. A setter can still store null, which then passes straight through.
 * isLoaded is a flag for callers only and appears in neither output.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Handset {
    private String networkOperator;
    private String networkCountryIso;
    private String networkOperatorName;
    private int networkType;
    private String deviceId;
    private String simSerialNumber;
    private int phoneType;
    private String buildModel;
    private String release;
    private String versionName;
    /**
     * Never written into the list or map output. It only tells callers whether the other fields
     * have been filled in.
     */
    private boolean isLoaded;

    public Handset() {
        networkOperator = "";
        networkCountryIso = "";
        networkOperatorName = "";
        networkType = 0;
        deviceId = "";
        simSerialNumber = "";
        phoneType = 0;
        buildModel = "";
        release = "";
        versionName = "";
        isLoaded = false;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public void setNetworkCountryIso(String networkCountryIso) {
        this.networkCountryIso = networkCountryIso;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public void setNetworkOperatorName(String networkOperatorName) {
        this.networkOperatorName = networkOperatorName;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public void setSimSerialNumber(String simSerialNumber) {
        this.simSerialNumber = simSerialNumber;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(int phoneType) {
        this.phoneType = phoneType;
    }

    public String getBuildModel() {
        return buildModel;
    }

    public void setBuildModel(String buildModel) {
        this.buildModel = buildModel;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    /**
     * Starts a new list by passing null to _toList.
     */
    public List<NameValuePair> toList() { return _toList(null); }

    /**
     * Appends the ten pairs to the caller's list and returns that same list. Passing null behaves
     * exactly like toList().
     */
    public List<NameValuePair> toList(List<NameValuePair> params) {
        return _toList(params);
    }

    /**
     * When params is null, it creates a list with initial capacity 2, which grows as the ten
     * entries are added. It appends in the fixed order nop, nci, non, nty, dvi, ssn, pty, bmd,
     * bvr, cvr and keeps any entries already in the list. Calling it twice on the same list
     * therefore repeats every key.
     */
    private List<NameValuePair> _toList(List<NameValuePair> params) {
        if( null == params ) params = new ArrayList<NameValuePair>(2);
        params.add(new BasicNameValuePair("nop", networkOperator));
        params.add(new BasicNameValuePair("nci", networkCountryIso));
        params.add(new BasicNameValuePair("non", networkOperatorName));
        // Int fields become decimal text; a networkType of 13, for example, is sent as "13".
        params.add(new BasicNameValuePair("nty", Integer.toString(networkType)));
        params.add(new BasicNameValuePair("dvi", deviceId));
        params.add(new BasicNameValuePair("ssn", simSerialNumber));
        params.add(new BasicNameValuePair("pty", Integer.toString(phoneType)));
        params.add(new BasicNameValuePair("bmd", buildModel));
        params.add(new BasicNameValuePair("bvr", release));
        params.add(new BasicNameValuePair("cvr", versionName));
        return params;
    }

    /**
     * Produces the same ten keys and values as _toList, so the two key sets must be kept in step.
     * HashMap iteration order is not fixed, and a later put for the same key would replace the
     * earlier value rather than duplicate it. The method is public even though its name has a
     * leading underscore.
     */
    public HashMap<String, String > _toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("nop", networkOperator);
        map.put("nci", networkCountryIso);
        map.put("non", networkOperatorName);
        map.put("nty", Integer.toString(networkType));
        map.put("dvi", deviceId);
        map.put("ssn", simSerialNumber);
        map.put("pty", Integer.toString(phoneType));
        map.put("bmd", buildModel);
        map.put("bvr", release);
        map.put("cvr", versionName);
        return map;
    }
}
