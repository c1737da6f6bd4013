package com.sina.lcs.playerlibrary.AlivcLiveRoom;

import android.content.Context;

import com.pelrezo.framework.util.ScreenUtil;

public class DensityUtil {

    /**
     * dp to pixels, rounded (see {@link ScreenUtil}).
     */
    public static int dp2px(Context context, float dp) {
        return ScreenUtil.dp2px(context, dp);
    }
}
