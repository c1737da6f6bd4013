package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the finance girl's messages and the number of pages.
 */
public class MFinanceGirlModel implements Serializable {

    private List<MFinanceGirlBaseModel> data;
    private String pages;

    public List<MFinanceGirlBaseModel> getData() {
        return data;
    }

    public void setData(List<MFinanceGirlBaseModel> data) {
        this.data = data;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }
}
