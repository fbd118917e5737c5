/*
 * Pairs a province name with a map of string keys to string arrays, both null until set.
 */
package com.branovia.m.bean;

import java.util.Map;

public class ResidenceInfo {
    /**
     * The getter returns this same map rather than a copy, so edits through it affect this object.
     */
    private Map<String, String[]> city;
    private String province;

    public Map<String, String[]> getCity() {
        return city;
    }

    public void setCity(Map<String, String[]> city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
