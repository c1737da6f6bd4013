/*
 * Converts dp and sp to pixels and reports the screen size, status bar height and orientation. It
 * also sets the alpha of a whole activity window. Size queries go to ScreenUtil, while the dp
 * conversion reads the context's display metrics directly.
 */
package common.android.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

import com.pelrezo.framework.util.ScreenUtil;

/**
 * Unit conversion and screen facts from the context's display metrics (see {@link ScreenUtil}).
 */
public class DisplayHelper {

    public static float dp2px(Context context, float dp) {
        // The result is unrounded. For example, 16 dp at density 3 gives 48.0, and 10 dp at
        // density 1.5 gives 15.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    /**
     * Same result as dp2px.
     */
    public static float dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static float sp2px(Context context, float sp) {
        return ScreenUtil.sp2px(context, sp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenUtil.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtil.getScreenHeight(context);
    }

    /**
     * The system's status bar height, or 0 when the system does not say.
     */
    public static int getStatusBarHeight(Context context) {
        return ScreenUtil.getStatusBarHeight(context);
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        // True exactly when the orientation is landscape.
        return !isPortrait(context);
    }

    /**
     * Dims the whole activity window (1 is opaque), as behind a popup.
     */
    public static void setBackgroundAlpha(Activity activity, float alpha) {
        // A null activity leaves every window untouched.
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 1 is fully opaque; a value such as 0.5 makes the whole window half see-through.
        params.alpha = alpha;
        // The changed parameters take effect only once they are written back to the window.
        window.setAttributes(params);
    }

    /**
     * Same as setBackgroundAlpha.
     */
    public static void setWindowAlpha(Activity activity, float alpha) {
        setBackgroundAlpha(activity, alpha);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
