/*
 * Wraps one private list of CourseVideoLivePlannerModel entries behind a getter and setter; the
 * getter returns the stored list itself, which is null until set.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class CourseVideoLiveModel implements Serializable{
    private List<CourseVideoLivePlannerModel> planner_list;

    public List<CourseVideoLivePlannerModel> getPlanner_list() {
        return planner_list;
    }

    public void setPlanner_list(List<CourseVideoLivePlannerModel> planner_list) {
        this.planner_list = planner_list;
    }
}
