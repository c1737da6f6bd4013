/*
 * Carries only group_list, the same WealthCircleGroupModel list type WealthCollegeZoneModel holds;
 * it is null until set and returned without copying.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class WealthCollegeZoneMore implements Serializable {
    private List<WealthCircleGroupModel> group_list;

    public List<WealthCircleGroupModel> getGroup_list() {
        return group_list;
    }

    public void setGroup_list(List<WealthCircleGroupModel> group_list) {
        this.group_list = group_list;
    }
}
