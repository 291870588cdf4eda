/*
 * Response holder for enrollment domain lists: a retry flag and a code mapped by Gson, plus a list
 * of DomainList entries filled through AddDomainList.
 */
package com.priveno.xpttlib.entities.ui;

import com.priveno.xpttlib.entities.DomainList;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RNEnrollmentDomainListResponse {

    /**
     * Gives every field a non-null default; Gson uses a no-arg constructor when one exists, so
     * keys missing from the JSON keep these values.
     */
    public RNEnrollmentDomainListResponse() {
        this.code = "";
        this.isRetry = false;
        this.dmList = new ArrayList<>();
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object.
     */
    public ArrayList<DomainList> getDomainList(){
        return this.dmList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code){
        this.code = code;
    }

    @SerializedName("is_retry")
    private boolean isRetry;

    public boolean isRetry() {
        return isRetry;
    }

    public void setRetry(boolean retry) {
        isRetry = retry;
    }

    @SerializedName("code")
    private String code;

    private ArrayList<DomainList> dmList;

    public void AddDomainList(DomainList value){
        this.dmList.add(value);
    }

}
