/*
 * Lifecycle and paging hooks that a screen drives its presenter through.
 */
package com.sina.lcs.aquote.home.presenter;

public interface IPresenter {
    void onCreated();
    void onResume();
    void onPause();
    void loadNormal();
    void loadMore(long lastId);
    void loadPullToRefresh();
    void onDestroy();
}
