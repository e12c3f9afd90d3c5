/*
 * Holds one identity-card record for a user as a Serializable set of sixteen private fields, each
 * with a getter and setter, and a toString that prints them all. Nothing converts or validates:
 * timestamps stay strings, flags and states stay ints, and image fields are plain strings. Numeric
 * codes and their Text companions (IDCardType with IDCardTypeText, State with StateText) are set
 * independently, so they only match if callers update both.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

public class TuserIDCardEntity implements Serializable {

    /**
     * Creator, creation time, last updater and last update time are all kept as strings, so
     * ordering records by time needs parsing by the caller.
     */
    private String CreateBy;
    private String CreateTime;
    /**
     * An int rather than a boolean, defaulting to 0; the setter accepts any value.
     */
    private int IsDelete;
    private String LastUpdateBy;
    private String LastUpdateTime;
    private String IDCardCode;
    private int IDCardType;
    private String IDCardTypeText;
    /**
     * No range check; it reads 0 until set, and StateText is not updated with it.
     */
    private int State;
    private String StateText;
    /**
     * TUserIDCardID and UserID are separate strings; nothing here ties one to the other.
     */
    private String TUserIDCardID;
    /**
     * The three image fields hold strings only; whatever they refer to is neither loaded nor
     * checked here.
     */
    private String TopIDcardImage;
    private String BottomIDcardImage;
    private String HoldCardImage;
    private String UserID;
    private String UserIDCardfail;

    /**
     * Accessors for UserIDCardfail come first in the class, yet it is the last field declared and
     * the last one printed by toString.
     */
    public String getUserIDCardfail() {
        return UserIDCardfail;
    }

    public void setUserIDCardfail(String UserIDCardfail) {
        this.UserIDCardfail = UserIDCardfail;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public void setCreateBy(String CreateBy) {
        this.CreateBy = CreateBy;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int IsDelete) {
        this.IsDelete = IsDelete;
    }

    public String getLastUpdateBy() {
        return LastUpdateBy;
    }

    public void setLastUpdateBy(String LastUpdateBy) {
        this.LastUpdateBy = LastUpdateBy;
    }

    public String getLastUpdateTime() {
        return LastUpdateTime;
    }

    public void setLastUpdateTime(String LastUpdateTime) {
        this.LastUpdateTime = LastUpdateTime;
    }

    public String getIDCardCode() {
        return IDCardCode;
    }

    public void setIDCardCode(String IDCardCode) {
        this.IDCardCode = IDCardCode;
    }

    public int getIDCardType() {
        return IDCardType;
    }

    public void setIDCardType(int IDCardType) {
        this.IDCardType = IDCardType;
    }

    public String getIDCardTypeText() {
        return IDCardTypeText;
    }

    public void setIDCardTypeText(String IDCardTypeText) {
        this.IDCardTypeText = IDCardTypeText;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getStateText() {
        return StateText;
    }

    public void setStateText(String StateText) {
        this.StateText = StateText;
    }

    public String getTUserIDCardID() {
        return TUserIDCardID;
    }

    public void setTUserIDCardID(String TUserIDCardID) {
        this.TUserIDCardID = TUserIDCardID;
    }

    public String getTopIDcardImage() {
        return TopIDcardImage;
    }

    public void setTopIDcardImage(String TopIDcardImage) {
        this.TopIDcardImage = TopIDcardImage;
    }

    public String getBottomIDcardImage() {
        return BottomIDcardImage;
    }

    public void setBottomIDcardImage(String BottomIDcardImage) {
        this.BottomIDcardImage = BottomIDcardImage;
    }

    public String getHoldCardImage() {
        return HoldCardImage;
    }

    public void setHoldCardImage(String HoldCardImage) {
        this.HoldCardImage = HoldCardImage;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    @Override
    public String toString() {
        // Prints all sixteen fields in declaration order, quoting strings and leaving ints bare; a
        // fresh record prints CreateBy='null' and IsDelete=0.
        return "TuserIDCardEntity{" +
                "CreateBy='" + CreateBy + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", IsDelete=" + IsDelete +
                ", LastUpdateBy='" + LastUpdateBy + '\'' +
                ", LastUpdateTime='" + LastUpdateTime + '\'' +
                ", IDCardCode='" + IDCardCode + '\'' +
                ", IDCardType=" + IDCardType +
                ", IDCardTypeText='" + IDCardTypeText + '\'' +
                ", State=" + State +
                ", StateText='" + StateText + '\'' +
                ", TUserIDCardID='" + TUserIDCardID + '\'' +
                ", TopIDcardImage='" + TopIDcardImage + '\'' +
                ", BottomIDcardImage='" + BottomIDcardImage + '\'' +
                ", HoldCardImage='" + HoldCardImage + '\'' +
                ", UserID='" + UserID + '\'' +
                ", UserIDCardfail='" + UserIDCardfail + '\'' +
                '}';
    }
}
