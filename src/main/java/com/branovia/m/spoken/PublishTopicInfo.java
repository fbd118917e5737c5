/*
 * Holds the reply of the startup fetch: a status string e, plus a data block. The data block has a
 * save URL, a list of places (each a city with its address strings) and a list of exam time
 * strings. PublishTopicAty only reads getData().getExmatimes(); the whole object is also handed to
 * PublishPopupWindow.
 */
package com.branovia.m.spoken;

import java.util.List;

public class PublishTopicInfo {

    private String e;

    private DataEntity data;

    public void setE(String e) {
        this.e = e;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getE() {
        return e;
    }

    public DataEntity getData() {
        return data;
    }


    public static class DataEntity {
        private String saveurl;
        private List<PlacesEntity> places;
        /**
         * The first entry becomes the preselected time on the form, so PublishTopicAty needs this
         * list to be non-empty.
         */
        private List<String> exmatimes;

        public void setSaveurl(String saveurl) {
            this.saveurl = saveurl;
        }

        public void setPlaces(List<PlacesEntity> places) {
            this.places = places;
        }

        public void setExmatimes(List<String> exmatimes) {
            this.exmatimes = exmatimes;
        }

        public String getSaveurl() {
            return saveurl;
        }

        public List<PlacesEntity> getPlaces() {
            return places;
        }

        public List<String> getExmatimes() {
            return exmatimes;
        }

        public static class PlacesEntity {
            private String city;
            private List<String> addr;

            public void setCity(String city) {
                this.city = city;
            }

            public void setAddr(List<String> addr) {
                this.addr = addr;
            }

            public String getCity() {
                return city;
            }

            public List<String> getAddr() {
                return addr;
            }
        }
    }
}
