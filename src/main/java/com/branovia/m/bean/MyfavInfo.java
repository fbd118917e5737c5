/*
 * Holds one record of ten String fields with plain setters and getters. Nothing is parsed or
 * checked, so a getter returns the last value set, or null.
 */
package com.branovia.m.bean;

public class MyfavInfo {
    /**
     * cancel, like detailurl, is kept as raw text with no check that it is non-empty.
     */
    private String cancel;
    private String detailurl;
    private String id;
    private String limage;
    /**
     * percent is text, so a caller drawing a progress value must parse it and handle null or
     * non-numeric input, for example turning "40" into 40.
     */
    private String percent;
    private String skillicon;
    private String title;
    private String tutor;
    private String type;
    private String watchnum;

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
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

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getSkillicon() {
        return skillicon;
    }

    public void setSkillicon(String skillicon) {
        this.skillicon = skillicon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutor(String tutor) {
        this.tutor = tutor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(String watchnum) {
        this.watchnum = watchnum;
    }
}
