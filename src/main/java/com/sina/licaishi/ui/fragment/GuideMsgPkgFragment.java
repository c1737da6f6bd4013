/*
 * Shows a guide overlay sized to the display, with a transparent background, that closes on any
 * tap of its root view. onCreateView inflates the layout, routes taps to dismiss and calls init,
 * which stores the display size and moves the tip text down by 2dp. onResume then applies the
 * stored size to the dialog window, so init must run before onResume. The remaining lifecycle
 * overrides call the superclass between NBS session tracing calls and Sensors Data tracking calls.
 */
package com.sina.licaishi.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.R;
import com.pelrezo.framework.util.ScreenUtil;

@NBSInstrumented
public class GuideMsgPkgFragment extends DialogFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Display width and height in pixels. init sets them and onResume reads them; both stay 0
     * until init runs.
     */
    private int screenWidth;
    private int screenHeight;
    private TextView tip;
    /**
     * Needs an attached activity, because it reads metrics through the activity's window manager.
     * Needs tip already looked up, because it reads tip's layout params. The cast requires tip's
     * parent in the layout to be a RelativeLayout. The 2dp offset is added to the margin set in
     * the XML and the sum is truncated to int. For example, if dp2px returns 6 for 2dp, a 16px
     * margin becomes 22px.
     */
    private void init() {
        DisplayMetrics mDisplaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplaymetrics);
        screenWidth = mDisplaymetrics.widthPixels;
        screenHeight = mDisplaymetrics.heightPixels;
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) tip.getLayoutParams();
        int topMargin = (int) (layoutParams.topMargin + ScreenUtil.dp2px(getContext(), 2F));
        layoutParams.topMargin = topMargin;
        // Setting the params again makes the view lay itself out with the changed margin.
        tip.setLayoutParams(layoutParams);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click anywhere dismisses the dialog. The dismiss call sits between the NBS enter and
        // exit calls, and the Sensors click event is recorded last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment", container);
        // A transparent drawable replaces the dialog's default window background, so only the
        // inflated layout shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Window features must be requested before content is added to the window, so this runs
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the size of the overlay comes from the window size set
        // in onResume rather than from a container.
        View view = inflater.inflate(R.layout.fragment_guide_msgpkg, null);
        tip = (TextView) view.findViewById(R.id.tv_guide_msgpkg_tip);
        // The root view is the click target, so a tap anywhere on the overlay closes it.
        view.setOnClickListener(this);
        // Has to come after tip is assigned, because init dereferences it.
        init();
        NBSFragmentSession.fragmentOnCreateViewEnd(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment");
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment");
        super.onResume();
        // Runs after super.onResume so the dialog window is already in place, then stretches it to
        // the display size that init measured.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);// 设置弹出框的大小
        NBSFragmentSession.fragmentSessionResumeEnd(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(GuideMsgPkgFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GuideMsgPkgFragment.class.getName());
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
        // The current isVisible value goes with the pause, so the session records whether the
        // fragment was showing.
        NBSFragmentSession.getInstance().fragmentSessionPause(GuideMsgPkgFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GuideMsgPkgFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideMsgPkgFragment");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GuideMsgPkgFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
