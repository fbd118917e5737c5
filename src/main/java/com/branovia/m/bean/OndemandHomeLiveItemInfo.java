/*
 * Stores one live session entry for the home screen as seven text fields, each with a plain getter
 * and setter and no checks.
 */
package com.branovia.m.bean;

public class OndemandHomeLiveItemInfo {
	private String tutoravatar;    //导师头像
	private String title;    //副标题
	private String url;  //直播URL
	private String tutorname;   //导师姓名
	private String tutoridentity;   //导师身份
	/**
	 * Kept as a single string. Nothing here parses or splits the start and end times, so any
	 * format the source sends passes through unchanged.
	 */
	private String beginend;    //开播时间
	/**
	 * A String, so any id the source sends is kept as given, with no numeric check.
	 */
	private String liveid;      //直播ID
	public String getTutoravatar() {
		return tutoravatar;
	}
	public void setTutoravatar(String tutoravatar) {
		this.tutoravatar = tutoravatar;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTutorname() {
		return tutorname;
	}
	public void setTutorname(String tutorname) {
		this.tutorname = tutorname;
	}
	public String getTutoridentity() {
		return tutoridentity;
	}
	public void setTutoridentity(String tutoridentity) {
		this.tutoridentity = tutoridentity;
	}
	public String getBeginend() {
		return beginend;
	}
	public void setBeginend(String beginend) {
		this.beginend = beginend;
	}
	public String getLiveid() {
		return liveid;
	}
	public void setLiveid(String liveid) {
		this.liveid = liveid;
	} 

}
