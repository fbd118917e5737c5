/*
 * Holds a site response as plain mutable fields: two strings named e and m, a save URL, two lists
 * of nested place records, a list of strings, and a list of nested question records. Nothing is
 * computed or checked; each setter stores the reference it is given and each getter hands back
 * that same reference, so lists are shared with whoever set them and any field stays null until
 * set. Only the nested PlacesEntity can cross an Android Parcel: it writes its city and then its
 * address list, and reads them back in that order through its CREATOR.
 */
package com.branovia.m.spoken;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so a new instance starts with every field null; callers need to
 * null-check the lists before iterating them.
 */
public class MySiteInfo {
    private String e;
    private String m;
    private String saveurl;
    /**
     * Declared as ArrayList rather than List, so setMyplaces and setPlaces accept only ArrayList
     * instances while the other two lists take any List.
     */
    private ArrayList<MyplacesEntity> myplaces;
    private ArrayList<PlacesEntity> places;
    private List<String> exmatimes;
    private List<MyquestionEntity> myquestion;

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setSaveurl(String saveurl) {
        this.saveurl = saveurl;
    }

    public void setMyplaces(ArrayList<MyplacesEntity> myplaces) {
        this.myplaces = myplaces;
    }

    public void setPlaces(ArrayList<PlacesEntity> places) {
        this.places = places;
    }

    public void setExmatimes(List<String> exmatimes) {
        this.exmatimes = exmatimes;
    }

    public void setMyquestion(List<MyquestionEntity> myquestion) {
        this.myquestion = myquestion;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    public String getSaveurl() {
        return saveurl;
    }

    public ArrayList<MyplacesEntity> getMyplaces() {
        return myplaces;
    }

    public ArrayList<PlacesEntity> getPlaces() {
        return places;
    }

    public List<String> getExmatimes() {
        return exmatimes;
    }

    public List<MyquestionEntity> getMyquestion() {
        return myquestion;
    }

    /**
     * Three independent strings with no link enforced between them; each is stored and returned
     * unchanged.
     */
    public static class MyplacesEntity {
        private String delurl;
        private String place;
        private String url;

        public void setPlace(String place) {
            this.place = place;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setDelurl(String delurl) {
            this.delurl = delurl;
        }

        public String getPlace() {
            return place;
        }

        public String getUrl() {
            return url;
        }

        public String getDelurl() {
            return delurl;
        }
    }

    /**
     * Implements Parcelable so an instance can be written to a Parcel and rebuilt from one, which
     * Android requires before it can be passed inside an Intent or Bundle.
     */
    public static class PlacesEntity implements Parcelable{
        private String city;
        private List<String> addr;

        public void setCity(String city) {
            this.city = city;
        }

        public void setAddr(List<String> addr) {
            this.addr = addr;
        }

        public String getCity() {
            return city;
        }

        public List<String> getAddr() {
            return addr;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order, city then addr, is the contract the Parcel constructor reads back;
            // changing the order on only one side would put the wrong data into each field.
            dest.writeString(this.city);
            dest.writeStringList(this.addr);
        }

        /**
         * The public no-argument constructor leaves both fields null; only the Parcel constructor
         * fills them.
         */
        public PlacesEntity() {
        }

        protected PlacesEntity(Parcel in) {
            this.city = in.readString();
            // createStringArrayList returns a new ArrayList, or null when a null list was written,
            // so after a round trip addr is a different list object from the original.
            this.addr = in.createStringArrayList();
        }

        /**
         * Android looks up this public static CREATOR field by name to rebuild instances;
         * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
         * empty array of the requested size.
         */
        public static final Parcelable.Creator<PlacesEntity> CREATOR = new Parcelable.Creator<PlacesEntity>() {
            @Override
            public PlacesEntity createFromParcel(Parcel source) {
                return new PlacesEntity(source);
            }

            @Override
            public PlacesEntity[] newArray(int size) {
                return new PlacesEntity[size];
            }
        };
    }

    /**
     * One question record with three numbered question and qid pairs, of which only the first has
     * a matching url1 field.
     */
    public static class MyquestionEntity {
        private String uid;
        private String ctime;
        private String examtime;
        /**
         * The only primitive field: an unset value reads as 0 rather than null, and only values
         * within int range can be stored.
         */
        private int examtimestamp;
        private String username;
        private String avatar;
        private String placeid;
        private String place;
        private String impression;
        private String say;
        private String sayimg;
        private String question1;
        private String qid1;
        private String url1;
        private String question2;
        private String qid2;
        private String question3;
        private String qid3;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public void setExamtime(String examtime) {
            this.examtime = examtime;
        }

        public void setExamtimestamp(int examtimestamp) {
            this.examtimestamp = examtimestamp;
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
