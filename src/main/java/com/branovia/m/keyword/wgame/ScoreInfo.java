/*
 * Holds one game score result as strings, which ScoreAnalysis fills key by key; the class does no
 * parsing or checking of its own.
 */
package com.branovia.m.keyword.wgame;

public class ScoreInfo {

    /**
     * compare : 1
     * e : 0
     * score : 275
     * wordslist : [["compromise","decline"],["cash","为现金支付"],["点评：","属于杂项词汇"]]
     */

    private String avatar;
    /**
     * Stored as text even though the sample value is a number.
     */
    private String compare;
    /**
     * Only setE sets this field, and ScoreAnalysis does not fill it.
     */
    private String e;
    private String score;
    private String share_content;
    private String uid;
    /**
     * Holds the word pairs as a single string of nested JSON arrays, as in the sample above, not
     * as a list, so readers must parse it themselves.
     */
    private String wordslist;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public void setScore(String score) {
        this.score = score;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public void setWordslist(String wordslist) {
        this.wordslist = wordslist;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }


    public String getScore() {
        return score;
    }

    public String getCompare() {
        return compare;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getWordslist() {
        return wordslist;
    }
}
