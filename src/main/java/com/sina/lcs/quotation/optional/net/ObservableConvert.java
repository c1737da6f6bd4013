/*
 * RxJava transformers that turn a stream of NResult server replies into either values or errors.
 * They run the upstream on the io scheduler and deliver results on the Android main thread. A
 * reply whose code is 0 passes on as one item through createSuccessData; any other code becomes a
 * ServerException carrying code and msg. Apply one with compose() on a request Observable.
 */
package com.sina.lcs.quotation.optional.net;

import com.sina.lcs.quotation.optional.model.NResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class ObservableConvert {

    /**
     * Keeps the whole NResult on success, for calls whose reply has no useful data. Only code is
     * checked here, so a reply with status 0 but code -1 fails, unlike NResult.isSuccess.
     */
    public static ObservableTransformer<NResult, NResult> handleOnlyResult() {
        return new ObservableTransformer<NResult, NResult>() {
            @Override
            public ObservableSource<NResult> apply(Observable<NResult> upstream) {
                // subscribeOn runs the upstream request on the io pool, and observeOn delivers
                // items and errors on the main thread, so subscribers can touch views directly.
                return upstream.flatMap(new Function<NResult, ObservableSource<? extends NResult>>() {
                    @Override
                    public ObservableSource<? extends NResult> apply(final NResult result) {
                        if (result.code == 0) {
                            return createSuccessData(result);
                        } else {
                            return Observable.error(new ServerException(result.code, result.msg));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps data on success: code 0 with data [A,B] emits [A,B] once and completes, while code 5
     * with msg "x" errors with ServerException(5, "x").
     */
    public static <T> ObservableTransformer<NResult<T>, T> handleResult() {
        return new ObservableTransformer<NResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<NResult<T>> upstream) {
                return upstream.flatMap(new Function<NResult<T>, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(final NResult<T> result) {
                        if (result.code == 0) {
                            return createSuccessData(result.data);
                        } else {
                            return Observable.error(new ServerException(result.code, result.msg));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Same checks, unwrapping and threading as handleResult.
     */
    public static <T>  ObservableTransformer<NResult<T>, T> handleResult2() {
        return new ObservableTransformer<NResult<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<NResult<T>> upstream) {
                return upstream.flatMap(new Function<NResult<T>, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(final NResult<T> result) {
                        if (result.code == 0) {
                            return createSuccessData(result.data);
                        } else {
                            return Observable.error(new ServerException(result.code, result.msg));
                        }
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Emits the single value, then completes. Under RxJava 2 the emitter turns a null value into a
     * NullPointerException error, so a success reply with null data reaches onError.
     */
    private static <T> Observable<T> createSuccessData(final T t){
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> emitter) {
                try{
                    emitter.onNext(t);
                    emitter.onComplete();
                }catch (Exception e){
                    emitter.onError(e);
                }
            }
        });
    }



}
