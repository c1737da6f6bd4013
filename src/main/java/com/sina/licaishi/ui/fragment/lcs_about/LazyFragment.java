/*
 * Defers a fragment's content setup until the fragment both has a view and is marked visible to
 * the user, then runs lazyInit once for that view. onCreateView inflates getLayoutId() and hands
 * the view to init, which marks it created, while setUserVisibleHint records visibility. Both then
 * try lazyLoad, so whichever arrives second triggers the load. onDestroyView clears the flags so a
 * recreated view loads again, and the remaining lifecycle overrides only wrap the superclass calls
 * with tracing and analytics hooks.
 */
package com.sina.licaishi.ui.fragment.lcs_about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * <pre>
 *     desc   : 懒加载fragment,需要使用viewpager配合才有效果
 * </pre>
 */
@NBSInstrumented
public abstract class LazyFragment extends Fragment {
    protected View view;
    /**
     * Set after lazyInit runs and cleared in onDestroyView, so subclasses can read it to tell
     * whether the current view is set up.
     */
    protected boolean hasLoaded = false;
    private boolean isCreated = false;
    /**
     * Only setUserVisibleHint changes this, so a fragment that is never given a true hint never
     * runs lazyInit.
     */
    private boolean isVisibleToUser = false;


    private View getView(LayoutInflater inflater,int layoutId, ViewGroup container){
        return inflater.inflate(layoutId, container, false);
    }


    /**
     * 实现懒加载
     * @param view view
     * @param savedInstanceState b
     */
    private void lazyLoad(View view,Bundle savedInstanceState) {
        // All three must hold: for example, a true hint before the view exists fails on isCreated,
        // and the later init call then performs the load.
        if(isVisibleToUser && !hasLoaded && isCreated) {
            lazyInit(view, savedInstanceState);
            hasLoaded = true;
        }
    }



    /**
     * 初始化信息
     * @param view view
     * @param savedInstanceState b
     */
    public abstract void lazyInit(View view, Bundle savedInstanceState);

    /**
     * 获取要使用的布局文件
     * @return id
     */
    public abstract int getLayoutId();

    /**
     * A repeated call after a load stores the view again but does not rerun lazyInit, because
     * hasLoaded is already set.
     */
    public void init(View view,Bundle savedInstanceState){
        isCreated = true;
        this.view = view;
        lazyLoad(view, savedInstanceState);
    }


    public NBSTraceUnit _nbs_trace;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin( LazyFragment.class.getName(), "com.sina.licaishi.ui.fragment.lcs_about.LazyFragment", container);
        // init stores the inflated view in the view field, which is then read back and returned.
        init(getView(inflater,getLayoutId(),container), savedInstanceState);
        View localView = view;
        NBSFragmentSession.fragmentOnCreateViewEnd( LazyFragment.class.getName(),"com.sina.licaishi.ui.fragment.lcs_about.LazyFragment");
        return localView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both flags lets the next onCreateView run lazyInit again for the new view.
        isCreated = false;
        hasLoaded = false;
    }

    /**
     * 因为ui展示了，再走懒加载
     * @param isVisibleToUser 显示
     */
    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, LazyFragment.class.getName());
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // savedInstanceState is passed as null on this path, and if no view has been created yet,
        // lazyLoad stops on isCreated.
        lazyLoad(view,null);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }


    public void onCreate(Bundle paramBundle) {
        NBSTraceEngine.startTracingInFragment( LazyFragment.class.getName());
        super.onCreate(paramBundle);
        NBSFragmentSession.fragmentOnCreateEnd( LazyFragment.class.getName());
    }

    /**
     * hide()和show()不会触发Fragment的生命周期
     * @param hidden 隐藏
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this,hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(LazyFragment.class.getName(),isVisible());
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(LazyFragment.class.getName(), "com.sina.licaishi.ui.fragment.lcs_about.LazyFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(LazyFragment.class.getName(),"com.sina.licaishi.ui.fragment.lcs_about.LazyFragment");
        FragmentTrackHelper.trackFragmentResume(this);

    }


    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(LazyFragment.class.getName(), "com.sina.licaishi.ui.fragment.lcs_about.LazyFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(LazyFragment.class.getName(),"com.sina.licaishi.ui.fragment.lcs_about.LazyFragment");
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

}
