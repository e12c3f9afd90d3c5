/*
 * Holds an owner name and a registration date as two plain strings with getters and setters; the
 * date is never parsed, and the class does not implement Serializable.
 */
package com.talvevo.baoduo.entity;

public class PriceCarEntity {
    private String CarMasterName;
    private String CarRegisteredDate;

    public String getCarRegisteredDate() {
        return CarRegisteredDate;
    }

    public void setCarRegisteredDate(String CarRegisteredDate) {
        this.CarRegisteredDate = CarRegisteredDate;
    }

    public String getCarMasterName() {
        return CarMasterName;
    }

    public void setCarMasterName(String CarMasterName) {
        this.CarMasterName = CarMasterName;
    }
}
