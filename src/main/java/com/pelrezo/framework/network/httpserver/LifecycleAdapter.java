/*
 * Gives empty onCreate, onStart and onDestroy so subclasses need implement only onResume and
 * onPause.
 */
package com.pelrezo.framework.network.httpserver;

public abstract class LifecycleAdapter implements LifecycleCallbacks {

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

}
