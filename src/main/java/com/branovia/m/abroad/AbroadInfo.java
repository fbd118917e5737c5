/*
 * Holds the option data for the study-abroad screens: destination and grade entries that carry
 * only a name, a list of time strings, and a url. The three lists start empty, so a reader that
 * never fills them still gets empty lists rather than null.
 */
package com.branovia.m.abroad;

import java.util.ArrayList;
import java.util.List;

public class AbroadInfo {
    private List<DestEntity> dest = new ArrayList<DestEntity>();
    private List<GradeEntity> grade = new ArrayList<GradeEntity>();
    private List<String> stime = new ArrayList<String>();
    private String url;

    public List<DestEntity> getDest() {
        return dest;
    }

    public List<GradeEntity> getGrade() {
        return grade;
    }

    public List<String> getStime() {
        return stime;
    }

    public String getUrl() {
        return url;
    }

    public static class DestEntity {
        private String name;

        public String getName() {
            return name;
        }
    }

    public static class GradeEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
