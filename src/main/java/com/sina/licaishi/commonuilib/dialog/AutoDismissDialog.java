/*
 * Shows a dialog that closes itself after a countdown and offers one clickable view that reports a
 * group id and name to a listener. Builder holds defaults of 5000 ms total, 1000 ms per tick, a
 * default group name and an empty id. build() passes these to the private constructor, which
 * creates the CountDownTimer and starts it immediately, so the countdown begins at construction
 * rather than at show(). onCreate inflates the layout and wires the click, which reports to the
 * listener and dismisses. dismiss() also cancels the timer, so closing by click or by timeout
 * stops further ticks.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

/**
 * desc: 定时消失统一的Dialog
 */
public class AutoDismissDialog extends Dialog {

    /**
     * Null unless set; each timer callback checks it before forwarding onTick or onFinish.
     */
    private OnCountDownTimerListener onCountDownTimerListener;

    private String groupName;

    private String groupId;

    private DialogUtil.OnUpdateGroupListener listener;

    private Context context;

    private AutoDismissDialog setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        onCountDownTimerListener = listener;
        return this;
    }

    private CountDownTimer countDownTimer;

    /**
     * Every dismissal also cancels the countdown, so a dialog closed early receives no later
     * onTick or onFinish calls.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_auto_cancel_dialog_layout);
        getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(true);
        // Passes the id and name given at build time to the listener, then dismisses, which also
        // stops the timer.
        TextView update_group = findViewById(R.id.update_group);
        update_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (listener != null) {
                    listener.onClick(groupId, groupName);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Copies the builder values and sets up the timer; the last step starts the countdown before
     * the caller has shown the dialog.
     */
    private AutoDismissDialog(@NonNull Context context, String groupId, String groupName, DialogUtil.OnUpdateGroupListener listener, long millisInFuture, long countDownInterval) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.groupName = groupName;
        this.groupId = groupId;
        setCanceledOnTouchOutside(true);

        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onFinish() {
                // Dismisses only while still showing, and when the base context is an Activity,
                // only if that Activity is neither finishing nor destroyed, so the call is never
                // made on a window that is going away.
                if (isShowing()) {
                    Context context1 = ((ContextWrapper) getContext()).getBaseContext();
                    if (context1 instanceof Activity) {
                        if (!((Activity) context1).isFinishing() && !((Activity) context1).isDestroyed()) {
                            dismiss();
                        }
                    } else {
                        dismiss();
                    }
                }
                // Forwarded whether or not the dialog was dismissed above.
                if (onCountDownTimerListener != null) onCountDownTimerListener.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (onCountDownTimerListener != null)
                    onCountDownTimerListener.onTick(millisUntilFinished);
            }
        };

        countDownTimer.start();
    }

    public static class Builder {

        /**
         * Total countdown of 5 s, with onTick reported about every 1 s unless the setters change
         * either value.
         */
        private long millisInFuture = 5000;

        private long countDownInterval = 1000;

        private String groupName = "我的自选";

        /**
         * Empty by default; setGroupId stores any value as given, null included.
         */
        private String groupId = "";

        private DialogUtil.OnUpdateGroupListener listener;

        public AutoDismissDialog build(Context context) {
            return new AutoDismissDialog(context, groupId, groupName, listener, millisInFuture, countDownInterval);
        }

        public Builder setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }

        public Builder setGroupId(String groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder setGroupName(String groupName) {
            // Null or empty names are ignored, keeping the current name (initially the default).
            if (!TextUtils.isEmpty(groupName)) {
                this.groupName = groupName;
            }
            return this;
        }

        public Builder setMillisInFuture(long millisInFuture) {
            this.millisInFuture = millisInFuture;
            return this;
        }

        public Builder setOnUpdateGroupListener(DialogUtil.OnUpdateGroupListener listener) {
            this.listener = listener;
            return this;
        }
    }

    public interface OnCountDownTimerListener {
        /**
         * 倒计时完成回调方法
         */
        void onFinish();

        /**
         * 每隔一段时间回调一次
         * @param millisUntilFinished 剩余的毫秒时间数
         */
        void onTick(long millisUntilFinished);
    }
}
