/*
 * Records one session's packet log, stamped with start and end times in whole seconds, and turns
 * it into a JSON string. Callers set the session and message ids, direction and radio data through
 * setters, append PackageInfo entries with addPackageInfo, call end() to stamp endAt, then call
 * toJson(). toJson writes the same key names as the Gson annotations on the fields, plus two extra
 * keys.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SessionManagerPerformance implements Serializable, Cloneable {
	
	private static final long serialVersionUID = 1L;
	
	@SerializedName("init_at")
	private long initTime = System.currentTimeMillis() /  1000L; //saniyesini aliyoruz.
	@SerializedName("end_at")
	private long endAt = 0;
	@SerializedName("package_list")
	private ArrayList<PackageInfo> packageList = new ArrayList<PackageInfo>();
	@SerializedName("session_id")
	private String sessionId = "";
	@SerializedName("message_id")
	private String messageId = "";
	@SerializedName("is_outgoing")
	private boolean isOutgoing = false;
	@SerializedName("radio_interface_data")
	private String radioInterfaceData = "";

	
	public void addPackageInfo(PackageInfo packageINfo) {
		this.packageList.add(packageINfo);
	}
	
	public void setIsOutgoing(boolean isOutgoing) {
		this.isOutgoing = isOutgoing;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}
	public String getRadioInterfaceData() {
		return radioInterfaceData;
	}
	public void setRadioInterfaceData(String radioInterfaceData) {
		this.radioInterfaceData = radioInterfaceData;
	}
	public void end() {
		endAt = System.currentTimeMillis() /  1000L;
	}
	
	public String toJson() {
		JSONObject result = new JSONObject();
		// Adds a fixed version of 2 and a total_package_count derived from packageList.size(),
		// neither of which is a field, and writes each package with the short keys hd, dr, ts, dt
		// and ex. Any exception thrown while building is swallowed, and whatever was put so far is
		// still returned as text.
		try {
			result.put("version", 2);
			result.put("init_at", initTime);
			result.put("session_id", sessionId);
			result.put("is_outgoing", isOutgoing);
			result.put("message_id", messageId);
			result.put("total_package_count", packageList.size());
			result.put("radio_interface_data", radioInterfaceData);
			result.put("end_at", endAt);
			
			JSONArray packages = new JSONArray();
			for (int i = 0; i < packageList.size(); i++) {
				JSONObject jData = new JSONObject();
				PackageInfo packageINfo = packageList.get(i);
				jData.put("hd", packageINfo.getHeader());
				jData.put("dr", packageINfo.getDirection());
				jData.put("ts", packageINfo.getTimeStamp());
				jData.put("dt", packageINfo.getDiffTimeStamp());
				jData.put("ex", packageINfo.getExtra());
				packages.put(jData);
			}
			result.put("package_list", packages);
		}
		catch (Exception e) {
		}
		return result.toString();
	}
	
	/**
	 * Object.clone makes a shallow copy, so the clone shares packageList with the original, and
	 * packages added to either one show up in both.
	 */
	@Override
	  public Object clone() throws CloneNotSupportedException{
	    return super.clone();
	}
	
}
