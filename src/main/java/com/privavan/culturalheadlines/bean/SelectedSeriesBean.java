package com.privavan.culturalheadlines.bean;

/**
 * Holds one entry of a series list: contentId, title, cover, pname, an overflg string and a read
 * count. Getters and setters pass values through unchanged.
 */
public class SelectedSeriesBean {
    private String contentId;
    private String title;
    private String cover;
    private String pname;
    /**
     * A String, not a boolean, so any test on it must compare its text.
     */
    private String overflg;
    /**
     * An int that stays 0 until set, so a missing count reads as zero, not as absent.
     */
    private int readCount;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getOverflg() {
        return overflg;
    }

    public void setOverflg(String overflg) {
        this.overflg = overflg;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }
}
