/*
 * A data holder with getters only: a list of map entries, each with a city, a latitude, a
 * longitude, a text and a url, all as strings, plus one myplace string.
 */
package com.branovia.m.spoken;

import java.util.ArrayList;
import java.util.List;

public class SpokenIndexInfo {
    /**
     * Starts as an empty list, so getMaps gives callers something to iterate even when no entries
     * were ever added.
     */
    private List<MapsEntity> maps = new ArrayList<MapsEntity>();
    private String myplace;

    public List<MapsEntity> getMaps() {
        return maps;
    }

    public String getMyplace() {
        return myplace;
    }

    public static class MapsEntity {
        private String city;
        /**
         * Latitude and longitude are kept as text; anything that needs numbers must parse them.
         */
        private String lat;
        private String lon;
        private String text;
        private String url;

        public String getCity() {
            return city;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
