package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a planner's courses ("my_course" of the reply): the courses of the page and the
 * number of pages, so that the list stops loading after the last one.
 */
public class MyCourseModel implements Serializable {

    public List<CourseModel> data;
    public int pages;
}
