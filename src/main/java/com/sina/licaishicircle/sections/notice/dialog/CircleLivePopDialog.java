/*
 * A full-screen DialogFragment that implements CurrencyDialogInterf but exposes only its close
 * image; the other part getters return null. onCreateView makes the window transparent and
 * untitled, inflates the layout, lets init measure the display and find the close view, installs
 * the view as the dialog's content, and then tells the rendering listener. onResume later sizes
 * the window to the measured width and height, once, guarded by first. A listener set after
 * onCreateView has run is not called for that view. The lifecycle overrides call tracing and
 * analytics hooks around the matching super calls.
 */
package com.sina.licaishicircle.sections.notice.dialog;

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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishicircle.R;
import com.sina.licaishilibrary.interf.CurrencyDialogInterf;
import com.sina.licaishilibrary.interf.ViewRenderingCompleteListener;

@NBSInstrumented
public class CircleLivePopDialog extends DialogFragment implements CurrencyDialogInterf {

    public NBSTraceUnit _nbs_trace;
    /**
     * Display size in pixels, measured in init and applied to the window on the first onResume.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Ensures the window size is applied only on the first resume.
     */
    private boolean first = true;
    public View iv_img;
    private ImageView iv_close;
    /**
     * Called once the content view is installed, if it is set before onCreateView runs.
     */
    private ViewRenderingCompleteListener listener;


    private void init(View view){
        // getActivity() is called without a null check, so init must run while the fragment is
        // attached, as it does from onCreateView.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
    }

    @Override
    public TextView getLeftButton() {
        // Callers get null for every part this layout does not expose, here and in the getters
        // below.
        return null;
    }

    @Override
    public TextView getRightButton() {
        return null;
    }

    @Override
    public TextView getContentTV() {
        return null;
    }

    @Override
    public View getSplitLine() {
        return null;
    }

    @Override
    public TextView getTitleTV() {
        return null;
    }

    @Override
    public void closeDialog() {
        // closeDialog simply dismisses the fragment.
        dismiss();
    }

    public int getActionBarSize() {
        Activity context = getActivity();
        // Returns 0 when the fragment is detached from its activity.
        if (context == null)
            return 0;
        TypedValue tv = new TypedValue();
        int[] attrs = {R.attr.actionBarSize};
        TypedArray array = context.obtainStyledAttributes(tv.data, attrs);
        // The attribute is resolved against the activity; -1 is returned when no dimension is
        // found. The array is recycled right after the read.
        int actionBarSize = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return actionBarSize;
    }

    @Override
    public ImageView getCloseIV() {
        return iv_close;
    }

    @Override
    public RelativeLayout getTopImageLayout() {
        return null;
    }

    @Override
    public ImageView getTopImageView() {
        return null;
    }

    @Override
    public Activity getCurrActivity() {
        return getActivity();
    }

    @Override
    public void setViewRenderingCompleteListener(ViewRenderingCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog", container);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Removing the title must happen before any content is set on the dialog, so it comes
        // before setContentView below.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The view is inflated with no parent, so its root layout params are not applied from a
        // container; onResume sets the window size instead.
        View view = inflater.inflate(R.layout.lcs_circle_livepop_layout, null);
        init(view);

        getDialog().setContentView(view);
        // The listener is called synchronously, after the content is installed but before
        // onCreateView returns.
        if (null != listener)
            listener.renderingComplete();
        // The value the base method returns is what the fragment keeps as its own view; the
        // visible content is the view already set on the dialog.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        NBSFragmentSession.fragmentOnCreateViewEnd(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog");
        return contentView;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog");
        super.onResume();

        if (first) {
            // The window is sized to the full measured display. Later resumes skip this because
            // first stays false.
            getDialog().getWindow().setLayout(screenWidth, screenHeight);
            first = false;
        }
        NBSFragmentSession.fragmentSessionResumeEnd(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void showDialog(FragmentManager fm) {
        // Shown with an empty tag.
        show(fm, "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(CircleLivePopDialog.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(CircleLivePopDialog.class.getName());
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
        NBSFragmentSession.getInstance().fragmentSessionPause(CircleLivePopDialog.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(CircleLivePopDialog.class.getName(),
                "com.sina.licaishicircle.sections.notice.dialog.CircleLivePopDialog");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, CircleLivePopDialog.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
