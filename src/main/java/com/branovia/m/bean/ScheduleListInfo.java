/*
 * Groups schedule entries under one date string with an int background color. The list starts
 * empty, date starts null and bgcolor starts at 0.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class ScheduleListInfo {
	
	private int bgcolor;
	private String date;
	private ArrayList<ScheduleInfo> arraylist = new ArrayList<ScheduleInfo>( );
	public int getBgcolor() {
		return bgcolor;
	}
	public void setBgcolor(int bgcolor) {
		this.bgcolor = bgcolor;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public ArrayList<ScheduleInfo> getArraylist() {
		return arraylist;
	}
	public void setArraylist(ArrayList<ScheduleInfo> arraylist) {
		this.arraylist = arraylist;
	}

}
