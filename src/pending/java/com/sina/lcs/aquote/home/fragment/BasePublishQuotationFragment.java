/*
 * Base fragment for quotation panels: a subclass supplies a layout id and an initView hook, and
 * onCreateView inflates that layout once, keeps it in rootView and hands the same view back on
 * later view creations. It also offers a helper that maps an "HH:mm" trading time to a minute slot
 * from 0 to 241, and a float parser that never throws. The lifecycle overrides wrap each super
 * call with NBS tracing calls and Sensors Data tracking calls.
 */
package com.sina.lcs.aquote.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class BasePublishQuotationFragment extends Fragment {

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until the first onCreateView with a nonzero layout id; after that it is kept for the
     * life of the fragment instance.
     */
    protected View rootView;

    /**
     * Zero means no own layout, and onCreateView then falls back to the default Fragment view.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Runs only right after rootView is first inflated; subclasses override it to find and set up
     * child views.
     */
    protected void initView() {
        if (rootView == null) {
            return;
        }
    }

    /**
     * Morning slots run from 9:30 to 11:30 and afternoon slots follow on from 13:00 to 15:00,
     * giving 242 slots numbered 0 to 241.
     */
    protected int getTimeIndex(String time) {
        int index = 0;
        try {
            String[] timeArr = time.split(":");
            int hour = Integer.parseInt(timeArr[0]) - 9;
            int minute = Integer.parseInt(timeArr[1]);
            if (hour >= 0 && hour <= 2) {
                // Morning session: 9:30 gives 0, 10:15 gives 60 + 15 - 30 = 45, and 11:30 gives
                // 120.
                index = hour * 60 + minute - 30;
            } else if (4 <= hour && hour <= 6) {
                // Afternoon session picks up right after the morning: 13:00 gives 242 - 121 = 121
                // and 15:00 gives 242 + 120 - 121 = 241; a 12 o'clock time matches neither branch
                // and stays 0.
                index = 242 + (hour - 4) * 60 + minute - 121;
            }
        } catch (Exception e) {
            // A null string, a missing colon or a non-numeric part all end here.
            index = 0;
        }
        // Times outside the sessions, such as 9:15 (-15) or 15:30 (271), are pulled to slot 0 so
        // they stay on the axis.
        if (index < 0 || index > 241) {
            index = 0;
        }
        return index;
    }

    /**
     * Returns 0 for null or unparsable input instead of throwing.
     */
    protected float parseFloat(String value){
        float a = 0f;
        try {
            a = Float.parseFloat(value);
        }catch (Exception e){
        }
        return a;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());

        super.onCreate(savedInstanceState);

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment", container);
        if (getLayoutId() != 0) {
            if (rootView == null) {
                // Inflated with no parent so the view can later be moved between containers;
                // initView runs only on this first inflation.
                rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
                initView();
            } else {
                // The cached view may still be attached to its old container, and Android refuses
                // to add a view that already has a parent.
                if (rootView.getParent() != null) {
                    ((ViewGroup) rootView.getParent()).removeView(rootView);
                }
            }

            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
            return rootView;
        } else {
            // No layout id: the default Fragment view is returned and rootView stays null.
            View view = super.onCreateView(inflater, container, savedInstanceState);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
            return view;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        // Reports pause with the current visibility before the base class runs its own pause.
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");

        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.aquote.home.fragment.BasePublishQuotationFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The hint goes to NBS before super and to Sensors Data after it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
