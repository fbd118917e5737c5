/*
 * Pairs a balance string with a list of data entries. Unlike the other beans here, the list has no
 * initializer, so getShangdataarraylist returns null until its setter runs.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class ShangInfo {
	
	private String gxb_balance;
	
	private ArrayList<ShangDataInfo> shangdataarraylist;

	public String getGxb_balance() {
		return gxb_balance;
	}

	public void setGxb_balance(String gxb_balance) {
		this.gxb_balance = gxb_balance;
	}

	public ArrayList<ShangDataInfo> getShangdataarraylist() {
		return shangdataarraylist;
	}

	public void setShangdataarraylist(ArrayList<ShangDataInfo> shangdataarraylist) {
		this.shangdataarraylist = shangdataarraylist;
	} 

}
