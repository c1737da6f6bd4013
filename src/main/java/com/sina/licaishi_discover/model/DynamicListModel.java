/*
 * Holds one page of a dynamic list: the current page, the total page count, and the list of
 * DynamicListDataModel items. Both page values are strings, so callers must parse them before
 * comparing.
 */
package com.sina.licaishi_discover.model;

import java.util.List;

public class DynamicListModel {

    private String currentPage;
    private String totalPage;
    /**
     * The accessors below are named getData and setData, but this field is named list.
     */
    private List<DynamicListDataModel> list;

    public String getCurrentPage() {
        return currentPage;
    }

    public List<DynamicListDataModel> getData() {
        return list;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<DynamicListDataModel> list) {
        this.list = list;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }
}
