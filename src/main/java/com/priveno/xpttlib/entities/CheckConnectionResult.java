/*
 * Serializable snapshot of network connectivity: an overall connected flag, connection and
 * cellular network type codes, and the telephony data state. setDataState also derives
 * isConnectedData from the state, while setConnectedData can overwrite it directly, so whichever
 * of the two runs last decides the flag.
 */
package com.priveno.xpttlib.entities;

import android.telephony.TelephonyManager;

import java.io.Serializable;

public class CheckConnectionResult
        implements Serializable
{
    /**
     * The explicit id lets compatible field additions keep older serialized forms readable.
     */
    private static final long serialVersionUID = 1L;

    private int cellNetworkType = 0;
    private boolean isConnected = false;
    /**
     * Defaults to -1 until a setter runs, as dataState does.
     */
    private int connectionType = -1;
    private int dataState = -1;
    private boolean isConnectedData = false;

    public boolean isConnectedData() {
        return isConnectedData;
    }


    public void setConnectedData(boolean connectedData) {
        isConnectedData = connectedData;
    }


    public int getDataState() {
        return dataState;
    }


    public void setDataState(int dataState) {
        // CONNECTED and CONNECTING both count as having data, while DISCONNECTED and SUSPENDED do
        // not; for example, setDataState(TelephonyManager.DATA_CONNECTING) sets isConnectedData to
        // true. Any other value matches no case and leaves the flag as it was.
        switch (dataState) {
            case TelephonyManager.DATA_DISCONNECTED:
                this.isConnectedData = false;
                break;
            case TelephonyManager.DATA_CONNECTED:
                this.isConnectedData = true;
                break;
            case TelephonyManager.DATA_CONNECTING:
                this.isConnectedData = true;
                break;
            case TelephonyManager.DATA_SUSPENDED:
                this.isConnectedData = false;
                break;
        }

        // Stored after the switch for every input, including values the switch ignored.
        this.dataState = dataState;
    }


    public int getCellNetworkType() {
        return cellNetworkType;
    }


    public void setCellNetworkType(int cellNetworkType) {
        this.cellNetworkType = cellNetworkType;
    }


    public int getConnectionType() {
        return connectionType;
    }


    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }


    public boolean isConnected() {
        return isConnected;
    }


    public void setConnected(boolean connected) {
        isConnected = connected;
    }

    @Override
    public String toString() {
        return new StringBuffer()
                .append("ctype:" + this.connectionType)
                .append(" ")
                .append("cntype:" + this.cellNetworkType)
                .append(" ")
                .append("isConnected:" + (this.isConnected ? "evet" : "hayır"))
                .append(" ")
                .append("dataState:" + this.dataState)
                .append(" ")
                .append("isConnectedData:" + (this.isConnectedData ? "evet" : "hayır"))
                .toString();
    }
}
