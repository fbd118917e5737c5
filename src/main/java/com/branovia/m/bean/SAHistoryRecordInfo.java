/*
 * Groups a named record with its list of Articles entries, each carrying a detail link, id, number
 * and progress string. The outer list starts empty and is returned by reference, while
 * setArticles_Arr replaces it with the caller's list.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class SAHistoryRecordInfo {
    private ArrayList<Articles> articles_Arr = new ArrayList<Articles>();
    private String id;
    private String name;

    public ArrayList<Articles> getArticles_Arr() {
        return articles_Arr;
    }

    public void setArticles_Arr(ArrayList<Articles> articles_Arr) {
        this.articles_Arr = articles_Arr;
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

    /**
     * A static nested type, so entries can be created without an enclosing record and added to any
     * record's list.
     */
    public static class Articles {
        private String detailurl;
        private String id;
        /**
         * Number and progress stay as text, and nothing here parses or bounds them.
         */
        private String number;
        private String progress;

        public String getDetailurl() {
            return detailurl;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }
    }
}
