/*
 * Holds one record of twelve String fields filled through setters, several of them also readable
 * through getters. No method parses, checks or derives anything, so unset fields stay null.
 */
package com.branovia.m.bean;

public class MyhistoryInfo {
    private String detailurl;
    /**
     * enter_time and leave_time are separate strings, and nothing orders or compares them. A
     * caller computing a duration must parse both and handle a missing leave_time.
     */
    private String enter_time;
    private String id;
    private String leave_time;
    private String limage;
    /**
     * percent, playnum and position are text too, so a caller must parse them before using them as
     * numbers.
     */
    private String percent;
    private String playnum;
    private String position;
    private String skillicon;
    /**
     * state is independent of percent, and setting one does not change the other.
     */
    private String state;
    private String title;
    private String type;

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setEnter_time(String enter_time) {
        this.enter_time = enter_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(String leave_time) {
        this.leave_time = leave_time;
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

    public void setPlaynum(String playnum) {
        this.playnum = playnum;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getSkillicon() {
        return skillicon;
    }

    public void setSkillicon(String skillicon) {
        this.skillicon = skillicon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
