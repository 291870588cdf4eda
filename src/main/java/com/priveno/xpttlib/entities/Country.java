/*
 * Holds a country's ISO code, description, mobile country code, network code, maximum number
 * length and a regex. equals compares only the ISO code.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class Country implements Serializable {

	protected String countryISOCode;
	protected String countryDesc;
	protected int countryMobileCountryCode;
	protected String countryNetworkCode;
	protected int countryMaxLength;
	protected String countryRegex;
	
	public Country() {
		
	}
	
	
	/**
	 * Only countryISOCode is compared, with nulls handled. Two countries coded "TR" with different
	 * descriptions are equal, two with null codes are equal, and a null argument or a non-Country
	 * gives false.
	 */
	public boolean equals(Object test) {
		if ((test == null) || !(test instanceof Country))
		        return false;
	
		String otherCode = ((Country) test).countryISOCode;
		return this.countryISOCode == null ? otherCode == null : this.countryISOCode.equals(otherCode);
	}
	
	public String getCountryISOCode() {
		return countryISOCode;
	}
	public void setCountryISOCode(String countryISOCode) {
		this.countryISOCode = countryISOCode;
	}
	public String getCountryDesc() {
		return countryDesc;
	}
	public void setCountryDesc(String countryDesc) {
		this.countryDesc = countryDesc;
	}
	public int getCountryMobileCountryCode() {
		return countryMobileCountryCode;
	}
	public void setCountryMobileCountryCode(int countryMobileCountryCode) {
		this.countryMobileCountryCode = countryMobileCountryCode;
	}
	public int getCountryMaxLength() {
		return countryMaxLength;
	}
	public void setCountryMaxLength(int countryMaxLength) {
		this.countryMaxLength = countryMaxLength;
	}
	public String getCountryRegex() {
		return countryRegex;
	}
	public void setCountryRegex(String countryRegex) {
		this.countryRegex = countryRegex;
	}
	public String getCountryNetworkCode() {
		return countryNetworkCode;
	}
	public void setCountryNetworkCode(String countryNetworkCode) {
		this.countryNetworkCode = countryNetworkCode;
	}
	
}
