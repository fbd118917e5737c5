/*
 * Plain holder for one tutor entry's description, detail, image reference, name and tag, all kept
 * as strings with a getter and setter each. Every field starts as null until its setter runs, and
 * no check is applied to what is stored.
 */
package com.branovia.m.bean;

public class OndemandTutorItemInfo {
    private String description;
    private String detail;
    private String image;
    private String name;
    private String tag;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
