/*
 * Gives models a helper that turns any value into an RxJava Observable.
 */
package com.sina.lcs.quotation.mvp;

import io.reactivex.Observable;

import java.io.Serializable;

public class BaseModel implements IModel, Serializable {

    /**
     * An Observable passes through unchanged. Anything else, including null, goes to
     * Observable.just, which RxJava 2 rejects with a NullPointerException for null.
     */
    protected Observable asObservable(Object object) {
        if (!(object instanceof Observable)) {
            return Observable.just(object);
        } else return (Observable) object;
    }

}
