/*
 * Wraps a single rank list of entries holding avatar, score and username as Strings with getters
 * only; the list starts empty, not null.
 */
package com.branovia.m.keyword.wgame;

import java.util.ArrayList;
import java.util.List;

public class GameRankInfo {
    private List<RankEntity> rank = new ArrayList<RankEntity>();

    public List<RankEntity> getRank() {
        return rank;
    }

    public static class RankEntity {
        private String avatar;
        private String score;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public String getScore() {
            return score;
        }

        public String getUsername() {
            return username;
        }
    }
}
