/*
 * Shows a centered, non-cancelable message dialog on a transparent background, by default saying
 * playback returns to live in three seconds, with a close button. The dialog runs no timer; its
 * message changes only through setText. It closes only from the close button or a caller's
 * dismiss. Pressing close runs the optional onConfirmClick callback first, then dismisses.
 */
package com.sina.licaishi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.R;

public class LivePlayBackCountDownDialog extends Dialog {

    private Context mContext;
    private View mContentView;
    private TextView mContentTv;
    /**
     * Optional close-button callback; null means the button only dismisses.
     */
    private onConfirmClick onConfirmClick;

    public LivePlayBackCountDownDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public LivePlayBackCountDownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    /**
     * The cancelable flag passed here is overridden by setCancelable(false) in onCreate, which
     * runs later, on the first show.
     */
    protected LivePlayBackCountDownDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉Dialog背景
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before super.onCreate and setContentView, because
        // window features cannot be requested once content has been added.
        super.onCreate(savedInstanceState);
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.lcs_play_back_count_down_layout, null);
        setContentView(mContentView);
        mContentTv = (TextView) mContentView.findViewById(R.id.content);
        mContentTv.setText("3s后 自动返回直播");
        TextView btn_close = (TextView) mContentView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The callback runs before dismiss, so it sees the dialog still showing.
                if (onConfirmClick != null) {
                    onConfirmClick.onConfirmClick();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        // Back presses and taps outside the dialog do not close it.
        setCancelable(false);
    }

    public void setOnConfirmClick(LivePlayBackCountDownDialog.onConfirmClick onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    /**
     * Has no effect before onCreate, because the TextView is null until then. Null or empty text
     * falls back to the default message.
     */
    public void setText(String text) {
        if (mContentTv != null) {
            mContentTv.setText(TextUtils.isEmpty(text) ? "3s后 自动返回直播" : text);
        }
    }

    /**
     * Fired only by the close button, not by other ways of dismissing.
     */
    public interface onConfirmClick {
        void onConfirmClick();
    }
}
