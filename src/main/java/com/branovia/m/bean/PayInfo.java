/*
 * Describes one payment option with its channels, description, icon, method, display name and
 * link, all held as strings that start null. Getters and setters only store and return values and
 * nothing is converted, so an unset field simply reads back as null.
 */
package com.branovia.m.bean;

public class PayInfo {
    private String channels;
    private String desc;
    private String icon;
    private String method;
    private String name;
    private String url;

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
