package com.privavan.culturalheadlines.bean;

/**
 * Holds one news column. index_first_Fragment parses a list of these with Gson from the column
 * data: columnName becomes a tab's text, and the whole bean is passed to
 * Fragment_first_PagerAdapter for its page. columnId is a String, unlike the int id of
 * VideoMenuBean.
 */
public class ZXMenuBean {
    private String columnId;
    private String columnName;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
}
