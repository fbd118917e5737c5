/*
 * Fills a caller-supplied TSReportInfo in place from a JSON report string, with one static method
 * doing all the work. Each top-level key is optional and copied only when present, so fields for
 * absent keys keep what the object already held, while nested objects and array elements must
 * carry every key read from them. One try block covers the whole parse, so the first JSONException
 * is printed and ends it, leaving everything set before it in place.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.TSReportInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TSReportAnalysis {

    /**
     * Null or empty input does nothing, and malformed JSON fails in the constructor before ti is
     * touched; once any key is present ti must be non-null, since its setters run outside the
     * try's catch type.
     */
    public static void getReportInfo(String reportinfo,TSReportInfo ti) {
        if (!TextUtils.isEmpty(reportinfo)){

            try {
                JSONObject jo = new JSONObject(reportinfo);
                if (jo.has("uid")){
                    ti.setUid(jo.getString("uid"));
                }

                if (jo.has("compare")){
                    ti.setCompare(jo.getString("compare"));
                }

                if (jo.has("bindmobile")){
                    ti.setBindmobile(jo.getString("bindmobile"));
                }

                if (jo.has("bgimage")){
                    ti.setBgimage(jo.getString("bgimage"));
                }

                if (jo.has("detail")){
                    ti.setDetail(jo.getString("detail"));
                }

                if (jo.has("share_content")){
                    ti.setShare_content(jo.getString("share_content"));
                }

                if (jo.has("share_url")){
                    ti.setShare_url(jo.getString("share_url"));
                }

                if (jo.has("share_title")){
                    ti.setShare_title(jo.getString("share_title"));
                }

                if (jo.has("tel")){
                    ti.setTel(jo.getString("tel"));
                }

                if (jo.has("scorecolor")){
                    ti.setScorecolor(jo.getString("scorecolor"));
                }
                if (jo.has("grammar")){
                    // The grammar object reaches ti only after all four getString calls succeed;
                    // if "right" is missing, the partly filled object is discarded, ti keeps its
                    // previous grammar, and words, course and mianshou are never read.
                    JSONObject g = jo.getJSONObject("grammar");
                    TSReportInfo.grammar grammar = new TSReportInfo.grammar();
                    grammar.setTitle(g.getString("title"));
                    grammar.setIntro(g.getString("intro"));
                    grammar.setRight(g.getString("right"));
                    grammar.setContent(g.getString("content"));
                    ti.setGrammar(grammar);
                }
                if (jo.has("words")){
                    JSONObject w = jo.getJSONObject("words");
                    TSReportInfo.words words = new TSReportInfo.words();
                    words.setTitle(w.getString("title"));
                    words.setContent(w.getString("content"));
                    words.setRight(w.getString("right"));
                    words.setIntro(w.getString("intro"));

                    ti.setWords(words);
                }
                if (jo.has("course")){
                    JSONArray ca = jo.getJSONArray("course");
                    int length = ca.length();

                    // Clearing before the loop means a failing element truncates the list: with
                    // three courses where the second lacks "url", the list ends holding only the
                    // first, and mianshou keeps its old contents.
                    ti.getCourseArrayList().clear();
                    for (int i =0;i<length;i++){
                        JSONObject cc = ca.getJSONObject(i);
                        TSReportInfo.course course = new TSReportInfo.course();
                        course.setTitle(cc.getString("title"));
                        course.setType(cc.getString("type"));
                        course.setUrl(cc.getString("url"));

                        ti.getCourseArrayList().add(course);
                    }
                }

                // An absent key keeps the old list, whereas an empty array empties it.
                if (jo.has("mianshou")){
                    JSONArray ma = jo.getJSONArray("mianshou");
                    int length = ma.length();

                    ti.getMianshouArrayList().clear();
                    for (int i=0;i<length;i++){
                        JSONObject m = ma.getJSONObject(i);
                        TSReportInfo.mianshou mianshou = new TSReportInfo.mianshou();
                        mianshou.setUrl(m.getString("url"));
                        mianshou.setTitle(m.getString("title"));

                        ti.getMianshouArrayList().add(mianshou);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
