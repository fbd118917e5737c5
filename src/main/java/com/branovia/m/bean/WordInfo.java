/*
 * Pairs an en string with a zh string through plain getters and setters, with no checks or
 * conversion.
 */
package com.branovia.m.bean;

public class WordInfo {
    private String en;
    private String zh;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }
}
