/*
 * Holds one report as parsed from the server response. The presenter passes ReportFormInfo.class
 * to the JSON request, so each field name must match a key in the response. Every scalar, numbers
 * included, is kept as a String. The activity parses the num values of the three nested lists with
 * Integer.parseInt. mygrow feeds the line chart, while welltags and badtags feed the two bar
 * charts.
 */
package com.branovia.m.keyword.reportform;

import java.util.List;

public class ReportFormInfo {

    private String e;
    private String uid;
    /**
     * days, minutes, words and gamescore are shown as received in text views, so any units or
     * formatting must already be in the string.
     */
    private String days;
    private String minutes;
    private String words;
    private String gamescore;
    /**
     * Text handed to the share pop-up together with the screenshot path.
     */
    private String share_content;
    /**
     * Shown as received in the score-history text view.
     */
    private String gettime;

    /**
     * None of the lists has a default, so a response without the key leaves it null.
     */
    private List<MygrowEntity> mygrow;
    private List<WelltagsEntity> welltags;
    private List<BadtagsEntity> badtags;

    public String getGettime() {
        return gettime;
    }

    public void setGettime(String gettime) {
        this.gettime = gettime;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public void setGamescore(String gamescore) {
        this.gamescore = gamescore;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setMygrow(List<MygrowEntity> mygrow) {
        this.mygrow = mygrow;
    }

    public void setWelltags(List<WelltagsEntity> welltags) {
        this.welltags = welltags;
    }

    public void setBadtags(List<BadtagsEntity> badtags) {
        this.badtags = badtags;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public String getDays() {
        return days;
    }

    public String getMinutes() {
        return minutes;
    }

    public String getWords() {
        return words;
    }

    public String getGamescore() {
        return gamescore;
    }

    public String getShare_content() {
        return share_content;
    }

    public List<MygrowEntity> getMygrow() {
        return mygrow;
    }

    public List<WelltagsEntity> getWelltags() {
        return welltags;
    }

    public List<BadtagsEntity> getBadtags() {
        return badtags;
    }

    /**
     * One point of the growth line: day is the x label, and num must be an integer string for the
     * y value.
     */
    public static class MygrowEntity {
        /**
         * day : 日期1
         * num : 成绩1
         */

        private String day;
        private String num;

        public void setDay(String day) {
            this.day = day;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getDay() {
            return day;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * One bar of the first bar chart; num must parse as an integer and is drawn with a percent
     * sign.
     */
    public static class WelltagsEntity {
        /**
         * tag : aa
         * num : 5
         */

        private String tag;
        private String num;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTag() {
            return tag;
        }

        public String getNum() {
            return num;
        }
    }

    /**
     * Same shape as WelltagsEntity, but read from badtags to feed the second bar chart.
     */
    public static class BadtagsEntity {
        /**
         * tag : ee
         * num : 5
         */

        private String tag;
        private String num;

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getTag() {
            return tag;
        }

        public String getNum() {
            return num;
        }
    }
}
