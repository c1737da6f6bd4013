package com.sina.licaishicircle.sections.circledetail.utils;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.api.CircleApis;
import com.sina.licaishicircle.common.CircleUtils;

import org.greenrobot.eventbus.EventBus;

/** Dialogs of the circle's page. */
public class CircleDialogUtil {

    public interface OnDialogdismiss {
        void ondismiss();
    }

    /**
     * Asks a user who has not joined the circle to join before doing what only members do. Join
     * joins through the back end and, when it is done, posts ApiEvent 9008 with the circle's id
     * (as the join bar does); the listener, when given, hears the dialog close either way.
     */
    public static void showEnterCircleDailog1(final Activity activity, final String circle_id, final OnDialogdismiss listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("加入圈子后才能参与互动")
                .setNegativeButton("取消", null)
                .setPositiveButton("加入", (d, which) -> {
                    if (CircleUtils.isToLogin(activity)) {
                        return;
                    }
                    AppCompatActivity owner = (AppCompatActivity) activity;
                    CircleApis.joinCircle("CircleActivity", owner, owner, circle_id, new ResponseCallback<Boolean>() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            ToastUtil2.showToast(activity, errorMsg);
                        }

                        @Override
                        public void onSuccess(Boolean result) {
                            ToastUtil2.showToastRes(activity, R.string.lcs_circle_join_success);
                            EventBus.getDefault().post(new ApiEvent(9008, circle_id));
                        }
                    });
                })
                .create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.ondismiss();
            }
        });
        dialog.show();
    }
}
