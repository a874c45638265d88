package com.privavan.culturalheadlines.bean;

import java.util.List;

/**
 * Wraps a list of ListBean items, each a full article entry with ids, title, cover, pname, a
 * creation time, body content, link, two state strings and usage. getList returns the stored list
 * itself, and it is null until set.
 */
public class WHTTListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One entry. Every field except createTime and usage is a String, so ids and flags are
     * compared as text.
     */
    public static class ListBean {
        private String contentId;
        private String menuId;
        private String title;
        private String cover;
        private String pname;
        /**
         * A long with no unit set here; it is 0 until set.
         */
        private long createTime;
        private String content;
        private String linkAddress;
        /**
         * isPraise and isCollect are Strings, so a state check must compare their text, not test a
         * boolean.
         */
        private String isPraise;
        private String isCollect;
        /**
         * A nested UsageBean of this class, not VideoDetailBean.UsageBean: it carries only
         * readCount and no contentId.
         */
        private UsageBean usage;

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

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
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

        public UsageBean getUsage() {
            return usage;
        }

        public void setUsage(UsageBean usage) {
            this.usage = usage;
        }

        /**
         * Holds just an int readCount, which defaults to 0.
         */
        public static class UsageBean {
            private int readCount;

            public int getReadCount() {
                return readCount;
            }

            public void setReadCount(int readCount) {
                this.readCount = readCount;
            }
        }
    }
}
