/*
 * Holds a planner's detail values in public fields only, with no methods. is_concerned is an int
 * that reads 0 when unset.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class PlannerDetailModel implements Serializable{

    public String base_satisfaction;
    public int is_concerned;
    public String p_name;//名字
    public String p_uid;//理财师uid
    public String p_image;//理财师图片
    public PlannerInfoModel planner_tab;

    public String pln_max_ror;//最大收益率
    public String showTime;
}
