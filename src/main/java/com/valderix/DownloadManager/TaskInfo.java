/*
 * A mutable record of one download task: identity ids, the album it belongs to, source URLs and
 * local file path, file size, progress percent and a state code, held in private fields that
 * mostly have a plain getter and setter.
 */
package com.valderix.DownloadManager;

public class TaskInfo {
    private int id;
    private int albumCount;
    private String albumId;
    private String albumTitle;
    private String apiUrl;
    private String duration;
    private String dUrl;
    private String filePath;
    /**
     * A long, so sizes past the int range, about 2 GB, fit.
     */
    private long fileSize;
    private String image;
    /**
     * Stored exactly as given; no range is enforced here.
     */
    private int percent;
    /**
     * A plain int code; this class gives its values no meaning and does no checks.
     */
    private int state;
    private String title;
    private String uid;
    private String vid;

    public int getAlbumCount() {
        return albumCount;
    }

    public void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getDUrl() {
        return dUrl;
    }

    public void setDUrl(String dUrl) {
        this.dUrl = dUrl;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
