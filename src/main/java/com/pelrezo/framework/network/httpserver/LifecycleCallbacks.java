package com.pelrezo.framework.network.httpserver;

/**
 * Mirrors the page lifecycle steps that host objects forward to these listeners.
 */
public interface LifecycleCallbacks {

    /**
     * 生命周期 onCreate
     */
    void onCreate();

    /**
     * 生命周期 onStart
     */
    void onStart();

    /**
     * 生命周期 onResume
     */
    void onResume();

    /**
     * 生命周期 onPause
     */
    void onPause();

    /**
     * 生命周期 onDestroy
     */
    void onDestroy();

}
