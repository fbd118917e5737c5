/*
 * Plain data holder for an article entry. Every field is kept as text, including those named
 * count, number and price, so callers must convert them when they need numbers. Each field stays
 * null until it is set.
 */
package com.branovia.m.bean;

public class ArticlesInfo {
    private String count;
    private String detailurl;
    private String examtime;
    private String id;
    /**
     * isbuy is also text, so any check on it compares strings rather than a boolean.
     */
    private String isbuy;
    private String number;
    private String price;
    private String title;
    private String zhtitle;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsbuy() {
        return isbuy;
    }

    public void setIsbuy(String isbuy) {
        this.isbuy = isbuy;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setZhtitle(String zhtitle) {
        this.zhtitle = zhtitle;
    }
}
