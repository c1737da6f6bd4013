/*
 * Holds an int active flag and a notice string as a Serializable bean.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class UserActiveInfo implements Serializable {
    /**
     * An int that reads 0 until set, so an absent value and an explicit 0 look the same.
     */
    private int is_active;
    private String notice_string;

    public int getIs_active() {
        return is_active;
    }
    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }
    public String getNotice_string() {
        return notice_string;
    }
    public void setNotice_string(String notice_string) {
        this.notice_string = notice_string;
    }


}
