/*
 * Plain holder for one column choice to upload: which field, whether it is selected and its sort
 * position, set and read through accessors with no checks.
 */
package com.sina.lcs.quotation.model;

public class ApplySelectFieldsUploadModel {


    /**
     * field : Pri
     * is_selected : 1
     */


    private String field;
    /**
     * Kept as an int, as in the sample above where 1 marks selected; any other value passes
     * through unchanged.
     */
    private int is_selected;
    /**
     * Sort position has no range check and defaults to 0.
     */
    private int sort;

    public String getField() {
        return field;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public int getSort() {
        return sort;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
