/*
 * Models a word-list payload. At the top level it holds slices, message, title, e, m, totaluser
 * and a list of words. Each word carries an id, a category, spelling, phonetic and sound strings
 * for two variants, trans strings, an illustration, a review flag and a list of question entries.
 * The class only holds data through getters and setters: nothing is validated or defaulted, so any
 * field or list that is never set reads as null. WordKey takes one DataEntity, reads getReview and
 * getTesting from it, and files each question under a checkpoint.
 */
package com.branovia.m.keyword.study;

import java.util.List;

public class WordExecListInfo {

    public String getSlices() {
        return slices;
    }

    public void setSlices(String slices) {
        this.slices = slices;
    }

    private String slices;

    private String message;

    private String title;

    private String e;

    private String m;
    /**
     * totaluser is kept as text, so a reader that needs a count has to parse it.
     */
    private String totaluser;

    /**
     * Null until setData is called; code that iterates the list must expect that.
     */
    private List<DataEntity> data;

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }


    public void setTotaluser(String totaluser) {
        this.totaluser = totaluser;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }


    public String getTotaluser() {
        return totaluser;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataEntity {
        private String id;
        private String categoryid;
        private String word;
        private String additional;
        private String eng_phonetic;
        private String usa_phonetic;
        private String eng_sound;
        private String usa_sound;

        private List<String> trans;

        /**
         * WordKey's constructor reads every entry here, so a word built without testing would make
         * that constructor throw a NullPointerException on size().
         */
        private List<TestingEntity> testing;

        public String getIllustration() {
            return illustration;
        }

        public void setIllustration(String illustration) {
            this.illustration = illustration;
        }

        private String illustration;

        public String getReview() {
            return review;
        }

        public void setReview(String review) {
            this.review = review;
        }

        /**
         * WordKey compares review with "1"; a match starts that word at checkpoint 1 instead of 0.
         */
        private String review;


        public void setId(String id) {
            this.id = id;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public void setEng_phonetic(String eng_phonetic) {
            this.eng_phonetic = eng_phonetic;
        }

        public void setUsa_phonetic(String usa_phonetic) {
            this.usa_phonetic = usa_phonetic;
        }

        public void setEng_sound(String eng_sound) {
            this.eng_sound = eng_sound;
        }

        public void setUsa_sound(String usa_sound) {
            this.usa_sound = usa_sound;
        }

        public void setTrans(List<String> trans) {
            this.trans = trans;
        }

        public void setTesting(List<TestingEntity> testing) {
            this.testing = testing;
        }

        public String getId() {
            return id;
        }

        public String getCategoryid() {
            return categoryid;
        }

        public String getWord() {
            return word;
        }

        public String getAdditional() {
            return additional;
        }

        public String getEng_phonetic() {
            return eng_phonetic;
        }

        public String getUsa_phonetic() {
            return usa_phonetic;
        }

        public String getEng_sound() {
            return eng_sound;
        }

        public String getUsa_sound() {
            return usa_sound;
        }

        public List<String> getTrans() {
            return trans;
        }

        public List<TestingEntity> getTesting() {
            return testing;
        }

        /**
         * One question. WordKey recognises the mod values enzh, zhen, audioen, write and synonyms
         * and ignores any others. tip and quest are text, and list holds the option strings.
         */
        public static class TestingEntity {
            private String mod;
            private String tip;
            private String quest;
            /**
             * WordKey's constructor shuffles this list in place, so the stored order changes once
             * a WordKey has been built from the word.
             */
            private List<String> list;

            public void setMod(String mod) {
                this.mod = mod;
            }

            public void setTip(String tip) {
                this.tip = tip;
            }

            public void setQuest(String quest) {
                this.quest = quest;
            }

            public void setList(List<String> list) {
                this.list = list;
            }

            public String getMod() {
                return mod;
            }

            public String getTip() {
                return tip;
            }

            public String getQuest() {
                return quest;
            }

            public List<String> getList() {
                return list;
            }
        }
    }
}
