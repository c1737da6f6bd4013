/*
 * Wraps one page of PromotionVideoListModel entries with page numbers kept as strings. The list is
 * exposed through getData and setData, which read and write the field named list.
 */
package com.sina.licaishi_library.model;

import java.util.List;

public class PromotionVideoDataModel {

    private String totalPage;

    private String currentPage;

    private List<PromotionVideoListModel> list;

    public String getTotalPage()
    {
        return totalPage;
    }

    public void setTotalPage(String totalPage)
    {
        this.totalPage = totalPage;
    }

    public String getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(String currentPage)
    {
        this.currentPage = currentPage;
    }

    /**
     * Returns the stored list itself, or null when setData was never called.
     */
    public List<PromotionVideoListModel> getData()
    {
        return list;
    }

    public void setData(List<PromotionVideoListModel> data)
    {
        this.list = data;
    }


}
