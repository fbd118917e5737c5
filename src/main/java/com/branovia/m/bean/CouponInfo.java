package com.branovia.m.bean;

/**
 * Plain data holder for a coupon: id, name and enname, expiry, price and rebate, an error text,
 * and a checkapi value. All are strings that stay null until set.
 */
public class CouponInfo {
    private String checkapi;
    private String enname;
    private String error;
    private String expire;
    private String id;
    private String name;
    private String price;
    /**
     * Price and rebate are text, so any discount arithmetic must parse them first and cope with
     * null or non-numeric values.
     */
    private String rebate;

    public String getCheckapi() {
        return checkapi;
    }

    public void setCheckapi(String checkapi) {
        this.checkapi = checkapi;
    }

    public String getEnname() {
        return enname;
    }

    public void setEnname(String enname) {
        this.enname = enname;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }
}
