/*
 * Turns a broadcast-detail JSON response into a BroadcastdetailInfo, filling the flat string
 * fields first and then the optional list and nested sections. The method returns an object it
 * created itself. A null or empty string leaves that object unpopulated. A JSONException stops
 * parsing where it occurs, and the object comes back with whatever was filled before that point.
 * The flat fields are required keys, while outline, problem, rules, buffermsg, gensee, tutor and
 * comments are read only when present.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.BroadcastdetailInfo;
import com.branovia.m.bean.BuffermsgInfo;
import com.branovia.m.bean.GenseeInfo;
import com.branovia.m.bean.TutorInfo;
import com.branovia.m.bean.WordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastdetailAnalysis {
    public static BroadcastdetailInfo getbroadcastdetail(String jsonstr) {

        BroadcastdetailInfo broadcastdetailInfo = new BroadcastdetailInfo();

        try {
            // Null or empty input skips parsing entirely, so the caller gets a default-constructed
            // object rather than an exception.
            if (!TextUtils.isEmpty(jsonstr)) {
                JSONObject jsonObject = new JSONObject(jsonstr);
                // getString throws when a key is missing, so the order of these setters decides
                // what survives. For example, a response lacking "price" keeps addfav through
                // onlinenum set and leaves price, every later field and all sections at the
                // object's defaults.
                broadcastdetailInfo.setAddfav(jsonObject.getString("addfav"));
                broadcastdetailInfo.setBeginend(jsonObject.getString("beginend"));
                broadcastdetailInfo.setBegintime(jsonObject.getString("begintime"));
                broadcastdetailInfo.setBoughtnum(jsonObject.getString("boughtnum"));
                broadcastdetailInfo.setBtn(jsonObject.getString("btn"));
                broadcastdetailInfo.setBtn_text(jsonObject.getString("btn_text"));
                broadcastdetailInfo.setBuy(jsonObject.getString("buy"));

                broadcastdetailInfo.setCheckin_content(jsonObject.getString("checkin_content"));
                broadcastdetailInfo.setWeixincheckin_content(jsonObject.getString("weixincheckin_content"));
                broadcastdetailInfo.setCheckin_url(jsonObject.getString("checkin_url"));
                broadcastdetailInfo.setEndtime(jsonObject.getString("endtime"));
                broadcastdetailInfo.setShang_url(jsonObject.getString("shang_url"));
                broadcastdetailInfo.setImage(jsonObject.getString("image"));
                broadcastdetailInfo.setIntroduce(jsonObject.getString("introduce"));
                broadcastdetailInfo.setOnlinenum(jsonObject.getString("onlinenum"));
                broadcastdetailInfo.setPrice(jsonObject.getString("price"));
                broadcastdetailInfo.setReceive(jsonObject.getString("receive"));

                broadcastdetailInfo.setShare_content(jsonObject.getString("share_content"));
                broadcastdetailInfo.setShare_title(jsonObject.getString("share_title"));
                broadcastdetailInfo.setShare_url(jsonObject.getString("share_url"));
                broadcastdetailInfo.setStatus(jsonObject.getString("status"));
                broadcastdetailInfo.setTitle(jsonObject.getString("title"));
                broadcastdetailInfo.setBgimage(jsonObject.getString("bgimage"));
                broadcastdetailInfo.setSubject(jsonObject.getString("subject"));
                broadcastdetailInfo.setOnlineurl(jsonObject.getString("onlineurl"));

                // Each array section is optional, and its list is cleared before filling so it
                // holds only this response's entries. Elements are added one at a time, so a
                // failure at element i leaves the first i entries in the list.
                if (jsonObject.has("outline")) {

                    JSONArray outlineJsonArray = jsonObject.getJSONArray("outline");
                    int len = outlineJsonArray.length();

                    broadcastdetailInfo.getOutlineArrayList().clear();
                    for (int i = 0; i < len; i++) {

                        broadcastdetailInfo.getOutlineArrayList().add(outlineJsonArray.getString(i));

                    }
                }
                if (jsonObject.has("problem")) {
                    JSONArray problemJsonArray = jsonObject.getJSONArray("problem");
                    int len = problemJsonArray.length();

                    broadcastdetailInfo.getProblemArrayList().clear();
                    for (int i = 0; i < len; i++) {

                        broadcastdetailInfo.getProblemArrayList().add(problemJsonArray.getString(i));

                    }
                }
                if (jsonObject.has("rules")) {
                    JSONArray rulesJsonArray = jsonObject.getJSONArray("rules");
                    int len = rulesJsonArray.length();

                    broadcastdetailInfo.getRulesArrayList().clear();
                    for (int i = 0; i < len; i++) {

                        broadcastdetailInfo.getRulesArrayList().add(rulesJsonArray.getString(i));

                    }
                }
                // The nested object is attached only after its own fields are read, so a buffermsg
                // lacking "title" leaves buffermsgInfo unset and aborts every remaining section;
                // "word" inside it is optional.
                if (jsonObject.has("buffermsg")) {
                    JSONObject bufferjsonobject = jsonObject.getJSONObject("buffermsg");
                    BuffermsgInfo buffermsgInfo = new BuffermsgInfo();
                    buffermsgInfo.setTitle(bufferjsonobject.getString("title"));
                    if (bufferjsonobject.has("word")) {
                        JSONObject wordjsonobject = bufferjsonobject.getJSONObject("word");
                        WordInfo wordInfo = new WordInfo();
                        wordInfo.setEn(wordjsonobject.getString("en"));
                        wordInfo.setZh(wordjsonobject.getString("zh"));
                        buffermsgInfo.setWordInfo(wordInfo);
                    }
                    broadcastdetailInfo.setBuffermsgInfo(buffermsgInfo);
                }
                // The same attach-after-parse rule applies here: all five gensee keys are
                // required, and if one is missing, such as student_client_token, no GenseeInfo is
                // set.
                if (jsonObject.has("gensee")) {
                    JSONObject genseejsonobject = jsonObject.getJSONObject("gensee");
                    GenseeInfo genseeInfo = new GenseeInfo();
                    genseeInfo.setRoomnumber(genseejsonobject.getString("roomnumber"));
                    genseeInfo.setStudent_token(genseejsonobject.getString("student_token"));
                    genseeInfo.setUid(genseejsonobject.getString("uid"));
                    genseeInfo.setUsername(genseejsonobject.getString("username"));

                    genseeInfo.setStudent_client_token(genseejsonobject.getString("student_client_token"));
                    broadcastdetailInfo.setGenseeInfo(genseeInfo);
                }
                // All six tutor keys must be present for the TutorInfo to be attached, and a
                // missing one also skips the comments section.
                if (jsonObject.has("tutor")) {
                    JSONObject tutorjsonobject = jsonObject.getJSONObject("tutor");
                    TutorInfo tutorInfo = new TutorInfo();
                    tutorInfo.setAvatar(tutorjsonobject.getString("avatar"));
                    tutorInfo.setUrl(tutorjsonobject.getString("url"));
                    tutorInfo.setDescription(tutorjsonobject.getString("description"));
                    tutorInfo.setId(tutorjsonobject.getString("id"));
                    tutorInfo.setName(tutorjsonobject.getString("name"));
                    tutorInfo.setTitle(tutorjsonobject.getString("title"));

                    broadcastdetailInfo.setTutorInfo(tutorInfo);
                }
                // Comments are the last section, so they are reached only if every earlier
                // required key parsed. Example: three comment objects where the second lacks
                // "image" give a list with one item, because the first was already added when the
                // exception is thrown.
                if (jsonObject.has("comments")) {
                    JSONArray commentJsonArray = jsonObject.getJSONArray("comments");
                    int len = commentJsonArray.length();
                    broadcastdetailInfo.getCommentsArrayList().clear();
                    for (int i = 0; i < len; i++) {

                        JSONObject commentsJsonObject = commentJsonArray.getJSONObject(i);

                        BroadcastdetailInfo.comments commentsItem = new BroadcastdetailInfo.comments();

                        commentsItem.setTitle(commentsJsonObject.getString("title"));
                        commentsItem.setContent(commentsJsonObject.getString("content"));
                        commentsItem.setImage(commentsJsonObject.getString("image"));

                        broadcastdetailInfo.getCommentsArrayList().add(commentsItem);

                    }
                }
            }
        } catch (JSONException e) {
            // The exception is printed and swallowed, so callers can tell a complete parse from a
            // partial one only by inspecting the returned fields.
            e.printStackTrace();
        }
        return broadcastdetailInfo;
    }
}
