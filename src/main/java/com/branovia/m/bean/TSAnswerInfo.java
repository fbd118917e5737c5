/*
 * Collects a user's answers for two question sets, grammar and words. Each set is a list of the
 * nested question type, and every question holds its own list of answer items. Both outer lists
 * start empty, have no setters and are filled through their getters. The nested question and
 * answer here are distinct from the same-named types in TestInfo.
 */
package com.branovia.m.bean;

import java.util.ArrayList;

public class TSAnswerInfo {
    private ArrayList<question> grammar_questionArray = new ArrayList<question>();
    private String uid;
    private ArrayList<question> words_questionArray = new ArrayList<question>();

    public ArrayList<question> getGrammar_questionArray() {
        return grammar_questionArray;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public ArrayList<question> getWords_questionArray() {
        return words_questionArray;
    }

    public static class answer {
        private String answer;
        private String id;
        /**
         * Status is free text set by the caller, and nothing here derives it from the answer.
         */
        private String status;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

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
}
