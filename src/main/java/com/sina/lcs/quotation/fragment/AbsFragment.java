/*
 * Base fragment that inflates a layout chosen by a subclass, hands the views and then the
 * arguments to subclass hooks, and forwards load requests to an optional presenter. onCreateView
 * calls getFragLayoutId, stepAllViews and parseArgment in that order, so views are found before
 * arguments are read. The lifecycle callbacks wrap their super calls with NBSFragmentSession and
 * FragmentTrackHelper calls. A child fragment reports the end of a refresh upward through
 * hideRefresh, which reaches the parent's pullRefreshComplete.
 */
package com.sina.lcs.quotation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.stock_chart.presenter.IPresenter;

@NBSInstrumented
public abstract class AbsFragment extends Fragment{
    /**
     * Simple class name with a trailing space, so log text can follow it directly.
     */
    protected String TAG = getClass().getSimpleName()+" ";
    /**
     * Set in onAttach; null before the fragment is attached.
     */
    protected Context mContext;
    protected View rootView;
    /**
     * May stay null; loadNormal and loadPullToRefresh then do nothing.
     */
    protected IPresenter presenter;
    public NBSTraceUnit _nbs_trace;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment",container);
        // A layout id of 0 skips inflation and both hooks, and rootView is returned as it stands,
        // which is null on a first call.
        if(getFragLayoutId()!=0){
            rootView = inflater.inflate(getFragLayoutId(), container, false);
            stepAllViews(rootView,savedInstanceState);
            // Arguments take priority; saved state is used only when no arguments were set, so
            // parseArgment receives null when both are absent.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = savedInstanceState;
            }
            parseArgment(bundle);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        return rootView;
    }

    /**
     * Does nothing by default; a subclass that owns a pull-to-refresh view overrides it to stop
     * the indicator.
     */
    public void pullRefreshComplete(){};

    /**
     * Only reaches a parent that is an AbsFragment; a top-level fragment or any other parent type
     * makes this a no-op.
     */
    public void hideRefresh(){
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AbsFragment){
            ((AbsFragment) parentFragment).pullRefreshComplete();
        }
    }

    protected abstract int getFragLayoutId();

    protected abstract void stepAllViews(View rootView, Bundle savedInstanceState);

    /**
     * Called after stepAllViews, so implementations can use the views found there.
     */
    protected abstract void parseArgment(Bundle args);

    /**
     * 外部传入新的数据，需要更新View
     */
    public void updateData(String params){};

    public void loadNormal() {
        if (presenter!=null){
            presenter.loadNormal();
        }
    }

    public void loadPullToRefresh() {
        if (presenter!=null){
            presenter.loadPullToRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the trace covers it.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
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
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"com.sina.lcs.quotation.fragment.AbsFragment");
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated( this,  view,  savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
