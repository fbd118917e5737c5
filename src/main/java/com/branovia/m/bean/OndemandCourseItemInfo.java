/*
 * Data holder for one on-demand course. It has string fields for ids, text, share, button and
 * tutor details; int fields for price, watch count, comment count and product type; and two lists,
 * tryCourses and courseItem. The accessors are plain getters and setters. The list setters store
 * the reference they are given, so the caller and this object share a single list afterwards.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandCourseItemInfo {
    private String url;
    private String id;
    /**
     * e and m are Strings here, while ForecastIntroAndTopicInfo keeps its e as an int.
     */
    private String e;
    private String indate;
    private String share_content;
    private String m;
    private String btn_text;
    private String buy;
    private String receive;
    private String title;
    private String sshort;
    private String image;
    private String notenum;
    /**
     * These four fields are ints and default to 0 when never set, whereas the String fields
     * default to null. A 0 price therefore cannot be told apart from a price that was never filled
     * in.
     */
    private int price;
    private int watchnum;
    private int commentcount;
    private int product_type;
    private String btn;
    private String addfav;
    /**
     * Tutor details are spread over five string fields here, rather than held in a nested
     * TutorInfo object as BroadcastdetailInfo does.
     */
    private String tutorUid;
    private String tutorName;
    private String tutorTitle;
    private String tutorImage;
    private String tutorDescription;
    private String summary;
    private String introduce;
    private String playtime;


    /**
     * Starts empty, so getTryCourses returns a non-null list unless setTryCourses has stored null.
     */
    private ArrayList<OndemandCourseItemTryInfo> tryCourses = new ArrayList<>();
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getId() {
        return id;
    }
    /**
     * The tryCourses accessors sit between getId and setId; the order has no effect on behaviour.
     */
    public ArrayList<OndemandCourseItemTryInfo> getTryCourses() {
        return tryCourses;
    }

    public void setTryCourses(ArrayList<OndemandCourseItemTryInfo> tryCourses) {
        this.tryCourses = tryCourses;
    }
    public void setId(String id) {
        this.id = id;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSshort() {
        return sshort;
    }

    public void setSshort(String sshort) {
        this.sshort = sshort;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNotenum() {
        return notenum;
    }

    public void setNotenum(String notenum) {
        this.notenum = notenum;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Takes an int, so a fractional amount cannot be stored in this field.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getWatchnum() {
        return watchnum;
    }

    public void setWatchnum(int watchnum) {
        this.watchnum = watchnum;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getProduct_type() {
        return product_type;
    }

    public void setProduct_type(int product_type) {
        this.product_type = product_type;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getAddfav() {
        return addfav;
    }

    public void setAddfav(String addfav) {
        this.addfav = addfav;
    }

    public String getTutorUid() {
        return tutorUid;
    }

    public void setTutorUid(String tutorUid) {
        this.tutorUid = tutorUid;
    }

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getTutorTitle() {
        return tutorTitle;
    }

    public void setTutorTitle(String tutorTitle) {
        this.tutorTitle = tutorTitle;
    }

    public String getTutorImage() {
        return tutorImage;
    }

    public void setTutorImage(String tutorImage) {
        this.tutorImage = tutorImage;
    }

    public String getTutorDescription() {
        return tutorDescription;
    }

    public void setTutorDescription(String tutorDescription) {
        this.tutorDescription = tutorDescription;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPlaytime() {
        return playtime;
    }

    public void setPlaytime(String playtime) {
        this.playtime = playtime;
    }

    /**
     * Package-private and declared after the accessors; classes in com.branovia.m.bean can reach it
     * directly as well as through getCourseItem.
     */
    ArrayList<OndemandCourseItemCourseInfo> courseItem = new ArrayList<>();

    /**
     * Returns the live list, so changes made through the result are visible to anything else
     * holding this object.
     */
    public ArrayList<OndemandCourseItemCourseInfo> getCourseItem() {
        return courseItem;
    }

    /**
     * Replaces the list by reference; the previous list is dropped, not merged, and the caller's
     * list is shared from then on.
     */
    public void setCourseItem(ArrayList<OndemandCourseItemCourseInfo> courseItem) {
        this.courseItem = courseItem;
    }

}
