/*
 * Single-click listener that follows or unfollows a planner. On a click that passes the login
 * check, it sends an attentionPlanner request whose opt is "add" when the stored attention flag is
 * 0, and "del" otherwise. A successful response passes the server message to attentionSuccess,
 * which subclasses supply. A request error shows the message as a toast on the activity.
 */
package com.sina.licaishi_library.listener;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.lcs_share.utils.ToastUtil;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.RequestCallback;
import com.pelrezo.framework.network.volley.VolleyClient;
import com.pelrezo.framework.network.volley.VolleyManager;

/**
 * @desc 关注理财师的点击事件
 */
public abstract class OnAttentionLcsClickListener extends OnSingleClickListener {
    private String p_uid;//关注用户固有属性id
    /**
     * Read only at click time and never changed in this class, so a repeat click sends the same
     * opt unless a new listener is created with the new state.
     */
    private int attention;//关注 0 未关注 1 已关注
    private Activity activity;

    public final static int FROM_HOME_VIDEO_TAB = 0;//来自首页的视频tab


    public OnAttentionLcsClickListener(Activity activity, String p_uid, int attention, int from) {
        this.activity = activity;
        this.p_uid = p_uid;
        this.attention = attention;
        this.from = from;
    }

    private int from;//判断从哪个界面点击的关注
    public void doAtttentionNetWork(String p_uid, String opt, Activity activity) {
        // ModuleProtocolUtils adds the shared query parameters first; p_uid and opt are appended
        // after them.
        Uri.Builder commonParams = ModuleProtocolUtils.getCommonParams(Uri.parse("https://api.example/app/attentionPlanner").buildUpon(), activity);
        if (commonParams != null) {
            commonParams.appendQueryParameter("p_uid", p_uid);
            commonParams.appendQueryParameter("opt", opt);
        }

        VolleyManager.getInstance().newRequest().setHeaders(ModuleProtocolUtils.getHeader(FrameworkApp.getInstance()).getHeaders())
                .pathUrl(commonParams.toString()).fromJsonObject()
                .mappingInto(new TypeToken<DataWrapper<Object>>() {
                }).execute(activity.getClass().getSimpleName(), new RequestCallback<DataWrapper<Object>>() {
            @Override
            public void onRequestError(int code, String msg) {
                ToastUtil.showMessage(activity, msg);
            }

            @Override
            public void onRequestSuccess(DataWrapper<Object> data) {
                // A successful response with null data does not call attentionSuccess.
                if (data != null) {
                    attentionSuccess(data.msg);
                }
            }
        });
    }

    public abstract void attentionSuccess(String successMsg);



    @Override
    public void onSingleClick(View v) {
        // The request is sent only when isToLogin returns false.
        if (!ModuleProtocolUtils.isToLogin(activity)) {
            if (attention == 0) {
                doAtttentionNetWork(p_uid, "add", activity);
            } else {
                doAtttentionNetWork(p_uid, "del", activity);
            }
        }
    }

}
