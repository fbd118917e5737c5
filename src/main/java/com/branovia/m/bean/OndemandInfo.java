/*
 * Holds one list of on-demand entries, empty at first. The setter swaps in whatever list is given,
 * including null.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandInfo {
	private ArrayList<OndemandItemInfo> dataItem = new ArrayList<OndemandItemInfo>();

	public ArrayList<OndemandItemInfo> getDataItem() {
		return dataItem;
	}

	public void setDataItem(ArrayList<OndemandItemInfo> dataItem) {
		this.dataItem = dataItem;
	}

}
