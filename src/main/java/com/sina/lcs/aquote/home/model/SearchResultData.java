/*
 * One page of search hits plus paging counters, carried in NSearchResult's data field.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;
import java.util.List;

public class SearchResultData implements Serializable {
    public List<NSearchResultModel> data; //股票列表
    public int pages;
    public int num;
    public int page;
    public int total;
}
