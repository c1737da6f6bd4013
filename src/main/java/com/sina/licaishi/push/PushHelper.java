/*
 * Opens notification or app settings screens and decides when to show a per-ROM dialog that guides
 * the user to enable push. The decision rests on values stored through PrefUtil: a
 * no-longer-remind flag, a first-open flag, the last show time and a creation counter.
 * createPushEnableDialog builds the dialog and counts each creation. showPushEnableDialog checks
 * the ROM, the dialog's visibility and the five-day interval, then adds the dialog and records the
 * time.
 */
package com.sina.licaishi.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sina.licaishi.dialog.GuideEnableHwPushDialog;
import com.sina.licaishi.dialog.GuideEnableOppoPushDialog;
import com.sina.licaishi.dialog.GuideEnableXmPushDialog;
import com.sina.licaishi.util.RomUtil;
import com.pelrezo.framework.util.PrefUtil;

import java.util.concurrent.TimeUnit;

public class PushHelper {

    public static final String SP_KEY_NO_LONGER_REMIND = "PG_NO_LONGER_REMIND";
    public static final String SP_KEY_FIRST_OPEN = "PG_FIRST_OPEN";
    public static final String SP_KEY_LAST_SHOW_TIME = "PG_LAST_SHOW_TIME"; //"推送关闭的引导Dialog"最后一次展示的时间

    /**
     * 5 days = 5 × 86,400,000 = 432,000,000 ms.
     */
    public static final long TIME_SHOW_PUSH_GUIDE_INTERVAL = TimeUnit.DAYS.toMillis(5);

    /**
     * 打开通知设置
     */
    public static void startPushSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        // Any exception from the notification-settings intent falls back to the app details
        // screen, which in turn falls back to the general settings screen.
        try {
            // API 26 is Android 8.0 (O), where Settings.EXTRA_APP_PACKAGE is available.
            if (Build.VERSION.SDK_INT >= 26) {
                startPushSetting26(activity);
            } else {
                startPushSetting21(activity);
            }
        } catch (Exception e) {
            //调用系统设置可能会有兼容问题，这个要测试
            startAppSetting(activity);
        }
    }

    /**
     * 打开App设置页面
     */
    public static void startAppSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
            intent.setData(uri);
            activity.startActivity(intent);
        } catch (Exception e) {
            //跳转到系统设置中
            startSystemSetting(activity);
        }
    }

    /**
     * 打开系统设置页面
     */
    public static void startSystemSetting(Activity activity) {
        if (activity == null) {
            return;
        }
        // Last fallback; this call is not wrapped, so an exception here reaches the caller.
        activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    /**
     * android 8.0 以下打开通知
     */
    public static void startPushSetting21(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Below 8.0 the package and uid travel under the literal keys app_package and app_uid.
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid",
                activity.getApplicationInfo().uid);
        activity.startActivity(intent);
    }

    /**
     * android 8.0+ 打开通知
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startPushSetting26(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.putExtra("app_uid",
                activity.getApplicationInfo().uid);
        activity.startActivity(intent);
    }

    /**
     * Same result as isNoLongerRemind.
     */
    public static boolean getNoLongerRemind(Context context) {
        return isNoLongerRemind(context);
    }

    public static boolean isNoLongerRemind(Context context) {
        return !isNeedRemind(context);
    }

    /**
     * With no stored flag the answer is to remind; only a stored true turns reminding off.
     */
    public static boolean isNeedRemind(Context context) {
        if (PrefUtil.contains(context, SP_KEY_NO_LONGER_REMIND)) {
            boolean noLongerRemind = (boolean) PrefUtil.get(context, SP_KEY_NO_LONGER_REMIND, false);
            return !noLongerRemind;
        }
        return true;
    }

    public static void setNoLongerRemindTrue(Context context) {
        PrefUtil.put(context, SP_KEY_NO_LONGER_REMIND, true);
    }

    public static void setNoLongerRemindFalse(Context context) {
        PrefUtil.put(context, SP_KEY_NO_LONGER_REMIND, false);
    }

    /**
     * A missing key counts as a first open, so this stays true until setFirstOpenGuideFalse stores
     * false.
     */
    public static boolean isFirstOpenGuide(Context context) {
        if (!PrefUtil.contains(context, SP_KEY_FIRST_OPEN)){
            return true;
        }

        return (boolean) PrefUtil.get(context, SP_KEY_FIRST_OPEN, true);
    }

    public static void setFirstOpenGuideFalse(Context context) {
        PrefUtil.put(context, SP_KEY_FIRST_OPEN, false);
    }


    /**
     * Each early return leaves the last show time untouched, so only a dialog that is actually
     * added restarts the five-day interval.
     */
    public static void showPushEnableDialog(Context context, FragmentManager fragmentManager, @Nullable DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        // Only EMUI, MIUI and Oppo ROMs get the guide.
        if (!RomUtil.isEmui() && !RomUtil.isMiui() && !RomUtil.isOppo()) {
            return;
        }
        if (dialog.isVisible()) {
            //毫无意义的弹框也无法发挥出通知权限的最大效果
            return;
        }
        if (!isNeedShowPushGuide(context)) {
            return;
        }
        // commitAllowingStateLoss lets the add go through even after state is saved, at the cost
        // that it may not survive a restore.
        fragmentManager
                .beginTransaction()
                .add(dialog, "guide_enable_push")
                .commitAllowingStateLoss();

        // Stored time is the base for the interval check in isNeedShowPushGuide.
        PrefUtil.put(context, SP_KEY_LAST_SHOW_TIME, System.currentTimeMillis());
    }

    public static DialogFragment createPushEnableDialog(Context context) {
        if (RomUtil.isEmui() || RomUtil.isMiui() || RomUtil.isOppo()) {//这里也可以统一一下, 调用类名时, 怎么灵活的生成对应的对话框
            // One counter is shared by all three ROM dialogs and increases on each creation,
            // whether or not the dialog is later shown. Stored 0, 1 and 2 each yield a dialog and
            // become 1, 2 and 3; at 3, null is returned, so at most three are created.
            int count = (int)PrefUtil.get(context, "GuideEnableOppoPushDialog_show_count", 0);
            if (count > 2){
                return null;
            }
            count++;
            PrefUtil.put(context, "GuideEnableOppoPushDialog_show_count", count);

            // Oppo is tested first, then MIUI; anything else reaching the last branch passed only
            // isEmui.
            if (RomUtil.isOppo()) {
                return GuideEnableOppoPushDialog.Companion.build();
            } else if (RomUtil.isMiui()) {
                return GuideEnableXmPushDialog.Companion.build();
            } else {
                return GuideEnableHwPushDialog.Companion.build();
            }


        }
        // Other ROMs get null, which showPushEnableDialog ignores.
        return null;
    }

    public static boolean isNeedShowPushGuide(Context context) {
        // The no-longer-remind flag overrides the interval.
        if (isNoLongerRemind(context)) {//“不再提示”优先级最高，就算满足间隔也不提示
            return false;
        }
        // Never shown before, so the guide may show now.
        if (!PrefUtil.contains(context, SP_KEY_LAST_SHOW_TIME)) {
            return true;
        }

        long lastShowTime = (long) PrefUtil.get(context, SP_KEY_LAST_SHOW_TIME, 0L);
        // Example: shown 6 days ago gives 518,400,000 ≥ 432,000,000, so true; shown 4 days ago
        // gives 345,600,000, so false.
        return System.currentTimeMillis() - lastShowTime >= TIME_SHOW_PUSH_GUIDE_INTERVAL;
    }
}
