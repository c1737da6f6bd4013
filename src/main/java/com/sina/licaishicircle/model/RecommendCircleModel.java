/*
 * A read-only recommended circle entry. Gson maps the keys image, circle_id, title and user_num
 * onto renamed fields, while hot, summary and type keep their own names.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendCircleModel implements Serializable {
    @SerializedName("image")
    private String avatar;
    @SerializedName("circle_id")
    private String circleId;
    @SerializedName("title")
    private String circleName;
    /**
     * A boxed Integer, so getHot returns null rather than 0 when the key is absent.
     */
    private Integer hot;
    private String summary;
    private String type;
    @SerializedName("user_num")
    private String userNumber;

    public String getAvatar() {
        return avatar;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public Integer getHot() {
        return hot;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public String getUserNumber() {
        return userNumber;
    }
}
