package com.privavan.culturalheadlines.bean;

/**
 * Holds one video column: an int id and a columnName, with plain getters and setters. Its id is an
 * int, while ZXMenuBean keeps columnId as a String.
 */
public class VideoMenuBean {
    private int id;
    private String columnName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
