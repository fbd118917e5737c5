/*
 * Carries the details of one purchasable order or offer: identifiers, prices, time window, images
 * and an attached list of promotions. Every value except the promotion list is a String, so
 * amounts such as price and price_raw arrive and leave as text, and any arithmetic or comparison
 * must parse them first. The promotion list starts empty and is exposed by reference, while
 * setPromotion_list swaps in the caller's list object.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OrderInfo {
    private String balance;
    private String beginend;
    private String begintime;
    private String buyurl;
    private String description;
    private String endtime;
    private String id;
    private String image;
    private String indate;
    private String limage;
    /**
     * Kept next to price_raw as separate text. The class never derives one from the other, so
     * callers must set both.
     */
    private String price;
    private String price_raw;
    private String promotion_enname;
    private String promotion_id;
    /**
     * Initialised to an empty list, so a read before any setter returns an empty list rather than
     * null. Adding through the getter changes this order's list directly.
     */
    private ArrayList<CouponInfo> promotion_list = new ArrayList<CouponInfo>();
    private String rebate;
    private String title;
    private String type;
    private String uid;

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBeginend(String beginend) {
        this.beginend = beginend;
    }

    public String getBegintime() {
        return begintime;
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

    public String getPrice_raw() {
        return price_raw;
    }

    public void setPrice_raw(String price_raw) {
        this.price_raw = price_raw;
    }

    public String getPromotion_enname() {
        return promotion_enname;
    }

    public void setPromotion_enname(String promotion_enname) {
        this.promotion_enname = promotion_enname;
    }

    public String getPromotion_id() {
        return promotion_id;
    }

    public void setPromotion_id(String promotion_id) {
        this.promotion_id = promotion_id;
    }

    public ArrayList<CouponInfo> getPromotion_list() {
        return promotion_list;
    }

    /**
     * Stores the given reference as is, so later changes to the caller's list show up here.
     * Passing null makes getPromotion_list return null.
     */
    public void setPromotion_list(ArrayList<CouponInfo> promotion_list) {
        this.promotion_list = promotion_list;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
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
