/*
 * Holds one planner's live video offer settings as public fields with no accessors, the price as a
 * float and the two mode switches as ints.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MLiveVideoConfigModel implements Serializable {
    private static final long serialVersionUID = 115246980216787730L;
    public int id ;
    public String s_uid;// 理财师id
    public String name;// 介绍标题
    public float price;// 介绍价格
    public String summary;
    public int image_limit_month;//0:不支持截图，1:支持截图
    public int limit_month;//1:周三晚8成到第二天晚8点 2：周三晚8成到下周2早8点
}
