/*
 * Holds a plan's id, name, image and yearly return, each read from the JSON key named in its
 * SerializedName annotation, such as pln_id into planId. There are no setters, so the values come
 * only from deserialization.
 */
package com.sina.licaishi_discover.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DiscoverPlanInfoModel extends DiscoverBaseModel implements Serializable {
    @SerializedName("pln_id")
    private String planId;
    @SerializedName("pln_name")
    private String planName;
    @SerializedName("image")
    private String avatar;
    @SerializedName("history_year_ror")
    private String profitOfYear;

    public String getAvatar() {
        return avatar;
    }

    public String getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public String getProfitOfYear() {
        return profitOfYear;
    }
}
