/*
 * Assembles a test report: share text and link, contact fields, a score comparison, lists of
 * course and mianshou links, and one grammar and one words section. The two sections are single
 * objects set through setGrammar and setWords and stay null until then. The two lists, by
 * contrast, start empty and are filled through their getters. The nested grammar and words types
 * have identical fields but are separate classes, so one cannot stand in for the other, and they
 * are distinct from the same-named types in TestInfo.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class TSReportInfo {
    private String bgimage;
    private String bindmobile;
    private String compare;
    /**
     * Has no setter; getCourseArrayList hands back this same list for callers to add to.
     */
    private ArrayList<course> courseArrayList = new ArrayList<course>();
    private String detail;
    /**
     * The field and its type share the name grammar, which Java tells apart by position. The field
     * is null until setGrammar runs.
     */
    private grammar grammar;
    /**
     * Like courseArrayList, this list is created empty and exposed only by reference.
     */
    private ArrayList<mianshou> mianshouArrayList = new ArrayList<mianshou>();
    /**
     * The colour is kept as raw text without validation.
     */
    private String scorecolor;
    private String share_content;
    private String share_title;
    private String share_url;
    private String tel;
    private String uid;
    /**
     * Null until setWords runs, so callers of getWords must handle a missing words section.
     */
    private words words;

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public void setBindmobile(String bindmobile) {
        this.bindmobile = bindmobile;
    }

    public String getCompare() {
        return compare;
    }

    public void setCompare(String compare) {
        this.compare = compare;
    }

    public ArrayList<course> getCourseArrayList() {
        return courseArrayList;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public grammar getGrammar() {
        return grammar;
    }

    public void setGrammar(grammar grammar) {
        this.grammar = grammar;
    }

    public ArrayList<mianshou> getMianshouArrayList() {
        return mianshouArrayList;
    }

    public void setScorecolor(String scorecolor) {
        this.scorecolor = scorecolor;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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
     * One course link with title, type and url. type is free text that this class does not
     * interpret.
     */
    public static class course {
        private String title;
        private String type;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Section summary with content, intro, right and title strings. right is text, not a number,
     * so any numeric use must parse it.
     */
    public static class grammar {
        private String content;
        private String intro;
        private String right;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Holds only a title and url, stored and returned unchanged.
     */
    public static class mianshou {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Has the same four fields as grammar but is a separate type, so a grammar object cannot be
     * passed to setWords.
     */
    public static class words {
        private String content;
        private String intro;
        private String right;
        private String title;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getRight() {
            return right;
        }

        public void setRight(String right) {
            this.right = right;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
