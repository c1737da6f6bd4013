/*
 * Drives a bridge activity that shows the outcome of a game assistant update check as a dialog. On
 * create it reads the APK size from the launching intent. A positive size shows a dialog offering
 * install, with the size in megabytes; any other value shows a failure dialog with a single
 * confirm button. The dialog field, sizeKnown and apkSize let onBridgeConfigurationChanged dismiss
 * the dialog and rebuild the same kind. The button and cancel listeners finish the activity if it
 * is still alive, and install first opens the assistant's market page through AppUpdateManager.
 */
package com.huawei.hms.jos.games.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.hms.activity.IBridgeActivityDelegate;
import com.huawei.hms.support.log.HMSLog;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

/**
 * Bridge activity delegate that shows the game assistant update dialog.
 *
 */
public class UpdateActivityDelegate implements IBridgeActivityDelegate {

    private Activity activity;

    private AlertDialog dialog;

    /**
     * Records which dialog was shown so that a configuration change recreates the same kind.
     */
    private boolean sizeKnown;

    /**
     * APK size read from the intent extra and treated as bytes; it stays 0 when the extra is
     * missing or reading it fails.
     */
    private int apkSize;

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onBridgeActivityCreate(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Intent intent = activity.getIntent();
        if (intent == null) {
            return;
        }
        // activity is stored only after the checks pass, so it stays null when the bridge activity
        // is unusable.
        this.activity = activity;
        try {
            apkSize = intent.getIntExtra("app_assistant_apk_size", 0);
        } catch (Exception e) {
            HMSLog.e("UpdateDelegate", "get AppAssistant_apk_size exception");
        }
        // Only a strictly positive size counts as a successful check; 0 or a negative value shows
        // the failure dialog.
        if (apkSize > 0) {
            showUpdateSuccessDialog(activity, apkSize);
            sizeKnown = true;
        } else {
            showUpdateFailedDialog(activity);
        }
    }

    private void showUpdateSuccessDialog(Activity activity, float size) {
        int id = ResourceLoaderUtil.getStringId("hms_game_check_update_success_content");
        DecimalFormat fmt = new DecimalFormat("0.00");
        // size arrives as a float so the division keeps fractions: 5242880 bytes gives 5.0,
        // formatted as "5.00", and 1572864 gives "1.50".
        String sizeStr = fmt.format(size / (1024 * 1024));
        // The string resource takes the formatted size as its format argument.
        String message = activity.getResources().getString(id, sizeStr);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        int positiveId = ResourceLoaderUtil.getStringId("c_buoycircle_install");
        builder.setPositiveButton(positiveId, new InstallClickListener(activity));
        int negativeId = ResourceLoaderUtil.getStringId("c_buoycircle_cancel");
        builder.setNegativeButton(negativeId, new DismissAndFinishListener(activity, dialog));
        // Cancelling the dialog also finishes the activity, so no path leaves an empty bridge
        // activity open.
        builder.setOnCancelListener(new FinishOnCancelListener(activity));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onBridgeActivityDestroy() {

    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent event) {

    }

    @Override
    public boolean onBridgeActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onBridgeConfigurationChanged() {
        // With no dialog shown there is nothing to rebuild.
        if (dialog == null) {
            return;
        }
        // dismiss does not fire the cancel listener, so the activity survives while the dialog is
        // recreated for the new configuration.
        dialog.dismiss();
        dialog = null;
        if (sizeKnown) {
            showUpdateSuccessDialog(activity, apkSize);
        } else {
            showUpdateFailedDialog(activity);
        }
    }

    private void showUpdateFailedDialog(Activity activity) {
        int messageId = ResourceLoaderUtil.getStringId("hms_game_check_update_failed_content");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(messageId);
        int positiveId = ResourceLoaderUtil.getStringId("c_buoycircle_confirm");
        builder.setPositiveButton(positiveId, new DismissAndFinishListener(activity, dialog));
        builder.setOnCancelListener(new FinishOnCancelListener(activity));
        dialog = builder.create();
        dialog.show();
    }

    private static class InstallClickListener implements DialogInterface.OnClickListener {

        private final Activity activity;

        InstallClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            AppUpdateManager.getInstance().openAppDetail("com.huawei.gameassistant");
            // The check avoids calling finish on an activity that is already finishing or
            // destroyed.
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }
            // Reports the click to the analytics helper after the click has been handled.
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    private static class FinishOnCancelListener implements DialogInterface.OnCancelListener {

        private final Activity activity;

        FinishOnCancelListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                this.activity.finish();
            }
        }
    }

    /**
     * Cancels the dialog it was given, if any, and then finishes the activity; both steps are
     * skipped when the activity is already finishing or destroyed.
     */
    private static class DismissAndFinishListener implements DialogInterface.OnClickListener {

        private final Activity activity;

        private final AlertDialog dialog;

        DismissAndFinishListener(Activity activity, AlertDialog dialog) {
            this.activity = activity;
            this.dialog = dialog;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            if (this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
                if (this.dialog != null) {
                    this.dialog.cancel();
                }
                this.activity.finish();
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }
}
