/*
 * Holds one item record with six String fields and an int percent, each set through a setter with
 * no checks or conversion.
 */
package com.branovia.m.bean;

public class OndemandCourseItemCourseInfo {
    private String albumid;
    /**
     * duration and filesize are text, so any arithmetic on them needs parsing by the caller.
     */
    private String duration;
    private String filesize;
    /**
     * percent is a primitive int, so it is 0 until setPercent is called and can never be null.
     * setPercent stores any int as given, including negatives or values above 100.
     */
    private int percent;
    private String title;
    private String url;
    private String vid;

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
