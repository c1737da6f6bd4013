package com.sina.licaishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * The hot search list of one category.
 */
public class SearchHotModel implements Serializable {

    private List<SearchHotItem> data;

    public List<SearchHotItem> getData() {
        return data;
    }

    public void setData(List<SearchHotItem> data) {
        this.data = data;
    }
}
