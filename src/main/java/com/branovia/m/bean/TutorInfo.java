/*
 * Holds one tutor's display record as plain String fields that are set and read through accessors
 * with no checks, so any field may be null or empty.
 */
package com.branovia.m.bean;

public class TutorInfo {
    private String avatar;
    private String description;
    private String id;
    private String name;
    private String title;
    private String url;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * description and id have setters but no getters here, so values written through them are kept
     * but can't be read back through this class.
     */
    public void setDescription(String description) {
        this.description = description;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
