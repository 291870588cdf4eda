/*
 * Holds a snapshot of network state: a connected flag, an integer connection type and its name,
 * and a mobile connection type. isWifiConnected derives a Wi-Fi answer from the first two.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class ConnectionInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int getMobileConnectionType() {
		return mobileConnectionType;
	}

	public void setMobileConnectionType(int mobileConnectionType) {
		this.mobileConnectionType = mobileConnectionType;
	}

	public String getNetworkConnectionTypeName() {
		return networkConnectionTypeName;
	}

	public void setNetworkConnectionTypeName(String networkConnectionTypeName) {
		this.networkConnectionTypeName = networkConnectionTypeName;
	}

	private int mobileConnectionType = 0;
	private boolean networkConnected = false;
	private int networkConnectionType = 0;
	private String networkConnectionTypeName = "";

	public boolean isNetworkConnected() {
		return networkConnected;
	}
	public int getNetworkConnectionType() {
		return networkConnectionType;
	}
	public void setNetworkConnectionType(int connectionType) {
		this.networkConnectionType = connectionType;
	}
	public void setNetworkConnected(boolean networkConnected) {
		this.networkConnected = networkConnected;


	}

	/**
	 * True only when connected and the type code is 1. For example, connected with type 1 gives
	 * true, connected with type 0 gives false, and disconnected gives false whatever the type.
	 */
	public boolean isWifiConnected() {
		if (networkConnected==false)
			return false;

		return (networkConnectionType == 1) ? true : false;
	}


}
