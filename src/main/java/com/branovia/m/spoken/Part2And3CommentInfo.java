/*
 * Holds a list of DataEntity records next to e and m strings; each record carries a user's avatar,
 * username, url, duration, star and startnum fields. e and m, and size and uid in each record,
 * have setters but no getters here.
 */
package com.branovia.m.spoken;

import java.util.ArrayList;
import java.util.List;

public class Part2And3CommentInfo {
    /**
     * Starts empty; setData replaces the reference, so passing null makes getData return null, and
     * lists fetched earlier go stale.
     */
    private List<DataEntity> data = new ArrayList<DataEntity>();
    private String e;
    private String m;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public static class DataEntity {
        private String avatar;
        private String ctime;
        /**
         * duration and size are Strings; nothing here parses them into numbers.
         */
        private String duration;
        private String profile;
        private String recommend;
        private String size;
        /**
         * star is kept as a String while startnum is an int; nothing here keeps the two in step.
         */
        private String star;
        /**
         * As an int, startnum is 0 when never set, while the String fields stay null.
         */
        private int startnum;
        private String uid;
        private String url;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public int getStartnum() {
            return startnum;
        }

        public void setStartnum(int startnum) {
            this.startnum = startnum;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
