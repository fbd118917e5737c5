/*
 * Holds one parsed page of spoken-question data as plain mutable beans.
 * Part2And3Networker.parseJson fills it field by field, and Part2And3Presenter reads it. The top
 * level pairs a GlobalEntity, which carries the paging position and the URLs of the neighbouring
 * pages, with a DataEntity, which carries the question, its answer, its audio and a qa list of
 * further items. No setter validates its argument, so a field left unset by a failed parse stays
 * null or zero.
 */
package com.branovia.m.spoken;

import java.util.List;

/**
 * parseJson sets e and m first, then global, then data, so a parse that stops early leaves the
 * later fields null. Part2And3Networker.fetchInfo drops a page whose global is null, but a page
 * whose data is null can still reach the presenter.
 */
public class Part2And3Info {

    /**
     * Null when parsing stopped before the global object was read;
     * Part2And3Presenter.onFetchPreData also discards a neighbour page in that state.
     */
    private GlobalEntity global;

    /**
     * Copied as text from the top-level response key "m", as e is from key "e"; a missing one of
     * these aborts the parse before global is read.
     */
    private String m;

    /**
     * Null if the parse failed at or after the global object; otherwise it holds the question page
     * with its myaudio object and qa list.
     */
    private DataEntity data;

    private String e;

