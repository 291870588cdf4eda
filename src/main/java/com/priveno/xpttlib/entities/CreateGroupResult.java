/*
 * Holds the outcome of a group creation: the member object, a result code that starts at 0 and an
 * operation result that starts at -1.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class CreateGroupResult implements Serializable {

	protected Member m;

	protected int resultCode = 0;
	/**
	 * Starts at -1, so a result that is never set can be told apart from any assigned value of 0
	 * or above.
	 */
	protected int operationResult = -1;

	public Member getM() {
		return m;
	}
	public void setM(Member m) {
		this.m = m;
	}
	public int getResultCode() {
		return resultCode;
	}
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public int getOperationResult() {
		return operationResult;
	}
	public void setOperationResult(int operationResult) {
		this.operationResult = operationResult;
	}

}
