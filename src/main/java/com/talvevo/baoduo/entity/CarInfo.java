/*
 * Serializable record for one car that mixes car data (number, CarMasterName, VipName and begin,
 * end, create and insurance end times, all as strings) with a full-text search string, a sort
 * column and direction, and two int counters. Every field is public and also has a getter and
 * setter, so reading or writing either way has the same effect.
 */
package com.talvevo.baoduo.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field breaks reading instances serialized before the change.
 */
public class CarInfo implements Serializable{
    public  String VipCarID  ;
    public  String CarNumber ;
    public  String BeginTime ;
    public  String CreateTime;
    public  String CarMasterName ;
    public  String EndTime   ;
    public  String FullTextSearch ;

    public String getVipName() {
        return VipName;
    }

    public void setVipName(String vipName) {
        VipName = vipName;
    }

    public  String VipName ;

    public String getFullTextSearch() {
        return FullTextSearch;
    }

    public void setFullTextSearch(String fullTextSearch) {
        FullTextSearch = fullTextSearch;
    }

    /**
     * The insurance end date is a string; nothing here parses it or relates it to
     * InsureEndDateExpiring.
     */
    public String getInsureEndDate() {
        return InsureEndDate;
    }

    public void setInsureEndDate(String insureEndDate) {
        InsureEndDate = insureEndDate;
    }

    public  String InsureEndDate;


    public String getCarNumber() {
        return CarNumber;
    }

    public void setCarNumber(String carNumber) {
        CarNumber = carNumber;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getSortDirection() {
        return SortDirection;
    }

    public void setSortDirection(String sortDirection) {
        SortDirection = sortDirection;
    }

    public int getInsureEndDateExpiring() {
        return InsureEndDateExpiring;
    }

    public void setInsureEndDateExpiring(int insureEndDateExpiring) {
        InsureEndDateExpiring = insureEndDateExpiring;
    }

    public String getCarMasterName() {
        return CarMasterName;
    }

    public void setCarMasterName(String carMasterName) {
        CarMasterName = carMasterName;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public int getQuoteCompanyCount() {
        return QuoteCompanyCount;
    }

    public void setQuoteCompanyCount(int quoteCompanyCount) {
        QuoteCompanyCount = quoteCompanyCount;
    }

    public String getVipCarID() {
        return VipCarID;
    }

    public void setVipCarID(String vipCarID) {
        VipCarID = vipCarID;
    }

    public  String SortDirection;
    /**
     * The int fields default to 0, so a count of 0 looks the same as one never set.
     */
    public int InsureEndDateExpiring ;
    public int QuoteCompanyCount;

    /**
     * CarsStatus holds the strings CreateTime and InsureEndDateExpiring, which match field names
     * of this class.
     */
    public String getSortColumn() {
        return SortColumn;
    }

    public void setSortColumn(String sortColumn) {
        SortColumn = sortColumn;
    }

    public  String SortColumn ;


}
