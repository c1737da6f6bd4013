/*
 * Public paging fields around a list of MPlanerModel entries, the same shape as VMPkgModel.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.MPlanerModel;

import java.io.Serializable;
import java.util.List;

public class VMPlanModel implements Serializable{
    public int total;
    public int page;
    public int num;
    public int pages;
    public List<MPlanerModel> data;
}
