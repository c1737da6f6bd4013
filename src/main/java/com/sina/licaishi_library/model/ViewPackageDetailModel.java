package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A planner's viewpoint package (team course) in the recommend feed.
 */
public class ViewPackageDetailModel implements Serializable {
    public String id;
    public String title;
    public String description;
    public String permonth;
    public int view_num;
}
