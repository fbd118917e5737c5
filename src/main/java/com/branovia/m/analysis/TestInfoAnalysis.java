/*
 * Fills a caller-supplied TestInfo in place from an exam JSON string. Most top-level keys are
 * optional and copied only when present, while survey is fetched without throwing. Words and
 * grammar share one layout, an info block plus a question array whose entries hold answer arrays,
 * and each is built on a fresh object that is attached only when its whole block parses. One try
 * block covers everything, so the first JSONException is printed and stops parsing, keeping
 * whatever was set before it.
 */
package com.branovia.m.analysis;

import android.text.TextUtils;

import com.branovia.m.bean.TestInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试信息解析
 */
public class TestInfoAnalysis {


    /**
     * Null or empty input leaves testInfo unchanged; a non-empty string needs a non-null testInfo.
     * Lists on testInfo are cleared only when their key is present, so an absent key keeps earlier
     * contents.
     */
    public static void getTestInfo(String testinfo, TestInfo testInfo) {
        if (!TextUtils.isEmpty(testinfo)){

            try {
                JSONObject jo = new JSONObject(testinfo);
                if (jo.has("uid")){
                    testInfo.setUid(jo.getString("uid"));
                }

                if (jo.has("title")){
                    testInfo.setTitle(jo.getString("title"));
                }

                if (jo.has("examurl")){
                    testInfo.setExamurl(jo.getString("examurl"));
                }

                if (jo.has("banner")){
                    testInfo.setBanner(jo.getString("banner"));
                }

                if (jo.has("last")){
                    JSONObject l = jo.getJSONObject("last");
                    TestInfo.last lastinfo = new TestInfo.last();
                    lastinfo.setId(l.getString("id"));
                    // Detail is the only optional field of last; a missing id, q1_result or
                    // q2_result throws and testInfo keeps its previous last.
                    if (l.has("detail"))
                    lastinfo.setDetail(l.getString("detail"));
                    lastinfo.setQ1_result(l.getString("q1_result"));
                    lastinfo.setQ2_result(l.getString("q2_result"));
                    testInfo.setLast(lastinfo);
                }

                // "survey" may be a non-object value, in which case it is ignored
                Object survey = jo.opt("survey");
                // A missing key makes opt return null, which fails this test, so unlike the other
                // blocks this one never throws for absence.
                if (survey instanceof JSONObject){
                    JSONObject s = (JSONObject) survey;
                    if (s.has("goto")){
                        // Clearing comes before getJSONArray, so a goto value that is not an array
                        // leaves the list empty and ends the whole parse, skipping score, time,
                        // words and grammar.
                        testInfo.getGotoArrayList().clear();
                        JSONArray ga = s.getJSONArray("goto");
                        int length = ga.length();
                        for (int i =0 ; i < length; i++){
                            JSONObject g = ga.getJSONObject(i);
                            TestInfo.Goto go = new TestInfo.Goto();
                            go.setId(g.getString("id"));
                            go.setName(g.getString("name"));
                            go.setBgcolor(g.getString("bgcolor"));
                            testInfo.getGotoArrayList().add(go);
                        }
                    }
                    if (s.has("score")){
                        // Same pattern as goto: each entry needs name, id and bgcolor, and a
                        // failing entry leaves only the entries before it in the list.
                        testInfo.getScoreArrayList().clear();
                        JSONArray sa = s.getJSONArray("score");
                        int length  = sa.length();
                        for (int i =0; i < length; i++){
                            JSONObject s2 = sa.getJSONObject(i);
                            TestInfo.score sc = new TestInfo.score();
                            sc.setName(s2.getString("name"));
                            sc.setId(s2.getString("id"));
                            sc.setBgcolor(s2.getString("bgcolor"));
                            testInfo.getScoreArrayList().add(sc);
                        }
                    }
                    if (s.has("time")){
                        testInfo.getTimeArrayList().clear();
                        JSONArray t = s.getJSONArray("time");
                        int length = t.length();
                        for (int i = 0; i < length; i++){
                            JSONObject t2 = t.getJSONObject(i);
                            TestInfo.time tt = new TestInfo.time();
                            tt.setId(t2.getString("id"));
                            tt.setName(t2.getString("name"));
                            tt.setBgcolor(t2.getString("bgcolor"));
                            testInfo.getTimeArrayList().add(tt);
                        }
                    }
                }
                if (jo.has("words")){
                    JSONObject w = jo.getJSONObject("words");

                    // A new words object is set on testInfo only after info and question both
                    // succeed, so an exception inside keeps the previous words; when neither key
                    // is present, a words object with nothing filled in still replaces it.
                    TestInfo.words words = new TestInfo.words();

                    if (w.has("info")){
                        JSONObject i = w.getJSONObject("info");
                        words.setGuide(i.getString("guide"));
                        words.setHowlong(i.getString("howlong"));
                        words.setTitle(i.getString("title"));
                        words.getSpec().clear();
                        // Once info is present, spec is required as an array; its strings are
                        // appended in array order.
                        JSONArray sa = i.getJSONArray("spec");
                        for (int s = 0; s < sa.length(); s++){
                            words.getSpec().add(sa.getString(s));
                        }
                    }

                    if (w.has("question")){
                        words.getWords_question().clear();

                        JSONArray wa = w.getJSONArray("question");

                        int length = wa.length();


                        for (int wi = 0; wi < length; wi++){
                            JSONObject qi = wa.getJSONObject(wi);
                            TestInfo.question qq = new TestInfo.question();
                            qq.setId(qi.getString("id"));
                            qq.setContent(qi.getString("content"));
                            // A question without an answer key gets an empty answer list instead
                            // of failing; answers keep their array order.
                            qq.getAnswerArrayList().clear();
                            if (qi.has("answer")){
                                JSONArray aa = qi.getJSONArray("answer");
                                int lenth = aa.length();

                                for (int aai = 0; aai < lenth; aai++){
                                    JSONObject aao = aa.getJSONObject(aai);
                                    TestInfo.answer an = new TestInfo.answer();
                                    an.setId(aao.getString("id"));
                                    an.setAnswer(aao.getString("answer"));
                                    an.setCorrect(aao.getString("correct"));

                                    qq.getAnswerArrayList().add(an);
                                }
                            }


                            words.getWords_question().add(qq);
                        }
                    }

                    testInfo.setWords(words);
                }

                if (jo.has("grammar")){
                    JSONObject g = jo.getJSONObject("grammar");

                    TestInfo.grammar grammar = new TestInfo.grammar();

                    // Grammar mirrors the words block step for step, differing only in the
                    // question list it fills.
                    if (g.has("info")){
                        JSONObject i = g.getJSONObject("info");
                        grammar.setGuide(i.getString("guide"));
                        grammar.setHowlong(i.getString("howlong"));
                        grammar.setTitle(i.getString("title"));
                        grammar.getSpec().clear();
                        JSONArray sa = i.getJSONArray("spec");
                        for (int s = 0; s < sa.length(); s++){
                            grammar.getSpec().add(sa.getString(s));
                        }

                    }

                    if (g.has("question")){
                        grammar.getGrammar_question().clear();

                        JSONArray ga = g.getJSONArray("question");
                        int length = ga.length();
                        for (int gi = 0; gi < length; gi++){
                            JSONObject qi = ga.getJSONObject(gi);
                            TestInfo.question qq = new TestInfo.question();

                            qq.setId(qi.getString("id"));
                            qq.setContent(qi.getString("content"));
                            qq.getAnswerArrayList().clear();

                            if (qi.has("answer")){
                                JSONArray aa = qi.getJSONArray("answer");

                                int length2 = aa.length();

                                for (int aai = 0; aai < length2; aai++){
                                    JSONObject aao = aa.getJSONObject(aai);

                                    TestInfo.answer an = new TestInfo.answer();
                                    an.setId(aao.getString("id"));
                                    an.setAnswer(aao.getString("answer"));
                                    an.setCorrect(aao.getString("correct"));

                                    qq.getAnswerArrayList().add(an);
                                }
                            }
                            // Questions land in array order; one whose answers fail part-way is
                            // never added, since it joins the list only after its answer loop.
                            grammar.getGrammar_question().add(qq);
                        }
                    }
                    // Reached only when the grammar block fully parses; otherwise testInfo keeps
                    // its prior grammar.
                    testInfo.setGrammar(grammar);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
