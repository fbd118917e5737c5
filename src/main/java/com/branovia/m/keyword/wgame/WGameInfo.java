/*
 * Holds the word game's data as parsed by Gson in WGamePresenter, so each field name must match
 * its JSON key. Besides the best score and the rank and score addresses, it carries the word list,
 * in which each English word comes with a list of meanings.
 */
package com.branovia.m.keyword.wgame;

import java.util.List;

public class WGameInfo {

    /**
     * bestscore : 0
     * e : 0
     * rankurl : /apiword/gamerank?gameid=1
     * scoreurl : /apiword/gamescore?gameid=1
     * words : [{"en":"compromise","zh":["decline"]},{"en":"cash","zh":["为现金支付","点评："]}]
     */

    private String bestscore;
    private String e;
    /**
     * A relative path, as the sample shows, not a full address.
     */
    private String rankurl;
    private String scoreurl;
    /**
     * en : compromise
     * zh : ["decline"]
     */

    private List<WordsEntity> words;

    public void setE(String e) {
        this.e = e;
    }

    public void setBestscore(String bestscore) {
        this.bestscore = bestscore;
    }

    public void setRankurl(String rankurl) {
        this.rankurl = rankurl;
    }

    public void setScoreurl(String scoreurl) {
        this.scoreurl = scoreurl;
    }

    public void setWords(List<WordsEntity> words) {
        this.words = words;
    }

    public String getE() {
        return e;
    }

    public String getBestscore() {
        return bestscore;
    }

    public String getRankurl() {
        return rankurl;
    }

    public String getScoreurl() {
        return scoreurl;
    }

    public List<WordsEntity> getWords() {
        return words;
    }

    /**
     * One word with all its candidate meanings. Here zh is a list, whereas in WGameScoreListInfo
     * it is a single string.
     */
    public static class WordsEntity {
        private String en;
        private List<String> zh;

        public void setEn(String en) {
            this.en = en;
        }

        public void setZh(List<String> zh) {
            this.zh = zh;
        }

        public String getEn() {
            return en;
        }

        public List<String> getZh() {
            return zh;
        }
    }
}
