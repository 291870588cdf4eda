/*
 * Packs one trace event for Gson under the keys code, time, data and header.
 */
package com.priveno.xpttlib.entities;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class TraceData {
	@SerializedName("time")
	private long time;
	@SerializedName("data")
	private HashMap<String, Object> data;
	@SerializedName("header")
	private TraceDataHeader traceDataHeader = null;
	@SerializedName("code")
	private int code = -1;
	
	/**
	 * time is the current epoch time in whole seconds, truncated by integer division, so 12,999 ms
	 * becomes 12. The data map starts empty, and the header stays null until setTraceDataHeader is
	 * called.
	 */
	public TraceData(int code){
		this.time = System.currentTimeMillis()/1000;
		this.data = new HashMap<String, Object>();
		this.code = code;
	}
	public HashMap<String, Object> getData() {
		return data;
	}
	public void setData(HashMap<String, Object> data) {
		this.data = data;
	}
	public TraceDataHeader getTraceDataHeader() {
		return traceDataHeader;
	}
	public void setTraceDataHeader(TraceDataHeader traceDataHeader) {
		this.traceDataHeader = traceDataHeader;
	}
}
