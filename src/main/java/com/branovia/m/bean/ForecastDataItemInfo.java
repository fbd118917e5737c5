/*
 * Data holder for a forecast category with an int id, name, intro, image, views and lists. views
 * is a String here, unlike the int views in ForecastArticlesItemInfo, so code that moves counts
 * between the two must convert them.
 */
package com.branovia.m.bean;

public class ForecastDataItemInfo {
    private int id;
    private String image;
    private String intro;
    private String lists;
    private String name;
    private String views;

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getLists() {
        return lists;
    }

    public void setLists(String lists) {
        this.lists = lists;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
