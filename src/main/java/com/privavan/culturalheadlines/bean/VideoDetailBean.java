package com.privavan.culturalheadlines.bean;

import java.util.List;

/**
 * Holds a content detail in three parts: content, the item itself; parentContent, the item it
 * belongs to; and zjinfo, a list of chapters that each hold ChildContentBean episodes.
 * Search_itemAdapter shows ParentContentBean rows, and SpDetail_dir_subAdapter shows the
 * childContent of one ZjinfoBean. ContentBean and ParentContentBean share the UsageBean type for
 * their read data. Every getter returns its field as stored, so unset parts and lists are null.
 */
public class VideoDetailBean {
    private ContentBean content;
    private ParentContentBean parentContent;
    private List<ZjinfoBean> zjinfo;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public ParentContentBean getParentContent() {
        return parentContent;
    }

    public void setParentContent(ParentContentBean parentContent) {
        this.parentContent = parentContent;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it change this bean.
     */
    public List<ZjinfoBean> getZjinfo() {
        return zjinfo;
    }

    public void setZjinfo(List<ZjinfoBean> zjinfo) {
        this.zjinfo = zjinfo;
    }

    /**
     * The item itself: title, cover, pname, linkAddress, path, a creation time as a long, and
     * usage.
     */
    public static class ContentBean {
        private String title;
        private String cover;
        private String pname;
        private String linkAddress;
        /**
         * Has a getter but no setter, so only code that writes fields directly, not through
         * setters, can fill it.
         */
        private String path;
        /**
         * A long whose unit is not set here. It stays 0 until set.
         */
        private long createTime;
        private UsageBean usage;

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

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public String getPath() {
            return path;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public UsageBean getUsage() {
            return usage;
        }

        public void setUsage(UsageBean usage) {
            this.usage = usage;
        }
    }

    /**
     * The item that a detail belongs to, holding its own id and menuId, title, cover,
     * introduction, two state strings and usage. Search_itemAdapter shows its cover and title.
     */
    public static class ParentContentBean {
        private String id;
        private String menuId;
        private String title;
        private String cover;
        /**
         * isPraise and isCollect are Strings, not booleans, so a state test must compare their
         * text.
         */
        private String isPraise;
        private String isCollect;
        private String introduction;
        private UsageBean usage;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String isPraise) {
            this.isPraise = isPraise;
        }

        public String getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(String isCollect) {
            this.isCollect = isCollect;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public UsageBean getUsage() {
            return usage;
        }

        public void setUsage(UsageBean usage) {
            this.usage = usage;
        }
    }

    /**
     * Read data shared by ContentBean and ParentContentBean: a contentId string and an int
     * readCount.
     */
    public static class UsageBean {
        private String contentId;
        /**
         * Stays 0 until set, so a missing count and a zero count look the same.
         */
        private int readCount;

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }
    }

    /**
     * One chapter: a title and the childContent list of its episodes, which
     * SpDetail_dir_subAdapter shows.
     */
    public static class ZjinfoBean {
        private String title;
        private List<ChildContentBean> childContent;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<ChildContentBean> getChildContent() {
            return childContent;
        }

        public void setChildContent(List<ChildContentBean> childContent) {
            this.childContent = childContent;
        }

        /**
         * One episode with a title, a cover and a path, all plain strings.
         */
        public static class ChildContentBean {
            private String title;
            private String cover;
            private String path;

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

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
