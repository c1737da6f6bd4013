/*
 * Base for stock list fragments whose presenter type is bound to NewMyStockListPresenter; it
 * builds that presenter through createPresenter, caches the inflated root view and calls the
 * initData hooks from onViewCreated, with each lifecycle callback also reported to the NBS tracing
 * session and the Sensors Data tracking helper. onCreateView and onViewCreated share the isInit
 * flag: a fresh layout is inflated while it is true, and after the default-mode hooks run it turns
 * false, so any later view creation returns the cached rootView without running the hooks again.
 * onResume marks the fragment resumed and runs a network check with the host activity.
 */
package com.sina.lcs.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.quotation.mvp.IView;
import com.sina.lcs.quotation.optional.ui.tab.NewMyStockListPresenter;
import com.pelrezo.framework.network.common.util.NetworkUtil2;

/**
 * Fragment基类
 */
@NBSInstrumented
public abstract class NewBaseStockFragment<T extends NewMyStockListPresenter> extends Fragment implements IView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Assigned in onCreate after super.onCreate; null unless createPresenter is overridden.
     */
    protected T presenter;
    /**
     * Set true in onResume and false in onPause; read through isFragmentVisible.
     */
    protected boolean resume;
    protected View rootView;
    /**
     * Cleared in onViewCreated only on the default path with an activity attached; until then
     * every onCreateView inflates a new layout.
     */
    protected boolean isInit = true;

    protected void hideSoftKeyboard() {
        Activity activity = getActivity();
        if (activity == null || activity.getCurrentFocus() == null) return;
        /**隐藏软键盘*/
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    protected boolean isFragmentVisible() {
        return resume;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    public T createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment", container);

        if (getLayoutResource() != 0) {
            // Example: the first onCreateView sees isInit true and inflates; onViewCreated clears
            // the flag. A later recreation of the view reaches the else branch and returns the
            // cached rootView, detached from its previous parent first since a view cannot be
            // added while it still has one.
            if (isInit) {
                rootView = inflater.inflate(getLayoutResource(), container, false);
            } else {
                if (rootView == null) {
                    rootView = inflater.inflate(getLayoutResource(), container, false);
                } else {
                    if (rootView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) rootView.getParent();
                        parent.removeView(rootView);
                    }
                }
            }

            View NBSTraceUnitInstance = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
            return NBSTraceUnitInstance;
        } else {
            // A layout id of 0 defers to Fragment's own view creation.
            View NBSTraceUnitInstance = super.onCreateView(inflater, container, savedInstanceState);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
            return NBSTraceUnitInstance;
        }
    }

    protected int getLayoutResource() {
        return 0;
    }


    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        this.resume = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
        super.onResume();
        this.resume = true;
        // Runs on every resume, after the resume flag is set.
        NetworkUtil2.checkNetwork(getActivity());
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.NewBaseStockFragment");
    }

    /**
     * 用户第一次进入APP时，检测isInit
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When isUserDefault returns false, the hooks run on each view creation and isInit stays
        // true, which also makes onCreateView inflate every time.
        if (!isUserDefault()) {
            initData();
            initData(view);

        } else {
            //初始化数据
            if (isInit && getActivity() != null) {
                // Clearing isInit before the hooks makes the next onCreateView reuse this view. If
                // no activity is attached the hooks are skipped and isInit stays true, so the next
                // creation inflates and tries again.
                isInit = false;
                initData();
                initData(view);
            }
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Hook for setup that needs no view; called right before initData(View).
     */
    protected void initData() {

    }

    protected void initData(@NonNull View view) {

    }

    /**
     * Returning true, the default, makes onViewCreated initialise only once; return false to
     * initialise on every view creation.
     */
    public boolean isUserDefault() {
        return true;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
