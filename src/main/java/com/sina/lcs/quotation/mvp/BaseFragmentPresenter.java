/*
 * Adds visibility tracking to FragmentPresenter. Two flags record what the fragment reports
 * through setUserVisibleHint and onHiddenChanged. A third flag, exposed by isVisible(), changes
 * only through onUserVisible and onUserInvisible. The first-time hooks are empty for subclasses to
 * override.
 */
package com.sina.lcs.quotation.mvp;

/**
 * @description prensenter基类
 */

public class BaseFragmentPresenter<M extends IModel, V extends IView> extends FragmentPresenter<M, V> {
    // 是否可见(针对ViewPager)
    private boolean isVisibleToUser = false;
    // fragment是否可见
    private boolean isHidden = false;
    // 是否可见
    private boolean isVisible = false;

    public BaseFragmentPresenter(V view) {
        super(view);
    }

    public BaseFragmentPresenter(M model, V view) {
        super(model, view);
    }

    protected void setUserVisibleHint(boolean isVisibleToUser, boolean isVisibleToUserChange) {
        this.isVisibleToUser = isVisibleToUser;
    }

    protected void onHiddenChanged(boolean hidden, boolean init) {
        this.isHidden = hidden;
    }

    /**
     * Reflects only the last onUserVisible or onUserInvisible call, not the hint or hidden flags.
     * It is false until onUserVisible runs.
     */
    public boolean isVisible() {
        return isVisible;
    }

    public void onUserInvisible() {
        isVisible = false;
    }

    public void onFirstUserInvisible() {
    }

    public void onUserVisible() {
        isVisible = true;
    }

    public void onFirstUserVisible() {
    }
}
