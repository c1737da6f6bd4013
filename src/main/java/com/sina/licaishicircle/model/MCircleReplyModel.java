/*
 * Pairs a reply's message with its up-and-down vote statistics; serialVersionUID is fixed at 1.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.VMLCSLiveUpDownModel;

import java.io.Serializable;

public class MCircleReplyModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public MCircleMSGModel cmn_info;
    public VMLCSLiveUpDownModel up_down_stat;
}
