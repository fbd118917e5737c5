/*
 * Holds a topic title, an intro text, an int e, and two lists of data items and article items. The
 * lists start empty, and their setters replace them by reference rather than copying.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class ForecastIntroAndTopicInfo {
    private String topicTitle;
    private String intro;

    private ArrayList<ForecastDataItemInfo> dataItem = new ArrayList<>();
    private ArrayList<ForecastArticlesItemInfo> articleItem = new ArrayList<>();


    public ArrayList<ForecastArticlesItemInfo> getArticleItem() {
        return articleItem;
    }

    /**
     * Package-private field with public accessors; it defaults to 0 until setE is called.
     */
    int e;
    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public void setArticleItem(ArrayList<ForecastArticlesItemInfo> articleItem) {
        this.articleItem = articleItem;
    }


    public ArrayList<ForecastDataItemInfo> getDataItem() {
        return dataItem;
    }

    /**
     * The parameter is named dateItem, but it is stored in the dataItem field.
     */
    public void setDataItem(ArrayList<ForecastDataItemInfo> dateItem) {
        this.dataItem = dateItem;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getTopicTitle() {
        return topicTitle;
    }

    public void setTopicTitle(String topicTitle) {
        this.topicTitle = topicTitle;
    }
}
