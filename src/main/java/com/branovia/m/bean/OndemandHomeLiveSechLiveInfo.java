/*
 * Groups live entries under one date string: the list starts empty, while date stays null until
 * setDate is called.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeLiveSechLiveInfo {
	private String date;
	/**
	 * Package-visible, so same-package code can reach the list without the getter.
	 */
	ArrayList<OndemandHomeLiveSechLiveItemInfo> liveItem = new ArrayList<OndemandHomeLiveSechLiveItemInfo> ();

	public ArrayList<OndemandHomeLiveSechLiveItemInfo> getLiveItem() {
		return liveItem;
	}

	public void setLiveItem(ArrayList<OndemandHomeLiveSechLiveItemInfo> liveItem) {
		this.liveItem = liveItem;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	} 
	

}
