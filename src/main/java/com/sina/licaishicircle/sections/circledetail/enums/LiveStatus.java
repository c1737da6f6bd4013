package com.sina.licaishicircle.sections.circledetail.enums;

/**
 * @Description: 直播状态
 */
public enum LiveStatus {

    /**
     * 预告
     */
    LIVE_ADVANCE_NOTICE,

    /**
     * 直播中
     */
    LIVING,

    /**
     * 直播结束
     */
    LIVE_FINISHED
}
