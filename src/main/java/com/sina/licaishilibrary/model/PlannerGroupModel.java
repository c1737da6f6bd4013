/*
 * Pairs a group id with a list of user models behind plain accessors. getRelation_info returns the
 * stored list itself, so edits by callers change this model, and an unset list is null.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;
import java.util.List;

public class PlannerGroupModel implements Serializable{

    private static final long serialVersionUID = 745245354789725766L;
    private String id;
    private List<MUserModel> relation_info;

    public String getId() {
        return id;
    }

    public List<MUserModel> getRelation_info() {
        return relation_info;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRelation_info(List<MUserModel> relation_info) {
        this.relation_info = relation_info;
    }
}
