/*
 * One column header choice: display name, field key and two int flags for selected and disabled,
 * set and read through plain accessors with no checks.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class HeaderFields implements Serializable {


    /**
     * name : 现价
     * field : Pri
     * is_selected : 1
     * is_disabled : 1
     */

    private String name;
    private String field;
    private int is_selected;
    /**
     * Kept as an int, as in the sample where 1 appears for both flags; the class applies no rule
     * linking the two flags.
     */
    private int is_disabled;

    public String getField() {
        return field;
    }

    public int getIs_disabled() {
        return is_disabled;
    }

    public int getIs_selected() {
        return is_selected;
    }

    public String getName() {
        return name;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setIs_disabled(int is_disabled) {
        this.is_disabled = is_disabled;
    }

    public void setIs_selected(int is_selected) {
        this.is_selected = is_selected;
    }

    public void setName(String name) {
        this.name = name;
    }
}
