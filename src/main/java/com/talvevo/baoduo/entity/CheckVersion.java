/*
 * Holds an update URL, its description and two boolean flags, with is-getters and setIs-setters
 * that store each value as given.
 */
package com.talvevo.baoduo.entity;

public class CheckVersion {

    private String UpdateUrl;
    private String UpdateActionDesc;
    /**
     * Both flags default to false, so a fresh instance reports neither latest version nor
     * must-update.
     */
    private boolean IsLastestVersion;
    private boolean IsMustBeUpdated;

    public String getUpdateUrl() {
        return UpdateUrl;
    }

    public void setUpdateUrl(String UpdateUrl) {
        this.UpdateUrl = UpdateUrl;
    }

    public String getUpdateActionDesc() {
        return UpdateActionDesc;
    }

    public void setUpdateActionDesc(String UpdateActionDesc) {
        this.UpdateActionDesc = UpdateActionDesc;
    }

    public boolean isLastestVersion() {
        return IsLastestVersion;
    }

    public void setIsLastestVersion(boolean IsLastestVersion) {
        this.IsLastestVersion = IsLastestVersion;
    }

    public boolean isMustBeUpdated() {
        return IsMustBeUpdated;
    }

    public void setIsMustBeUpdated(boolean IsMustBeUpdated) {
        this.IsMustBeUpdated = IsMustBeUpdated;
    }

    /**
     * Strings print quoted and booleans bare, e.g. a fresh instance gives UpdateUrl='null' and
     * IsLastestVersion=false.
     */
    @Override
    public String toString() {
        return "CheckVersion{" +
                "UpdateUrl='" + UpdateUrl + '\'' +
                ", UpdateActionDesc='" + UpdateActionDesc + '\'' +
                ", IsLastestVersion=" + IsLastestVersion +
                ", IsMustBeUpdated=" + IsMustBeUpdated +
                '}';
    }
}
