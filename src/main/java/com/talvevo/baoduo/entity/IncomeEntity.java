/*
 * Holds a company name, code and ID, an order total and time, and an in-amount with its own time,
 * all set and read through plain accessors with no checks or conversions.
 */
package com.talvevo.baoduo.entity;

public class IncomeEntity {

    /**
     * Name, code and ID are stored separately; nothing here keeps them consistent with each other.
     */
    private String InsuranceOrderCompanyName;
    private String InsuranceOrderCompanyCode;
    private String InsuranceOrderCompanyID;
    /**
     * Money values are doubles that default to 0.0 and hold decimals only approximately, e.g. 0.1
     * + 0.2 gives 0.30000000000000004.
     */
    private double InsuranceOrderTotal;
    /**
     * Times are kept as strings as received; no parsing or format check happens here.
     */
    private String InsuranceOrderTime;
    private double InsuranceOrderVipInAmount;
    /**
     * This time is separate from InsuranceOrderTime; each setter changes only its own field.
     */
    private String InsuranceOrderVipInAmountTime;

    public String getInsuranceOrderCompanyName() {
        return InsuranceOrderCompanyName;
    }

    public void setInsuranceOrderCompanyName(String InsuranceOrderCompanyName) {
        this.InsuranceOrderCompanyName = InsuranceOrderCompanyName;
    }

    public String getInsuranceOrderCompanyCode() {
        return InsuranceOrderCompanyCode;
    }

    public void setInsuranceOrderCompanyCode(String InsuranceOrderCompanyCode) {
        this.InsuranceOrderCompanyCode = InsuranceOrderCompanyCode;
    }

    public String getInsuranceOrderCompanyID() {
        return InsuranceOrderCompanyID;
    }

    public void setInsuranceOrderCompanyID(String InsuranceOrderCompanyID) {
        this.InsuranceOrderCompanyID = InsuranceOrderCompanyID;
    }

    public double getInsuranceOrderTotal() {
        return InsuranceOrderTotal;
    }

    public void setInsuranceOrderTotal(double InsuranceOrderTotal) {
        this.InsuranceOrderTotal = InsuranceOrderTotal;
    }

    public String getInsuranceOrderTime() {
        return InsuranceOrderTime;
    }

    public void setInsuranceOrderTime(String InsuranceOrderTime) {
        this.InsuranceOrderTime = InsuranceOrderTime;
    }

    public double getInsuranceOrderVipInAmount() {
        return InsuranceOrderVipInAmount;
    }

    public void setInsuranceOrderVipInAmount(double InsuranceOrderVipInAmount) {
        this.InsuranceOrderVipInAmount = InsuranceOrderVipInAmount;
    }

    public String getInsuranceOrderVipInAmountTime() {
        return InsuranceOrderVipInAmountTime;
    }

    public void setInsuranceOrderVipInAmountTime(String InsuranceOrderVipInAmountTime) {
        this.InsuranceOrderVipInAmountTime = InsuranceOrderVipInAmountTime;
    }

    /**
     * Quotes the string fields except InsuranceOrderTime, which prints bare like the doubles; a
     * fresh instance shows InsuranceOrderTotal=0.0, InsuranceOrderTime=null and
     * InsuranceOrderVipInAmountTime='null'.
     */
    @Override
    public String toString() {
        return "IncomeEntity{" +
                "InsuranceOrderCompanyName='" + InsuranceOrderCompanyName + '\'' +
                ", InsuranceOrderCompanyCode='" + InsuranceOrderCompanyCode + '\'' +
                ", InsuranceOrderCompanyID='" + InsuranceOrderCompanyID + '\'' +
                ", InsuranceOrderTotal=" + InsuranceOrderTotal +
                ", InsuranceOrderTime=" + InsuranceOrderTime +
                ", InsuranceOrderVipInAmount=" + InsuranceOrderVipInAmount +
                ", InsuranceOrderVipInAmountTime='" + InsuranceOrderVipInAmountTime + '\'' +
                '}';
    }
}
