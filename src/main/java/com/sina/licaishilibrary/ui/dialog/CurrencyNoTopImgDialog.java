/*
 * Shows a text dialog with a title, content, two buttons and a close icon, in a transparent,
 * title-less window sized to the full screen and with no top image. It implements
 * CurrencyDialogInterf, so a logic class fills the texts and wires clicks through the getters,
 * while getTopImageView, getTopImageLayout and getSplitLine answer null. onCreateView inflates the
 * layout, init reads the screen size and binds the views, and then the rendering listener fires.
 * onResume applies the screen size to the window once, and each lifecycle method reports to the
 * NBS and Sensors tracing helpers around the base call.
 */
package com.sina.licaishilibrary.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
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

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishilibrary.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

@NBSInstrumented
public class CurrencyNoTopImgDialog extends DialogFragment implements CurrencyDialogInterf {
    public NBSTraceUnit _nbs_trace;
    /**
     * Public and also settable through setViewRenderingCompleteListener; it is read only in
     * onCreateView.
     */
    public ViewRenderingCompleteListener listener;
    /**
     * Pixel height of the default display, filled by init; together with screenWidth it sizes the
     * window on the first resume.
     */
    private int screenHeight;
    /**
     * Holds the layout's ll_parent container rather than an image; init forces it visible.
     */
    public View iv_img;
    public TextView dialog_title_tv;
    public TextView dialog_content_tv;
    /**
     * The left button is bound to id tv_next and the right button to id tv_now.
     */
    public TextView dialog_left_btn, dialog_right_btn;
    public ImageView close_btn;

    /**
     * Limits the window sizing in onResume to the first resume of this instance.
     */
    private boolean first = true;

    private int screenWidth;

    public CurrencyNoTopImgDialog() {

    }

    /**
     * getActivity() is dereferenced directly, so this works only while the fragment is attached,
     * as during onCreateView. It stores the display size and makes the parent container visible
     * whatever its layout state. It then binds the title, the content, both buttons and the close
     * icon.
     */
    private void init(View v) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        this.screenWidth = outMetrics.widthPixels;
        this.screenHeight = outMetrics.heightPixels;

        iv_img = v.findViewById(R.id.ll_parent);
        iv_img.setVisibility(View.VISIBLE);
        close_btn = v.findViewById(R.id.iv_close);
        dialog_content_tv = v.findViewById(R.id.tv_dialog_content);
        dialog_title_tv = v.findViewById(R.id.tv_dialog_title);
        dialog_left_btn = v.findViewById(R.id.tv_next);
        dialog_right_btn = v.findViewById(R.id.tv_now);
    }

    @Override
    public void closeDialog() {
        dismiss();
    }

    /**
     * Resolves the actionBarSize theme attribute to pixels using the host activity. It returns 0
     * without an activity and -1 when no dimension is found, and it recycles the TypedArray before
     * returning.
     */
    public int getActionBarSize(){
        Activity activity = getActivity();
        if(activity == null) return 0;
        TypedValue typedValue = new TypedValue();
        int[] textSizeAttr = new int[]{R.attr.actionBarSize}; //获得ABS高度
        int indexOfAttrTextSize = 0;
        TypedArray a = activity.obtainStyledAttributes(typedValue.data,textSizeAttr); //获得某样式属性
        int actionBarSize = a.getDimensionPixelSize(indexOfAttrTextSize,-1); //得到高度
        a.recycle();
        return actionBarSize;
    }

    @Override
    public ImageView getCloseIV() {
        return close_btn;
    }



    @Override
    public Activity getCurrActivity() {
        return this.getActivity();
    }

    /**
     * This getter and the other view getters return null until onCreateView has run init.
     */
    @Override
    public TextView getTitleTV() {
        return dialog_title_tv;
    }

    @Override
    public TextView getLeftButton() {
        return dialog_left_btn;
    }

    @Override
    public TextView getRightButton() {
        return dialog_right_btn;
    }

    @Override
    public TextView getContentTV() {
        return dialog_content_tv;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CurrencyNoTopImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog", container);
        // Clears the window background so only the layout draws, and drops the title bar; the
        // feature request has to come before setContentView below.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated without a parent and set directly on the dialog, so the shown view does not
        // depend on the base onCreateView result.
        View view = inflater.inflate(R.layout.currency_nottopimg_dialog_layout, null);
        init(view);
        getDialog().setContentView(view);
        // Runs after init() and setContentView, so the listener sees populated views. It is
        // skipped when no listener has been set.
        if (listener != null) {
            listener.renderingComplete();
        }
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CurrencyNoTopImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CurrencyNoTopImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        super.onResume();
        if (first) {
            // Sizes the window to the full display recorded in init, for example 1080 by 2340
            // pixels.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(CurrencyNoTopImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setViewRenderingCompleteListener(ViewRenderingCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Shows with an empty tag; unlike CurrencyLargeBgImgDialog, any exception from show reaches
     * the caller.
     */
    @Override
    public void showDialog(FragmentManager fTansaction) {
        show(fTansaction, "");
    }

    @Override
    public View getSplitLine() {
        return null;
    }

    @Override
    public ImageView getTopImageView() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CurrencyNoTopImgDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CurrencyNoTopImgDialog.class.getName());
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
        // Reports whether the fragment was visible at pause time to the NBS session before the
        // base pause runs.
        NBSFragmentSession.getInstance().fragmentSessionPause(CurrencyNoTopImgDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CurrencyNoTopImgDialog.class.getName(),
                        "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CurrencyNoTopImgDialog.class.getName(),
                "com.sina.licaishilibrary.ui.dialog.CurrencyNoTopImgDialog");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CurrencyNoTopImgDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
