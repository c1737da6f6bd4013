/*
 * Holds a planner's image, name and ids alongside tab and service objects typed from
 * PlannerInfoModel, all as public fields with no methods.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.PlannerInfoModel;

import java.io.Serializable;

public class PlannerTabBean implements Serializable{

    public String image; //图片
    public String name;  //名字
    public String circle_id; //圈子id
    public PlannerInfoModel.TabBean tab;
    public PlannerInfoModel.ServiceBeanX service;
    public String p_uid;
}
