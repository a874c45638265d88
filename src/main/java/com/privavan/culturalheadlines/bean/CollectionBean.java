package com.privavan.culturalheadlines.bean;

/**
 * Holds one entry of the collection or history lists: Mine_Collection_itemAdapter shows its cover
 * and title, and contentId and menuId are kept with them. All four fields are strings with plain
 * getters and setters and no checks, so any of them may be null.
 */
public class CollectionBean {
    private String contentId;
    private String menuId;
    private String title;
    private String cover;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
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
}
