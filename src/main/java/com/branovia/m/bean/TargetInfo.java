/*
 * Pairs an id with a content string. Only content has a getter, and both start null.
 */
package com.branovia.m.bean;

public class TargetInfo {
    private String content;
    private String id;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }
}
