/*
 * Holds one network setting, whether location is sent, which defaults to false.
 */
package com.priveno.xpttlib.entities;

public class SettingsNetwork {

	private static final long serialVersionUID = 1L;
	private boolean isSendLocation  = false;
	
	public boolean isSendLocation() {
		return isSendLocation;
	}
	public void setSendLocation(boolean isSendLocation) {
		this.isSendLocation = isSendLocation;
	}
}
