/*
 * Pairs an MTalkModel with a VMLCSLiveUpDownModel held in up_down_stat. Both fields are public and
 * also have accessors, and both paths read and write the same reference.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MReplyModel implements Serializable {
    private static final long serialVersionUID = 1l;
    public MTalkModel cmn_info;
    public VMLCSLiveUpDownModel up_down_stat;

    public MTalkModel getCmn_info() {
        return this.cmn_info;
    }

    public VMLCSLiveUpDownModel getUp_down_stat() {
        return this.up_down_stat;
    }

    public void setCmn_info(MTalkModel cmn_info) {
        this.cmn_info = cmn_info;
    }

    public void setUp_down_stat(VMLCSLiveUpDownModel up_down_stat) {
        this.up_down_stat = up_down_stat;
    }
}
