/*
 * Holds one course entry as nine String fields plus an int watchnum, all set and mostly read
 * through plain accessors with no validation or derived values.
 */
package com.branovia.m.bean;

public class OndemandCourseDetailInfo {
    private String description;
    private String detailurl;
    private String id;
    private String limage;
    /**
     * price is kept as text with no parsing.
     */
    private String price;
    private String title;
    private String tutoravatar;
    private String tutoridentity;
    private String tutorname;
    /**
     * This watchnum is an int, unlike the text watchnum in the other course holders. It reads 0
     * until set, so an unset count and a real zero look the same. A caller filling it from text
     * must parse first, for example "1200" becomes 1200.
     */
    private int watchnum;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLimage() {
        return limage;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getTutoridentity() {
        return tutoridentity;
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

    public int getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(int watchnum) {
        this.watchnum = watchnum;
    }
}
