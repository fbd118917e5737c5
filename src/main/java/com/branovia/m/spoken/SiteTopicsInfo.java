/*
 * Plain data holder for a title, the strings e and m, and three lists of nested PlacedataEntity,
 * DatedataEntity and DataEntity records. Every member is a private field with a setter that
 * assigns it directly and a getter that returns it. There is no validation, default or copying, so
 * callers share the list objects they pass in or get back. Fields left unset stay null, or 0 for
 * the int fields.
 */
package com.branovia.m.spoken;

import java.util.List;

public class SiteTopicsInfo {

    private String e;
    private String m;
    private String title;

    /**
     * Null until setPlacedata is called; the getter hands back the same list instance, so changes
     * made through it show up here.
     */
    private List<PlacedataEntity> placedata;

    /**
     * Set and read exactly like placedata; nothing ties its length or order to the other two
     * lists.
     */
    private List<DatedataEntity> datedata;

    /**
     * Holds the DataEntity records; as with the other lists, null and an empty list are both
     * possible and neither is checked here.
     */
    private List<DataEntity> data;

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlacedata(List<PlacedataEntity> placedata) {
        this.placedata = placedata;
    }

    public void setDatedata(List<DatedataEntity> datedata) {
        this.datedata = datedata;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    public String getTitle() {
        return title;
    }

    public List<PlacedataEntity> getPlacedata() {
        return placedata;
    }

    public List<DatedataEntity> getDatedata() {
        return datedata;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One place record holding the place and placeid strings and an active value, all kept as
     * text; nothing here parses active into a boolean.
     */
    public static class PlacedataEntity {
        private String place;
        private String placeid;
        private String active;

        public void setPlace(String place) {
            this.place = place;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getPlace() {
            return place;
        }

        public String getPlaceid() {
            return placeid;
        }

        public String getActive() {
            return active;
        }
    }

    /**
     * One date record with an active value, both stored as raw strings with no date parsing or
     * format check.
     */
    public static class DatedataEntity {
        private String date;
        private String active;

        public void setDate(String date) {
            this.date = date;
        }

        public void setActive(String active) {
            this.active = active;
        }

        public String getDate() {
            return date;
        }

        public String getActive() {
            return active;
        }
    }

    /**
     * One entry combining user fields, place fields, timing, free text and three question/qid
     * pairs; only the first pair has a url field.
     */
    public static class DataEntity {
        private String uid;
        private String ctime;
        private String examtime;
        /**
         * Stored as int, not String, so a never-set value reads back as 0 rather than null;
         * audionum below behaves the same way.
         */
        private int examtimestamp;
        private int audionum;
        private String username;
        private String avatar;
        private String placeid;
        private String place;
        private String impression;
        private String say;
        /**
         * The three question slots are separate fields rather than a list, so code that reads all
         * of them must call each getter in turn.
         */
        private String question1;
        private String qid1;
        private String url1;
        private String question2;
        private String qid2;
        private String question3;
        private String qid3;
        private String sayimg;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setExamtime(String examtime) {
            this.examtime = examtime;
        }

        /**
         * No range check: any int, including a negative one, is stored as given.
         */
        public void setExamtimestamp(int examtimestamp) {
            this.examtimestamp = examtimestamp;
        }

        public void setAudionum(int audionum) {
            this.audionum = audionum;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setPlaceid(String placeid) {
            this.placeid = placeid;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setImpression(String impression) {
            this.impression = impression;
        }

        public void setSay(String say) {
            this.say = say;
        }

        public void setSayimg(String sayimg) {
            this.sayimg = sayimg;
        }

        public void setQuestion1(String question1) {
            this.question1 = question1;
        }

        public void setQid1(String qid1) {
            this.qid1 = qid1;
        }

        public void setUrl1(String url1) {
            this.url1 = url1;
        }

        public void setQuestion2(String question2) {
            this.question2 = question2;
        }

        public void setQid2(String qid2) {
            this.qid2 = qid2;
        }

        public void setQuestion3(String question3) {
            this.question3 = question3;
        }

        public void setQid3(String qid3) {
            this.qid3 = qid3;
        }

        public String getUid() {
            return uid;
        }

        public String getCtime() {
            return ctime;
        }

        public String getExamtime() {
            return examtime;
        }

        public int getExamtimestamp() {
            return examtimestamp;
        }

        public int getAudionum() {
            return audionum;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPlaceid() {
            return placeid;
        }

        public String getPlace() {
            return place;
        }

        public String getImpression() {
            return impression;
        }

        public String getSay() {
            return say;
        }

        public String getSayimg() {
            return sayimg;
        }

        public String getQuestion1() {
            return question1;
        }

        public String getQid1() {
            return qid1;
        }

        public String getUrl1() {
            return url1;
        }

        public String getQuestion2() {
            return question2;
        }

        public String getQid2() {
            return qid2;
        }

        public String getQuestion3() {
            return question3;
        }

        public String getQid3() {
            return qid3;
        }
    }
}
