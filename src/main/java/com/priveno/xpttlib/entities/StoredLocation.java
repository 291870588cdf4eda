/*
 * Describes a saved location as a Gson-mapped bean. Each field is written and read under a short
 * JSON key and reached through plain getters and setters, and fromLocationModel builds an instance
 * from a LocationModel. Strings start empty and numbers start at zero, except callRadius, which
 * starts at 5.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.module.models.LocationModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoredLocation implements Serializable {

	/**
	 * Gson uses these three-letter names as the JSON keys. Renaming a key stops data stored under
	 * the old key from being read, while renaming the Java field does not.
	 */
	@SerializedName("lcd")
	private int locationCode = 0;

	@SerializedName("lsd")
	private String locationShortDescription = "";

	@SerializedName("lld")
	private String locationLongDescription = "";

	@SerializedName("llt")
	private double latitude = 0;

	@SerializedName("lln")
	private double longitude = 0;

	@SerializedName("lcr")
	private int callRadius = 5;

	@SerializedName("lid")
	private int locationId = 0;
	
	@SerializedName("lsr")
	private int locationRadius = 0;
	
	@SerializedName("lsa")
	private String locationAddress = "";
	
	public int getCallRadius() {
		return callRadius;
	}
	public void setCallRadius(int callRadius) {
		this.callRadius = callRadius;
	}

	public int getLocationId() {
		return locationId;
	}
	public void setLocationId(int locationId) {
		this.locationId = locationId;
	}
	public int getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(int locationCode) {
		this.locationCode = locationCode;
	}
	
	public String getLocationShortDescription() {
		return locationShortDescription;
	}
	public void setLocationShortDescription(String locationShortDescription) {
		this.locationShortDescription = locationShortDescription;
	}
	
	public String getLocationLongDescription() {
		return locationLongDescription;
	}
	public void setLocationLongDescription(String locationLongDescription) {
		this.locationLongDescription = locationLongDescription;
	}

	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}
	public String getLocationAddress() {
		return locationAddress;
	}
	
	public void setLocationRadius(int locationRadius) {
		this.locationRadius = locationRadius;
	}
	public int getLocationRadius() {
		return locationRadius;
	}
	
	/**
	 * Formats the id, short description, call radius and code, separated by spaces; for id 7,
	 * "Depot", radius 5 and code 0 it yields "7 Depot 5 0".
	 */
	public String toString(){
		return String.format("%s %s %s %s", locationId, locationShortDescription, callRadius, locationCode);
	}
	
	/**
	 * Starts from a fresh instance and copies eight fields, mapping the model's locationTitle to
	 * the long description and locationShortTitle to the short one. locationCode is not set here
	 * and keeps 0. A null model throws NullPointerException on the first field read.
	 */
	public static StoredLocation fromLocationModel(LocationModel model){
		StoredLocation loc = new StoredLocation();
		
		loc.locationRadius = model.locationRadius;
		loc.latitude = model.latitude;
		loc.longitude = model.longitude;
		loc.locationLongDescription = model.locationTitle;
		loc.locationShortDescription = model.locationShortTitle;
		loc.locationId = model.locationID;
		loc.locationAddress = model.locationAddress;
		loc.callRadius = model.callRadius;
		
		return loc;
	}
}
