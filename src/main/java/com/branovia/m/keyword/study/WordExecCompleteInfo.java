/*
 * Holds the result of a finished test. It keeps a start and an end timestamp, both as strings, and
 * one record per word with an id, a category id and a mistakes string. Every member is a plain
 * getter or setter, with no validation or defaults, so any field that is never set reads as null.
 */
package com.branovia.m.keyword.study;

import java.util.List;

/**
 * 单元测试 完成后的结构
 */
public class WordExecCompleteInfo {

    /**
     * Timestamps are stored as strings, so whatever format the producer uses passes through
     * unchanged.
     */
    private String timestamp;

    public String getTimestampEnd() {
        return timestampEnd;
    }

    public void setTimestampEnd(String timestampEnd) {
        this.timestampEnd = timestampEnd;
    }

    private String timestampEnd;

    public void setTimestamp(String stime) {
        this.timestamp = stime;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public List<DataEntity> getData() {
        return data;
    }

    private List<DataEntity> data;

    /**
     * One record per word; mistakes is stored as text rather than as a number.
     */
    public static class DataEntity {

        private String id;

        private String cateid;

        private String mistakes;

        public void setId(String id) {
            this.id = id;
        }

        public void setCateid(String cateid) {
            this.cateid = cateid;
        }

        public void setMistakes(String mistakes) {
            this.mistakes = mistakes;
        }

        public String getId() {
            return id;
        }

        public String getCateid() {
            return cateid;
        }

        public String getMistakes() {
            return mistakes;
        }
    }

}
