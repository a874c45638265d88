package com.privavan.culturalheadlines.bean;

import java.util.List;

/**
 * Holds one comment: the writer's nickname and avatar, the text, a time held as a long, a praise
 * count held as a String, and the list of replies under it. Each reply is a SubsetCommentBean with
 * only two names and a text. Getters return the fields as they are, so an unset reply list is null
 * rather than empty.
 */
public class CommentListBean {
    private String nickname;
    private String avatar;
    private String commentContent;
    /**
     * A long with no unit set here, so formatting it as a time is left to whoever reads it.
     */
    private long commentTime;
    /**
     * A String, not a number, so it must be parsed before any counting, and it may hold text that
     * does not parse.
     */
    private String praiseCount;
    private List<SubsetCommentBean> subsetComment;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(long commentTime) {
        this.commentTime = commentTime;
    }

    public String getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(String praiseCount) {
        this.praiseCount = praiseCount;
    }

    /**
     * Returns the stored list itself, so adding to it or removing from it changes this comment's
     * replies.
     */
    public List<SubsetCommentBean> getSubsetComment() {
        return subsetComment;
    }

    public void setSubsetComment(List<SubsetCommentBean> subsetComment) {
        this.subsetComment = subsetComment;
    }

    /**
     * A reply under a comment: nickname, toNickname and content only, with no avatar, time or
     * praise count, unlike the outer comment.
     */
    public static class SubsetCommentBean {
        private String nickname;
        private String toNickname;
        private String commentContent;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getToNickname() {
            return toNickname;
        }

        public void setToNickname(String toNickname) {
            this.toNickname = toNickname;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }
    }
}
