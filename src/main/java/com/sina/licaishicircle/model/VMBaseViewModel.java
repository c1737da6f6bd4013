/*
 * Public paging fields total, page, num and pages around a list of MViewBaseModel items, with no
 * accessors or checks.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MViewBaseModel;

import java.io.Serializable;
import java.util.List;

public class VMBaseViewModel implements Serializable {
    public int total;
    public int page;
    public int num;
    public int pages;
    public List<MViewBaseModel> data;
}
