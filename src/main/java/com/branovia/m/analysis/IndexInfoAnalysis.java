/*
 * Fills a caller-supplied IndexInfo from a home-page JSON response: a live count plus carousel,
 * navigation, topic, live and course lists, read in that order. Each section is optional and is
 * built into its own new list, which replaces the IndexInfo list only after the whole array has
 * parsed. The live count goes into a static field shared by all calls rather than onto indexInfo.
 * A JSONException ends parsing at the failing section, so earlier sections stay replaced and later
 * ones stay unchanged.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.IndexInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexInfoAnalysis {

    /**
     * Shared by every caller, this value changes only when a response contains livingnum, so a
     * response without it leaves the value from an earlier call in place.
     */
    public static int livingNum;

    public static void getIndexInfo(String jsonStr, IndexInfo indexInfo) {


        // Fresh lists on each call mean each present section replaces, rather than appends to,
        // whatever indexInfo held. A section absent from the response leaves indexInfo's existing
        // list untouched.
        ArrayList<IndexInfo.lunBo> lunBoArrayList = new ArrayList<IndexInfo.lunBo>();
        ArrayList<IndexInfo.Nav> navArrayList = new ArrayList<IndexInfo.Nav>();
        ArrayList<IndexInfo.Topic> topicArrayList = new ArrayList<IndexInfo.Topic>();
        ArrayList<IndexInfo.Course> courseArrayList = new ArrayList<IndexInfo.Course>();
        ArrayList<IndexInfo.Live> liveArrayList = new ArrayList<IndexInfo.Live>();


        // Null or empty input returns without touching indexInfo or livingNum.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("livingnum")) {
                    // getInt throws for a non-numeric livingnum, which aborts the parse before any
                    // list is set.
                    livingNum = jsonObject.getInt("livingnum");
                }
                if (jsonObject.has("lunbo")) {
                    JSONArray lunBoJsonArray = jsonObject.getJSONArray("lunbo");
                    int len = lunBoJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        IndexInfo.lunBo lunBoItem = new IndexInfo.lunBo();
                        JSONObject lunBoJsonObject = lunBoJsonArray.getJSONObject(i);
                        lunBoItem.setImage(lunBoJsonObject.getString("image"));
                        lunBoItem.setMethod(lunBoJsonObject.getString("method"));
                        lunBoItem.setTitle(lunBoJsonObject.getString("title"));
                        lunBoItem.setType(lunBoJsonObject.getString("type"));
                        lunBoItem.setUrl(lunBoJsonObject.getString("url"));
                        lunBoArrayList.add(lunBoItem);
                    }
                    // The list is set only after the loop, so a carousel entry missing any of its
                    // five keys leaves the old carousel list on indexInfo and skips nav, topic,
                    // live and course.
                    indexInfo.setLunBoArrayList(lunBoArrayList);
                }

                if (jsonObject.has("nav")) {
                    JSONArray navJsonArray = jsonObject.getJSONArray("nav");
                    int len = navJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        IndexInfo.Nav nav = new IndexInfo.Nav();
                        JSONObject navJsonObject = navJsonArray.getJSONObject(i);
                        nav.setUrl(navJsonObject.getString("url"));
                        nav.setType(navJsonObject.getString("type"));
                        nav.setTitle(navJsonObject.getString("title"));
                        nav.setMethod(navJsonObject.getString("method"));
                        nav.setIcon(navJsonObject.getString("icon"));
                        navArrayList.add(nav);
                    }
                    indexInfo.setNavArrayList(navArrayList);
                }


                if (jsonObject.has("topic")) {
                    JSONArray topicJsonArray = jsonObject.getJSONArray("topic");
                    int len = topicJsonArray.length();
                    for (int i = 0; i < len; i++) {

                        JSONObject topicJsonObject = topicJsonArray.getJSONObject(i);

                        IndexInfo.Topic topic = new IndexInfo.Topic();

                        topic.setIcon(topicJsonObject.getString("icon"));
                        topic.setMethod(topicJsonObject.getString("method"));
                        topic.setTitle(topicJsonObject.getString("title"));
                        topic.setType(topicJsonObject.getString("type"));
                        topic.setUrl(topicJsonObject.getString("url"));
                        topicArrayList.add(topic);


                    }
                    indexInfo.setTopicArrayList(topicArrayList);
                }
                // Each live item needs all nineteen keys. For example, a second item without
                // "tutoravatar" drops the whole live section, keeping the previous live list, and
                // course is never read.
                if (jsonObject.has("live")) {

                    JSONArray liveJsonArray = jsonObject.getJSONArray("live");
                    int len = liveJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        IndexInfo.Live live = new IndexInfo.Live();
                        JSONObject liveJsonObject = liveJsonArray.getJSONObject(i);
                        live.setUrl(liveJsonObject.getString("url"));
                        live.setTitle(liveJsonObject.getString("title"));
                        live.setBeginend(liveJsonObject.getString("beginend"));
                        live.setBegintime(liveJsonObject.getString("begintime"));
                        live.setDay(liveJsonObject.getString("day"));
                        live.setEndtime(liveJsonObject.getString("endtime"));
                        live.setFinalendtime(liveJsonObject.getString("finalendtime"));
                        live.setId(liveJsonObject.getString("id"));

                        live.setSid(liveJsonObject.getString("sid"));
                        live.setMtitle(liveJsonObject.getString("mtitle"));
                        live.setStitle(liveJsonObject.getString("stitle"));
                        live.setPrice(liveJsonObject.getString("price"));
                        live.setOutline(liveJsonObject.getString("outline"));
                        live.setStatus(liveJsonObject.getString("status"));
                        live.setStatus_text(liveJsonObject.getString("status_text"));
                        live.setTutorname(liveJsonObject.getString("tutorname"));
                        live.setTutorid(liveJsonObject.getString("tutorid"));
                        live.setTutorurl(liveJsonObject.getString("tutorurl"));
                        live.setTutoravatar(liveJsonObject.getString("tutoravatar"));

                        liveArrayList.add(live);

                    }
                    indexInfo.setLiveArrayList(liveArrayList);
                }

                // Course is the last section, so it is updated only when every earlier present
                // section parsed without error.
                if (jsonObject.has("course")) {

                    JSONArray courseJsonArray = jsonObject.getJSONArray("course");

                    int len = courseJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject courseJsonObject = courseJsonArray.getJSONObject(i);
                        IndexInfo.Course course = new IndexInfo.Course();
                        course.setId(courseJsonObject.getString("id"));
                        course.setTitle(courseJsonObject.getString("title"));
                        course.setLimage(courseJsonObject.getString("limage"));
                        course.setDescription(courseJsonObject.getString("description"));
                        course.setPrice(courseJsonObject.getString("price"));
                        course.setTutorname(courseJsonObject.getString("tutorname"));
                        course.setTutoridentity(courseJsonObject.getString("tutoridentity"));
                        course.setTutoravatar(courseJsonObject.getString("tutoravatar"));
                        course.setWatchnum(courseJsonObject.getString("watchnum"));
                        course.setDetailurl(courseJsonObject.getString("detailurl"));

                        courseArrayList.add(course);
                    }
                    indexInfo.setCourseArrayList(courseArrayList);
                }
            } catch (JSONException e) {
                // The error is only printed; the caller cannot tell which sections were updated
                // and which kept old data.
                e.printStackTrace();
            }


        }
    }
}
