/*
 * Abstract base for mock trade page fragments. onCreateView inflates getLayoutId once into
 * rootView and then calls initView on every view creation. Subclasses look up views through
 * findViewById, which works only once rootView exists. Each fragment is registered on the default
 * EventBus from onAttach to onDestroy and forwards every ApiEvent to the shared mock trade service
 * through dealLoginState. The other overrides add tracing and analytics hooks around the base
 * lifecycle calls.
 */
package com.sina.licaishi.mock_trade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class TradeBaseFragment extends Fragment{

    public NBSTraceUnit _nbs_trace;
    /**
     * Host captured in onAttach; the cast assumes the attaching context is an Activity.
     */
    protected Activity mActivity;
    /**
     * Inflated once and then reused, so it outlives view recreation for as long as this fragment
     * instance exists.
     */
    protected View rootView;

    /**
     * 获取布局
     */
    public abstract int getLayoutId();

    /**
     * 逻辑代码
     */
    public abstract void initView();

    /**
     * 重新加载下处理
     */
    public abstract void reloadData();

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here pairs with unregister in onDestroy, not onDetach, so events keep
        // arriving as long as the fragment is not destroyed.
        EventBus.getDefault().register(this);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(),TradeBaseFragment.class.getName(),container);
        // Because rootView is kept, a later onCreateView returns the same view. initView still
        // runs each time, so it must cope with being called again on a view that is already set
        // up.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = LayoutInflater.from(mActivity).inflate(getLayoutId(), container, false);
        }
        initView();
        View v_tmp = rootView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(),TradeBaseFragment.class.getName());
        return v_tmp;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(@IdRes int id) {
        if (rootView == null) {
            throw new NullPointerException("rootView = null");
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * 展示加载动画
     */
    public void showProgressBar() {
        ProgressDialogUtil.showLoading(getActivity());
    }

    /**
     * 取消加载动画
     */
    public void dismissProgressBar() {
        ProgressDialogUtil.dismiss(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread so that handling can touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        dealLoginState(event);
    }

    /**
     * Subclasses may override this. The default passes the host activity and the event to the
     * service's onRequestSuccess.
     */
    protected void dealLoginState(ApiEvent loginEvent) {
        MockTradeInitHelper.getInstance().getMockTradeService().onRequestSuccess(getActivity(), loginEvent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),TradeBaseFragment.class.getName());
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),TradeBaseFragment.class.getName());
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(),isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),TradeBaseFragment.class.getName());
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),TradeBaseFragment.class.getName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
