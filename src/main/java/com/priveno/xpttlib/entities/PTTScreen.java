/*
 * Describes a screen target that is either a person, identified by a gsm string, or a group,
 * identified by an id and a name, with the kind recorded in PTTScreenType.
 */
package com.priveno.xpttlib.entities;

public class PTTScreen {
	
	private String _groupID;
	private String _groupName;
	private PTTScreenType _type=null;
	private String _gsm=null;

	public PTTScreen(){
		
	}
	
	/**
	 * The person and group constructors each fill only their own fields and leave the other kind's
	 * fields null; setters never check that the type and the fields agree.
	 */
	public PTTScreen(String gsm){
		setType(PTTScreenType.PERSON);
		setGsm(gsm);
	}
	
	public PTTScreen(String groupID,String name){
		setType(PTTScreenType.GROUP);
		setGroupID(groupID);
		setGroupName(name);
	}
	
	public PTTScreenType getType()
	{
		return _type;
	}
	
	public void setType(PTTScreenType type)
	{
		this._type = type;
	}
	
	public String getGsm()
	{
		return _gsm;
	}
	
	public void setGsm(String gsm)
	{
		this._gsm = gsm;
	}
	
	public String getGroupID()
	{
		return _groupID;
	}
	
	public void setGroupID(String groupID)
	{
		this._groupID = groupID;
	}
	
	public void setGroupName(String groupName)
	{
		this._groupName=groupName;
	}
	
	public String getGroupName()
	{
		return _groupName;
	}


	public enum PTTScreenType
	{
		PERSON,
		GROUP;
		
	}
}
