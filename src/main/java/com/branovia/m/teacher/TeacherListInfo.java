/*
 * A holder for one entry of a teacher list: a detail url, an id, an intro, a name, the tutor's
 * avatar, id, name and title, and a list of recent items that each have a time and a title.
 * Callers fill it through the setters and read it through the getters. The id, intro and tutorid
 * fields have setters but no getters.
 */
package com.branovia.m.teacher;

import java.util.ArrayList;

public class TeacherListInfo {
    private String detailurl;
    private String id;
    private String intro;
    private String name;
    /**
     * Starts as an empty list rather than null, so getRecentlyArrayList can be iterated even if
     * the setter is never called.
     */
    private ArrayList<recently> recentlyArrayList = new ArrayList<recently>();
    private String tutoravatar;
    private String tutorid;
    private String tutorname;
    private String tutortitle;

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<recently> getRecentlyArrayList() {
        return recentlyArrayList;
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to it show through here;
     * null is stored as given.
     */
    public void setRecentlyArrayList(ArrayList<recently> recentlyArrayList) {
        this.recentlyArrayList = recentlyArrayList;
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

    public String getTutortitle() {
        return tutortitle;
    }

    public void setTutortitle(String tutortitle) {
        this.tutortitle = tutortitle;
    }

    /**
     * One recent item: a creation time and a title, both kept as plain strings with no parsing or
     * format check.
     */
    public static class recently {
        private String ctime;
        private String title;

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
