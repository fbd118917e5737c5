/*
 * Holds a keyword index page: several text strings plus menu, more and wordmenu lists of small
 * entries. Every class here has getters only, so values arrive by reflection, and the
 * SerializedName annotation shows that Gson is the mapper in use.
 */
package com.branovia.m.keyword.index;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

public class KeyWordIndexInfo {
    private String btn;
    private String intro;
    /**
     * The lists start empty, so when the object is built through its default constructor and a
     * list key is absent, the getter returns an empty list instead of null.
     */
    private List<MenuEntity> menu = new ArrayList<MenuEntity>();
    private List<MoreEntity> more = new ArrayList<MoreEntity>();
    /**
     * new is a Java keyword and can't name a field, so the JSON key "new" is bound to newX; the
     * field can be renamed as long as this annotation stays.
     */
    @SerializedName("new")
    private String newX;
    private String old;
    private String tip;
    private List<WordmenuEntity> wordmenu = new ArrayList<WordmenuEntity>();

    public String getBtn() {
        return btn;
    }

    public String getIntro() {
        return intro;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public List<MoreEntity> getMore() {
        return more;
    }

    public String getNewX() {
        return newX;
    }

    public String getOld() {
        return old;
    }

    public String getTip() {
        return tip;
    }

    public List<WordmenuEntity> getWordmenu() {
        return wordmenu;
    }

    public static class MenuEntity {
        private String action;
        private String intro;
        private String title;
        private String type;
        private String url;

        public String getAction() {
            return action;
        }

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class MoreEntity {
        private String icon;
        private String title;
        private String type;
        private String url;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class WordmenuEntity {
        private String active;
        private String intro;
        private String title;
        private String url;

        /**
         * active is a String, not a boolean; nothing here interprets its value.
         */
        public String getActive() {
            return active;
        }

        public String getIntro() {
            return intro;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
