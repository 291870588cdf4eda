/*
 * Identifies the device behind a trace through a GSM number, a domain id and a MAC address,
 * serialized by Gson under the keys gsm, dmi and macadr.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

public class TraceDataHeader {
	@SerializedName("gsm")
	private String gsmNumber = "";
	@SerializedName("dmi")
	private int domainId = -1;
	@SerializedName("macadr")
	private String macAddress = "";
	/**
	 * This is the only constructor, and it sets all three fields, so the "" and -1 initializers
	 * are overwritten on every construction.
	 */
	public TraceDataHeader(String gsmNumber, int domainId, String macAddress){
		this.domainId = domainId;
		this.gsmNumber = gsmNumber;
		this.macAddress = macAddress;
	}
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
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}
}
