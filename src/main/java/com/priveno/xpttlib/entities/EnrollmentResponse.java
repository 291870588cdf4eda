/*
 * Collects an enrollment reply: a list of domains, a GSM number, a numeric response code and an
 * enrollment state derived from that code. setResponseCode sets both the code and the state, and
 * seteState can override the state afterwards.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;

import java.util.ArrayList;

public class EnrollmentResponse {
	private ArrayList<DomainList> dmList = new ArrayList<DomainList>();
	private Utils.EnrollmentState eState = Utils.EnrollmentState.INITIAL;
	private int responseCode = 0;

	public String getGsmNumber() {
		return gsmNumber;
	}

	public void setGsmNumber(String gsmNumber) {
		this.gsmNumber = gsmNumber;
	}

	private String gsmNumber = "";

	/**
	 * Appends without checking, so duplicates and null entries are kept.
	 */
	public void addDomainList(DomainList domain) {
		this.dmList.add(domain);
	}

	public ArrayList<DomainList> getDomainList() {
		return this.dmList;
	}

	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * Maps codes 1, 2, 3, 4 and 6 to states. Any other code, such as 0 or 5, leaves eState
	 * unchanged, which is INITIAL if nothing set it. Calling this after seteState overwrites the
	 * state for mapped codes.
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;

		switch (responseCode) {
		case 1:
			eState = Utils.EnrollmentState.SUCCESS;
			break;
		case 2:
			eState = Utils.EnrollmentState.MSISDN_NOT_MATCH;
			break;
		case 3:
			eState = Utils.EnrollmentState.MSISDN_HEADER_EMPTY;
			break;
		case 4:
			eState = Utils.EnrollmentState.MSISDN_NOT_P2T_SUBSCRIBER;
			break;
		case 6:
			eState = Utils.EnrollmentState.ENTERPRISE_DOMAIN_NOT_FOUND;
			break;
		}

	}

	public Utils.EnrollmentState geteState() {
		return eState;
	}

	public void seteState(Utils.EnrollmentState eState) {
		this.eState = eState;
	}

}
