/*
 * Sends live-room reminder subscribe and unsubscribe requests through UserApi and reports each
 * outcome to an optional callback. subscribe first checks the activity, login and phone binding,
 * and only then hands off to reqApi with LIVE_SUBSCRIBE. unsubscribe goes straight to reqApi with
 * LIVE_UNSUBSCRIBE and no FragmentManager. reqApi forwards the server's Boolean to the callback.
 * After a successful subscribe that returns false, it also shows a dialog whose action can open a
 * mini program.
 */
package com.sina.licaishi.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.sina.lib.sdkproxy.share.MiniProgram;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.common.login.BindHandler;
import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment;
import com.sina.licaishi.util.UserUtil;
import com.pelrezo.framework.network.volley.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * 直播提醒
 */
public class LiveSubscribePresenter {
    /**
     * 预约直播
     */
    public static final int LIVE_SUBSCRIBE = 1;
    /**
     * 取消预约直播
     */
    public static final int LIVE_UNSUBSCRIBE = -1;
    /**
     * 取消预约直播，而非预约成功
     */
    public static final int LIVE_STATUS_UNSUBSCRIBED = 3;
    /**
     * 预约直播成功
     */
    public static final int LIVE_STATUS_SUBSCRIBED = 2;

    /**
     * Shared path for both operations: operation is sent to UserApi unchanged and echoed back as
     * the first argument of both callback methods, so one callback can tell which request
     * finished. A null callback is allowed and simply skipped.
     */
    private static void reqApi(Context context, final FragmentManager fragmentManager,
                               String liveRoomId, final int operation,
                               final LiveSubscribeCallback callback) {
        // The dialog listener reaches the context only through this weak reference; if it has been
        // cleared by the time the dialog action fires, the mini program launch is skipped.
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);

        UserApi.SubscribeLive("LiveSubscribePresenter", liveRoomId,
                operation, new ResponseCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {

                        // The callback is told first, on every success of either operation, before
                        // any dialog logic runs.
                        if (callback != null) {
                            callback.onSuccess(operation, data);
                        }
                        //预约时需要原始状态为取消预约
                        if (operation == LIVE_SUBSCRIBE && !data) {
                            // A dialog is shown only when a FragmentManager was supplied
                            // (unsubscribe passes null) and its state is not yet saved, because
                            // showing a fragment after state is saved throws
                            // IllegalStateException.
                            if (fragmentManager != null && !fragmentManager.isStateSaved()) {
                                //只允许预约时弹窗
                                LiveSubscribedDialogFragment subscribedDialogFragment
                                        = new LiveSubscribedDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("key_account", "example_account");
                                subscribedDialogFragment.setArguments(bundle);
                                // The listener ignores its boolean argument, so any action
                                // reported by the dialog attempts the mini program launch.
                                subscribedDialogFragment.setDialogFragmentListener(b -> {
                                    if (contextWeakReference.get() != null) {
                                        MiniProgram.Companion.
                                                AwakeMiniProgram(contextWeakReference.get(),
                                                        "YOUR_WECHAT_APP_ID", "YOUR_MINI_PROGRAM_ID",
                                                        "pages/goContact/main?ContactNumber=10");
                                    }
                                });
                                // No tag is given, so this dialog cannot later be looked up by
                                // tag.
                                subscribedDialogFragment.show(fragmentManager, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Only the message reaches the callback; errorCode is dropped.
                        if (callback != null) {
                            callback.onError(operation, errorMsg);
                        }
                    }
                });

    }

    /**
     * 预约观看直播
     *
     * @param liveRoomId 直播id
     * @param callback   结果回调
     * @return true 已发起直播提醒请求，false 未发起请求
     */
    public static boolean subscribe(Activity activity, final FragmentManager fragmentManager,
                                    String liveRoomId, final LiveSubscribeCallback callback) {
        // On every false return no request is sent and the callback is never called.
        if (activity == null) {
            return false;
        }

        // When UserUtil.isToLogin reports true, nothing is sent.
        if (UserUtil.isToLogin(activity)) {
            return false;
        }
        // Without a bound phone the bind screen is opened instead of sending the request.
        if (!UserUtil.isBoundPhone(activity)) {
            BindHandler.startBindActivity(activity);
            return false;
        }

        // The request has been started; its result arrives later through onSuccess or onError.
        reqApi(activity, fragmentManager, liveRoomId, LIVE_SUBSCRIBE, callback);
        return true;
    }


    /**
     * 取消预约观看直播
     *
     * @param context    活动上下文
     * @param liveRoomId 直播id
     * @param callback   结果回调
     */
    public static void unsubscribe(Context context, String liveRoomId,
                                   final LiveSubscribeCallback callback) {
        // Unlike subscribe, there is no activity, login or phone check and no return value, and
        // the null FragmentManager means no dialog can appear.
        reqApi(context, null, liveRoomId, LIVE_UNSUBSCRIBE, callback);
    }

    /**
     * liveSubscribeStatus receives the operation code (LIVE_SUBSCRIBE or LIVE_UNSUBSCRIBE) passed
     * to reqApi, not one of the LIVE_STATUS_* values.
     */
    public interface LiveSubscribeCallback {
        /**
         * 结果返回回调
         *
         * @param liveSubscribeStatus 直播预约状态
         * @param subscribed          返回结果：true/false
         */
        void onSuccess(int liveSubscribeStatus, boolean subscribed);

        /**
         * 错误返回回调
         *
         * @param liveSubscribeStatus 直播预约状态
         * @param errorMsg            错误信息
         */
        void onError(int liveSubscribeStatus, String errorMsg);
    }
}
