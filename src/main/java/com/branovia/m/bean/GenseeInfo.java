/*
 * Holds the values needed to join a live room: room number, user id and name, and two student
 * tokens, all as strings. Each one stays null until set, so a caller must check the room number
 * and client token before using them.
 */
package com.branovia.m.bean;

public class GenseeInfo {
    private String roomnumber;
    private String student_client_token;
    private String student_token;
    private String uid;
    private String username;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getStudent_client_token() {
        return student_client_token;
    }

    public void setStudent_client_token(String student_client_token) {
        this.student_client_token = student_client_token;
    }

    public void setStudent_token(String student_token) {
        this.student_token = student_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
