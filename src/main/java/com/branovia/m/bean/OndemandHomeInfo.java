/*
 * Carries the on-demand home screen data: two page URLs, a banner image URL and three entry lists.
 * It only stores what its setters receive and returns those same references.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeInfo {
	private String courseurl; 	   //课程首页URL
	private String liveurl; 	   //直播首页URL
	private String image;    	   //广告条图片URL
	/**
	 * Each list starts empty, not null, and is package-visible. A getter returns the live list, so
	 * adding to it changes this object, while a setter swaps the reference.
	 */
	ArrayList<OndemandHomeOfflineItemInfo> offlineItem = new ArrayList<OndemandHomeOfflineItemInfo>();
	ArrayList<OndemandHomeCourseItemInfo> courseItem = new ArrayList<OndemandHomeCourseItemInfo>();
	ArrayList<OndemandHomeLiveItemInfo> liveItem = new ArrayList<OndemandHomeLiveItemInfo>();
	
	public String getCourseurl() {
		return courseurl;
	}
	public void setCourseurl(String courseurl) {
		this.courseurl = courseurl;
	}
	public String getLiveurl() {
		return liveurl;
	}
	public void setLiveurl(String liveurl) {
		this.liveurl = liveurl;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public ArrayList<OndemandHomeOfflineItemInfo> getOfflineItem() {
		return offlineItem;
	}
	public void setOfflineItem(ArrayList<OndemandHomeOfflineItemInfo> offlineItem) {
		this.offlineItem = offlineItem;
	}
	public ArrayList<OndemandHomeCourseItemInfo> getCourseItem() {
		return courseItem;
	}
	public void setCourseItem(ArrayList<OndemandHomeCourseItemInfo> courseItem) {
		this.courseItem = courseItem;
	}
	public ArrayList<OndemandHomeLiveItemInfo> getLiveItem() {
		return liveItem;
	}
	public void setLiveItem(ArrayList<OndemandHomeLiveItemInfo> liveItem) {
		this.liveItem = liveItem;
	}

}
