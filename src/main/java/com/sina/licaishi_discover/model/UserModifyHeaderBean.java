/*
 * Holds an image string and three int flags that read 0 until set, and is Serializable so it can
 * be written inside UserAdvertisingModel.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class UserModifyHeaderBean implements Serializable {
    private int check_user;
    private int check_user_centre;
    private String image;
    private int status;

    public int getCheck_user() {
        return check_user;
    }

    public int getCheck_user_centre() {
        return check_user_centre;
    }

    public String getImage() {
        return image;
    }

    /**
     * The property is named is_audit_status but reads and writes the field status, so renaming
     * either side alone splits them apart.
     */
    public int getIs_audit_status() {
        return status;
    }

    public void setCheck_user(int check_user) {
        this.check_user = check_user;
    }

    public void setCheck_user_centre(int check_user_centre) {
        this.check_user_centre = check_user_centre;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_audit_status(int status) {
        this.status = status;
    }
}
