/*
 * Holds a uid and a list of menus entries, and each menus entry can carry its own list of sub
 * entries, which gives two levels. uid can be set but not read here. menus and sub share the api,
 * mark, method, title and type fields, and menus adds icon and the sub list.
 */
package com.branovia.m.myinfo;

import java.util.ArrayList;

public class MyInfo {
    /**
     * Created empty and with no setter, so entries are added through getMenusArrayList and every
     * caller sees the same list.
     */
    private ArrayList<menus> menusArrayList = new ArrayList<menus>();
    private String uid;

    public ArrayList<menus> getMenusArrayList() {
        return menusArrayList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class menus {
        private String api;
        private String icon;
        private String mark;
        private String method;
        /**
         * This initializer is declared before the block below, so the list already exists when the
         * block runs, and each new menus starts at size 1, not 0. After two sub entries are
         * appended the list reads [null, a, b] unless code clears it first, so readers must skip
         * the null instead of testing for an empty list.
         */
        private ArrayList<sub> subArrayList = new ArrayList<sub>();
        private String title;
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

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public ArrayList<sub> getSubArrayList() {
            return subArrayList;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        {
            // A menu without "sub" is a leaf, marked as for an empty "sub" array: one null entry.
            subArrayList.add(null);
        }
    }

    public static class sub {
        private String api;
        private String mark;
        private String method;
        private String title;
        private String type;

        public String getApi() {
            return api;
        }

        public void setApi(String api) {
            this.api = api;
        }

        public String getMark() {
            return mark;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public String getMethod() {
            return method;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
