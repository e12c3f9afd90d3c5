/*
 * Serializable bean for one city with eight private string fields, among them an ID, a code, a
 * short name, CN and EN name forms and a BaiduID. Each getter returns its field and each setter
 * stores its argument as is; nothing is derived or checked, so a field set to null stays null.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so changing the fields
 * breaks reading instances serialized earlier.
 */
public class CityEntity implements Serializable {

    private String CityID;
    private String CityShortName;
    private String CityCode;
    private String CityNameCN;
    private String CityNameEN;
    private String CityNameENShort;
    private String BaiduID;
    private String CityNameENGroup;

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String CityID) {
        this.CityID = CityID;
    }

    public String getCityNameCN() {
        return CityNameCN;
    }

    public void setCityNameCN(String CityNameCN) {
        this.CityNameCN = CityNameCN;
    }

    public String getCityNameEN() {
        return CityNameEN;
    }

    public void setCityNameEN(String CityNameEN) {
        this.CityNameEN = CityNameEN;
    }

    public String getCityNameENGroup() {
        return CityNameENGroup;
    }

    public void setCityNameENGroup(String CityNameENGroup) {
        this.CityNameENGroup = CityNameENGroup;
    }

    public String getCityShortName() {
        return CityShortName;
    }

    public void setCityShortName(String CityShortName) {
        this.CityShortName = CityShortName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String CityCode) {
        this.CityCode = CityCode;
    }

    public String getCityNameENShort() {
        return CityNameENShort;
    }

    public void setCityNameENShort(String CityNameENShort) {
        this.CityNameENShort = CityNameENShort;
    }

    public String getBaiduID() {
        return BaiduID;
    }

    public void setBaiduID(String BaiduID) {
        this.BaiduID = BaiduID;
    }

    /**
     * Prints the fields in declaration order, which differs from getter order, each in quotes; a
     * fresh instance shows CityID='null' and so on for every field.
     */
    @Override
    public String toString() {
        return "CityEntity{" +
                "CityID='" + CityID + '\'' +
                ", CityShortName='" + CityShortName + '\'' +
                ", CityCode='" + CityCode + '\'' +
                ", CityNameCN='" + CityNameCN + '\'' +
                ", CityNameEN='" + CityNameEN + '\'' +
                ", CityNameENShort='" + CityNameENShort + '\'' +
                ", BaiduID='" + BaiduID + '\'' +
                ", CityNameENGroup='" + CityNameENGroup + '\'' +
                '}';
    }
}
