/*
 * Groups one plan's id, name and image with its MUserModel planner_info, its MPlanerDynamicModel
 * transaction_info and a float history_year_ror, each kept and returned as given.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MPlanerDynamicModel;
import com.sina.licaishilibrary.model.MUserModel;

import java.io.Serializable;

public class VMBaseTransactionModel implements Serializable {

    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the accessors.
     */
    String pln_id;
    String pln_name;
    String image;
    MUserModel planner_info;
    MPlanerDynamicModel transaction_info;
    /**
     * history_year_ror is a float, so it reads 0.0 when unset and keeps only float precision.
     */
    float history_year_ror;

    public float getHistory_year_ror() {
        return history_year_ror;
    }

    public String getImage() {
        return image;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public String getPln_id() {
        return pln_id;
    }

    public String getPln_name() {
        return pln_name;
    }

    public MPlanerDynamicModel getTransaction_info() {
        return transaction_info;
    }

    public void setHistory_year_ror(float history_year_ror) {
        this.history_year_ror = history_year_ror;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setPln_id(String pln_id) {
        this.pln_id = pln_id;
    }

    public void setPln_name(String pln_name) {
        this.pln_name = pln_name;
    }

    public void setTransaction_info(MPlanerDynamicModel transaction_info) {
        this.transaction_info = transaction_info;
    }
}
