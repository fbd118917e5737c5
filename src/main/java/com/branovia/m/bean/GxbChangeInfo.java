/*
 * Carries one record as nineteen String fields that callers fill through setters and read back
 * through the few getters. No method parses, checks or derives anything, so a getter returns
 * exactly the reference last passed to its setter, or null when that setter was never called.
 */
package com.branovia.m.bean;

public class GxbChangeInfo {
    /**
     * Kept as text like every field here, so any arithmetic on it needs the caller to parse it
     * first and to handle null, empty or non-numeric values.
     */
    private String balance;
    private String beginend;
    private String begintime;
    private String buyurl;
    private String canbuy;
    /**
     * Stored apart from price, and nothing here joins the two, so formatting an amount with its
     * currency is left to the caller.
     */
    private String currency;
    private String description;
    private String endtime;
    private String id;
    private String image;
    private String indate;
    private String limage;
    /**
     * price and price_raw are separate fields, and setting one leaves the other untouched, so code
     * that needs both in step must set both.
     */
    private String price;
    private String price_raw;
    private String rebate;
    private String tips;
    private String title;
    private String type;
    private String uid;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public void setBegintime(String begintime) {
        this.begintime = begintime;
    }

    public String getBuyurl() {
        return buyurl;
    }

    public void setBuyurl(String buyurl) {
        this.buyurl = buyurl;
    }

    public void setCanbuy(String canbuy) {
        this.canbuy = canbuy;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPrice_raw(String price_raw) {
        this.price_raw = price_raw;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
