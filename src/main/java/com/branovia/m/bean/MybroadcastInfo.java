/*
 * Holds one record of fifteen String fields filled through setters, with getters for a few of
 * them. Values are stored as given, with no parsing of the time fields or the countdown and no
 * check that they agree.
 */
package com.branovia.m.bean;

public class MybroadcastInfo {
    private String beginend;
    private String begintime;
    /**
     * btn and btn_text are set separately, and changing one leaves the other as it was.
     */
    private String btn;
    private String btn_text;
    /**
     * countdown is text and is not recomputed from begintime or endtime, so it keeps whatever
     * value was last set even as time passes.
     */
    private String countdown;
    private String detailurl;
    private String endtime;
    private String id;
    private String problem;
    private String skillicon;
    /**
     * status and status_text are likewise independent, so both need setting to stay consistent.
     */
    private String status;
    private String status_text;
    private String title;
    private String tutoravatar;
    private String tutorurl;

    public String getBeginend() {
        return beginend;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public void setSkillicon(String skillicon) {
        this.skillicon = skillicon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutoravatar(String tutoravatar) {
        this.tutoravatar = tutoravatar;
    }

    public void setTutorurl(String tutorurl) {
        this.tutorurl = tutorurl;
    }
}
