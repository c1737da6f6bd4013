/*
 * Abstract AbsListView scroll listener that turns scroll state changes into the pause and resume
 * calls a subclass implements; the two flags are fixed at construction.
 */
package com.pelrezo.framework.finalteam;

import android.widget.AbsListView;

/**
 * Pauses picture loading while a list scrolls (when pauseOnScroll) or flings (when
 * pauseOnFling), and resumes it when the list comes to rest.
 */
public abstract class PauseOnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    public abstract void resume();

    public abstract void pause();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Resume is called on every idle state, even when nothing was paused.
            case SCROLL_STATE_IDLE:
                resume();
                break;
            // A finger drag pauses only when pauseOnScroll is true; otherwise loading goes on
            // during drags.
            case SCROLL_STATE_TOUCH_SCROLL:
                if (pauseOnScroll) {
                    pause();
                }
                break;
            case SCROLL_STATE_FLING:
                if (pauseOnFling) {
                    pause();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Position updates are ignored; only state changes drive pausing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
