/*
 * Abstract base fragment that tracks whether it is paused and passes login-related API events to a
 * shared handler. onResume and onPause flip isPaused, which isBaseFragmentVisible reports inverted
 * and dealLoginState forwards; onPause also records the static leavetime.
 */
package com.sina.licaishilibrary.ui.fragment;

import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.network.volley.ApiEvent;

/**
 * <p>Function:基类Fragment</p>
 */
public abstract class BaseFragment extends SinaBaseFragment {

    /**
     * Starts false, so the fragment counts as visible before its first onResume.
     */
    private boolean isPaused = false;
    /**
     * Static, so it holds the time of the latest pause of any BaseFragment, in milliseconds since
     * the epoch.
     */
    public static long leavetime;

    @Override
    public boolean isBaseFragmentVisible() {
        return !isPaused;
    }

    public void scrollToTop() {

    }

    @Override
    public void onReceiverMessageEvent(ApiEvent event) {
        dealLoginState(event);
    }

    /**
     * 对登录状态的进行处理
     */
    private void dealLoginState(ApiEvent event) {
        // Only these four codes reach the login handler; every other code is ignored.
        switch (event.getCode()) {
            case -1001:
            case -1030:
            case -1031:
            case -1032:
                ModuleProtocolUtils.dealLoginState(getActivity(), event, isBaseFragmentVisible());
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void onPause() {
        isPaused = true;
        super.onPause();
        leavetime = System.currentTimeMillis();
    }
}
