/*
 * Holds a profile's domain, GSM number and country code, and joins three of them into a profile
 * ID. It implements Serializable, so instances can be written with Java object serialization.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class XPttSettings implements Serializable {

    private String domainIdentifier;
    private String gsmNumber = "";
    private String countryCode = "";
    /**
     * -1 until set, which also shows in getProfileId.
     */
    private int domainId = -1;

    public String getDomainIdentifier() {
        return domainIdentifier;
    }

    public void setDomainIdentifier(String domainIdentifier) {
        this.domainIdentifier = domainIdentifier;
    }

    public String getGsmNumber() {
        return gsmNumber;
    }

    public void setGsmNumber(String gsmNumber) {
        this.gsmNumber = gsmNumber;
    }

    public int getDomainId() {
        return domainId;
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Builds countryCode_gsmNumber-domainId; with the defaults ("", "" and -1) it returns "_--1".
     */
    public String getProfileId(){
        return this.getCountryCode() + "_" + this.getGsmNumber()+"-"+this.getDomainId();
    }

    @Override
    public String toString() {
        return "XPttSettings{" +
                "gsmNumber='" + gsmNumber + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", domainId=" + domainId +
                '}';
    }
}
