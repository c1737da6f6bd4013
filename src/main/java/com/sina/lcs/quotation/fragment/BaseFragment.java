/*
 * Base for quotation fragments that ties a presenter, an RxJava disposable container and a
 * reusable root view to the fragment lifecycle, while each lifecycle callback also reports to the
 * NBS tracing session and the Sensors Data tracking helper. onCreate gets the presenter from the
 * createPresenter hook and makes a new CompositeDisposable, which onDestroy disposes. onCreateView
 * inflates the layout from getLayoutResource once and returns the same cached view later. onResume
 * and onPause flip the resume flag, and onResume also connects both quote socket singletons unless
 * delayVisibleToUser returns true.
 */
package com.sina.lcs.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 基类fragment
 *
 */
@NBSInstrumented
public abstract class BaseFragment<T extends FragmentPresenter> extends Fragment implements IView {
    public NBSTraceUnit _nbs_trace;
    /**
     * Set in onCreate from createPresenter, so it stays null for subclasses that do not override
     * that hook.
     */
    protected T presenter;
    /**
     * Subscriptions that subclasses add here are all released together when onDestroy disposes the
     * container.
     */
    protected CompositeDisposable compositeDisposable;
    /**
     * True only between onResume and onPause; isFragmentVisible returns it unchanged.
     */
    protected boolean resume;
    /**
     * Kept after the view is destroyed so that onCreateView can hand back the same instance
     * instead of inflating again.
     */
    protected View rootView;

    protected void hideSoftKeyboard() {
        Activity activity = getActivity();
        // Both an activity and a focused view are required, because the window token given to the
        // input manager comes from the focused view.
        if (activity == null || activity.getCurrentFocus() == null) return;
        /**隐藏软键盘*/
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Reflects the resumed state only, so a resumed fragment hidden by a transaction still reports
     * true.
     */
    protected boolean isFragmentVisible() {
        return resume;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        // A new container on each onCreate, so a container disposed by an earlier onDestroy is not
        // carried over.
        compositeDisposable = new CompositeDisposable();

        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Default returns null, which leaves presenter unset.
     */
    public T createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment", container);

        if (getLayoutResource() != 0) {
            // Inflated with attachToRoot false because the fragment manager attaches the returned
            // view itself. A cached view still inside an old parent is removed from it first,
            // since a view can have only one parent and adding it again would throw.
            if (rootView == null) {
                rootView = inflater.inflate(getLayoutResource(), container, false);
            } else if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }

            View NBSTraceUnitInstance = rootView;
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
            return NBSTraceUnitInstance;
        } else {
            // A layout id of 0 falls back to Fragment's own view creation.
            View NBSTraceUnitInstance = super.onCreateView(inflater, container, savedInstanceState);
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
            return NBSTraceUnitInstance;
        }
    }

    protected int getLayoutResource() {
        return 0;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // After dispose, anything added to the container is disposed at once, so late
        // subscriptions do not outlive the fragment.
        if (compositeDisposable != null) compositeDisposable.dispose();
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
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
        super.onResume();
        this.resume = true;

        // Both sockets are connected on every resume; when delayVisibleToUser returns true,
        // neither connect call is made by this method.
        if (!delayVisibleToUser()) {
            AQuoteManager.getInstance().connect();
            FdSocketProxy.getInstance().connect();
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }


    /**
     * Override to return true to keep onResume from connecting the quote sockets.
     */
    public boolean delayVisibleToUser() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
        super.onStart();

        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.lcs.quotation.fragment.BaseFragment");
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
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
