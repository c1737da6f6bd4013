package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of planners from a search or list, with the number of pages there are.
 */
public class VMUserModel implements Serializable {
    private List<MUserModel> data;
    private int pages;

    public List<MUserModel> getData() {
        return data;
    }

    public int getPages() {
        return pages;
    }
}
