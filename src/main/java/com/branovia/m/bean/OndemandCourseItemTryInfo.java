/*
 * Holds three String fields set through setters, with url and vid readable back. Values are stored
 * as given, and an unset field reads as null.
 */
package com.branovia.m.bean;

public class OndemandCourseItemTryInfo {
    private String title;
    private String url;
    private String vid;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
