package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A planner in the user list of a course video live.
 */
public class CourseVideoLiveUserListPlannerModel implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
