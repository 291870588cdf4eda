/*
 * Holds a boolean response flag plus a description string and a new-password string, starting as
 * false and empty, and supports Java serialization with serialVersionUID fixed at 1L.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class PcClientResponse implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private boolean newPassResponse=false;
	private String newPassDesc="";
	private String newPass="";
	
	public String getNewPass() {
		return newPass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	public boolean isNewPassResponse()
	{
		return newPassResponse;
	}

	public void setNewPassResponse(boolean newPassResponse)
	{
		this.newPassResponse = newPassResponse;
	}

	public String getNewPassDesc()
	{
		return newPassDesc;
	}

	public void setNewPassDesc(String newPassDesc)
	{
		this.newPassDesc = newPassDesc;
	}
}
