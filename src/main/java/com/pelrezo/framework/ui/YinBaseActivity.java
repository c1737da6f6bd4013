/*
 * Gives every activity EventBus registration from onCreate to onDestroy and forwards each ApiEvent
 * to the subclass on the main thread while the activity is still alive. It also times each visible
 * stretch: onStart stamps a start time, and onStop turns the elapsed time into whole seconds and
 * marks fragment state as saved.
 */
package com.pelrezo.framework.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class YinBaseActivity extends AppCompatActivity {

    /**
     * Set before unregistering in onDestroy, so onMessageEvent drops any event delivered during
     * teardown.
     */
    private boolean mDestroyCalled = false;
    /**
     * True from onStop until the next onStart.
     */
    private boolean mFragmentStateSaved;
    protected long mVisitTime = 0;
    protected long mVisitTimeFrom = 0;

    /**
     * Returns the last completed visit in seconds, which is 0 before the first onStop; starting at
     * 10,000 ms and stopping at 13,500 ms gives 3.
     */
    protected int getVisitTimeInterval() {
        return (int) (mVisitTime);
    }

    protected boolean isDestroyCalled() {
        return mDestroyCalled;
    }

    public boolean isFragmentStateSaved() {
        return mFragmentStateSaved;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        mDestroyCalled = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public abstract void onEventReceived(ApiEvent event);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ApiEvent event) {
        // isFinishing also drops events after finish() but before onDestroy.
        if (!isDestroyCalled() && !isFinishing()) {
            onEventReceived(event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragmentStateSaved = false;
        // Start of the visit that onStop measures.
        mVisitTimeFrom = System.currentTimeMillis();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mFragmentStateSaved = true;
        // visit duration in seconds
        mVisitTime = (System.currentTimeMillis() - mVisitTimeFrom) / 1000;
    }
}
