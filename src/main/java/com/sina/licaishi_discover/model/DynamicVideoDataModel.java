/*
 * Wraps a list of DynamicListModel pages in the info field.
 */
package com.sina.licaishi_discover.model;

import java.util.List;

public class DynamicVideoDataModel {
    private List<DynamicListModel> info;

    public List<DynamicListModel> getInfo() {
        return info;
    }

    public void setInfo(List<DynamicListModel> info) {
        this.info = info;
    }
}
