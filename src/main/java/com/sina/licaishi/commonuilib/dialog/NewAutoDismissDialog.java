/*
 * Shows a bottom-anchored, full-width dialog saying an item was added to a named group. Its button
 * passes the group id and name to a DialogUtil.OnUpdateGroupListener and closes the dialog.
 * Instances come only from Builder.build, which supplies defaults and calls the private
 * constructor. The constructor starts a CountDownTimer at once, so the countdown runs from build
 * time, not from show. When the timer finishes it closes the dialog if it is still showing and its
 * host activity is alive, and dismiss cancels the timer so no countdown outlives a close.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;
import com.pelrezo.framework.util.ScreenUtil;

public class NewAutoDismissDialog extends Dialog {
    
    private Context context;
    private DialogUtil.OnUpdateGroupListener listener;
    private CountDownTimer countDownTimer;
    private String groupId;
    private String groupName;
    private OnCountDownTimerListener onCountDownTimerListener;
    
    /**
     * millisInFuture is the total time before the auto-close and countDownInterval the spacing
     * between ticks. With the Builder defaults of 5000 and 1000, onTick fires about once a second
     * and onFinish after about five seconds.
     */
    private NewAutoDismissDialog(@NonNull Context context, String groupId, String groupName, DialogUtil.OnUpdateGroupListener listener, long millisInFuture, long countDownInterval) {
        super(context, R.style.lcs_OptionalDialog);
        this.context = context;
        this.listener = listener;
        this.groupName = groupName;
        this.groupId = groupId;
        setCanceledOnTouchOutside(true);
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onCountDownTimerListener != null) onCountDownTimerListener.onTick(millisUntilFinished);
            }
            
            @Override
            public void onFinish() {
                // The dismiss is skipped when the dialog is not showing, for example when it was
                // built but never shown. The finish listener below is still told.
                if (isShowing()) {
                    // The dialog's context is unwrapped once to reach the host Activity. The
                    // dismiss is skipped while that Activity is finishing or destroyed, and a base
                    // context that is not an Activity dismisses without that check.
                    Context baseContext = ((ContextWrapper) getContext()).getBaseContext();
                    if (baseContext instanceof Activity) {
                        if (!((Activity) baseContext).isFinishing() && !((Activity) baseContext).isDestroyed())
                            dismiss();
                    } else {
                        dismiss();
                    }
                }
                // The finish listener runs whether or not a dismiss happened above.
                if (onCountDownTimerListener != null) onCountDownTimerListener.onFinish();
            }
        };
        countDownTimer.start();
    }
    
    private NewAutoDismissDialog setOnCountDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
        return this;
    }
    
    /**
     * Cancelling after super.dismiss stops further ticks, so a manual close or the update-group
     * tap keeps onFinish from running later.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        countDownTimer.cancel();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        setContentView(R.layout.lcs_auto_cancen_dialog_layout);
        // 50 dp of bottom padding on the decor view lifts the content above the bottom edge of the
        // screen.
        window.getDecorView().setPadding(0, 0, 0, (int) ScreenUtil.dp2px(getContext(), 50));
        // 让Dialog宽度充满整个屏幕
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        // The width comes from the default display's pixel width, so the dialog spans the whole
        // screen whatever width the theme gives.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = width;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(true);
        TextView textView = findViewById(R.id.dialog_text);
        // The group name goes into a fixed message, and the Builder keeps it from being null or
        // empty.
        textView.setText("已添加至“" + groupName + "”");
        TextView update_group = findViewById(R.id.update_group);
        update_group.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The listener gets the Builder's values; groupId is an empty string when
                // setGroupId was never called.
                if (listener != null) listener.onClick(groupId, groupName);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
    
    public static class Builder {
        
        /**
         * Defaults used when the matching setters are not called.
         */
        private long millisInFuture = 5000;
        private long countDownInterval = 1000;
        /**
         * Default name, kept whenever setGroupName receives null or an empty string.
         */
        private String groupName = "我的自选";
        private String groupId = "";
        private DialogUtil.OnUpdateGroupListener listener;
        
        public NewAutoDismissDialog build(Context context) {
            return new NewAutoDismissDialog(context, groupId, groupName, listener, millisInFuture, countDownInterval);
        }
        
        public Builder setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }
        
        public Builder setGroupId(String str) {
            groupId = str;
            return this;
        }
        
        public Builder setGroupName(String groupName) {
            // Null or empty names are ignored, so the dialog text always has a group name to show.
            if (!TextUtils.isEmpty(groupName)) this.groupName = groupName;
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
    
    /**
     * onTick receives the remaining milliseconds. onFinish runs once when the countdown ends,
     * unless dismiss cancelled the timer first.
     */
    public interface OnCountDownTimerListener {
        
        void onFinish();
        
        void onTick(long millisUntilFinished);
    }
}
