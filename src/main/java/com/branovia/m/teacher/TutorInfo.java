/*
 * A holder for a tutor's profile, with a getter and a setter for each of avatar, courseurl, desc,
 * name, tags, title and weixinqrcode, all strings.
 */
package com.branovia.m.teacher;

public class TutorInfo {
    private String avatar;
    private String courseurl;
    private String desc;
    private String name;
    /**
     * Tags are held as one string; nothing here splits them into separate tags.
     */
    private String tags;
    private String title;
    /**
     * Held as a plain string like the other fields; nothing here checks or loads it.
     */
    private String weixinqrcode;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCourseurl() {
        return courseurl;
    }

    public void setCourseurl(String courseurl) {
        this.courseurl = courseurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWeixinqrcode() {
        return weixinqrcode;
    }

    public void setWeixinqrcode(String weixinqrcode) {
        this.weixinqrcode = weixinqrcode;
    }
}
