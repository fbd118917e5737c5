/*
 * Holds one record of many String fields plus three lists: two of OndemandCourseDetailForTutorInfo
 * and one of the nested Tag class. The lists start empty, have no setters and are filled by adding
 * to the references their getters return. Every String field is written through its own setter
 * with no parsing or checks.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandTutorDetailInfo {
    /**
     * coursedata and liverecord share an element type but are separate lists, so adding to one
     * never affects the other and a caller must choose the right getter.
     */
    private ArrayList<OndemandCourseDetailForTutorInfo> coursedata = new ArrayList<OndemandCourseDetailForTutorInfo>();
    /**
     * curr_page, pages, prev and next are text here, unlike the int page counters in
     * OndemandListInfo, so paging arithmetic needs a parse first, for example "2" becomes 2.
     */
    private String curr_page;
    private String description;
    private String e;
    private String id;
    private String image;
    private ArrayList<OndemandCourseDetailForTutorInfo> liverecord = new ArrayList<OndemandCourseDetailForTutorInfo>();
    private String m;
    private String name;
    private String next;
    private String pages;
    private String prev;
    private String sshort;
    private ArrayList<Tag> tags = new ArrayList<Tag>();
    private String title;
    private String url;
    /**
     * viewpoint and description are separate texts, and neither is derived from the other.
     */
    private String viewpoint;
    private String weibonicker;
    private String weibourl;

    public ArrayList<OndemandCourseDetailForTutorInfo> getCoursedata() {
        return coursedata;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ArrayList<OndemandCourseDetailForTutorInfo> getLiverecord() {
        return liverecord;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public void setPrev(String prev) {
        this.prev = prev;
    }

    public void setSshort(String sshort) {
        this.sshort = sshort;
    }

    public ArrayList<Tag> getTags() {
        return tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getViewpoint() {
        return viewpoint;
    }

    public void setViewpoint(String viewpoint) {
        this.viewpoint = viewpoint;
    }

    public void setWeibonicker(String weibonicker) {
        this.weibonicker = weibonicker;
    }

    public void setWeibourl(String weibourl) {
        this.weibourl = weibourl;
    }

    /**
     * One tag as three Strings with plain accessors. The class is static, so tags are created on
     * their own and then added to the list returned by getTags.
     */
    public static class Tag {
        private String color;
        private String listurl;
        private String name;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getListurl() {
            return listurl;
        }

        public void setListurl(String listurl) {
            this.listurl = listurl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
