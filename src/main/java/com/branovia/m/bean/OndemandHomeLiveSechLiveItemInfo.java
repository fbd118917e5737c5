/*
 * Holds one live entry as fifteen String fields, filled through setters with a few getters, and
 * with no parsing of times or prices. It declares a subset of the fields of the nested Live class
 * in IndexInfo but is a distinct type, so conversion copies fields one by one.
 */
package com.branovia.m.bean;

public class OndemandHomeLiveSechLiveItemInfo {
    /**
     * beginend, begintime, day and endtime are independent strings. No method derives one from
     * another or checks that they agree, so each must be set on its own.
     */
    private String beginend;
    private String begintime;
    private String day;
    private String endtime;
    private String id;
    private String mtitle;
    private String price;
    /**
     * status and status_text are also set separately and can disagree if only one is updated.
     */
    private String status;
    private String status_text;
    private String stitle;
    private String title;
    private String tutorid;
    private String tutorname;
    private String tutorurl;
    private String url;

    public String getBeginend() {
        return beginend;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMtitle(String mtitle) {
        this.mtitle = mtitle;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTutorid(String tutorid) {
        this.tutorid = tutorid;
    }

    public String getTutorname() {
        return tutorname;
    }

    public void setTutorname(String tutorname) {
        this.tutorname = tutorname;
    }

    public void setTutorurl(String tutorurl) {
        this.tutorurl = tutorurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
