/*
 * Holds the display data for one list row: id, header texts, time, profile image, extra
 * parameters, group and selection flags, a media-load status and a row status. It is Serializable,
 * and every member is a plain getter and setter with no checks. The string fields have no
 * initializer, so they are null until set.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class CommonListItem implements Serializable {

	/**
	 * Changing this value makes objects serialized with the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private int loadMediaStatus = 0;

	/**
	 * Row progress states; a new item starts at INIT.
	 */
	public enum EnumRowStatus {
		INIT,
		INTERMEDIATE,
		COMPLETE,
		CANCEL
	}

    private boolean isGroup = false;
	private boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public EnumRowStatus getRowStatus() {
		return RowStatus;
	}

	public void setRowStatus(EnumRowStatus rowStatus) {
		RowStatus = rowStatus;
	}

	/**
	 * Declared after its accessors but initialized at construction, so getRowStatus never returns
	 * null unless setRowStatus(null) is called.
	 */
	private CommonListItem.EnumRowStatus RowStatus = EnumRowStatus.INIT;

	public String getRowExtraParams() {
		return RowExtraParams;
	}

	public void setRowExtraParams(String rowExtraParams) {
		RowExtraParams = rowExtraParams;
	}

	private String RowExtraParams;

	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean group) {
		isGroup = group;
	}

	public int getLoadMediaStatus() {
		return loadMediaStatus;
	}

	public void setLoadMediaStatus(int loadMediaStatus) {
		this.loadMediaStatus = loadMediaStatus;
	}

	public String getRowId() {
		return RowId;
	}

	public void setRowId(String rowId) {
		RowId = rowId;
	}

	private String RowId;

	public String getProfileImage() {
		return ProfileImage;
	}

	public void setProfileImage(String profileImage) {
		ProfileImage = profileImage;
	}

	private String ProfileImage;

	public String getRowHeader() {
		return RowHeader;
	}

	public void setRowHeader(String rowHeader) {
		RowHeader = rowHeader;
	}

	public String getRowHeaderDetail() {
		return RowHeaderDetail;
	}

	public void setRowHeaderDetail(String rowHeaderDetail) {
		RowHeaderDetail = rowHeaderDetail;
	}

	public String getRowHeaderTime() {
		return RowHeaderTime;
	}

	public void setRowHeaderTime(String rowHeaderTime) {
		RowHeaderTime = rowHeaderTime;
	}

	private String RowHeader;
	private String RowHeaderDetail;
	private String RowHeaderTime;
}
