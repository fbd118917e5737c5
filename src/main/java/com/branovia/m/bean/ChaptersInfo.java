/*
 * Holds one chapter entry: an id, the name shown in the chapter list, and a url kept as listUrl.
 */
package com.branovia.m.bean;

public class ChaptersInfo {
    private String id;
    private String listUrl;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getListUrl() {
        return listUrl;
    }

    public void setListUrl(String listUrl) {
        this.listUrl = listUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
