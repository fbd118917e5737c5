/*
 * Holds four String fields with a plain getter and setter for each, storing and returning values
 * unchanged. Any field never set reads as null, and no check ties type to api.
 */
package com.branovia.m.bean;

public class OndemandItemInfo {
    private String api;
    private String icon;
    private String name;
    private String type;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
