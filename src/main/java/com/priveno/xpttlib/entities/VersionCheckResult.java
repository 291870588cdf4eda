/*
 * Carries the outcome of a version check: a result code, a download URI, version text, an APK URL
 * and a feature list. It also holds host and port pairs for PTT and audio, plus an HTTP module
 * string. Fields start empty or at 0 and are set one by one through plain setters that do no
 * validation.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class VersionCheckResult implements Serializable {
	protected int versionResultCode = 0;
	protected String newVersionDownloadURI = "";
	protected ArrayList<String> newVersionFeatures = new ArrayList<String>();
	protected String versionInfo = "";
	protected String pttHost = "";
	protected int pttPort = 0;
	protected String audioHost = "";
	protected int audioPort = 0;
	protected String httpModule = "";
	protected String appApkUrl = "";
	
	public String getAppApkUrl() {
		return appApkUrl;
	}

	public void setAppApkUrl(String appApkUrl) {
		this.appApkUrl = appApkUrl;
	}

	public String getPttHost() {
		return pttHost;
	}

	public String getVersionInfo() {
		return versionInfo;
	}

	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}

	/**
	 * Appends in call order and keeps duplicates. getNewFeature returns this same list rather than
	 * a copy, so changes made through it affect this object.
	 */
	public void addNewFeature(String feature){
		newVersionFeatures.add(feature);
	}
	
	public ArrayList<String> getNewFeature(){
		return newVersionFeatures;
	}
	
	public void setPttHost(String pttHost) {
		this.pttHost = pttHost;
	}

	public int getPttPort() {
		return pttPort;
	}

	public void setPttPort(int pttPort) {
		this.pttPort = pttPort;
	}

	public String getAudioHost() {
		return audioHost;
	}

	public void setAudioHost(String audioHost) {
		this.audioHost = audioHost;
	}

	public int getAudioPort() {
		return audioPort;
	}

	public void setAudioPort(int audioPort) {
		this.audioPort = audioPort;
	}

	public String getHttpModule() {
		return httpModule;
	}

	public void setHttpModule(String httpModule) {
		this.httpModule = httpModule;
	}

	public int getVersionResultCode() {
		return versionResultCode;
	}

	public void setVersionResultCode(int versionResultCode) {
		this.versionResultCode = versionResultCode;
	}

	public String getNewVersionDownloadURI() {
		return newVersionDownloadURI;
	}

	public void setNewVersionDownloadURI(String newVersionDownloadURI) {
		this.newVersionDownloadURI = newVersionDownloadURI;
	}
	
	/**
	 * Summarizes the result code, the download URI and both host:port pairs. With code 1, an empty
	 * URI and the hosts left empty, it prints "resultcode:1 download url: ptt::0 audio::0".
	 */
	@Override
	public String toString(){
		return new StringBuffer()
				.append("resultcode:"+versionResultCode)
				.append(" ")
				.append("download url:"+newVersionDownloadURI)
				.append(" ")
				.append("ptt:"+pttHost+":"+pttPort)
				.append(" ")
				.append("audio:"+audioHost+":"+audioPort)
				.toString();
	}
	
}
