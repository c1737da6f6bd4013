/*
 * A centred dialog with send and cancel buttons that reports the user's choice to an
 * OnGiftDialogClickListener. onCreate inflates the layout and binds both buttons to this dialog's
 * onClick. onClick dismisses the dialog before it calls the listener, passing the model field on
 * send. setWindowAlpa is separate: it fades the host Activity's window between full and half alpha
 * to dim or undim it, and it requires the context passed to the constructor to be an Activity.
 */
package com.sina.licaishicircle.sections.circledetail.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.pelrezo.framework.model.MGiftModel;

import java.util.List;

public class Lcs_gift_dialog extends Dialog implements View.OnClickListener {

    /**
     * Kept for setWindowAlpa, which casts it to Activity to reach the host window.
     */
    private Context context;
    private MGiftModel model;

    private TextView btn_cancel_gift;
    private TextView btn_send_gift;
    private LinearLayout linear_gift;
    private HorizontalScrollView scroll_view_gift;


    /**
     * Must be set before either button is clicked, because onClick calls it without a null check.
     */
    private OnGiftDialogClickListener listener;
    private List<MGiftModel> gifts;
    private List<View> giftviews;

    public Lcs_gift_dialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dismissing first means the listener receives an already closed dialog.
        dismiss();
        if (v == btn_send_gift) {
            listener.send(this, model);
        } else if (v == btn_cancel_gift) {
            listener.cancel(this);
        }
        // The click is reported to Sensors Analytics after the listener returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_circle_gift_dialog);
        // Touching outside the dialog closes it without calling cancel on the listener.
        setCanceledOnTouchOutside(true);
        btn_cancel_gift = (TextView) findViewById(R.id.btn_cancel_gift);
        btn_send_gift = (TextView) findViewById(R.id.btn_send_gift);
        linear_gift = (LinearLayout) findViewById(R.id.linear_gift);
        scroll_view_gift = (HorizontalScrollView) findViewById(R.id.scroll_view_gift);
        initgiftview();
        btn_send_gift.setOnClickListener(this);
        btn_cancel_gift.setOnClickListener(this);
    }

    public void setOnGiftDialogClickListener(OnGiftDialogClickListener listener) {
        this.listener = listener;
    }

    /**
     * send receives the dialog and the current gift model; cancel receives only the dialog.
     */
    public interface OnGiftDialogClickListener {
        void send(Lcs_gift_dialog dialog, MGiftModel model);

        void cancel(Lcs_gift_dialog dialog);
    }

    private void initgiftview() {

    }

    /**
     * 窗口背景透明度渐变动画
     */
    public void setWindowAlpa(boolean open) {
        // ValueAnimator exists only from API 11, so older systems skip the fade.
        if (android.os.Build.VERSION.SDK_INT < 11) {
            return;
        }
        final Window window = (((Activity) context).getWindow());

        final WindowManager.LayoutParams lp = window.getAttributes();

        // FLAG_DIM_BEHIND is set before animating so that the alpha change applies to a dimmed
        // window.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ValueAnimator alpaAnim = null;

        if (open) {
            // Opening fades from 1.0 to 0.5 over 400ms, and closing reverses this.
            alpaAnim = ValueAnimator.ofFloat(1.0f, 0.5f);
        } else {
            alpaAnim = ValueAnimator.ofFloat(0.5f, 1.0f);
        }
        alpaAnim.setDuration(400);
        alpaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            @TargetApi(11)
            public void onAnimationUpdate(ValueAnimator arg0) {
                float f = (Float) arg0.getAnimatedValue();
                // The same LayoutParams object is changed and reapplied on every frame, so the
                // last frame's value remains.
                lp.alpha = f;
                window.setAttributes(lp);
            }
        });
        alpaAnim.start();
    }
}
