/*
 * A full-screen DialogFragment that holds the views a CurrencyDialogLogic fills: title, summary,
 * close icon, a top picture shown either in an ImageView or as a Lottie animation, and left and
 * right buttons separated by a line. onCreateView inflates the layout, looks up every view in
 * init, installs the layout as the dialog's content and only then fires the
 * ViewRenderingCompleteListener, which is where the logic starts writing into the views. onResume
 * stretches the window to the screen size measured in init, once. The other lifecycle overrides
 * wrap the superclass calls with tracing and analytics hooks and add no dialog behaviour.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

/**
 * 带底部按钮的弹窗
 */
@NBSInstrumented
public class CurrencyBottomButtonDialog extends DialogFragment implements CurrencyDialogInterf {
    public NBSTraceUnit _nbs_trace;
    private ImageView iv_close;  //关闭的按钮
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_topimage;//图片或者动图
    public View iv_img;
    private TextView leftButton;
    private TextView rightButton;
    private View split_line;
    private RelativeLayout rl_top_imagelayout;
    private LottieAnimationView mTopLottie;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    private ViewRenderingCompleteListener listener;//控件初始化完成回调
    private boolean first = true;//初始化后只修改一次宽高

    /**
     * Dereferences getActivity(), so it needs an attached fragment; it is called from
     * onCreateView, where that holds. The screen size stored here is applied to the window in
     * onResume, and every view getter below returns null until this has run.
     */
    private void init(View v) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tv_title = (TextView) v.findViewById(R.id.tv_dialog_title);
        tv_content = (TextView) v.findViewById(R.id.tv_dialog_content);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        iv_topimage = (ImageView) v.findViewById(R.id.iv_img);
        leftButton = (TextView) v.findViewById(R.id.tv_left);
        rightButton = (TextView) v.findViewById(R.id.tv_right);
        rl_top_imagelayout = (RelativeLayout) v.findViewById(R.id.rl_top_imagelayout);
        split_line = (View) v.findViewById(R.id.split_line);
        mTopLottie=(LottieAnimationView)v.findViewById(R.id.iv_img_lottie);
    }

    /**
     * Dismissing removes the fragment; the logic classes call this after every click callback.
     */
    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Returns the theme's actionBarSize in pixels, 0 when there is no activity and -1 when the
     * attribute is not defined. recycle() returns the TypedArray to the framework, so the array
     * must not be used after it.
     */
    public int getActionBarSize() {
        Activity activity = getActivity();
        if (activity == null) return 0;
        TypedValue tv = new TypedValue();
        TypedArray actionBarSizeArray = activity.obtainStyledAttributes(tv.data, new int[]{R.attr.actionBarSize});
        final int actionBarHeight = actionBarSizeArray.getDimensionPixelSize(0, -1);
        actionBarSizeArray.recycle();
        return actionBarHeight;
    }

    @Override
    public ImageView getCloseIV() {
        return iv_close;
    }

    @Override
    public TextView getContentTV() {
        return tv_content;
    }

    /**
     * Can be null when the fragment is detached; the logic uses it to build the image loader and
     * to resolve colours.
     */
    @Override
    public Activity getCurrActivity() {
        return getActivity();
    }

    @Override
    public TextView getLeftButton() {
        return leftButton;
    }

    @Override
    public TextView getRightButton() {
        return rightButton;
    }

    @Override
    public View getSplitLine() {
        return split_line;
    }

    @Override
    public TextView getTitleTV() {
        return tv_title;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
        return rl_top_imagelayout;
    }

    @Override
    public ImageView getTopImageView() {
        return iv_topimage;
    }

    /**
     * Not part of CurrencyDialogInterf, so callers cast to this class before they can reach the
     * Lottie view.
     */
    public LottieAnimationView getmTopLottie() {
        return mTopLottie;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tracing begin and end calls wrap the whole view setup; keep each begin paired with
        // its end when editing.
        NBSFragmentSession.fragmentOnCreateViewBegin(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog", container);
        // With a transparent window background, only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come before setContentView below, because the framework rejects window feature
        // requests once content has been added.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent because the view goes straight into the dialog rather than
        // into a fragment container.
        View v = inflater.inflate(R.layout.currency_bottom_button_dialog_layout, null);
        init(v);
        // The layout is placed in the dialog itself, and the method's return value comes from
        // super.onCreateView below instead.
        getDialog().setContentView(v);
        // Called only after init, so the logic's setters find every view. It is skipped when no
        // listener has been set through setViewRenderingCompleteListener.
        if (listener != null) {
            listener.renderingComplete(); //所有控件初始化完成，回调
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
        super.onResume();

        // The size comes from the display metrics read in init, and first stays false for the rest
        // of this fragment instance, so later resumes keep the current size.
        if (first) { //需要对window的宽高进行设置，那么需要在OnResume周期里进行设置才能生效
            getDialog().getWindow().setLayout(screenWidth, screenHeight); //设置弹出框的高宽
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Must be set before showDialog, because onCreateView reads the listener only once; a listener
     * set afterwards is never called.
     */
    @Override
    public void setViewRenderingCompleteListener(ViewRenderingCompleteListener l) {
        this.listener = l;
    }

    /**
     * show() only commits a fragment transaction, so onCreateView, and with it the rendering
     * callback, runs after this method returns.
     */
    @Override
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tracing start is placed before super.onCreate and the end after it, bracketing the
        // creation.
        NBSTraceEngine.startTracingInFragment(CurrencyBottomButtonDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CurrencyBottomButtonDialog.class.getName());
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(CurrencyBottomButtonDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CurrencyBottomButtonDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyBottomButtonDialog");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CurrencyBottomButtonDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
