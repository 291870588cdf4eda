/*
 * Holds one received message: the raw bytes in allData, and the header string, header key/value
 * table, body text and data payload that other code fills in through the setters and
 * addHeaderData. getValue reads the header table and returns an empty string for absent keys.
 * isReplay derives the replay flag from the "mi" header value and stores it, and isHardReplay
 * later reads it back. The class is Serializable, so every non-static field is part of its
 * serialized form.
 */
package com.priveno.xpttlib;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * allHeaderData ve data almak icin nesne
 */

public class VodaxiAllData implements Serializable {
    private static final long serialVersionUID = 1L;
    protected String transactionCommand = "";
    /**
     * A Hashtable rejects null keys and values, so addHeaderData with a null argument throws
     * NullPointerException. A repeated key overwrites the earlier value. getHeaderKeyValues hands
     * out this same table, so changes a caller makes are seen here.
     */
    protected Hashtable<String, String> headerKeyValues = new Hashtable<>();
    protected byte[] data;
    protected String allHeaderString = "";
    protected String body = "";
    protected boolean isParsedData = true;
    protected String lastCallTime = "";
    protected byte[] allData;
    private boolean _isHardReplay = false;

    public VodaxiAllData() {

    }

    public VodaxiAllData(byte[] bytes) {
        allData = bytes;
    }

    public String getLastCallTime() {
        return this.lastCallTime;
    }

    public void setLastCallTime(String value) {
        this.lastCallTime = value;
    }

    public boolean isParsedData() {
        return this.isParsedData;
    }

    public void setParsedData(boolean bParsedData) {
        this.isParsedData = bParsedData;
    }

    public String getAllHeaderString() {
        return allHeaderString;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAllHeaderString(String allHeaderString) {
        this.allHeaderString = allHeaderString;
    }

    public String getTransactionCommand() {
        return transactionCommand;
    }

    public void setTransactionCommand(String transactionCommand) {
        this.transactionCommand = transactionCommand;
    }

    public void addHeaderData(String hKey, String value) {
        headerKeyValues.put(hKey, value);
    }

    public Hashtable<String, String> getHeaderKeyValues() {
        return headerKeyValues;
    }

    //Query Parameter Alan Adı
    public String getValue(String key) {
        // Returning "" rather than null for a missing key lets callers such as isReplay call
        // String methods directly. A null key still throws from Hashtable.
        if (headerKeyValues.containsKey(key)) {
            return headerKeyValues.get(key);
        }

        return "";
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getAllData() {
        return allData;
    }

    public void setAllData(byte[] data) {
        allData = data;
    }

    public boolean isReplay() {
        // The result is cached in _isHardReplay, so isHardReplay reports false until isReplay or
        // setIsHardReplay has run. Examples: "mi" set to "r1" gives true, and a missing "mi" gives
        // "" and therefore false.
        _isHardReplay = this.getValue("mi").startsWith("r");
        return this._isHardReplay;
    }

    public boolean isHardReplay() {
        return _isHardReplay;
    }

    public void setIsHardReplay(boolean isHardReplay) {
        this._isHardReplay = isHardReplay;
    }

}
