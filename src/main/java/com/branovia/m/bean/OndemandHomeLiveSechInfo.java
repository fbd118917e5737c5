/*
 * Wraps one list of date-grouped live entries. The list starts empty, and the setter replaces it
 * with whatever reference is passed.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeLiveSechInfo {
	
	ArrayList<OndemandHomeLiveSechLiveInfo>  liveInfoItem = new ArrayList<OndemandHomeLiveSechLiveInfo>();

	public ArrayList<OndemandHomeLiveSechLiveInfo> getLiveInfoItem() {
		return liveInfoItem;
	}

	public void setLiveInfoItem(ArrayList<OndemandHomeLiveSechLiveInfo> liveInfoItem) {
		this.liveInfoItem = liveInfoItem;
	}

}
