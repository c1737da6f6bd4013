/*
 * Describes one downloadable bundle as a Gson-mapped bean with getters and setters and no logic of
 * its own. String fields left unset stay null and loadType stays 0, so readers must handle missing
 * JSON keys.
 */
package com.sina.licaishi_weex.model;

import com.google.gson.annotations.SerializedName;

public class WeexBundle {
    public String getBundleId() {
        return bundleId;
    }

    public String getBundleMod() {
        return bundleMod;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    public String getBundleV() {
        return bundleV;
    }

    public String getDesc() {
        return desc;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getMd5Str() {
        return md5Str;
    }

    public String getMinSuppV() {
        return minSuppV;
    }

    public String getTime() {
        return time;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleMod(String bundleMod) {
        this.bundleMod = bundleMod;
    }

    public void setBundleUrl(String bundleUrl) {
        this.bundleUrl = bundleUrl;
    }

    public void setBundleV(String bundleV) {
        this.bundleV = bundleV;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setMd5Str(String md5Str) {
        this.md5Str = md5Str;
    }

    public void setMinSuppV(String minSuppV) {
        this.minSuppV = minSuppV;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    private String bundleId;
    private String bundleMod;
    private String bundleUrl;
    /**
     * Gson reads and writes this field under the JSON key bundleVersion, not the field name;
     * fields without the annotation use their own names as keys.
     */
    @SerializedName("bundleVersion")
    private String bundleV;
    /**
     * Mapped to the JSON key minSuppVersion, so a JSON key spelled minSuppV is not read into this
     * field.
     */
    @SerializedName("minSuppVersion")
    private String minSuppV;
    private String desc;
    private String time;
    private String updateUser;
    private String md5Str;
    /**
     * Primitive, so an absent or null JSON value leaves it at 0 rather than null.
     */
    private int loadType;
}
