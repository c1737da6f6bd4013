/*
 * Gives each fragment one visibility callback. A visibility hint that arrives before the fragment
 * has an activity is stored and replayed in onActivityCreated, where the hidden state is also
 * taken as the starting point. Hidden changes raise the callback only when the state really
 * changes. Each tracked lifecycle step is also forwarded to the Sensors Data FragmentTrackHelper.
 */
package com.pelrezo.framework.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base fragment that merges hidden changes and user-visible hints into one onUserVisibilityChanged
 * callback, and, when it declares subscriber methods, stays registered on EventBus from onCreate
 * to onDestroy.
 */
public abstract class YinBaseFragment extends Fragment {

    /**
     * Set when a hint comes in while getActivity() is null, and cleared once onActivityCreated
     * replays it.
     */
    private boolean mPendingVisibilityChange = false;
    /**
     * Only the latest early hint is kept, because each one overwrites the last.
     */
    private boolean mUserVisibleHint = false;
    /**
     * Seeded from isHidden() in onActivityCreated, so a fragment created hidden gets no callback
     * from onHiddenChanged(true) but gets onUserVisibilityChanged(true) from
     * onHiddenChanged(false).
     */
    private boolean mLastHiddenState = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mLastHiddenState = isHidden();
        // deliver a visibility hint that arrived before the activity was attached
        if (mPendingVisibilityChange) {
            onUserVisibilityChanged(mUserVisibleHint);
            mPendingVisibilityChange = false;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        activity.getApplicationContext();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws EventBusException when the class and its superclasses declare no
            // @Subscribe methods, and the catch lets such subclasses run unregistered.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // this class declares no subscriber methods
        }
    }

    @Override
    public void onDestroy() {
        // Registration may have failed in onCreate, so unregister only when it took.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mLastHiddenState != hidden) {
            // Visibility is the inverse of hidden.
            onUserVisibilityChanged(!hidden);
            mLastHiddenState = hidden;
        }
        // Tracking runs on every call, even when the state did not change.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() == null) {
            mPendingVisibilityChange = true;
            mUserVisibleHint = isVisibleToUser;
        } else {
            // Unlike hidden changes, hints are not compared with earlier values, so repeated hints
            // call back each time.
            onUserVisibilityChanged(isVisibleToUser);
        }
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * No-op by default; hint changes and hidden changes both call it, with nothing to merge the
     * two.
     */
    protected void onUserVisibilityChanged(boolean isVisible) {
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}
