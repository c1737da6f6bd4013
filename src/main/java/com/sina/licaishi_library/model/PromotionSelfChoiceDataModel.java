/*
 * Wraps one page of PromotionSelfChoiceListModel rows behind private fields with getters and
 * setters. Unlike the other two page wrappers, currentPage and totalPage are ints here, and they
 * read 0 until set.
 */
package com.sina.licaishi_library.model;

import java.util.List;

public class PromotionSelfChoiceDataModel {

    private int totalPage;

    private int currentPage;

    private List<PromotionSelfChoiceListModel> list;

    public int getTotalPage()
    {
        return totalPage;
    }

    public void setTotalPage(int totalPage)
    {
        this.totalPage = totalPage;
    }

    public int getCurrentPage()
    {
        return currentPage;
    }

    public void setCurrentPage(int currentPage)
    {
        this.currentPage = currentPage;
    }

    /**
     * Returns the stored list itself, not a copy, or null when no list was set.
     */
    public List<PromotionSelfChoiceListModel> getList()
    {
        return list;
    }

    public void setList(List<PromotionSelfChoiceListModel> list)
    {
        this.list = list;
    }
}
