/*
 * Holds six String fields for a course entry with plain accessors and no parsing. They are a
 * subset of the fields in OndemandHomeCourseDataItemInfo, but this is a separate type, so
 * converting between them copies the shared fields by name.
 */
package com.branovia.m.bean;

public class OndemandHomeCourseItemInfo {
    private String detailurl;
    private String title;
    private String tutoravatar;
    private String tutoridentity;
    private String tutorname;
    /**
     * watchnum is text, so a caller sorting by it must parse it and handle null or non-numeric
     * values.
     */
    private String watchnum;

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTutoravatar() {
        return tutoravatar;
    }

    public void setTutoravatar(String tutoravatar) {
        this.tutoravatar = tutoravatar;
    }

    public void setTutoridentity(String tutoridentity) {
        this.tutoridentity = tutoridentity;
    }

    public String getTutorname() {
        return tutorname;
    }

    public void setTutorname(String tutorname) {
        this.tutorname = tutorname;
    }

    public String getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(String watchnum) {
        this.watchnum = watchnum;
    }
}
