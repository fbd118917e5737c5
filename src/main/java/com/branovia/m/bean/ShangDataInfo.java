/*
 * Describes one item with a name, intro, images, message, stock, two prices (price and gxm_price)
 * and a shang string. All are held as text, so stock and both prices need parsing before any
 * arithmetic, and the class never relates one price to the other.
 */
package com.branovia.m.bean;

public class ShangDataInfo {
    private String gxm_price;
    private String id;
    private String image;
    private String intro;
    private String limage;
    private String message;
    private String name;
    private String price;
    /**
     * Stored and returned as given, with no check on its content.
     */
    private String shang;
    /**
     * Kept as text, not a count.
     */
    private String stock;

    public String getGxm_price() {
        return gxm_price;
    }

    public void setGxm_price(String gxm_price) {
        this.gxm_price = gxm_price;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLimage() {
        return limage;
    }

    public void setLimage(String limage) {
        this.limage = limage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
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

    public String getShang() {
        return shang;
    }

    public void setShang(String shang) {
        this.shang = shang;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }
}
