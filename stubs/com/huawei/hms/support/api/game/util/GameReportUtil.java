// Stand-in for Huawei HMS (games), which no registry serves: the parameters the games SDK adds to its analytics
// reports.
package com.huawei.hms.support.api.game.util;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;

public final class GameReportUtil {
    private GameReportUtil() {
    }

    /** The report parameters as JSON: the calling package. */
    public static String getReportParam(Context context) {
        return new JSONObject(Collections.singletonMap("package", context.getPackageName())).toString();
    }
}
