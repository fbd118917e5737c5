/*
 * Holds five String fields for one course entry, set through setters and partly read through
 * getters, with no parsing or checks. watchnum in particular stays text, so a caller comparing
 * counts must parse it first.
 */
package com.branovia.m.bean;

public class OndemandCourseDetailForTutorInfo {
    private String detailurl;
    private String id;
    private String limage;
    private String title;
    private String watchnum;

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(String watchnum) {
        this.watchnum = watchnum;
    }
}
