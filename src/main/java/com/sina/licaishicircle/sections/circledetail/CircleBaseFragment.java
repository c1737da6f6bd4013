/*
 * Base class for the circle fragments. It inflates the subclass layout once and keeps it for the
 * fragment's life, and it listens on the default EventBus from onCreate to onDestroy. Every
 * ApiEvent is received on the main thread; login-related codes are first routed to shared login
 * handling, and a bind-phone code can be swallowed. All other events go to the subclass through
 * onReceiverMessageEvent. Lifecycle callbacks keep a resumed flag, which the event handling relies
 * on, and record how many seconds passed between onStart and onStop.
 */
package com.sina.licaishicircle.sections.circledetail;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public abstract class CircleBaseFragment extends Fragment {
    public NBSTraceUnit _nbs_trace;
    protected View contentView;
    protected long mResumeTime = 0l;
    protected String mStayInterval = "";
    /**
     * True only between onResume and onPause. It decides whether login and bind-phone handling act
     * for this fragment.
     */
    private boolean isResume;

    public abstract int getLayoutId();

    /**
     * Looks up inside the cached content view; returns null before onCreateView has inflated it.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        if (contentView != null) {
            return contentView.findViewById(id);
        }
        return null;
    }

    /**
     * A null token is ignored. Otherwise the fragment must be attached, since the service is
     * fetched through getActivity().
     */
    protected void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy; registering the same
        // instance twice makes EventBus throw.
        EventBus.getDefault().register(this);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment", container);
        // The inflated view is cached, so when the view is recreated (for example after the
        // fragment returns from the back stack) the same instance is returned and its state is
        // kept. attachToRoot is false because the fragment manager adds the view itself.
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), container, false);
        }
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment");
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // The four login-related codes go to the shared login handler and are then still forwarded
        // to the subclass. For -2004, if this fragment is resumed and CircleUtils.isToBindPhone
        // returns true, the event is consumed and the subclass never sees it. Otherwise it is
        // forwarded like any other code.
        switch (event.getCode()) {
            case -1001:
            case -1030:
            case -1031:
            case -1032:
                ModuleProtocolUtils.dealLoginState(getActivity(), event, isResume);
                break;
            case -2004:
                // to bind
                if (isResume && CircleUtils.isToBindPhone(getContext())) {
                    return;
                }
                break;
            default:
                break;
        }
        onReceiverMessageEvent(event);
    }

    public abstract void onReceiverMessageEvent(ApiEvent event);

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this.isVisible());
        super.onPause();
        isResume = false;
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),
                "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment");
        super.onResume();
        isResume = true;
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),
                "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment");
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment"
        );
        super.onStart();
        // The start time is taken in onStart, not onResume, so the interval measured in onStop
        // covers the whole visible period.
        mResumeTime = System.currentTimeMillis();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.sina.licaishicircle.sections.circledetail.CircleBaseFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Whole seconds, truncated: 125,400 ms gives "125". The value stays "" until the first
            // onStop.
            mStayInterval = String.valueOf((System.currentTimeMillis() - mResumeTime) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
