/*
 * Sender profile with three name and image pairs (unprefixed, wx and wb) and an int is_planner
 * flag; it has no logic.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MFromIdInfoModel extends MBaseModel implements Serializable {
    public String uid;
    public String s_uid;
    public String name;
    public String image;
    public String wx_name;
    public String wx_image;
    public String wb_name;
    public String wb_image;
    public int is_planner;
}
