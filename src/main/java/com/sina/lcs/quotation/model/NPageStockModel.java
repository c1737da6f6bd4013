package com.sina.lcs.quotation.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a stock ranking: its title, the description of the rule it ranks by (item), the
 * stocks of this page, the page counters and when the ranking was last updated.
 */
public class NPageStockModel implements Serializable {
    private String title;
    private String item;
    private int page;
    private int pages;
    private List<NStockModel> data;
    private String update_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<NStockModel> getData() {
        return data;
    }

    public void setData(List<NStockModel> data) {
        this.data = data;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
