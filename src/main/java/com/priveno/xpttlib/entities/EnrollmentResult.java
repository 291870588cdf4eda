/*
 * Holds an enrollment outcome: domain id, enrollment state (INITIAL by default) and a
 * non-line-user flag, with a toString that prints all three.
 */
package com.priveno.xpttlib.entities;

import com.priveno.xpttlib.Utils;

public class EnrollmentResult {

	private int domainId = 0;
	private Utils.EnrollmentState enrollemntState = Utils.EnrollmentState.INITIAL;

	public boolean isNonLineUser() {
		return isNonLineUser;
	}

	public void setNonLineUser(boolean nonLineUser) {
		isNonLineUser = nonLineUser;
	}

	/**
	 * Declared after its accessors; it starts as false.
	 */
	private boolean isNonLineUser=false;

	public int getDomainId() {
		return domainId;
	}

	public void setDomainId(int domainId) {
		this.domainId = domainId;
	}

	public Utils.EnrollmentState getEnrollemntState() {
		return enrollemntState;
	}

	public void setEnrollemntState(Utils.EnrollmentState enrollemntState) {
		this.enrollemntState = enrollemntState;
	}

	@Override
	public String toString() {
		return "EnrollmentResult{" +
				"domainId=" + domainId +
				", enrollemntState=" + enrollemntState +
				", isNonLineUser=" + isNonLineUser +
				'}';
	}
}
