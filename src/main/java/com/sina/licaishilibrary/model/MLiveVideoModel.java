/*
 * Holds one live video session as public fields and defines int constants for its kinds and
 * states, plus two ActivityStateChecker tables built from string resources.
 */
package com.sina.licaishilibrary.model;

import com.sina.licaishilibrary.R;
import com.pelrezo.framework.util.ActivityStateChecker;

import java.io.Serializable;

public class MLiveVideoModel implements Serializable {
    private static final long serialVersionUID = 786327368238292L;
    public String start_time;
    public String end_time;
    public int ind_id;
    /**
     * A long here, while the other models in this package keep s_uid as a String.
     */
    public long s_uid;
    public String id;
    public int program_id;
    public String c_time;
    public String u_time;
    public int type;
    public String title;
    public String picture;
    public String rtmp_url;
    public int livehot;
    public int status;
    public int video_type;


    public static final int LIVE_VIDEO_TYPE_VIDEO = 1;

    public static final int LIVE_VIDEO_TYPE_GRAPHIC = 2;

    public static final int LIVE_VIDEO_VIDEO_TYPE_NONE = 0;

    /* 一般版 */
    public static final int LIVE_VIDEO_VIDEO_TYPE_ONE = 1;

    /* 豪华版 */
    public static final int LIVE_VIDEO_VIDEO_TYPE_HUOSHA = 2;

    public static final int LIVE_VIDEO_STATUS_NONE = 0;

    /* 等待中 */
    public static final int LIVE_VIDEO_STATUS_WAIT = 1;

    /* 直播中 */
    public static final int LIVE_VIDEO_STATUS_ING = 2;

    /* 回放中 */
    public static final int LIVE_VIDEO_STATUS_END = 3;



    /**
     * Resource ids sit at positions matching the constants: 0 default, 1 video, 2 graphic; a new
     * type constant needs its string added at that same position.
     */
    public static final ActivityStateChecker LIVE_VIDEO_TYPE = new ActivityStateChecker(new int[]{
            R.string.tv_default, R.string.tv_live_type_video, R.string.tv_live_type_graphic});
    /**
     * The four entries line up with LIVE_VIDEO_STATUS_NONE through LIVE_VIDEO_STATUS_END, values 0
     * to 3, in the same order.
     */
    public static final ActivityStateChecker LIVE_VIDEO_STATUS = new ActivityStateChecker(new int[]{
            R.string.tv_default, R.string.tv_live_video_status_wait, R.string.tv_live_video_status_ing,
            R.string.tv_live_video_status_playback});
}
