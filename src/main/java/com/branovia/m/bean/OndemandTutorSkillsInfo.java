/*
 * Holds one skill's display colour, list link, name and position. The strings start null and index
 * starts at 0 until set.
 */
package com.branovia.m.bean;

public class OndemandTutorSkillsInfo {
    /**
     * The colour is kept as the raw string given, with no parsing or validation.
     */
    private String color;
    private int index;
    private String listurl;
    private String name;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getListurl() {
        return listurl;
    }

    public void setListurl(String listurl) {
        this.listurl = listurl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
