/*
 * Holds a parsed question-list response: the top-level "e" and "m" strings and a list of question
 * entries. Each entry carries the learner's own recording and a list of other users' recordings.
 * Part1Presenter.parseJson builds new DataEntity objects and installs the whole list with one
 * setData call. Part1Presenter.onTransferSuccess later changes a MyaudioEntity in place.
 * Everything is a plain mutable bean with no checks, so reference fields stay null and int fields
 * stay 0 until a setter runs.
 */
package com.branovia.m.spoken;

import java.util.List;

public class Part1ExecInfo {
    /**
     * Null until the first successful parse. parseJson then replaces the whole list rather than
     * appending to it. getData returns this same list object, so callers can read and change the
     * stored entries directly.
     */
    private List<DataEntity> data;
    /**
     * "e" and "m" are copied verbatim as strings from the top-level JSON keys of the same names.
     */
    private String e;
    private String m;

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setM(String m) {
        this.m = m;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getE() {
        return e;
    }

    public String getM() {
        return m;
    }

    /**
     * One question entry. questionid is the key Part1Presenter searches on to find an entry, both
     * when storing an upload result and when turning an id into a list index.
     */
    public static class DataEntity {

        private int answerid;
        private String answer_author;
        private int questionid;
        private String question;
        private String answer;
        /**
         * The learner's own recording. parseJson sets a non-null one on every entry it builds, and
         * onTransferSuccess overwrites its url, ctime and duration after an upload.
         */
        private MyaudioEntity myaudio;
        /**
         * parseJson sets a fresh list here before filling it, so this is non-null even when the
         * JSON "audios" array is empty. The order follows the JSON array.
         */
        private List<AudiosEntity> audios;
        private String description;
        private String fav;
        private String tag;
        /**
         * Parsed with getInt, unlike most of the other fields, which are kept as strings.
         */
        private int record_duration;
        private String share_content;
        private String share_weixin;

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

        public void setAnswerid(int answerid) {
            this.answerid = answerid;
        }

        public void setAnswer_author(String answer_author) {
            this.answer_author = answer_author;
        }

        public void setQuestionid(int questionid) {
            this.questionid = questionid;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setMyaudio(MyaudioEntity myaudio) {
            this.myaudio = myaudio;
        }

        public void setAudios(List<AudiosEntity> audios) {
            this.audios = audios;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFav(String fav) {
            this.fav = fav;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setRecord_duration(int record_duration) {
            this.record_duration = record_duration;
        }

        public int getAnswerid() {
            return answerid;
        }

        public String getAnswer_author() {
            return answer_author;
        }

        public int getQuestionid() {
            return questionid;
        }

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }

        public MyaudioEntity getMyaudio() {
            return myaudio;
        }

        public List<AudiosEntity> getAudios() {
            return audios;
        }

        public String getDescription() {
            return description;
        }

        public String getFav() {
            return fav;
        }

        public String getTag() {
            return tag;
        }

        public int getRecord_duration() {
            return record_duration;
        }

        /**
         * All four fields are strings. duration can hold either the server value or, after an
         * upload, the per-second count written as text (a count of 12 is stored as "12").
         */
        public static class MyaudioEntity {
            private String duration;
            private String size;
            private String ctime;
            private String url;

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDuration() {
                return duration;
            }

            public String getSize() {
                return size;
            }

            public String getCtime() {
                return ctime;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * One other user's recording. getCommentData maps each of these to a string map in list
         * order. author goes under the key "username", ctime under "time" and star under
         * "starurl"; size is parsed but not put into that map.
         */
        public static class AudiosEntity {
            private String duration;
            private String uid;
            private String size;
            private String star;
            private String author;
            /**
             * The only int in this class. getCommentData turns it into text with "" + value, so 3
             * becomes "3".
             */
            private int startnum;
            private String ctime;
            private String avatar;
            private String url;
            private String recommend;
            private String profile;

            public String getProfile() {
                return profile;
            }

            public void setProfile(String profile) {
                this.profile = profile;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setSize(String size) {
                this.size = size;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setStartnum(int startnum) {
                this.startnum = startnum;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getDuration() {
                return duration;
            }

            public String getUid() {
                return uid;
            }

            public String getSize() {
                return size;
            }

            public String getStar() {
                return star;
            }

            public String getAuthor() {
                return author;
            }

            public int getStartnum() {
                return startnum;
            }

            public String getCtime() {
                return ctime;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
