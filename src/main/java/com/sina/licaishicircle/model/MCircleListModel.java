/*
 * One page of circle entries, with the paging counters pages, page, num and total, and no logic.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;
import java.util.List;

public class MCircleListModel extends MBaseModel implements Serializable {
    public int pages; //总页数
    public int page; //当前页
    public int num;
    public int total;
    public List<MBaseCircleListModel> data;
}
