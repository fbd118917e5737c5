/*
 * Collects the content, id, image, title, type and link of one recommendation through setters
 * only. All six fields start null and are stored exactly as passed.
 */
package com.branovia.m.bean;

public class RecommendInfo {
    private String content;
    private String id;
    private String image;
    private String title;
    private String type;
    private String url;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
