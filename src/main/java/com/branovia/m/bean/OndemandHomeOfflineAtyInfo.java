/*
 * Holds a list of offline class entries, each a nested Item with a name, remain value, time range
 * and URL, all kept as strings.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeOfflineAtyInfo {
	ArrayList<Item> classItem = new ArrayList<Item>();
	
	public ArrayList<Item> getClassItem() {
		return classItem;
	}

	public void setClassItem(ArrayList<Item> classItem) {
		this.classItem = classItem;
	}

	/**
	 * Static, so entries can be built without an outer instance. remain is a string too, so any
	 * count stays text with no range check.
	 */
	static public class Item{
		private String classname;
		private String remain;
		private String beginend;
		private String url;

		public String getClassname() {
			return classname;
		}

		public void setClassname(String classname) {
			this.classname = classname;
		}

		public String getRemain() {
			return remain;
		}

		public void setRemain(String remain) {
			this.remain = remain;
		}

		public String getBeginend() {
			return beginend;
		}

		public void setBeginend(String beginend) {
			this.beginend = beginend;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
	
}
