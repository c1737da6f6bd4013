/*
 * Shows one shared login-prompt dialog. Its confirm button opens the login screen and its cancel
 * button just closes it. The dialog lives in a static field, so a call made while it is showing
 * reuses it instead of stacking a new one. Either button clears the field, so the next call builds
 * a fresh dialog.
 */
package com.sina.licaishi.util.login;

import android.app.Activity;
import android.view.View;

import com.android.uilib.widget.MaterialDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;
import com.sina.licaishi.common.login.LoginHandler;

public class LoginStatusUtil {

    public static MaterialDialog errorTipDialog;//弹窗提示

    public static void showErrorTipDialog(final Activity activity) {
        if (activity != null) {
            // A new dialog is built only when none exists or the stored one is not showing; in the
            // second case the old one is dropped.
            if (errorTipDialog == null || !errorTipDialog.isShowIng()) {
                errorTipDialog = new MaterialDialog(activity);
                errorTipDialog.setCanceledOnTouchOutside(true)
                        .setMessage(R.string.login_msg)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Dismisses, opens the login screen from the same activity, then
                                // drops the shared reference.
                                errorTipDialog.dismiss();
                                LoginHandler.startLoginActivity(activity);
                                errorTipDialog = null;
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        errorTipDialog.dismiss();
                        errorTipDialog = null;
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Runs for both a newly built dialog and a reused one; a null activity skips the whole
            // method.
            errorTipDialog.show();
        }
    }
}
