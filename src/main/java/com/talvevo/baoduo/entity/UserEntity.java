/*
 * Holds one user as twelve private fields with plain getters and setters and nothing else: no
 * validation, no Serializable, and no toString override, so printing it gives Object's
 * class-name-and-hash form.
 */
package com.talvevo.baoduo.entity;

public class UserEntity {
    private String UserID;
    private String UserAccount;
    /**
     * Stored and returned as given; the getter hands back the same string that was set, with no
     * transformation.
     */
    private String UserPassword;
    private String UserName;
    private String UserIDCard;
    /**
     * A String here, while TuserIDCardEntity keeps its card type as an int, so comparing the two
     * needs a conversion.
     */
    private String UserIDCardType;
    private String UserPhone;
    private String HeadimgUrl;
    private String NickName;
    private String OpenID;
    /**
     * An int like the constants in UserType, defaulting to 0 when never set; the setter accepts
     * any value.
     */
    private int UserType;
    private String ChannelNumber;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserAccount() {
        return UserAccount;
    }

    public void setUserAccount(String UserAccount) {
        this.UserAccount = UserAccount;
    }

    public String getUserPassword() {
        return UserPassword;
    }

    public void setUserPassword(String UserPassword) {
        this.UserPassword = UserPassword;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserIDCard() {
        return UserIDCard;
    }

    public void setUserIDCard(String UserIDCard) {
        this.UserIDCard = UserIDCard;
    }

    public String getUserIDCardType() {
        return UserIDCardType;
    }

    public void setUserIDCardType(String UserIDCardType) {
        this.UserIDCardType = UserIDCardType;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String UserPhone) {
        this.UserPhone = UserPhone;
    }

    public String getHeadimgUrl() {
        return HeadimgUrl;
    }

    public void setHeadimgUrl(String HeadimgUrl) {
        this.HeadimgUrl = HeadimgUrl;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getOpenID() {
        return OpenID;
    }

    public void setOpenID(String OpenID) {
        this.OpenID = OpenID;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public String getChannelNumber() {
        return ChannelNumber;
    }

    public void setChannelNumber(String ChannelNumber) {
        this.ChannelNumber = ChannelNumber;
    }
}
