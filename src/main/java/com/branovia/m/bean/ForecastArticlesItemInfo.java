/*
 * Data holder for one article in a forecast list. It holds the author name and avatar, the
 * creation time, the detail page url, the share title, text and url, and the counts of views,
 * comments and votes. The counts are ints that default to 0 when never set, so an unfilled item
 * reads as zero rather than null.
 */
package com.branovia.m.bean;

public class ForecastArticlesItemInfo {
    private String articleid;
    private String avatar;
    private int comments;
    private String ctime;
    private String detailurl;
    private String share_content;
    private String share_title;
    private String share_url;
    private String title;
    /**
     * uid is an int while articleid is a String, so the two ids need different handling when
     * compared or passed on.
     */
    private int uid;
    private String username;
    /**
     * views is the only count with a getter; it starts at 0, so a display of an item that was
     * never filled shows zero views.
     */
    private int views;
    private int votes;

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public String getDetailurl() {
        return detailurl;
    }

    public void setDetailurl(String detailurl) {
        this.detailurl = detailurl;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }
}
