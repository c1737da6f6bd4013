/*
 * Base presenter holding a model, a view and one CompositeDisposable that collects subscriptions.
 * addSubscription and unscbscribe share one lock, so creating, adding to and disposing the
 * container cannot interleave.
 */
package com.sina.lcs.quotation.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BasePresenter<M extends IModel, V extends IView> implements IPresenter<M, V> {

    /**
     * Stays null when the view-only constructor is used.
     */
    protected M model ;

    protected V view;

    private CompositeDisposable compositeSubscription;

    /**
     * Lock object for compositeSubscription. Both methods that touch the container synchronize on
     * it.
     */
    private Object disposableLocker = new Object();

    public BasePresenter(V view) {
        this.view = view;
    }

    public BasePresenter(M model, V view) {
        this(view);
        this.model = model;
    }

    /**
     * 添加订阅
     */
    public void addSubscription(Disposable s) {
        synchronized (disposableLocker) {
            if(compositeSubscription == null){
                compositeSubscription = new CompositeDisposable();
            }
            // After unscbscribe, s is disposed here instead of being added.
            if(!compositeSubscription.isDisposed()){
                compositeSubscription.add(s);
            } else if (s != null) {
                s.dispose();
            }
        }
    }


    /**
     * 取消订阅
     */
    public void unscbscribe() {
        synchronized (disposableLocker) {
            // Disposal is final. Every later addSubscription call disposes what it is given.
            if (compositeSubscription != null && !compositeSubscription.isDisposed()) {
                compositeSubscription.dispose();
            }
        }
    }


}
