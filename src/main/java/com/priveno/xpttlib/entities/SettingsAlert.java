/*
 * Stores user alert preferences: on/off switches for alert cases, vibration, screen light-up,
 * battery saving, auto start and Bluetooth auto-connect, an alert volume, a Bluetooth device
 * address and nine optional sound strings. getListOfUri flattens the nine sound strings into one
 * labelled line. No setter here changes more than one field, so each switch is set on its own.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class SettingsAlert implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * All of these case switches default to true.
	 */
	private boolean isReadyToSendActive = true;
	private boolean isIncomingMessage = true;
	private boolean isIncomingMessageForPersonal = true;
	private boolean isFinishMessage = true;
	private boolean isGotError = true;
	private boolean isSuccesFinish = true;
	
	private boolean isEarBackVoice = true;
	private boolean isUiLightUp = true;
	/**
	 * The only switch here that starts false; isAutoStart and isBtAutoConnect start true.
	 */
	private boolean isBatterySaver = false;
	private boolean isAutoStart = true;
	
	private boolean isBtAutoConnect = true;
	/**
	 * An empty string, not null, until setBtDeviceAddress is called.
	 */
	private String btDeviceAddress = "";

	/**
	 * Prints each of the nine sound fields under its label, and the literal text null for any that
	 * is unset; toString on a String returns that same string, so set values print unchanged. It
	 * can read fields declared further down because instance fields are visible throughout the
	 * class.
	 */
	public String getListOfUri() {
		return String.format("playUp:%s playAlert:%s playStop:%s playStart:%s playHeadset:%s playOutgoing:%s playIncomingForPersonal:%s playIncomingWhatsapp:%s playHeadsetBackground:%s", 
				playUp == null ? "null": playUp.toString(), 
				playAlert == null ? "null": playAlert.toString(), 
				playStop == null ? "null": playStop.toString(),
				playStart == null ? "null": playStart.toString(),
				playHeadset == null ? "null": playHeadset.toString(),
				playOutgoing == null ? "null": playOutgoing.toString(),
				playIncomingForPersonal == null ? "null": playIncomingForPersonal.toString(),
				playIncomingWhatsapp == null ? "null": playIncomingWhatsapp.toString(),				
				playHeadsetBackground == null ? "null": playHeadsetBackground.toString()				
				);
	}
	/**
	 * Each play* string starts null, and its getter returns null until the matching setter is
	 * called.
	 */
	private String playHeadsetBackground = null;

	public String getPlayHeadsetBackground() {
		return playHeadsetBackground;
	}
	public void setPlayHeadsetBackground(String playHeadsetBackground) {
		this.playHeadsetBackground = playHeadsetBackground;
	}
	private String playUp = null;	
	public String getPlayUp() {
		return playUp;
	}
	public void setPlayUp(String playUp) {
		this.playUp = playUp;
	}
	private String playAlert = null;	
	public String getPlayAlert() {
		return playAlert;
	}
	public void setPlayAlert(String playAlert) {
		this.playAlert = playAlert;
	}
	private String playStop = null;
	public String getPlayStop() {
		return playStop;
	}
	public void setPlayStop(String playStop) {
		this.playStop = playStop;
	}
	private String playStart = null;
	public String getPlayStart() {
		return playStart;
	}
	public void setPlayStart(String playStart) {
		this.playStart = playStart;
	}
	private String playHeadset = null;
	public String getPlayHeadset() {
		return playHeadset;
	}
	public void setPlayHeadset(String playHeadset) {
		this.playHeadset = playHeadset;
	}
	private String playOutgoing = null;
	public String getPlayOutgoing() {
		return playOutgoing;
	}
	public void setPlayOutgoing(String playOutgoing) {
		this.playOutgoing = playOutgoing;
	}
	private String playIncomingForPersonal = null;
	public String getPlayIncomingForPersonal() {
		return playIncomingForPersonal;
	}
	public void setPlayIncomingForPersonal(String playIncomingForPersonal) {
		this.playIncomingForPersonal = playIncomingForPersonal;
	}
	private String playIncomingWhatsapp = null;
	public String getPlayIncomingWhatsapp() {
		return playIncomingWhatsapp;
	}
	public void setPlayIncomingWhatsapp(String playIncomingWhatsapp) {
		this.playIncomingWhatsapp = playIncomingWhatsapp;
	}
		
	public boolean isAutoStart() {
		return isAutoStart;
	}
	public void setAutoStart(boolean isAutoStart) {
		this.isAutoStart = isAutoStart;
	}
	/**
	 * Default 0.3f; setAlertVolume has no range check, so any float passed in is stored.
	 */
	private float alertVolume = 0.3f;
	public boolean isBatterySaver() {
		return isBatterySaver;
	}
	public void setBatterySaver(boolean isBatterySaver) {
		this.isBatterySaver = isBatterySaver;
	}
	public boolean isUiLightUp() {
		return isUiLightUp;
	}
	public void setUiLightUp(boolean isUiLightUp) {
		this.isUiLightUp = isUiLightUp;
	}
	public boolean isEarBackVoice() {
		return isEarBackVoice;
	}
	public void setEarBackVoice(boolean isEarBackVoice) {
		this.isEarBackVoice = isEarBackVoice;
	}
	public boolean isIncomingMessageForPersonal() {
		return isIncomingMessageForPersonal;
	}
	public void setIncomingMessageForPersonal(boolean isIncomingMessageForPersonal) {
		this.isIncomingMessageForPersonal = isIncomingMessageForPersonal;
	}
	public boolean isReadyToSendActive() {
		return isReadyToSendActive;
	}
	public void setReadyToSendActive(boolean isReadyToSendActive) {
		this.isReadyToSendActive = isReadyToSendActive;
	}
	public boolean isIncomingMessage() {
		return isIncomingMessage;
	}
	public void setIncomingMessage(boolean isIncomingMessage) {
		this.isIncomingMessage = isIncomingMessage;
	}
	public boolean isFinishMessage() {
		return isFinishMessage;
	}
	public void setFinishMessage(boolean isFinishMessage) {
		this.isFinishMessage = isFinishMessage;
	}
	public boolean isGotError() {
		return isGotError;
	}
	public void setGotError(boolean isGotError) {
		this.isGotError = isGotError;
	}
	public boolean isSuccesFinish() {
		return isSuccesFinish;
	}
	public void setSuccesFinish(boolean isSuccesFinish) {
		this.isSuccesFinish = isSuccesFinish;
	}
	public float getAlertVolume() {
		return alertVolume;
	}
	public void setAlertVolume(float alertVolume) {
		this.alertVolume = alertVolume;
	}
	
	/**
	 * The two vibration switches both default to true and are separate from the sound switches
	 * with similar names.
	 */
	private boolean isVibrationReadyToSend = true;
	public boolean isVibrationReadyToSend() {
		return isVibrationReadyToSend;
	}
	public void setVibrationReadyToSend(boolean isVibrationReadyToSend) {
		this.isVibrationReadyToSend = isVibrationReadyToSend;
	}

	private boolean isVibrationIncomingMessage = true;
	public boolean isVibrationIncomingMessage() {
		return isVibrationIncomingMessage;
	}
	public void setVibrationIncomingMessage(boolean isVibrationIncomingMessage) {
		this.isVibrationIncomingMessage = isVibrationIncomingMessage;
	}
	public boolean isBtAutoConnect() {
		return isBtAutoConnect;
	}
	public void setBtAutoConnect(boolean isBtAutoConnect) {
		this.isBtAutoConnect = isBtAutoConnect;
	}
	public String getBtDeviceAddress() {
		return btDeviceAddress;
	}
	public void setBtDeviceAddress(String btDeviceAddress) {
		this.btDeviceAddress = btDeviceAddress;
	}
	

}
