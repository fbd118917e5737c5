/*
 * Models one topic with its text fields, a list of bilingual content fragments and a list of
 * questions. Each question in turn owns lists of analyses, answer options and fill-in answer
 * groups. Data flows downward: a caller builds FragmentContentInfo and QuestionInfo objects and
 * adds them to the lists returned by getContent and getQuestion, and each QuestionInfo is filled
 * the same way through its own list getters. None of these lists has a setter, so each starts
 * empty, is never null and is shared by reference with whoever reads it. Prices, numbers and times
 * are strings with no parsing here.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class SATopicInfo {
    private String analysis;
    private String buy;
    /**
     * Reachable only through getContent, so adding to that list is the only way to attach
     * fragments.
     */
    private ArrayList<FragmentContentInfo> content = new ArrayList<FragmentContentInfo>();
    private String currency;
    private String examtime;
    private String examurl;
    private String guide;
    private String number;
    /**
     * Price and currency are stored as two separate strings, and the class never combines or
     * formats them.
     */
    private String price;
    /**
     * Follows the same pattern as content: a fixed list object filled through getQuestion.
     */
    private ArrayList<QuestionInfo> question = new ArrayList<QuestionInfo>();
    private String questionimage;
    private String questionintro;
    private String share_content;
    private String title;
    /**
     * zhtitle sits alongside title as an independent field, and neither is filled from the other.
     */
    private String zhtitle;

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public ArrayList<FragmentContentInfo> getContent() {
        return content;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setExamtime(String examtime) {
        this.examtime = examtime;
    }

    public String getExamurl() {
        return examurl;
    }

    public void setExamurl(String examurl) {
        this.examurl = examurl;
    }

    public String getGuide() {
        return guide;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ArrayList<QuestionInfo> getQuestion() {
        return question;
    }

    public String getQuestionimage() {
        return questionimage;
    }

    public void setQuestionimage(String questionimage) {
        this.questionimage = questionimage;
    }

    public String getQuestionintro() {
        return questionintro;
    }

    public void setQuestionintro(String questionintro) {
        this.questionintro = questionintro;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getZhtitle() {
        return zhtitle;
    }

    public void setZhtitle(String zhtitle) {
        this.zhtitle = zhtitle;
    }

    /**
     * Holds a fragment's en and zh text plus its id. Each fragment is independent, and the class
     * does not check that both texts are present.
     */
    public static class FragmentContentInfo {
        private String en;
        private String id;
        private String zh;

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }

    /**
     * Analysis entry for a question, with en and zh text, guide, related, stem and number, plus an
     * sid kept apart from id. All are plain strings stored as passed.
     */
    public static class QAnalysis {
        private String en;
        private String guide;
        private String id;
        private String number;
        private String related;
        private String sid;
        private String stem;
        private String zh;

        public String getEn() {
            return en;
        }

        public void setEn(String en) {
            this.en = en;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getRelated() {
            return related;
        }

        public void setRelated(String related) {
            this.related = related;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getStem() {
            return stem;
        }

        public void setStem(String stem) {
            this.stem = stem;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }
    }

    /**
     * One answer option. correct is a string, not a boolean, so its meaning depends on the text
     * the caller stores, and this class never compares it.
     */
    public static class QAnswer {
        private String answer;
        private String correct;
        private String id;
        private String img;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getCorrect() {
            return correct;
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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Groups several QAnswer entries under one id, so a single fill-in item can carry more than
     * one answer. The inner list is fixed and filled through getqFillInAnswer.
     */
    public static class QFillInAnswer {
        private String id;
        /**
         * This field has the same name as a QuestionInfo field, but it holds QAnswer items, not
         * QFillInAnswer items.
         */
        private ArrayList<QAnswer> qFillInAnswer = new ArrayList<QAnswer>();

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ArrayList<QAnswer> getqFillInAnswer() {
            return qFillInAnswer;
        }
    }

    /**
     * Question node that owns three independent lists. A question of any category can hold entries
     * in all, one or none of them, since nothing ties category to which lists are filled.
     */
    public static class QuestionInfo {
        private String category;
        private String content;
        private String guide;
        private String id;
        private String number;
        /**
         * All three lists are created with the question and have no setters, so getqAnalysis,
         * getqAnswer and getqFillInAnswer always return these same non-null objects.
         */
        private ArrayList<QAnalysis> qAnalysis = new ArrayList<QAnalysis>();
        private ArrayList<QAnswer> qAnswer = new ArrayList<QAnswer>();
        private ArrayList<QFillInAnswer> qFillInAnswer = new ArrayList<QFillInAnswer>();
        private String question;

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGuide() {
            return guide;
        }

        public void setGuide(String guide) {
            this.guide = guide;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public ArrayList<QAnalysis> getqAnalysis() {
            return qAnalysis;
        }

        public ArrayList<QAnswer> getqAnswer() {
            return qAnswer;
        }

        public ArrayList<QFillInAnswer> getqFillInAnswer() {
            return qFillInAnswer;
        }
    }
}
