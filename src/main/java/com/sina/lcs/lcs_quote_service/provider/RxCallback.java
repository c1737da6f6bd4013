/*
 * Adapts a SocketCallback to either an RxJava 1 Subscriber or an RxJava 2 ObservableEmitter,
 * depending on which constructor was used. It delivers one value followed by completion, or an
 * error. A SocketSubscription set through setSubscription is unsubscribed after success or error.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.SocketCallback;

import io.reactivex.ObservableEmitter;

import rx.Subscriber;

class RxCallback<T> extends SocketCallback<T> {

    private SocketSubscription subscription;
    private Subscriber<? super T> subscriber;
    private ObservableEmitter<? super T> emitter;

    public RxCallback(Subscriber<? super T> subscriber){
        this.subscriber = subscriber;
    }

    public RxCallback(ObservableEmitter<? super T> emitter) {
        this.emitter = emitter;
    }

    /**
     * Sends a generic Exception, skips a disposed emitter, and releases the subscription last.
     */
    @Override
    protected void onError() {
        super.onError();
        ObservableEmitter<? super T> emitter = this.emitter;
        if(emitter != null && !emitter.isDisposed()){
            emitter.onError(new Exception("error"));
        }
        if(subscriber != null){
            subscriber.onError(new Exception("error"));
        }
        if(subscription != null){
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onSuccess(T t) {
        try {
            if(subscriber != null){
                subscriber.onNext(t);
                subscriber.onCompleted();
            }
            if(emitter != null){
                emitter.onNext(t);
                emitter.onComplete();
            }
        } catch (Throwable e){
            if(subscriber != null){
                subscriber.onError(e);
            }
            if(emitter != null){
                emitter.onError(e);
            }
        } finally {
            if(subscription != null){
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Must be called before a result arrives, or nothing gets unsubscribed.
     */
    public void setSubscription(SocketSubscription subscription){
        this.subscription = subscription;
    }
}
