/*
 * Holds a learning plan's title and url with a schedule list of dated entries; every member has a
 * getter only, so values come from reflection or from adding to the list getSchedule returns.
 */
package com.branovia.m.keyword.index;

import java.util.ArrayList;
import java.util.List;

public class LearnPlanInfo {
    private List<ScheduleEntity> schedule = new ArrayList<ScheduleEntity>();
    private String title;
    private String url;

    public List<ScheduleEntity> getSchedule() {
        return schedule;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class ScheduleEntity {
        /**
         * date and days stay Strings; no date arithmetic or validation happens here.
         */
        private String date;
        private String days;
        private String name;
        private String status;
        private String suggest;

        public String getDate() {
            return date;
        }

        public String getDays() {
            return days;
        }

        public String getName() {
            return name;
        }

        public String getStatus() {
            return status;
        }

        public String getSuggest() {
            return suggest;
        }
    }
}
