/*
 * Groups the data behind one index screen: a list of live entries, a livingnum string, and lists
 * of lunbo and nav entries. The three lists are created empty and have getters but no setters, so
 * callers fill them by adding to the returned lists, and every reader shares those same list
 * objects. Each nested class is a flat set of String fields with no validation.
 */
package com.branovia.m.index;

import java.util.ArrayList;

public class IndexInfo {
    /**
     * Because each list starts empty, the getters never return null on a new object; an index with
     * no live entries just yields size 0.
     */
    private ArrayList<live> liveArrayList = new ArrayList<live>();
    /**
     * livingnum is a String with its own setter, apart from liveArrayList; nothing here keeps it
     * equal to that list's size.
     */
    private String livingnum;
    private ArrayList<lunbo> lunboArrayList = new ArrayList<lunbo>();
    private ArrayList<nav> navArrayList = new ArrayList<nav>();

    public ArrayList<live> getLiveArrayList() {
        return liveArrayList;
    }

    public String getLivingnum() {
        return livingnum;
    }

    public void setLivingnum(String livingnum) {
        this.livingnum = livingnum;
    }

    public ArrayList<lunbo> getLunboArrayList() {
        return lunboArrayList;
    }

    public ArrayList<nav> getNavArrayList() {
        return navArrayList;
    }

    /**
     * One live entry; id, sid and tutoravatar have setters but no getters, so they can be stored
     * here but not read back through this class.
     */
    public static class live {
        private String begintime;
        private String bgimg;
        private String id;
        private String sid;
        private String status;
        private String title;
        private String tutoravatar;
        private String tutorname;
        private String url;

        /**
         * begintime is kept as the raw String; no date parsing or ordering happens here.
         */
        public String getBegintime() {
            return begintime;
        }

        public void setBegintime(String begintime) {
            this.begintime = begintime;
        }

        public String getBgimg() {
            return bgimg;
        }

        public void setBgimg(String bgimg) {
            this.bgimg = bgimg;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTutoravatar(String tutoravatar) {
            this.tutoravatar = tutoravatar;
        }

        public String getTutorname() {
            return tutorname;
        }

        public void setTutorname(String tutorname) {
            this.tutorname = tutorname;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One lunbo entry; type can be set but has no getter, while image, method, title and url are
     * readable.
     */
    public static class lunbo {
        private String image;
        private String method;
        private String title;
        private String type;
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One nav entry, the only nested class in this holder with a getter and a setter for every
     * field; RecommendListInfo.nav has the same five fields.
     */
    public static class nav {
        private String icon;
        private String method;
        private String title;
        private String type;
        private String url;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
