/*
 * Holds the outcome of a sync: a list of type names, a time string and a picture count that starts
 * at 10. getSyncTypes returns the live list, so adding to it changes this object.
 */
package com.priveno.xpttlib.entities;

import java.util.ArrayList;

public class SyncResult {
	private ArrayList<String> syncTypes = new ArrayList<String>();
	private String syncTime = "";
	private int syncPictureCount = 10;
	public ArrayList<String> getSyncTypes() {
		return syncTypes;
	}
	public void setSyncTypes(ArrayList<String> syncTypes) {
		this.syncTypes = syncTypes;
	}
	public String getSyncTime() {
		return syncTime;
	}
	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}
	public int getSyncPictureCount() {
		return syncPictureCount;
	}
	public void setSyncPictureCount(int syncPictureCount) {
		this.syncPictureCount = syncPictureCount;
	}
}
