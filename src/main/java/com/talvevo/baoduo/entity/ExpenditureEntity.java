/*
 * Holds an amount, a bank, an int status with a separate text, a remark and a creation time, all
 * read and written through plain accessors.
 */
package com.talvevo.baoduo.entity;

public class ExpenditureEntity {

    /**
     * Amount is a double, so decimal sums are held approximately; 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double Amount;
    private String OpenBank;
    /**
     * Status and StatusText are independent; setting one leaves the other as it was.
     */
    private int Status;
    private String StatusText;
    private String Remark;
    private String CreateTime;

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double Amount) {
        this.Amount = Amount;
    }

    public String getOpenBank() {
        return OpenBank;
    }

    public void setOpenBank(String OpenBank) {
        this.OpenBank = OpenBank;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    /**
     * Amount and Status print in quotes though numeric while StatusText does not, e.g.
     * Amount='12.5', Status='1', StatusText=null.
     */
    @Override
    public String toString() {
        return "ExpenditureEntity{" +
                "Amount='" + Amount + '\'' +
                ", OpenBank='" + OpenBank + '\'' +
                ", Status='" + Status + '\'' +
                ", StatusText=" + StatusText +
                ", Remark='" + Remark + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                '}';
    }
}
