/*
 * Holds one hot search entry: the title that is shown plus the route values. All are plain Strings
 * with getter-setter pairs and no checks, so any of them is null until set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One hot search word with the route its click opens (type, relation_id, planner_id, url).
 */
public class SearchHotItem implements Serializable {

    private String title;
    private String type;
    private String relation_id;
    /**
     * Kept apart from relation_id, so a single entry can name both the item and its planner.
     */
    private String planner_id;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getPlanner_id() {
        return planner_id;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
