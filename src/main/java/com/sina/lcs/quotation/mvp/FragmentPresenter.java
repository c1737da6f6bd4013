/*
 * Presenter base that adds empty onPause, onResume and onDestroy hooks for subclasses to fill with
 * fragment lifecycle work.
 */
package com.sina.lcs.quotation.mvp;

public abstract class FragmentPresenter<M extends IModel, V extends IView> extends BasePresenter<M, V> {

    public FragmentPresenter(V view) {
        super(view);
    }

    public FragmentPresenter(M model, V view) {
        super(model, view);
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {

    }
}
