/*
 * A read-only planner entry filled by Gson. The keys image, circle_id, company_name, total_ror and
 * p_uid are renamed to plainer fields, and name is kept as is.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SPlannerModel implements Serializable {
    @SerializedName("image")
    private String avatar;
    @SerializedName("circle_id")
    private String circleId;
    @SerializedName("company_name")
    private String company;
    private String name;
    /**
     * total_ror arrives as a string and getProfit returns it unparsed.
     */
    @SerializedName("total_ror")
    private String profit;
    @SerializedName("p_uid")
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCompany() {
        return company;
    }

    public String getName() {
        return name;
    }

    public String getProfit() {
        return profit;
    }

    public String getUid() {
        return uid;
    }
}
