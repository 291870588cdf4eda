/*
 * Holds a host and port, an app-restart flag, an integer clientFrom and a result-ok flag; a fresh
 * instance has an empty host, port 0 and both flags false, and the setters accept any value.
 */
package com.priveno.xpttlib.entities;

public class PttEnvironmentResult
{
	
	private String pttHost = "";
	private int pttPort = 0;
	private boolean isAppRestart = false;
	
	private int clientFrom = 0;
	private boolean isResultOk = false;
	
	public String getPttHost()
	{
		return pttHost;
	}
	public void setPttHost(String pttHost)
	{
		this.pttHost = pttHost;
	}
	public int getPttPort()
	{
		return pttPort;
	}
	public void setPttPort(int pttPort)
	{
		this.pttPort = pttPort;
	}
	public boolean isAppRestart()
	{
		return isAppRestart;
	}
	
	public void  setAppRestart(boolean isAppRestart)
	{
		 this.isAppRestart = isAppRestart;
	}
	public int getClientFrom()
	{
		return clientFrom;
	}
	public void setClientFrom(int clientFrom)
	{
		this.clientFrom = clientFrom;
	}
	public boolean isResultOk()
	{
		return isResultOk;
	}
	public void setResultOk(boolean isResultOk)
	{
		this.isResultOk = isResultOk;
	}
	
}
