/*
 * One page of recommended circles as parsed by Gson through the serialized names. Only getters
 * exist, so the values come from parsing alone.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendCircleListModel implements Serializable {

    /**
     * The JSON key "num" lands here and is read back by getCurCount. The other keys map the same
     * way onto differently named fields.
     */
    @SerializedName("num")
    private int curCount;

    @SerializedName("page")
    private int curPage;

    @SerializedName("data")
    private List<RecommendModel> recommendList;

    @SerializedName("total")
    private int totalCount;

    @SerializedName("pages")
    private int totalPage;

    public int getCurCount() {
        return curCount;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<RecommendModel> getRecommendList() {
        return recommendList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
