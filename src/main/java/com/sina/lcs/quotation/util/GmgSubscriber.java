/*
 * Base RxJava observer that turns every failure into a Result before subclasses see it. Subclasses
 * implement onNext and may override onNeedLogin, onKick, onTokenExpired and onError(GmgException).
 * The final onError(Throwable) builds the Result from an HTTP error body or a GmgException's own
 * result, or falls back to code 1. Its finally block then calls onDealWithResult and after it
 * onError(GmgException).
 */
package com.sina.lcs.quotation.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitException;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.adapter.rxjava.HttpException;

/**
 *  desc   : 统一的观察者
 *
 * {@link io.reactivex.Observer}<br>
 * @param <T>
 */
@NBSInstrumented
public abstract class GmgSubscriber<T> implements Observer<T> {

    /**
     *  <br>
     *
     *  如果错误为需要登录、
     *
     *  <br>
     *
     *  如果错误为 token过期，则处理<br>
     *
     *  <br>
     *
     *  如果错误为 账户信息被踢，则处理 <br>
     */
    protected final void onDealWithResult(Result result) {
        // The codes form one chain, so at most one hook runs; any other code, including the
        // fallback 1, runs none.
        if (result.code == 34007) {
            onNeedLogin();
        } else   if (result.code == 34022) {
            onKick();
        } else if (result.code == 34023){
            onTokenExpired();
        }
    }

    /**
     * 账号被踢，subscriber需要显示账号被踢的dialog <br>
     */
    protected void onKick(){
        //do nothing
    }

    /**
     * 需要登录处理，subscriber需要显示登录dialog <br>
     */
    protected void onNeedLogin() {
        //do nothing
    }

    /**
     * token过期，subscriber需要重新登录 <br>
     */
    protected void onTokenExpired(){
        //do nothing
    }

    /**
     * The Disposable is dropped; a subclass that must cancel the stream has to override this and
     * keep it.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(@NonNull T t);

    @Override
    public final void onError(Throwable e) {
        // Later branches replace this object only when they find a better source, so a failed
        // parse leaves the earlier value in place.
        Result result = new Result();
        // This is the fallback code in four cases: an error that is neither HTTP nor
        // GmgException, a GmgException without a result, an empty error body, or a failed
        // body read.
        result.code = 1;

        /**
         * 处理错误<br>
         */
            try {
                e.printStackTrace();
                String errorJson = null;
                // Both error types can carry a Retrofit response whose error body holds the
                // server's JSON; a RetrofitException may have no response, hence the null check.
                if (e instanceof HttpException || e instanceof RetrofitException) {
                    ResponseBody errorBodyString = null;
                    try {
                        if(e instanceof HttpException){
                            errorBodyString = ((HttpException) e).response().errorBody();
                        }else if(e instanceof RetrofitException) {
                            if(((RetrofitException) e).getResponse() != null){
                                errorBodyString = ((RetrofitException) e).getResponse().errorBody();
                            }
                        }
                        if(errorBodyString != null) {
                            // string() reads the whole body and closes it, so the body can be
                            // consumed only once.
                            errorJson = errorBodyString.string();
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                } else {
                    if(e instanceof GmgException && ((GmgException) e).errorResult != null){
                        result = ((GmgException) e).errorResult;
                    }
                }

                // A non-empty body replaces any earlier result; if Gson throws, the outer catch
                // leaves result as it was.
                if (!TextUtils.isEmpty(errorJson)) {
                    result = NBSGsonInstrumentation.fromJson(new Gson(), errorJson, Result.class);
                }

            } catch (Throwable e2) {
                e2.printStackTrace();
            }finally {
                // The wrapper's static type GmgException selects the onError(GmgException)
                // overload, so this does not recurse. Anything a hook throws is printed and
                // swallowed, and if onDealWithResult throws, onError(GmgException) is skipped.
                try {
                    onDealWithResult(result);
                    onError(new GmgException(e, result));
                }catch (Throwable e3){
                    e3.printStackTrace();
                }
            }
    }

    /**
     * 对被{@link #onError(Throwable)}包装过一次的 GmgException 进行解析<br>
     *
     * 正常情况下不会调用这里<br>
     */
    public void onError(GmgException e) {
        // no-op
    }

    @Override
    public void onComplete() {
        // no-op
    }

}
