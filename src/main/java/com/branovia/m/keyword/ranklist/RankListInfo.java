/*
 * Holds a ranking: the current user's avatar, username and myrank, next to a rank list of entries
 * that each carry avatar, num, url and username. There are only getters, so fields are filled by
 * reflection or by adding to the returned list.
 */
package com.branovia.m.keyword.ranklist;

import java.util.ArrayList;
import java.util.List;

public class RankListInfo {
    private String avatar;
    private String myrank;
    private List<RankEntity> rank = new ArrayList<RankEntity>();
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getMyrank() {
        return myrank;
    }

    public List<RankEntity> getRank() {
        return rank;
    }

    public String getUsername() {
        return username;
    }

    public static class RankEntity {
        private String avatar;
        /**
         * num is a String, so ordering by it compares text unless parsed: "10" sorts before "9".
         */
        private String num;
        private String url;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getNum() {
            return num;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }
    }
}
