/*
 * One page of circles as Gson reads it: num, total, page and pages go to the count fields, and
 * data goes to circleList. The fields have getters only, so nothing here assigns them, and an int
 * count stays 0 if its key is missing.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CircleListModel implements Serializable{
    @SerializedName("num")
    private int curCount;
    @SerializedName("total")
    private int totalCount;
    @SerializedName("page")
    private int curPage;
    @SerializedName("pages")
    private int totalPage;
    @SerializedName("data")
    private List<CircleModel> circleList;

    public int getCurCount() {
        return curCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurPage() {
        return curPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public List<CircleModel> getCircleList() {
        return circleList;
    }
}
