/*
 * A holder for a teacher's detail data: the tutor's name, avatar and url, a name, and a list of
 * items. Each item carries a creation time, a detail url, an icon, an id, a title and a view
 * count, all as strings. Callers fill it through the setters and read it through the getters. Some
 * fields have only a setter and some only a getter.
 */
package com.branovia.m.teacher;

import java.util.ArrayList;

public class TeacherDetailInfo {
    /**
     * Starts as an empty list rather than null, so getDataArrayList can be iterated before any
     * setter runs.
     */
    private ArrayList<data> dataArrayList = new ArrayList<data>();
    private String name;
    private String tutoravatar;
    private String tutorname;
    private String tutorurl;

    public ArrayList<data> getDataArrayList() {
        return dataArrayList;
    }

    /**
     * Replaces the list outright, with no copy, so the caller's list and this object share the
     * same entries afterwards; passing null makes getDataArrayList return null.
     */
    public void setDataArrayList(ArrayList<data> dataArrayList) {
        this.dataArrayList = dataArrayList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTutoravatar() {
        return tutoravatar;
    }

    public void setTutoravatar(String tutoravatar) {
        this.tutoravatar = tutoravatar;
    }

    public void setTutorname(String tutorname) {
        this.tutorname = tutorname;
    }

    public String getTutorurl() {
        return tutorurl;
    }

    public void setTutorurl(String tutorurl) {
        this.tutorurl = tutorurl;
    }

    /**
     * One item of the detail list; its id has a setter only.
     */
    public static class data {
        private String ctime;
        private String detailurl;
        private String icon;
        private String id;
        private String title;
        /**
         * The view count is kept as text exactly as set; nothing here parses it or checks that it
         * is a number.
         */
        private String views;

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }
}
