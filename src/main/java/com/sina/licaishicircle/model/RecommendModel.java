/*
 * One recommended item in a RecommendCircleListModel page, filled by Gson. Most fields are read
 * only, copy_title can be replaced through its setter, and live and liveType are public and can be
 * set directly.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendModel implements Serializable {
    @SerializedName("image")
    private String avatar;
    @SerializedName("circle_id")
    private String circleId;
    @SerializedName("title")
    private String circleName;
    /**
     * Has no annotation, so the JSON key is copy_title itself.
     */
    private String copy_title;
    /**
     * The key user_num is stored as friendCount. As a boxed Integer it stays null when absent.
     */
    @SerializedName("user_num")
    private Integer friendCount;
    @SerializedName("hot")
    private Integer hot;
    public HotLiveModel live;
    /**
     * A primitive int, so it reads 0 when the JSON lacks it.
     */
    public int liveType;
    @SerializedName("other_info")
    private String other_info;
    @SerializedName("source")
    private String source;
    @SerializedName("summary")
    private String summary;
    @SerializedName("type")
    private String type;

    public String getAvatar() {
        return avatar;
    }

    public String getCircleId() {
        return circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public String getCopy_title() {
        return copy_title;
    }

    public Integer getFriendCount() {
        return friendCount;
    }

    public Integer getHot() {
        return hot;
    }

    public String getOther_info() {
        return other_info;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public String getType() {
        return type;
    }

    public void setCopy_title(String copy_title) {
        this.copy_title = copy_title;
    }
}
