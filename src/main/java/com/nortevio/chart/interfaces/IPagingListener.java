package com.nortevio.chart.interfaces;

/**
 * Listener for requests to load future or history data.
 */
public interface IPagingListener {
    void onQueryFuture();
    void onQueryHistory();
    /**
     * Shared listener whose two callbacks do nothing, for when paging is not wanted.
     */
    IPagingListener EMPTY = new IPagingListener() {
        @Override
        public void onQueryFuture() {

        }

        @Override
        public void onQueryHistory() {

        }
    };
}
