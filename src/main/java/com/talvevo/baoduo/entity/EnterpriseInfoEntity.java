/*
 * Extends TuserIDCardEntity with a company's details: name, address, phone, type, a contact person
 * and phone, plus three shop photo and three business licence photo slots. Every field added here
 * is a private string whose getter returns it and whose setter stores the argument unchanged, with
 * no format or presence checks.
 */
package com.talvevo.baoduo.entity;

/**
 * 企业信息
 */
public class EnterpriseInfoEntity extends TuserIDCardEntity {

    /**
     * The phone and contact fields accept any text; no digit or length check happens here, so
     * empty strings and null are stored as given.
     */
    private String CompanyName;  //企业名称
    private String CompanyAddress; //企业地址
    private String CompanyTel; //联系电话
    /**
     * CompanyType is free text; the class does not limit it to a fixed set of values.
     */
    private String CompanyType; //企业性质
    private String CompanyContactPerson; //企业联系人
    private String CompanyContactPhone; //联系人电话
    /**
     * Shop photos sit in three fixed numbered slots rather than a list; there is no place for a
     * fourth, and unused slots stay null.
     */
    private String CompanyShopPhoto1; //企业图片
    private String CompanyShopPhoto2;
    private String CompanyShopPhoto3;
    /**
     * Licence photos follow the same three-slot layout as the shop photos, and the two groups are
     * independent of each other.
     */
    private String CompanyBusinessLicencePhoto1; //营业执照图片
    private String CompanyBusinessLicencePhoto2;
    private String CompanyBusinessLicencePhoto3;

    public String getCompanyName() {
        return CompanyName;
    }

    /**
     * The parameter shares the field's name, so this. is needed on the left; without it the
     * assignment would write the parameter to itself and the field would stay unchanged.
     */
    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String CompanyAddress) {
        this.CompanyAddress = CompanyAddress;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String CompanyTel) {
        this.CompanyTel = CompanyTel;
    }

    public String getCompanyType() {
        return CompanyType;
    }

    public void setCompanyType(String CompanyType) {
        this.CompanyType = CompanyType;
    }

    public String getCompanyContactPerson() {
        return CompanyContactPerson;
    }

    public void setCompanyContactPerson(String CompanyContactPerson) {
        this.CompanyContactPerson = CompanyContactPerson;
    }

    public String getCompanyContactPhone() {
        return CompanyContactPhone;
    }

    public void setCompanyContactPhone(String CompanyContactPhone) {
        this.CompanyContactPhone = CompanyContactPhone;
    }

    public String getCompanyShopPhoto1() {
        return CompanyShopPhoto1;
    }

    public void setCompanyShopPhoto1(String CompanyShopPhoto1) {
        this.CompanyShopPhoto1 = CompanyShopPhoto1;
    }

    public String getCompanyShopPhoto2() {
        return CompanyShopPhoto2;
    }

    public void setCompanyShopPhoto2(String CompanyShopPhoto2) {
        this.CompanyShopPhoto2 = CompanyShopPhoto2;
    }

    public String getCompanyShopPhoto3() {
        return CompanyShopPhoto3;
    }

    public void setCompanyShopPhoto3(String CompanyShopPhoto3) {
        this.CompanyShopPhoto3 = CompanyShopPhoto3;
    }

    public String getCompanyBusinessLicencePhoto1() {
        return CompanyBusinessLicencePhoto1;
    }

    public void setCompanyBusinessLicencePhoto1(String CompanyBusinessLicencePhoto1) {
        this.CompanyBusinessLicencePhoto1 = CompanyBusinessLicencePhoto1;
    }

    public String getCompanyBusinessLicencePhoto2() {
        return CompanyBusinessLicencePhoto2;
    }

    public void setCompanyBusinessLicencePhoto2(String CompanyBusinessLicencePhoto2) {
        this.CompanyBusinessLicencePhoto2 = CompanyBusinessLicencePhoto2;
    }

    public String getCompanyBusinessLicencePhoto3() {
        return CompanyBusinessLicencePhoto3;
    }

    public void setCompanyBusinessLicencePhoto3(String CompanyBusinessLicencePhoto3) {
        this.CompanyBusinessLicencePhoto3 = CompanyBusinessLicencePhoto3;
    }

    /**
     * Lists only the twelve fields declared here, each quoted; whatever TuserIDCardEntity holds is
     * left out because super.toString() is not called.
     */
    @Override
    public String toString() {
        return "EnterpriseInfoEntity{" +
                "CompanyName='" + CompanyName + '\'' +
                ", CompanyAddress='" + CompanyAddress + '\'' +
                ", CompanyTel='" + CompanyTel + '\'' +
                ", CompanyType='" + CompanyType + '\'' +
                ", CompanyContactPerson='" + CompanyContactPerson + '\'' +
                ", CompanyContactPhone='" + CompanyContactPhone + '\'' +
                ", CompanyShopPhoto1='" + CompanyShopPhoto1 + '\'' +
                ", CompanyShopPhoto2='" + CompanyShopPhoto2 + '\'' +
                ", CompanyShopPhoto3='" + CompanyShopPhoto3 + '\'' +
                ", CompanyBusinessLicencePhoto1='" + CompanyBusinessLicencePhoto1 + '\'' +
                ", CompanyBusinessLicencePhoto2='" + CompanyBusinessLicencePhoto2 + '\'' +
                ", CompanyBusinessLicencePhoto3='" + CompanyBusinessLicencePhoto3 + '\'' +
                '}';
    }
}
