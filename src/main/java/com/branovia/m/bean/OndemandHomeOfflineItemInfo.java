/*
 * Holds campus and tel strings plus a list of OndemandHomeOfflineItemFtypesInfo pairs. The list
 * starts empty, has no setter and is filled by adding to the live reference its getter returns.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class OndemandHomeOfflineItemInfo {
    private String campus;
    private ArrayList<OndemandHomeOfflineItemFtypesInfo> ftypesItem = new ArrayList<OndemandHomeOfflineItemFtypesInfo>();
    private String tel;

    public String getCampus() {
        return campus;
    }

    public void setCampus(String campus) {
        this.campus = campus;
    }

    public ArrayList<OndemandHomeOfflineItemFtypesInfo> getFtypesItem() {
        return ftypesItem;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
