/*
 * Holds a list of data entries and a list of nav entries, each a flat set of String fields with
 * getters and setters. Unlike most holders here, both lists can be replaced through setters as
 * well as filled through getters.
 */
package com.branovia.m.recommend;

import java.util.ArrayList;

public class RecommendListInfo {
    /**
     * Both lists start empty, so a new object never returns null; passing null to setDataArrayList
     * or setNavArrayList changes that.
     */
    private ArrayList<data> dataArrayList = new ArrayList<data>();
    private ArrayList<nav> navArrayList = new ArrayList<nav>();

    public ArrayList<data> getDataArrayList() {
        return dataArrayList;
    }

    /**
     * The setter swaps the list reference instead of copying it, so a list fetched earlier through
     * the getter no longer matches what this object holds, and later changes to the passed list
     * show through here.
     */
    public void setDataArrayList(ArrayList<data> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }

    public ArrayList<nav> getNavArrayList() {
        return navArrayList;
    }

    public void setNavArrayList(ArrayList<nav> navArrayList) {
        this.navArrayList = navArrayList;
    }

    /**
     * One data entry with eleven String fields; txt1 and txt2, like icon1 and icon2, are separate
     * values that nothing here links or checks.
     */
    public static class data {
        private String desc;
        private String icon1;
        private String icon2;
        private String image;
        private String method;
        private String title;
        private String topic;
        private String txt1;
        private String txt2;
        private String type;
        private String url;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon1() {
            return icon1;
        }

        public void setIcon1(String icon1) {
            this.icon1 = icon1;
        }

        public String getIcon2() {
            return icon2;
        }

        public void setIcon2(String icon2) {
            this.icon2 = icon2;
        }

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

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getTxt1() {
            return txt1;
        }

        public void setTxt1(String txt1) {
            this.txt1 = txt1;
        }

        public String getTxt2() {
            return txt2;
        }

        public void setTxt2(String txt2) {
            this.txt2 = txt2;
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

    /**
     * Has the same five fields as IndexInfo.nav but is a separate class, so an instance of one
     * can't go into a list of the other without copying.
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
