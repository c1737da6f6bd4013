/*
 * Shows a centered modal message dialog with a main text, an optional second line and two buttons,
 * all set through constructor arguments that are kept in fields and applied to the views only in
 * onCreate. The window width is set to five sevenths of the screen, and tapping outside does not
 * close it. Either button dismisses the dialog before reporting the tap to the registered
 * callback. A separate method fades the host activity window's alpha in or out to shade the screen
 * behind the dialog.
 */
package com.sina.licaishi.commonuilib.dialog;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.R;

/*
 用于居中显示dialog，有标题栏
 */
@NBSInstrumented
public class CenterTitleMsgDialog extends Dialog implements
        View.OnClickListener {
    /**
     * Views are looked up in onCreate, so they stay null until the dialog has been shown once.
     */
    private TextView sure, cancel, submittxt;
    private CenterTextView textView_content;
    /**
     * Must be an Activity, because onCreate and setWindowAlpa cast it to read the display and the
     * activity window.
     */
    private Context context;
    private String title;
    private String msecondtxt = null;
    private String sure_txt = null;
    private String left_txt = null;
    /**
     * Zero means unset for all three colors, so the layout's own color stays; a fully transparent
     * color value therefore cannot be requested.
     */
    private int leftcolor = 0;
    private int rightcolor = 0;
    private int secondColor = 0;
    /**
     * Called from onClick with no null check, so it must be set before either button can be
     * tapped.
     */
    private OnCenterTitleItemCliclListener listener;

    public void setOnCenterTitleItemClickListener(OnCenterTitleItemCliclListener listener) {
        this.listener = listener;
    }

    public CenterTitleMsgDialog(@NonNull Context context, String title) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
    }

    public CenterTitleMsgDialog(@NonNull Context context, String title,String msecondtxt) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.msecondtxt = msecondtxt;
    }

    /**
     * The left text and color go to the cancel button and the right ones to the sure button; null
     * or empty texts keep the layout's own labels.
     */
    public CenterTitleMsgDialog(@NonNull Context context, String left_txt,int leftcolor,String sure_txt,int rightcolor,String title,String msecondtxt) {
        super(context, R.style.lcs_MyDialog);
        this.context = context;
        this.title = title;
        this.sure_txt = sure_txt;
        this.left_txt = left_txt;
        this.leftcolor = leftcolor;
        this.rightcolor = rightcolor;
        this.msecondtxt = msecondtxt;
    }

    public CenterTitleMsgDialog(@NonNull Context context, String left_txt,int leftcolor,String sure_txt,int rightcolor,String title,String msecondtxt,int secondColor){
        this(context, left_txt, leftcolor, sure_txt, rightcolor, title, msecondtxt);
        this.secondColor = secondColor;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Dismissing first means the callback receives an already closed dialog and may show it
        // again or open another one.
        dismiss();
        if (v == sure) {
            listener.sure(this, v);
        } else if (v == cancel) {
            listener.cancel(this, v);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.lcs_dialog_layout_msg);
        // Display.getWidth is in pixels; a 1080 px wide screen gives 1080 * 5 / 7 = 771 px, with
        // the integer division dropping the fraction.
        Display d = ((Activity) context).getWindowManager()
                .getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        params.width = d.getWidth() * 5 / 7; // 宽度设置为屏幕的5/7
        getWindow().setAttributes(params);

        // Only outside touches are turned off here; the buttons close the dialog through onClick.
        setCanceledOnTouchOutside(false);
        textView_content = (CenterTextView) findViewById(R.id.dialog_text);
        sure = (TextView) findViewById(R.id.dialog_sure);
        cancel = (TextView) findViewById(R.id.dialog_cancel);
        submittxt = (TextView) findViewById(R.id.dialog_submittxt);
        // The title field fills the main content view rather than a separate heading.
        textView_content.setText(title);
        if (!TextUtils.isEmpty(sure_txt)){
            sure.setText(sure_txt);
        }
        if (!TextUtils.isEmpty(left_txt)){
            cancel.setText(left_txt);
        }
        if (leftcolor != 0){
            cancel.setTextColor(leftcolor);
        }
        if (rightcolor != 0){
            sure.setTextColor(rightcolor);
        }
        // The second line is hidden entirely when empty, and its color applies only when the line
        // is shown.
        if (!TextUtils.isEmpty(msecondtxt)) {
            submittxt.setVisibility(View.VISIBLE);
            submittxt.setText(msecondtxt);
            if (secondColor != 0) {
                submittxt.setTextColor(secondColor);
            }
        } else {
            submittxt.setVisibility(View.GONE);
        }
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    /**
     * Animates the host activity window alpha over 400 ms, from 1 to 0.5 when alpa is true and
     * from 0.5 back to 1 when false. Below Honeycomb it returns at once, because ValueAnimator is
     * not available there.
     */
    public void setWindowAlpa(boolean alpa) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        final Window window = ((Activity) context).getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        ValueAnimator shadeAnimator;
        // Turns on dim-behind for the activity window; the flag stays set when fading back to full
        // alpha.
        window.setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (alpa) {
            shadeAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        } else {
            shadeAnimator = ValueAnimator.ofFloat(0.5f, 1f);
        }
        shadeAnimator.setDuration(400);
        shadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @TargetApi(Build.VERSION_CODES.HONEYCOMB)
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float alpa = (float) animation.getAnimatedValue();
                // The same LayoutParams object is changed and reapplied on every frame, so the
                // window picks up each new alpha.
                lp.alpha = alpa;
                window.setAttributes(lp);
            }
        });
        shadeAnimator.start();
    }

     /**
      * Both methods receive the dialog and the tapped view after the dialog has already been
      * dismissed.
      */
     public static interface OnCenterTitleItemCliclListener {
        void sure(CenterTitleMsgDialog dialog, View v);

        void cancel(CenterTitleMsgDialog dialog, View v);
    }
}