    public void setGlobal(GlobalEntity global) {
        this.global = global;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public GlobalEntity getGlobal() {
        return global;
    }

    public DataEntity getData() {
        return data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    /**
     * Paging position of this page. Part2And3Presenter compares curr values to decide whether a
     * prefetched neighbour still sits next to the current page: with a current curr of 5, it keeps
     * only a previous page with curr 4 or a next page with curr 6.
     */
    public static class GlobalEntity {
        private int rows;
        private int curr;
        /**
         * URL of the previous page. Part2And3Networker skips the prefetch when it is the empty
         * string, and Part2And3Presenter loads it as the new current page when no previous page is
         * cached.
         */
        private String pre;
        /**
         * URL of the next page, used the same way as pre: an empty string stops the prefetch, and
         * getData(STATE_NEXT) loads it directly when no next page is cached.
         */
        private String next;

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setCurr(int curr) {
            this.curr = curr;
        }

        public void setPre(String pre) {
            this.pre = pre;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public int getRows() {
            return rows;
        }

        public int getCurr() {
            return curr;
        }

        public String getPre() {
            return pre;
        }

        public String getNext() {
            return next;
        }
    }

    /**
     * Question page body, taken from the response's data object. The entity is attached to the
     * page only after its scalar fields, myaudio and every qa item have parsed.
     */
    public static class DataEntity {
        private int questionid;
        private String req;
        private String question;
        private String description;
        private int answerid;
        private String tag;
        private String answer_author;
        private String answer;

        /**
         * Stored as an int, whereas the durations inside myaudio and in each QaEntity are kept as
         * strings.
         */
        private int record_duration;
        private String fav;
        private String audios_url;

        private String share_content;
        private String share_weixin;

        /**
         * parseJson sets this, and qa, before attaching this entity to the page, so both are
         * non-null whenever the page's data is.
         */
        private MyaudioEntity myaudio;

        /**
         * Items keep the order of the qa JSON array and the list may be empty. setQa keeps the
         * caller's list itself, so later changes to that list show through getQa.
         */
        private List<QaEntity> qa;

        public void setQuestionid(int questionid) {
            this.questionid = questionid;
        }

        public void setReq(String req) {
            this.req = req;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setAnswerid(int answerid) {
            this.answerid = answerid;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setAnswer_author(String answer_author) {
            this.answer_author = answer_author;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setRecord_duration(int record_duration) {
            this.record_duration = record_duration;
        }

        public void setFav(String fav) {
            this.fav = fav;
        }

        public void setAudios_url(String audios_url) {
            this.audios_url = audios_url;
        }

        public void setMyaudio(MyaudioEntity myaudio) {
            this.myaudio = myaudio;
        }

        public void setQa(List<QaEntity> qa) {
            this.qa = qa;
        }

        public int getQuestionid() {
            return questionid;
        }

        public String getReq() {
            return req;
        }

        public String getQuestion() {
            return question;
        }

        public String getDescription() {
            return description;
        }

        public int getAnswerid() {
            return answerid;
        }

        public String getTag() {
            return tag;
        }

        public String getAnswer_author() {
            return answer_author;
        }

        public String getAnswer() {
            return answer;
        }

        public int getRecord_duration() {
            return record_duration;
        }

        public String getFav() {
            return fav;
        }

        public String getAudios_url() {
            return audios_url;
        }

        public MyaudioEntity getMyaudio() {
            return myaudio;
        }

        public List<QaEntity> getQa() {
            return qa;
        }

        public String getShare_content() {
            return share_content;
        }

        public void setShare_content(String share_content) {
            this.share_content = share_content;
        }

        public String getShare_weixin() {
            return share_weixin;
        }

        public void setShare_weixin(String share_weixin) {
            this.share_weixin = share_weixin;
        }

        /**
         * All four values are strings, even those holding sizes, durations or times, because
         * parseJson reads each one with getString.
         */
        public static class MyaudioEntity {
            private String size;
            private String duration;
            private String url;
            private String ctime;

            public void setSize(String size) {
                this.size = size;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public String getSize() {
                return size;
            }

            public String getDuration() {
                return duration;
            }

            public String getUrl() {
                return url;
            }

            public String getCtime() {
                return ctime;
            }
        }

        /**
         * One entry of the qa array. It repeats most DataEntity fields but keeps its audio as flat
         * audio_url, audio_duration, audio_ctime and audio_size strings rather than in a nested
         * object like MyaudioEntity.
         */
        public static class QaEntity {
            /**
             * record_duration, questionid and answerid are the only integers here, each read with
             * getInt. A missing key in any one item aborts the whole page parse, not just that
             * item.
             */
            private int record_duration;
            private int questionid;
            private String req;
            private String question;
            private int answerid;
            private String answer;
            private String author;
            private String audio_url;
            private String audio_duration;
            private String audio_ctime;
            private String audio_size;

            private String audios_url;
            private String share_content;
            private String share_weixin;

            public void setRecord_duration(int record_duration) {
                this.record_duration = record_duration;
            }

            public void setQuestionid(int questionid) {
                this.questionid = questionid;
            }

            public void setReq(String req) {
                this.req = req;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public void setAnswerid(int answerid) {
                this.answerid = answerid;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setAudio_url(String audio_url) {
                this.audio_url = audio_url;
            }

            public void setAudio_duration(String audio_duration) {
                this.audio_duration = audio_duration;
            }

            public void setAudio_ctime(String audio_ctime) {
                this.audio_ctime = audio_ctime;
            }

            public void setAudio_size(String audio_size) {
                this.audio_size = audio_size;
            }

            public int getRecord_duration() {
                return record_duration;
            }

            public int getQuestionid() {
                return questionid;
            }

            public String getReq() {
                return req;
            }

            public String getQuestion() {
                return question;
            }

            public int getAnswerid() {
                return answerid;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAuthor() {
                return author;
            }

            public String getAudio_url() {
                return audio_url;
            }

            public String getAudio_duration() {
                return audio_duration;
            }

            public String getAudio_ctime() {
                return audio_ctime;
            }

            public String getAudio_size() {
                return audio_size;
            }

            public String getAudios_url() {
                return audios_url;
            }

            public void setAudios_url(String audios_url) {
                this.audios_url = audios_url;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getShare_weixin() {
                return share_weixin;
            }

            public void setShare_weixin(String share_weixin) {
                this.share_weixin = share_weixin;
            }
        }
    }
}
