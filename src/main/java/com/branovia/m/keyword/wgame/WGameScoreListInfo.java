/*
 * Holds the word list returned for one game score, as parsed by Gson in WGameScoreListPresenter,
 * so field names must match the JSON keys. Each entry pairs an English word with a single meaning
 * string, unlike WGameInfo, where the meanings are a list.
 */
package com.branovia.m.keyword.wgame;

import java.util.List;

public class WGameScoreListInfo {

    /**
     * e : 0
     * words : [{"en":"compromise","zh":"decline"},{"en":"cash","zh":"为现金支付"},{"en":"点评：","zh":"属于杂项词汇"}]
     */

    private String e;
    /**
     * Not present in the sample response, so it stays null when the key is absent.
     */
    private String uid;
    private List<WordsEntity> words;

    public void setE(String e) {
        this.e = e;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    public String getE() {
        return e;
    }

    public String getUid() {
        return uid;
    }

    public List<WordsEntity> getWords() {
        return words;
    }

    public static class WordsEntity {
        /**
         * en : compromise
         * zh : decline
         */

        private String en;
        private String zh;

        public void setEn(String en) {
            this.en = en;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }
    }
}
