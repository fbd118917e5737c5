/*
 * Holds start and end ints plus an sid string, all assigned by the constructor.
 */
package com.branovia.m.bean;

public class ClickPositionInfo {
    public ClickPositionInfo(int start, int end, String sid) {
        this.start = start;
        this.end = end;
        this.sid = sid;
    }
    public int start;
    public int end;
    public String sid;
}
