/*
 * Holds the state of one radio interface: its settings object, a receive state with the time it
 * last changed, a cut session type, a gateway mode and two websocket strings. Gson maps three
 * fields to snake_case keys through SerializedName, and the other fields use their own names.
 * Among the methods, only setRxRadioState moves stateUpdateTime, because that setter is private.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RadioInterface implements Serializable
{
	@SerializedName("radio_interface_settings")
	private RadioInterfaceSettings radioInterfaceSettings = new RadioInterfaceSettings();

	@SerializedName("rx_radio_state")
	private Utils.RxRadioState rxRadioState = Utils.RxRadioState.INIT;
	private long stateUpdateTime = 0;

	@SerializedName("cut_session_type")
	private Utils.SessionTypes isCutOutgoingSession = Utils.SessionTypes.INIT;

	private int radioGatewayMode = 0;
	private String webSocketRoomId = "";
	
	public Utils.RxRadioState getRxRadioState()
	{
		return rxRadioState;
	}
	
	private void setStateUpdateTime(long updateTime)
	{
		stateUpdateTime = updateTime;
	}

	public void setRxRadioState(Utils.RxRadioState rxRadioState)
	{
		// The time is stamped before the state is stored, on every call, even when the new state
		// equals the old one.
		setStateUpdateTime(System.currentTimeMillis());
		this.rxRadioState = rxRadioState;
		
	}
	public RadioInterfaceSettings getRadioInterfaceSettings() {
		return radioInterfaceSettings;
	}
	public void setRadioInterfaceSettings(
			RadioInterfaceSettings radioInterfaceSettings) {
		this.radioInterfaceSettings = radioInterfaceSettings;
	}
	public long getStateUpdateTime() {
		return stateUpdateTime;
	}
	
	public Utils.SessionTypes getIsCutOutgoingSession()
	{
		return isCutOutgoingSession;
	}

	public void setIsCutOutgoingSession(Utils.SessionTypes isCutOutgoingSession)
	{
		this.isCutOutgoingSession = isCutOutgoingSession;
	}

	public int getRadioGatewayMode()
	{
		return radioGatewayMode;
	}

	//Bu iki seçenek dışında hiçbir sey olamaz, diğer değerler 0 olur
	public void setRadioGatewayMode(int mode)
	{
		// Only 0 and 1 are kept: 1 stays 1, while 2 or -1 become 0. Gson fills fields directly, so
		// a deserialized value bypasses this clamp.
		if (mode != 0 && mode != 1)
			this.radioGatewayMode = 0;
		else
			this.radioGatewayMode = mode;
	}

	public String getWebSocketMode() {
		return webSocketMode;
	}

	public void setWebSocketMode(String webSocketMode) {
		this.webSocketMode = webSocketMode;
	}

    private String webSocketMode = "";

	public String getWebSocketRoomId() {
		return webSocketRoomId;
	}

	public void setWebSocketRoomId(String webSocketRoomId) {
		this.webSocketRoomId = webSocketRoomId;
	}
	
	/**
	 * Omits radioGatewayMode and both websocket strings; the settings object prints through its
	 * own toString.
	 */
	@Override
	public String toString() {
		return "RadioInterface{" +
				"radioInterfaceSettings=" + radioInterfaceSettings +
				", rxRadioState=" + rxRadioState +
				", stateUpdateTime=" + stateUpdateTime +
				", isCutOutgoingSession=" + isCutOutgoingSession +
				'}';
	}
}
