/*
 * Data holder for a forecast subject and its articles. It holds the name, intro, image, recommend
 * flag and views, plus a list of ForecastArticlesItemInfo.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class ForecastSubjectInfo {
    /**
     * The list starts empty and has no setter, so callers add articles to the list returned by
     * getArticleItem, which hands out this same list.
     */
    private ArrayList<ForecastArticlesItemInfo> articleItem = new ArrayList<ForecastArticlesItemInfo>();
    private String e;
    private int id;
    private String image;
    private String intro;
    private String name;
    private boolean recommend;
    private String views;

    public ArrayList<ForecastArticlesItemInfo> getArticleItem() {
        return articleItem;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setViews(String views) {
        this.views = views;
    }
}
