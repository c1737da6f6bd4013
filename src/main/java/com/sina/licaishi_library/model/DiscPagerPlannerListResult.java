/*
 * Pairs DiscTabInfo groups with a list of CourseVideoLivePlannerModel planner entries.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class DiscPagerPlannerListResult implements Serializable {
   public List<DiscTabInfo> group;
   public List<CourseVideoLivePlannerModel> data;
}
