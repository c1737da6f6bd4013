package com.sina.licaishi_discover.event;

/**
 * Tells the main screen whether a page is still refreshing; a page that could not start a refresh
 * posts it with false, so that the tab's refresh animation ends.
 */
public class RefreshEvent {

    private final boolean loading;

    public RefreshEvent(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }
}
