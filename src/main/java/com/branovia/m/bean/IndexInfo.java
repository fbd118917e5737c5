/*
 * Groups five typed lists of items, each list holding one of the nested static record classes
 * below, and lets a caller replace any list wholesale through a setter. Every nested class is a
 * plain holder of String fields filled one setter at a time, with no parsing or validation, so
 * values such as price or watchnum stay text. The nested classes are static, so their instances
 * are created on their own and only joined to an IndexInfo when a list containing them is passed
 * to a setter.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class IndexInfo {
    /**
     * Each list field starts as a new empty ArrayList, so until its setter runs it is non-null and
     * empty rather than null.
     */
    private ArrayList<Course> courseArrayList = new ArrayList<Course>();
    private ArrayList<Live> liveArrayList = new ArrayList<Live>();
    private ArrayList<lunBo> lunBoArrayList = new ArrayList<lunBo>();
    private ArrayList<Nav> navArrayList = new ArrayList<Nav>();
    private ArrayList<Topic> topicArrayList = new ArrayList<Topic>();

    /**
     * Stores the given list reference itself rather than a copy, so later adds or removes on the
     * caller's list show up here. Passing null replaces the default empty list with null.
     */
    public void setCourseArrayList(ArrayList<Course> courseArrayList) {
        this.courseArrayList = courseArrayList;
    }

    public void setLiveArrayList(ArrayList<Live> liveArrayList) {
        this.liveArrayList = liveArrayList;
    }

    public void setLunBoArrayList(ArrayList<lunBo> lunBoArrayList) {
        this.lunBoArrayList = lunBoArrayList;
    }

    public void setNavArrayList(ArrayList<Nav> navArrayList) {
        this.navArrayList = navArrayList;
    }

    public void setTopicArrayList(ArrayList<Topic> topicArrayList) {
        this.topicArrayList = topicArrayList;
    }

    /**
     * One course entry with ten String fields, and any field whose setter was never called stays
     * null.
     */
    public static class Course {
        private String description;
        private String detailurl;
        private String id;
        private String limage;
        private String price;
        private String title;
        private String tutoravatar;
        private String tutoridentity;
        private String tutorname;
        /**
         * watchnum is text here, so a caller that sorts or sums by it must parse it and cope with
         * null or non-numeric values.
         */
        private String watchnum;

        public void setDescription(String description) {
            this.description = description;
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

        public void setTutoridentity(String tutoridentity) {
            this.tutoridentity = tutoridentity;
        }

        public void setTutorname(String tutorname) {
            this.tutorname = tutorname;
        }

        public String getWatchnum() {
            return watchnum;
        }

        public void setWatchnum(String watchnum) {
            this.watchnum = watchnum;
        }
    }

    /**
     * One live entry with nineteen String fields, each set independently. No method checks that
     * begintime, endtime, finalendtime and beginend agree with each other.
     */
    public static class Live {
        private String beginend;
        private String begintime;
        private String day;
        private String endtime;
        private String finalendtime;
        private String id;
        private String mtitle;
        private String outline;
        private String price;
        private String sid;
        /**
         * status and status_text are stored separately, and setting one does not update the other,
         * so both must be set for them to match.
         */
        private String status;
        private String status_text;
        private String stitle;
        private String title;
        private String tutoravatar;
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

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setFinalendtime(String finalendtime) {
            this.finalendtime = finalendtime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMtitle(String mtitle) {
            this.mtitle = mtitle;
        }

        public void setOutline(String outline) {
            this.outline = outline;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSid(String sid) {
            this.sid = sid;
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

        public void setStitle(String stitle) {
            this.stitle = stitle;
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

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Nav and Topic declare the same five String fields with the same setters but are distinct
     * types. A Nav therefore cannot be put into topicArrayList, or the other way round, without
     * copying it field by field.
     */
    public static class Nav {
        private String icon;
        /**
         * method, type and url are independent strings, and nothing here checks that a given
         * method or type value fits the url.
         */
        private String method;
        private String title;
        private String type;
        private String url;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Topic {
        private String icon;
        private String method;
        private String title;
        private String type;
        private String url;

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same fields as Nav and Topic except that image takes the place of icon, so a
     * converter between these types must map that one field by name.
     */
    public static class lunBo {
        private String image;
        private String method;
        private String title;
        private String type;
        private String url;

        public void setImage(String image) {
            this.image = image;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
