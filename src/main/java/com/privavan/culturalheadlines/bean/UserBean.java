package com.privavan.culturalheadlines.bean;

/**
 * Holds a user profile in which every field is a String: names, avatar, gender, birthday, address,
 * brief, and one union id each for QQ, WeChat and Weibo. Setters store values unchecked, and
 * fields never set stay null.
 */
public class UserBean {
    private String nickname;
    private String userName;
    private String avatar;
    private String gender;
    /**
     * Kept as a String with no date parsing, so its format is whatever was stored.
     */
    private String birthday;
    private String address;
    private String brief;
    /**
     * One of three per-service ids. Each is independent and stays null until its own setter is
     * called.
     */
    private String qqUnionid;
    private String wechatUnionid;
    private String weiboUnionid;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getQqUnionid() {
        return qqUnionid;
    }

    public void setQqUnionid(String qqUnionid) {
        this.qqUnionid = qqUnionid;
    }

    public String getWechatUnionid() {
        return wechatUnionid;
    }

    public void setWechatUnionid(String wechatUnionid) {
        this.wechatUnionid = wechatUnionid;
    }

    public String getWeiboUnionid() {
        return weiboUnionid;
    }

    public void setWeiboUnionid(String weiboUnionid) {
        this.weiboUnionid = weiboUnionid;
    }
}
