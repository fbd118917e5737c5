/*
 * Holds one order record as eleven String fields, each written and mostly read back through plain
 * accessors with no parsing, validation or derived values. A getter returns the last reference
 * set, or null if it was never set.
 */
package com.branovia.m.bean;

public class MyOrderInfo {
    /**
     * closeorder, detailurl and payurl are kept as text exactly as set, and nothing here checks
     * that they are well-formed or non-empty before a caller uses them.
     */
    private String closeorder;
    private String detailurl;
    private String id;
    private String payurl;
    /**
     * price is text, so a caller that totals orders must parse it.
     */
    private String price;
    private String product_name;
    private String product_type;
    /**
     * status and status_text are independent fields, so updating the code alone leaves the stored
     * text as it was.
     */
    private String status;
    private String status_text;
    private String time;
    private String timename;

    public String getCloseorder() {
        return closeorder;
    }

    public void setCloseorder(String closeorder) {
        this.closeorder = closeorder;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_type() {
        return product_type;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimename(String timename) {
        this.timename = timename;
    }
}
