/*
 * Holds one audiourl and a list of DataEntity records, each a word entry whose audio, phonetic,
 * meaning and counter fields are stored as Strings. The outer class has getters only, so its
 * fields are filled either by adding to the list getData returns or by reflection, while
 * DataEntity has a setter for every field.
 */
package com.branovia.m.corpora;

import java.util.ArrayList;
import java.util.List;

public class CorporaInfo {
    private String audiourl;
    /**
     * Starts as an empty list, so a newly built object returns a list of size 0 rather than null.
     */
    private List<DataEntity> data = new ArrayList<DataEntity>();

    public String getAudiourl() {
        return audiourl;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String audio;
        private String id;
        private String lasttime;
        private String meaning;
        /**
         * num, lasttime and status are plain Strings; nothing here parses them, so any numeric or
         * time use needs conversion by the caller.
         */
        private String num;
        private String phonetic;
        private String status;
        private String word;

        public String getAudio() {
            return audio;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLasttime() {
            return lasttime;
        }

        public void setLasttime(String lasttime) {
            this.lasttime = lasttime;
        }

        public String getMeaning() {
            return meaning;
        }

        public void setMeaning(String meaning) {
            this.meaning = meaning;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPhonetic() {
            return phonetic;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
