/*
 * Holds one page of course entries as a list of OndemandCourseDetailInfo, plus page counters and
 * other values set one by one. The list starts empty and is filled through the reference its
 * getter returns. curr_page and pages are ints that read 0 until set, and nothing checks that one
 * stays within the other.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandListInfo {
    private ArrayList<OndemandCourseDetailInfo> courseDetail = new ArrayList<OndemandCourseDetailInfo>();
    private int curr_page;
    private String e;
    private String m;
    private int pages;
    private String rows;

    public ArrayList<OndemandCourseDetailInfo> getCourseDetail() {
        return courseDetail;
    }

    public void setCurr_page(int curr_page) {
        this.curr_page = curr_page;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setRows(String rows) {
        this.rows = rows;
    }
}
