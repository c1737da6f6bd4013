/*
 * Shows one of five guide overlays, chosen by the integer argument "page". Each overlay is sized
 * to the display and closes on a tap. onCreateView reads the arguments directly, so they must be
 * set. It dispatches to a setPageNGuide helper, which inflates that page's layout into the shared
 * view field, routes taps to dismiss and calls init to record the display size. Pages 1 and 3 also
 * read "marginTopHeight" to position a tip block. onResume applies the recorded size to the dialog
 * window. The other lifecycle overrides only wrap the superclass calls in NBS and Sensors Data
 * tracking.
 */
package com.sina.licaishi.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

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

@NBSInstrumented
public class GuideTradeTimeFragment extends DialogFragment implements View.OnClickListener {
    public NBSTraceUnit _nbs_trace;
    /**
     * Display size in pixels, stored by init and applied to the window in onResume. It stays 0
     * when the fallback branch skips init.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Root view built by whichever page helper ran; onCreateView returns it.
     */
    private View view;
    /**
     * Needs an attached activity to reach its window manager. Only records the display size and
     * touches no views, so it can run before or after the page's layout changes.
     */
    private void init() {
        DisplayMetrics mDisplaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplaymetrics);
        screenWidth = mDisplaymetrics.widthPixels;
        screenHeight = mDisplaymetrics.heightPixels;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every page shares this handler: a tap on the root view closes the guide.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment", container);
        // A transparent window background replaces the dialog frame, so only the guide layout is
        // visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Window features must be requested before content is added, so this happens before any
        // page layout is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // getInt returns 0 when the key is absent, so the first guide is the default. If no
        // arguments Bundle was set, this line throws.
        int page = getArguments().getInt("page");
        if (page == 0) {
            setPage0Guide(inflater);
        } else if (page == 1) {
            setPage1Guide(inflater);
        } else if (page == 2) {
            setPage2Guide(inflater);
        } else if (page == 3) {
            setPage3Guide(inflater);
        } else if (page == 4) {
            setPage4Guide(inflater);
        } else {
            // Any other value, for example 5, gets a bare View with no click listener, and init is
            // not called for it.
            view = new View(getContext());
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment");
        return view;
    }

    private void setPage0Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_guide0, null);
        view.setOnClickListener(this);
        init();
    }

    /**
     * Besides the shared steps, places the tip block "marginTopHeight" pixels from the top, using
     * 0 if the argument is missing.
     */
    private void setPage1Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_a_guide1, null);
        view.setOnClickListener(this);
        View ll_tip = view.findViewById(R.id.ll_a_tip);
        init();
        int marginTopHeight = getArguments().getInt("marginTopHeight");
        // The cast needs the tip's parent to be a LinearLayout. The params object is changed in
        // place, so the tip's margin changes with it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_tip.getLayoutParams();
        layoutParams.topMargin = marginTopHeight;
        view.setLayoutParams(layoutParams);
    }


    private void setPage2Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_a_guide2, null);
        view.setOnClickListener(this);
        init();
    }


    /**
     * Same margin step as page 1 but on ll_tip. Here init runs last, which makes no difference
     * because init only measures the display.
     */
    private void setPage3Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_gold_guide3, null);
        view.setOnClickListener(this);
        View ll_tip = view.findViewById(R.id.ll_tip);
        int marginTopHeight = getArguments().getInt("marginTopHeight");
        // The cast requires ll_tip to sit inside a LinearLayout. Changing topMargin on this object
        // changes the tip's own params.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_tip.getLayoutParams();
        layoutParams.topMargin = marginTopHeight;
        view.setLayoutParams(layoutParams);
        init();
    }

    private void setPage4Guide(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.lay_tradetime_gold_guide4, null);
        view.setOnClickListener(this);
        init();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment");
        super.onResume();
        // The window is enlarged to the stored display size once super.onResume has run. For the
        // fallback page both values are still 0.
        getDialog().getWindow().setLayout(screenWidth, screenHeight);// 设置弹出框的大小
        NBSFragmentSession.fragmentSessionResumeEnd(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(GuideTradeTimeFragment.class.getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(GuideTradeTimeFragment.class.getName());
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
        // Hands isVisible to the pause call so the session knows whether the guide was on screen.
        NBSFragmentSession.getInstance().fragmentSessionPause(GuideTradeTimeFragment.class.getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance()
                .fragmentSessionStarted(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(GuideTradeTimeFragment.class.getName(),
                "com.sina.licaishi.ui.fragment.GuideTradeTimeFragment");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, GuideTradeTimeFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
