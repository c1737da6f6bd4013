/*
 * One page of planners as Gson parses it: page number, item count, total count, page count and the
 * SPlannerModel list, exposed through getters only.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SPlannerListModel implements Serializable {

    @SerializedName("num")
    private int curCount;

    @SerializedName("page")
    private int curPage;

    /**
     * Stays null when the data key is missing, so read it with a null check.
     */
    @SerializedName("data")
    private List<SPlannerModel> plannerList;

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

    public List<SPlannerModel> getPlannerList() {
        return plannerList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
