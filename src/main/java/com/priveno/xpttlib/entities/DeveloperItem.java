/*
 * Records one log entry with its text, the time it was added and a copy of the connection state
 * taken from a ConnectionInfo at that moment. addItem is the only writer, and the getters read
 * back its values.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class DeveloperItem implements Serializable {

    private static final long serialVersionUID = 2077503421924169336L;
    private int batteryLevel = 0;
    private long itemAddTime;
    private String item;
    private boolean ntConnected = false;
    /**
     * -1 marks "never recorded", in place of the ConnectionInfo default of 0.
     */
    private int ntType = -1;
    private int mobileConnType = -1;
    private boolean ismobileconnected = false;
    private boolean iswificonnected = false;

    public String getItem() {
        return item;
    }

    public long getItemTime() {
        return itemAddTime;
    }

    public boolean isConnected() {
        return ntConnected;
    }

    public boolean isWifiConnected() {
        return iswificonnected;
    }
    public boolean isMobileConnected() {
        return ismobileconnected;
    }
    public int getNtType() {
        return ntType;
    }
    public int getMobileNetworkType()
    {
        return mobileConnType;
    }

    /**
     * Always stamps the time and stores the text. With a null connectionInfo the network fields
     * keep their earlier values, which are false and -1 on a fresh object.
     */
    public void addItem(String itm, ConnectionInfo connectionInfo)
    {
        this.itemAddTime = System.currentTimeMillis();
        this.item = itm;

        if (connectionInfo != null)
        {
            // Equals isNetworkConnected(), because isWifiConnected() can be true only when that is
            // already true.
            this.ntConnected = connectionInfo.isNetworkConnected()  || connectionInfo.isWifiConnected();
            this.ntType = connectionInfo.getNetworkConnectionType();
            this.ismobileconnected = connectionInfo.isNetworkConnected();
            this.iswificonnected = connectionInfo.isWifiConnected();
            this.mobileConnType = connectionInfo.getMobileConnectionType();
        }
    }

}
