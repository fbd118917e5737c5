package com.branovia.m.myinfo;

import java.util.ArrayList;

public class MyMessageInfo {
    private ArrayList<data> dataArrayList = new ArrayList<data>();
    private String uid;

    public ArrayList<data> getDataArrayList() {
        return dataArrayList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static class data {
        private String content;
        private String ctime;
        private String status;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
