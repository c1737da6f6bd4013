/*
 * An IntentService that, on each start, allows the X5 web core to download without wifi and then
 * initializes its environment. The callback records the result as the IS_X5_INIT preference and
 * shows toasts. Afterwards it preloads the core when it is not yet initialized. The work runs on
 * the IntentService worker thread, one intent at a time.
 */
package com.sina.licaishi.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.android.uilib.util.ToastUtil;
import com.pelrezo.framework.util.PrefUtil;
import com.tencent.smtt.sdk.QbSdk;

public class X5CorePreLoadService extends IntentService {
    private static final String TAG = X5CorePreLoadService.class.getSimpleName();
    private Context context;

    public X5CorePreLoadService(){
        super(TAG);
        // The service itself is kept as the context; it is only used in onHandleIntent and the
        // callbacks, after the service has been attached.
        context = this;
    }

    private void initX5() {
        QbSdk.initX5Environment(context,preInitCallback);
    }

    /**
     * 预加载x5内核
     */
    private void preinitX5WebCore() {
        // preInit runs only when the core is not already initialized.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        QbSdk.setDownloadWithoutWifi(true);

         initX5();
         preinitX5WebCore();
    }

    QbSdk.PreInitCallback preInitCallback = new QbSdk.PreInitCallback() {
        @Override
        public void onCoreInitFinished() {
            ToastUtil.showTop(context,"==PreLoadService==initX5Environment=onCoreInitFinished=");
        }

        //X5内核初始化完成后的回调，为true表示x5内核加载成功，否则表示x5内核加载失败
        @Override
        public void onViewInitFinished(boolean initResult) {
            // The preference is written in both cases, so a failed load overwrites an earlier true
            // with false.
            if(initResult) {
                ToastUtil.showTop(context,"==PreLoadService==initX5Environment=X5内核已加载!!!");
                PrefUtil.put(context,"IS_X5_INIT",Boolean.TRUE);
            }else{
                ToastUtil.showTop(context,"==PreLoadService==initX5Environment=X5内核未加载...");
                PrefUtil.put(context,"IS_X5_INIT",Boolean.FALSE);
            }
        }
    };


}
