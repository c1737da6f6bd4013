/*
 * Base fragment that adds optional presenter forwarding, access to the toolbar of a hosting
 * AtyEmpty, and a refresh-complete hook for nested fragments. The load calls and onDestroyView
 * pass through to the presenter only when a subclass has set one. The post helpers queue work on
 * the root view.
 */
package com.nortevio.base.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import lib.base.common.mvp.BasePresenter;

public abstract class AbsFrag extends BaseFragment {
    protected String TAG = getClass().getSimpleName();

    protected BasePresenter presenter;


    @Override
    protected abstract void parseArgument(Bundle args);

    protected Toolbar getToolbar() {
        if (getActivity() instanceof AtyEmpty) {
            return ((AtyEmpty) getActivity()).getToolbar();
        }
        return null;
    }

    /**
     * Returns 0 when the host is not an AtyEmpty or has no toolbar. It is also 0 before the
     * toolbar has been laid out.
     */
    protected float getToolbarHeight() {
        ViewGroup toolbar = getToolbar();
        return toolbar == null ? 0 : toolbar.getHeight();
    }

    /**
     * Asks an enclosing AbsFrag to end its pull-to-refresh. It does nothing when the parent is
     * missing or of another type.
     */
    public void hideRefresh() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof AbsFrag) {
            ((AbsFrag) parentFragment).pullRefreshComplete();
        }
    }

    public void loadNormal() {
        if (presenter != null) {
            presenter.loadNormal();
        }
    }

    public void loadPullToRefresh() {
        if (presenter != null) {
            presenter.loadPullToRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Does nothing by default. Parents that show a refresh indicator override this.
     */
    public void pullRefreshComplete() {
    }

    /**
     * When rootView is null the runnable is dropped without running.
     */
    protected void post(Runnable r) {
        if (rootView != null) {
            rootView.post(r);
        }
    }

    protected void postDelayed(Runnable r, long delayMillis) {
        if (rootView != null) {
            rootView.postDelayed(r, delayMillis);
        }
    }

    protected void removeCallbacks(Runnable r) {
        if (rootView != null) {
            rootView.removeCallbacks(r);
        }
    }

    @Override
    protected abstract void stepAllViews(View view, Bundle savedInstanceState);
}
