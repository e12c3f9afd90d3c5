/*
 * Serializable bean of six double amounts and an int CanWithdrawCash, each with a plain getter and
 * setter and all seven shown by toString.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and any field change
 * breaks reading earlier serialized data.
 */
public class IntegralEntity implements Serializable {

    /**
     * No amount is computed from another; AllTotalAmount is not kept as the sum of the period
     * totals, each holds only what its setter received.
     */
    private double AllTotalAmount;
    private double CanUseAmount;
    private double MonthTotalAmount;
    private double WeekTotalAmount;
    private double YesterdayTotalAmount;
    private double NotActivated;//未激活金额
    /**
     * CanWithdrawCash is an int, not a boolean; any int is stored and an unset instance holds 0.
     */
    private int CanWithdrawCash;

    public double getNotActivated() {
        return NotActivated;
    }

    public void setNotActivated(double notActivated) {
        NotActivated = notActivated;
    }

    public double getAllTotalAmount() {
        return AllTotalAmount;
    }

    public void setAllTotalAmount(double AllTotalAmount) {
        this.AllTotalAmount = AllTotalAmount;
    }

    public double getCanUseAmount() {
        return CanUseAmount;
    }

    public void setCanUseAmount(double CanUseAmount) {
        this.CanUseAmount = CanUseAmount;
    }

    public double getMonthTotalAmount() {
        return MonthTotalAmount;
    }

    public void setMonthTotalAmount(double MonthTotalAmount) {
        this.MonthTotalAmount = MonthTotalAmount;
    }

    public double getWeekTotalAmount() {
        return WeekTotalAmount;
    }

    public void setWeekTotalAmount(double WeekTotalAmount) {
        this.WeekTotalAmount = WeekTotalAmount;
    }

    public double getYesterdayTotalAmount() {
        return YesterdayTotalAmount;
    }

    public void setYesterdayTotalAmount(double YesterdayTotalAmount) {
        this.YesterdayTotalAmount = YesterdayTotalAmount;
    }

    public int getCanWithdrawCash() {
        return CanWithdrawCash;
    }

    public void setCanWithdrawCash(int CanWithdrawCash) {
        this.CanWithdrawCash = CanWithdrawCash;
    }

    /**
     * All values are numbers and print unquoted; a fresh instance shows AllTotalAmount=0.0 and
     * CanWithdrawCash=0.
     */
    @Override
    public String toString() {
        return "IntegralEntity{" +
                "AllTotalAmount=" + AllTotalAmount +
                ", CanUseAmount=" + CanUseAmount +
                ", MonthTotalAmount=" + MonthTotalAmount +
                ", WeekTotalAmount=" + WeekTotalAmount +
                ", YesterdayTotalAmount=" + YesterdayTotalAmount +
                ", NotActivated=" + NotActivated +
                ", CanWithdrawCash=" + CanWithdrawCash +
                '}';
    }
}
