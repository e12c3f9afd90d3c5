/*
 * Holds the WeChat profile fields read-only through getters; with no constructor or setters, each
 * field stays null unless something fills it by reflection, as a JSON mapper does.
 */
package com.talvevo.baoduo.entity;

/**
 * The WeChat user an authorization returns, under WeChat's own key names.
 */
public class WXOpenAuthUserInfo {
    private String openid;
    private String nickname;
    private String headimgurl;
    /**
     * Kept as the raw string from the reply; nothing here maps it to a gender.
     */
    private String sex;
    private String city;
    private String province;
    private String country;
    private String unionid;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getSex() {
        return sex;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getUnionid() {
        return unionid;
    }
}
