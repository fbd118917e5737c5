/*
 * Describes a test page: banner, title and exam link, three option lists (Goto, score and time), a
 * grammar and a words section, and the result of a previous attempt in last. Each section object
 * owns a spec list of strings and a list of questions, and each question owns its answer options.
 * Data is therefore built from the leaves up and attached through list getters or the section
 * setters. Lists are created empty, have no setters and are never null, while the grammar, words
 * and last objects are null until set. All values are strings, including correct flags and
 * durations.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class TestInfo {
    private String banner;
    private String examurl;
    /**
     * Filled only through getGotoArrayList, which returns this same list.
     */
    private ArrayList<Goto> gotoArrayList = new ArrayList<Goto>();
    private grammar grammar;
    /**
     * Null until setLast runs, so a missing previous result shows as null rather than as an empty
     * object.
     */
    private last last;
    /**
     * scoreArrayList and timeArrayList hold different nested types with the same three fields, so
     * entries cannot be moved between them.
     */
    private ArrayList<score> scoreArrayList = new ArrayList<score>();
    private ArrayList<time> timeArrayList = new ArrayList<time>();
    private String title;
    private String uid;
    private words words;

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getExamurl() {
        return examurl;
    }

    public void setExamurl(String examurl) {
        this.examurl = examurl;
    }

    public ArrayList<Goto> getGotoArrayList() {
        return gotoArrayList;
    }

    public grammar getGrammar() {
        return grammar;
    }

    public void setGrammar(grammar grammar) {
        this.grammar = grammar;
    }

    public last getLast() {
        return last;
    }

    public void setLast(last last) {
        this.last = last;
    }

    public ArrayList<score> getScoreArrayList() {
        return scoreArrayList;
    }

    public ArrayList<time> getTimeArrayList() {
        return timeArrayList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public words getWords() {
        return words;
    }

    public void setWords(words words) {
        this.words = words;
    }

    /**
     * Option with bgcolor, id and name. The same field set appears in score and time, each as its
     * own type.
     */
    public static class Goto {
        private String bgcolor;
        private String id;
        private String name;

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Answer option for this file's question type. correct is a string with no getter here, while
     * answer and id are returned as stored.
     */
    public static class answer {
        private String answer;
        private String correct;
        private String id;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Grammar section. Questions live in grammar_question and descriptive lines in spec, both
     * fixed lists filled through their getters; guide, howlong and title are plain strings.
     */
    public static class grammar {
        private ArrayList<question> grammar_question = new ArrayList<question>();
        private String guide;
        private String howlong;
        /**
         * Holds raw strings in insertion order, and the class never joins or formats them.
         */
        private ArrayList<String> spec = new ArrayList<String>();
        private String title;

        public ArrayList<question> getGrammar_question() {
            return grammar_question;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public void setHowlong(String howlong) {
            this.howlong = howlong;
        }

        public ArrayList<String> getSpec() {
            return spec;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Earlier attempt with an id, a detail and two result strings, q1_result and q2_result, each
     * stored exactly as given.
     */
    public static class last {
        private String detail;
        private String id;
        private String q1_result;
        private String q2_result;

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getQ1_result() {
            return q1_result;
        }

        public void setQ1_result(String q1_result) {
            this.q1_result = q1_result;
        }

        public String getQ2_result() {
            return q2_result;
        }

        public void setQ2_result(String q2_result) {
            this.q2_result = q2_result;
        }
    }

    /**
     * Question type used by both the grammar and words sections. Its answerArrayList starts empty
     * and is filled through the getter.
     */
    public static class question {
        private ArrayList<answer> answerArrayList = new ArrayList<answer>();
        private String content;
        private String id;

        public ArrayList<answer> getAnswerArrayList() {
            return answerArrayList;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Same shape as Goto and time, but a separate type.
     */
    public static class score {
        private String bgcolor;
        private String id;
        private String name;

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds the same three strings as score; entries are kept apart by type, not by any field.
     */
    public static class time {
        private String bgcolor;
        private String id;
        private String name;

        public String getBgcolor() {
            return bgcolor;
        }

        public void setBgcolor(String bgcolor) {
            this.bgcolor = bgcolor;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Mirror of grammar with the question list named words_question. howlong here also has a
     * getter, unlike in grammar.
     */
    public static class words {
        private String guide;
        private String howlong;
        private ArrayList<String> spec = new ArrayList<String>();
        private String title;
        /**
         * Created with the section and never reassigned, so getWords_question always returns the
         * same non-null list.
         */
        private ArrayList<question> words_question = new ArrayList<question>();

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getHowlong() {
            return howlong;
        }

        public void setHowlong(String howlong) {
            this.howlong = howlong;
        }

        public ArrayList<String> getSpec() {
            return spec;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<question> getWords_question() {
            return words_question;
        }
    }
}
