/*
 * Wraps one page of PromotionAllModel entries with current and total page numbers kept as strings.
 * A has-next-page check must parse both first: "2" and "5" give 2 < 5, so another page exists.
 */
package com.sina.licaishi_library.model;

import java.util.List;

public class PromotionListModel {

    public String currentPage;
    public String totalPage;
    public List<PromotionAllModel> list;


    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Returns the list field itself, or null when none was set.
     */
    public List<PromotionAllModel> getList() {
        return list;
    }

    public void setList(List<PromotionAllModel> list) {
        this.list = list;
    }
}
