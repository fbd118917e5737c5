/*
 * Data holder for one detail screen's content. It has plain string fields for text, times, counts,
 * price, button state and share and check-in text, plus nested TutorInfo, GenseeInfo and
 * BuffermsgInfo objects and four lists of comments and strings. Every accessor is a bare getter or
 * setter with no validation or conversion. Values therefore keep exactly the form the code filling
 * them supplies, and nothing links related fields to each other.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class BroadcastdetailInfo {
    private String title;
    private String addfav;
    private String image;
    private String introduce;
    /**
     * begintime, endtime and beginend are separate strings; setting one never updates the others.
     */
    private String begintime;
    private String endtime;
    private String beginend;
    /**
     * onlinenum and boughtnum are kept as String rather than int, so callers must parse them
     * before doing arithmetic or comparing them as numbers.
     */
    private String onlinenum;
    private String boughtnum;
    /**
     * price is a String here, whereas OndemandCourseItemInfo holds its price as an int.
     */
    private String price;
    private String status;
    /**
     * btn and btn_text are set and read independently; nothing in this class keeps them
     * consistent.
     */
    private String btn;
    private String btn_text;
    private String buy;
    private String receive;
    private String shang_url;
    private String share_title;
    private String share_content;
    private String share_url;
    /**
     * The two check-in texts and checkin_url are three independent fields, each null until its own
     * setter runs.
     */
    private String weixincheckin_content;
    private String checkin_content;
    private String checkin_url;
    /**
     * Its accessors sit above the share accessors, out of field order; the order has no effect on
     * behaviour.
     */
    private String onlineurl;
    private String bgimage;
    private String subject;

    /**
     * All four lists start empty, so their getters return a non-null list unless a setter has
     * stored null.
     */
    private ArrayList<comments> commentsArrayList = new ArrayList<>();
    /**
     * outlineArrayList, problemArrayList and rulesArrayList hold plain strings, one entry per
     * element, with no further structure.
     */
    private ArrayList<String> outlineArrayList = new ArrayList<>();
    private ArrayList<String> problemArrayList = new ArrayList<>();
    private ArrayList<String> rulesArrayList = new ArrayList<>();
    /**
     * Static nested class, so instances can be created without an enclosing BroadcastdetailInfo;
     * each one holds a title, content and image string.
     */
    public static class comments{
        private String title;
        private String content;
        private String image;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    public String getOnlineurl() {
        return onlineurl;
    }

    public void setOnlineurl(String onlineurl) {
        this.onlineurl = onlineurl;
    }
    /**
     * The three nested objects start as null and stay null until their setters run, so callers
     * must check them before reading their fields.
     */
    private TutorInfo tutorInfo;
    private GenseeInfo genseeInfo;
    private BuffermsgInfo buffermsgInfo;
    public String getWeixincheckin_content() {
        return weixincheckin_content;
    }

    public void setWeixincheckin_content(String weixincheckin_content) {
        this.weixincheckin_content = weixincheckin_content;
    }
    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShang_url() {
        return shang_url;
    }

    public void setShang_url(String shang_url) {
        this.shang_url = shang_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public String getAddfav() {
        return addfav;
    }

    public void setAddfav(String addfav) {
        this.addfav = addfav;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBegintime() {
        return begintime;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getBeginend() {
        return beginend;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public String getOnlinenum() {
        return onlinenum;
    }

    public void setOnlinenum(String onlinenum) {
        this.onlinenum = onlinenum;
    }

    public String getBoughtnum() {
        return boughtnum;
    }

    public void setBoughtnum(String boughtnum) {
        this.boughtnum = boughtnum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public TutorInfo getTutorInfo() {
        return tutorInfo;
    }

    public void setTutorInfo(TutorInfo tutorInfo) {
        this.tutorInfo = tutorInfo;
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getReceive() {
        return receive;
    }

    public void setReceive(String receive) {
        this.receive = receive;
    }

    public GenseeInfo getGenseeInfo() {
        return genseeInfo;
    }

    public void setGenseeInfo(GenseeInfo genseeInfo) {
        this.genseeInfo = genseeInfo;
    }

    public BuffermsgInfo getBuffermsgInfo() {
        return buffermsgInfo;
    }

    public void setBuffermsgInfo(BuffermsgInfo buffermsgInfo) {
        this.buffermsgInfo = buffermsgInfo;
    }

    public String getCheckin_content() {
        return checkin_content;
    }

    public void setCheckin_content(String checkin_content) {
        this.checkin_content = checkin_content;
    }

    public String getCheckin_url() {
        return checkin_url;
    }

    public void setCheckin_url(String checkin_url) {
        this.checkin_url = checkin_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returns the live list, so adding to the result changes this object's contents directly.
     */
    public ArrayList<comments> getCommentsArrayList() {
        return commentsArrayList;
    }

    /**
     * Stores the reference passed in without copying it, so later changes the caller makes to that
     * list show up here.
     */
    public void setCommentsArrayList(ArrayList<comments> commentsArrayList) {
        this.commentsArrayList = commentsArrayList;
    }

    public ArrayList<String> getOutlineArrayList() {
        return outlineArrayList;
    }

    public void setOutlineArrayList(ArrayList<String> outlineArrayList) {
        this.outlineArrayList = outlineArrayList;
    }

    public ArrayList<String> getProblemArrayList() {
        return problemArrayList;
    }

    public void setProblemArrayList(ArrayList<String> problemArrayList) {
        this.problemArrayList = problemArrayList;
    }

    public ArrayList<String> getRulesArrayList() {
        return rulesArrayList;
    }

    public void setRulesArrayList(ArrayList<String> rulesArrayList) {
        this.rulesArrayList = rulesArrayList;
    }



}
