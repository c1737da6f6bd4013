/*
 * Holds one page of ReCommendModel results in public fields, read and written directly with no
 * accessors: the items in data plus the num, total, page and pages counters.
 */
package com.sina.licaishi.model;

import com.sina.licaishi_library.model.ReCommendModel;

import java.io.Serializable;
import java.util.List;

public class SearchViewpointModel implements Serializable {
    /**
     * data : []
     * num : 9
     * total : 9
     * page : 1
     * pages : 1
     */

    public int num;
    public int total;
    public int page;
    public int pages;
    public List<ReCommendModel> data;
}
