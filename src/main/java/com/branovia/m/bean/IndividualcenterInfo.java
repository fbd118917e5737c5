/*
 * Holds five String fields, each written by its own setter with no parsing or checks, so any field
 * left unset stays null.
 */
package com.branovia.m.bean;

public class IndividualcenterInfo {
    private String api;
    private String icon;
    private String method;
    private String title;
    private String type;

    public void setApi(String api) {
        this.api = api;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
