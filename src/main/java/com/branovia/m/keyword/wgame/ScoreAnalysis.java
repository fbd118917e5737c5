/*
 * Fills a ScoreInfo from a JSON string. Null or empty text leaves the object unchanged. Keys are
 * read in the order shown, and a missing key stops parsing, so fields set before it keep their new
 * values and later fields keep their old ones. The e field is not read.
 */
package com.branovia.m.keyword.wgame;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreAnalysis {
    public static void getScoreInfo(ScoreInfo scoreInfo, String string) {
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject jsonObject = new JSONObject(string);
                scoreInfo.setAvatar(jsonObject.getString("avatar"));
                scoreInfo.setCompare(jsonObject.getString("compare"));
                scoreInfo.setScore(jsonObject.getString("score"));
                scoreInfo.setShare_content(jsonObject.getString("share_content"));
                scoreInfo.setUid(jsonObject.getString("uid"));
                scoreInfo.setWordslist(jsonObject.getString("wordslist"));

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
