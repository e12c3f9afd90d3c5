/*
 * Carries one insurance order as a flat Serializable record: fifteen private fields, each with a
 * plain getter and setter, and a toString that prints them all. No setter validates, converts or
 * links fields, so a value read back is exactly the one last stored, and unset fields keep Java
 * defaults (null strings, 0, 0.0, false). The int or boolean status fields and their Text
 * companions are stored side by side and never derived from each other.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

public class OrderEntity implements Serializable {

    private String VipName;
    private String CarMasterName;
    private String CarNumber;
    private String InsuranceCompanyID;
    /**
     * Plain int code with no range check; it defaults to 0, and setting it leaves
     * InsuranceOrderStatuText untouched, so the two only agree if callers update both.
     */
    private int InsuranceOrderStatu;
    /**
     * Boolean flag stored apart from VipAmountStatuText; its getter uses the get prefix rather
     * than is, so code looking for isVipAmountStatu will not find it.
     */
    private boolean VipAmountStatu;
    /**
     * Kept as text; nothing here parses or checks its format.
     */
    private String InsuranceOrderTime;
    private String InsuranceOrderID;
    private String VipID;
    private String VipCarID;
    private String InsuranceCompanyName;
    /**
     * Stored as a double, whereas VipAmount is an int; moving a value like 1234.5 from here into
     * VipAmount needs an explicit cast, which truncates it to 1234.
     */
    private double InsuranceOrderAmount;
    private String InsuranceOrderStatuText;
    private String VipAmountStatuText;
    private int VipAmount;

    public String getVipName() {
        return VipName;
    }

    public void setVipName(String vipName) {
        this.VipName = vipName;
    }

    public String getCarMasterName() {
        return CarMasterName;
    }

    public void setCarMasterName(String CarMasterName) {
        this.CarMasterName = CarMasterName;
    }

    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String CarNumber) {
        this.CarNumber = CarNumber;
    }

    public String getInsuranceCompanyID() {
        return InsuranceCompanyID;
    }

    public void setInsuranceCompanyID(String InsuranceCompanyID) {
        this.InsuranceCompanyID = InsuranceCompanyID;
    }

    public int getInsuranceOrderStatu() {
        return InsuranceOrderStatu;
    }

    public void setInsuranceOrderStatu(int InsuranceOrderStatu) {
        this.InsuranceOrderStatu = InsuranceOrderStatu;
    }

    public boolean getVipAmountStatu() {
        return VipAmountStatu;
    }

    public void setVipAmountStatu(boolean VipAmountStatu) {
        this.VipAmountStatu = VipAmountStatu;
    }

    public String getInsuranceOrderTime() {
        return InsuranceOrderTime;
    }

    public void setInsuranceOrderTime(String InsuranceOrderTime) {
        this.InsuranceOrderTime = InsuranceOrderTime;
    }

    public String getInsuranceOrderID() {
        return InsuranceOrderID;
    }

    public void setInsuranceOrderID(String InsuranceOrderID) {
        this.InsuranceOrderID = InsuranceOrderID;
    }

    public String getVipID() {
        return VipID;
    }

    public void setVipID(String VipID) {
        this.VipID = VipID;
    }

    public String getVipCarID() {
        return VipCarID;
    }

    public void setVipCarID(String VipCarID) {
        this.VipCarID = VipCarID;
    }

    public String getInsuranceCompanyName() {
        return InsuranceCompanyName;
    }

    public void setInsuranceCompanyName(String InsuranceCompanyName) {
        this.InsuranceCompanyName = InsuranceCompanyName;
    }

    public double getInsuranceOrderAmount() {
        return InsuranceOrderAmount;
    }

    public void setInsuranceOrderAmount(double InsuranceOrderAmount) {
        this.InsuranceOrderAmount = InsuranceOrderAmount;
    }

    public String getInsuranceOrderStatuText() {
        return InsuranceOrderStatuText;
    }

    public void setInsuranceOrderStatuText(String InsuranceOrderStatuText) {
        this.InsuranceOrderStatuText = InsuranceOrderStatuText;
    }

    public String getVipAmountStatuText() {
        return VipAmountStatuText;
    }

    public void setVipAmountStatuText(String VipAmountStatuText) {
        this.VipAmountStatuText = VipAmountStatuText;
    }

    public int getVipAmount() {
        return VipAmount;
    }

    public void setVipAmount(int VipAmount) {
        this.VipAmount = VipAmount;
    }

    @Override
    public String toString() {
        // Strings appear in single quotes and numbers and the boolean bare; an unset string prints
        // as 'null', so a fresh instance shows VipName='null', InsuranceOrderStatu=0 and
        // VipAmountStatu=false.
        return "OrderEntity{" +
                "VipName='" + VipName + '\'' +
                ", CarMasterName='" + CarMasterName + '\'' +
                ", CarNumber='" + CarNumber + '\'' +
                ", InsuranceCompanyID='" + InsuranceCompanyID + '\'' +
                ", InsuranceOrderStatu=" + InsuranceOrderStatu +
                ", VipAmountStatu=" + VipAmountStatu +
                ", InsuranceOrderTime='" + InsuranceOrderTime + '\'' +
                ", InsuranceOrderID='" + InsuranceOrderID + '\'' +
                ", VipID='" + VipID + '\'' +
                ", VipCarID='" + VipCarID + '\'' +
                ", InsuranceCompanyName='" + InsuranceCompanyName + '\'' +
                ", InsuranceOrderAmount=" + InsuranceOrderAmount +
                ", InsuranceOrderStatuText='" + InsuranceOrderStatuText + '\'' +
                ", VipAmountStatuText='" + VipAmountStatuText + '\'' +
                ", VipAmount=" + VipAmount +
                '}';
    }
}
