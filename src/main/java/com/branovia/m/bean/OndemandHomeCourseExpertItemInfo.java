/*
 * Holds seven String fields set through setters, most of them readable through getters, with no
 * parsing or validation.
 */
package com.branovia.m.bean;

public class OndemandHomeCourseExpertItemInfo {
    /**
     * active is text, not a boolean.
     */
    private String active;
    private String api;
    /**
     * color, img and img2 are stored as given text, and nothing here checks their format, so a
     * malformed color string is only caught where a caller parses it.
     */
    private String color;
    private String img;
    private String img2;
    private String name;
    private String type;

    public void setActive(String active) {
        this.active = active;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }
}
