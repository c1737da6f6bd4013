package com.sina.lcs.stock_chart.presenter;

/**
 * Load entry points and lifecycle hooks for a chart view.
 */
public interface IPresenter {

    /**
     * load default data
     */
    void loadNormal();

    /**
     * load more history data
     */
    void loadMore(long time);

    /**
     * load again
     */
    void loadPullToRefresh();

    void onCreated();

    void onResume();

    void onPause();

    void onDestroy();

}
