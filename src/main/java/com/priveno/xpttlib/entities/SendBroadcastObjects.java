/*
 * Bundles an Android Intent, a VodaxiAllData instance and a list of Utils.AppActivity targets into
 * one serializable object.
 */
package com.priveno.xpttlib.entities;

import android.content.Intent;

import com.priveno.xpttlib.Utils;
import com.priveno.xpttlib.VodaxiAllData;

import java.io.Serializable;
import java.util.ArrayList;

public class SendBroadcastObjects implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Intent intent;
	private VodaxiAllData vd;
	private ArrayList<Utils.AppActivity> sendActivityList = new ArrayList<Utils.AppActivity>();
	
	public VodaxiAllData getVd() {
		return vd;
	}
	public void setVd(VodaxiAllData vd) {
		this.vd = vd;
	}
	public Intent getI() {
		return intent;
	}
	public void setI(Intent intent) {
		this.intent = intent;
	}
	
	/**
	 * Appends without a duplicate check, so adding the same activity twice lists it twice;
	 * getActivityList returns this same live list.
	 */
	public void addActivty(Utils.AppActivity activty) {
		sendActivityList.add(activty);
	}
	public ArrayList<Utils.AppActivity> getActivityList() {
		return sendActivityList;
	}
 
}
