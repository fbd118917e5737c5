/*
 * Pairs a title string with a WordInfo object; both are null until set, and the getters return the
 * stored references unchanged.
 */
package com.branovia.m.bean;

public class BuffermsgInfo {

    private String title;
    private WordInfo wordInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public WordInfo getWordInfo() {
        return wordInfo;
    }

    public void setWordInfo(WordInfo wordInfo) {
        this.wordInfo = wordInfo;
    }
}
