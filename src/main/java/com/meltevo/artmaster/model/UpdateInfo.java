/*
 * Holds three Strings from an update check, a version, a description text and a download address,
 * each with a plain setter and getter and no checks.
 */
package com.meltevo.artmaster.model;

public class UpdateInfo {
    /**
     * version is text, so String.compareTo compares it character by character:
     * "1.10".compareTo("1.9") is negative even though 10 is above 9.
     */
    private String version;
    private String updateInfo;
    private String dowmload_url;

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setDowmload_url(String dowmload_url) {
        this.dowmload_url = dowmload_url;
    }

    public String getVersion() {
        return version;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public String getDowmload_url() {
        return dowmload_url;
    }
}
