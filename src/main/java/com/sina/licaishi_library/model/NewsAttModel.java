/*
 * Groups a planner list and a recommend-item list with two separate last-id strings, lastIds and
 * last_id, which nothing keeps in step.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class NewsAttModel implements Serializable{
    public String last_id;

    public String lastIds;

    public List<NewsAttPlannerModel> planner_list;

    public List<ReCommendModel> data;

}
