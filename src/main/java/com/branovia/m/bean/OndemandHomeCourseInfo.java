/*
 * Holds one page of a course listing: string fields e, m, rows, pages and curr_page, and two lists
 * of course and expert items that start empty. The paging values stay strings, so comparing
 * curr_page with pages needs parsing first.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeCourseInfo {
    private String e;
    private String m;
    private String rows;
    private String pages;
    private String curr_page;
    /**
     * Both lists are package-private, so classes in com.branovia.m.bean can read or replace them
     * without going through the getters.
     */
    ArrayList<OndemandHomeCourseDataItemInfo> courseItem = new ArrayList<>();

    ArrayList<OndemandHomeCourseExpertItemInfo> expertItem = new ArrayList<>();
    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getRows() {
        return rows;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public ArrayList<OndemandHomeCourseDataItemInfo> getCourseItem() {
        return courseItem;
    }

    /**
     * Replaces the list by reference; the previous list is not merged in.
     */
    public void setCourseItem(ArrayList<OndemandHomeCourseDataItemInfo> courseItem) {
        this.courseItem = courseItem;
    }

    public ArrayList<OndemandHomeCourseExpertItemInfo> getExpertItem() {
        return expertItem;
    }

    public void setExpertItem(ArrayList<OndemandHomeCourseExpertItemInfo> expertItem) {
        this.expertItem = expertItem;
    }
}
