/*
 * Keeps ReplayMessageItem entries, with at most one entry per originalMessageId as long as it is
 * filled only through addItem.
 */
package com.priveno.xpttlib.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class ReplayMessageContainer implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private ArrayList<ReplayMessageItem> list = new ArrayList<ReplayMessageItem>();

	/**
	 * A linear equals scan on originalMessageId: the first item stored for an id wins, and later
	 * items with that id are dropped without notice.
	 */
	public void addItem(ReplayMessageItem item) {
		boolean isFound = false;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i).originalMessageId.equals(item.originalMessageId)) {
				isFound = true;
				break;
			}
		}
		if(isFound == false)
			list.add(item);
	}
	
	public void clearItems() {
		list = new ArrayList<ReplayMessageItem>();
	}

	/**
	 * Stores the given list itself and skips the duplicate check.
	 */
	public void setItems(ArrayList<ReplayMessageItem> list) {
		this.list = list;
	}

	public ArrayList<ReplayMessageItem> getList() {
		return list;
	}

}
