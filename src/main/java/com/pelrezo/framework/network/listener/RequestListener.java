package com.pelrezo.framework.network.listener;

/**
 * 监听器基类，能捕获整个网络请求的生命周期.
 * 注意： 请求失败不会调用到onRequestResponse(T request)
 *
 * @see ListenerDispatcher
 */
public interface RequestListener<T> {

    /**
     * Called last, after success or after failure.
     */
    void onRequestFinish(T request);

    /**
     * Called instead of onRequestResponse when the request fails.
     */
    void onRequestFailed(T request);

    /**
     * 请求返回了
     *
     * @param request 请求
     * @return 返回true表示拦截
     */
    boolean onRequestResponse(T request);

    /**
     * 在{@link #onRequestResponse(Object)}之后调用
     *
     * @param request
     */
    void onRequestResponseHandledFinished(T request);

    /**
     * 请求开始了
     *
     * @param request
     * @return 返回true表示拦截
     */
    boolean onRequestStart(T request);

    void onRequestCancelled(T request);

    /**
     * lisnter 的优先级，数字越大优先级越高
     *
     * @return
     */
    int getPriority();
}
