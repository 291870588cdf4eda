/*
 * Holds a set of UI preference flags plus one integer state as a plain serializable bean. Each
 * value is read and written through its own getter and setter with no validation or side effects,
 * so callers may set them in any order. The six booleans start true or false as initialized here,
 * and the integer state starts at 1.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class SettingsUI implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the stream identity stable across compatible changes. On Java
	 * deserialization, field initializers do not run, so a field absent from an older stream comes
	 * back false or 0 rather than its default here.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isUseTalkWithVolumeDown = true;
	private boolean isShowMissedCallAlertIn = true;
	private boolean isShowMissedCallAlertOut = true;
	private boolean isAutoSelectCallerUser = false;
	private boolean isAutoDownloadThumbnail = true;
	private boolean isAlwaysTop = true;
	private int isShowMissedCallState = 1;

	public boolean isAlwaysTop() {
		return isAlwaysTop;
	}

	public void setAlwaysTop(boolean isAlwaysTop) {
		this.isAlwaysTop = isAlwaysTop;
	}

	public boolean isAutoDownloadThumbnail() {
		return isAutoDownloadThumbnail;
	}

	public void setAutoDownloadThumbnail(boolean isAutoDownloadThumbnail) {
		this.isAutoDownloadThumbnail = isAutoDownloadThumbnail;
	}

	public boolean isUseTalkWithVolumeDown() {
		return isUseTalkWithVolumeDown;
	}

	public void setUseTalkWithVolumeDown(boolean isUseTalkWithVolumeDown) {
		this.isUseTalkWithVolumeDown = isUseTalkWithVolumeDown;
	}

	public boolean isAutoSelectCallerUser() {
		return isAutoSelectCallerUser;
	}

	public void setAutoSelectCallerUser(boolean isAutoSelectCallerUser) {
		this.isAutoSelectCallerUser = isAutoSelectCallerUser;
	}

	public boolean isShowMissedCallAlertIn() {
		return isShowMissedCallAlertIn;
	}

	public void setShowMissedCallAlertIn(boolean isShowMissedCallAlertIn) {
		this.isShowMissedCallAlertIn = isShowMissedCallAlertIn;
	}

	public boolean isShowMissedCallAlertOut() {
		return isShowMissedCallAlertOut;
	}

	public void setShowMissedCallAlertOut(boolean isShowMissedCallAlertOut) {
		this.isShowMissedCallAlertOut = isShowMissedCallAlertOut;
	}

	public int getIsShowMissedCallState() {
		return isShowMissedCallState;
	}

	public void setIsShowMissedCallState(int isShowMissedCallState) {
		this.isShowMissedCallState = isShowMissedCallState;
	}
}
