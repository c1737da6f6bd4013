package sina.com.cn.courseplugin.tools;

import android.app.Activity;
import android.content.Context;

import com.sina.lcs.protocol.service.ILcsCourseService;

import sina.com.cn.courseplugin.LcsCourseHelper;

/**
 * The course plugin's questions to the host app, answered through its course service: is the
 * user signed in (else the app's login opens), is the user a visitor, is the host the main app
 * (target app 0). enabled is a shared switch of the player's share gift: cleared once a share is
 * used up or refused, set again when a new video starts.
 */
public class AppUtils {

    public static boolean enabled = true;

    private static ILcsCourseService service() {
        return LcsCourseHelper.getInstance().getCourseService();
    }

    /** True when the user has to sign in first; the host app then opens its login. */
    public static boolean needsLogin(Context context) {
        return service().isToLogin(context);
    }

    public static boolean needLogin(Context context) {
        return needsLogin(context);
    }

    public static boolean isLoginRequired(Context context) {
        return needsLogin(context);
    }

    /** True when no one is signed in; code is the error code a visitor's request gets. */
    public static boolean isVisitorError(int code) {
        return service().isVisitor();
    }

    public static boolean isVisitorErrorCode(int code) {
        return isVisitorError(code);
    }

    /** True inside the main app (target app 0), where sharing and gifts are offered. */
    public static boolean isLicaishiApp(Context context) {
        return service().getTargetApp() == 0;
    }

    public static boolean isHostApp(Context context) {
        return isLicaishiApp(context);
    }

    public static boolean isHostAppPackage(Context context) {
        return isLicaishiApp(context);
    }

    /** False once an activity is finishing or destroyed. */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
