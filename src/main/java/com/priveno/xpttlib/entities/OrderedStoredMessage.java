/*
 * Pairs a hasItem flag with a StoredMessage; the flag starts false and the message null, and
 * neither setter updates the other field.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;

public class OrderedStoredMessage implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected boolean hasItem=false;
	protected StoredMessage storedMessage;
	public boolean isHasItem() {
		return hasItem;
	}
	public void setHasItem(boolean hasItem) {
		this.hasItem = hasItem;
	}
	public StoredMessage getStoredMessage() {
		return storedMessage;
	}
	public void setStoredMessage(StoredMessage storedMessage) {
		this.storedMessage = storedMessage;
	}
	
}
