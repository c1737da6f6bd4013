/*
 * Holds a single status string behind accessors named for live_status rather than status, so
 * mapping by field name and mapping by accessor name see different keys.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 直播状态切换
 */
public class AlivcCutModel implements Serializable {

    private String status;

    public String getLive_status() {
        return status;
    }

    public void setLive_status(String status) {
        this.status = status;
    }

}
