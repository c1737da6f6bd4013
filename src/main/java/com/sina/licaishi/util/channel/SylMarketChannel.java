/*
 * Reads the install channel from the APK. It also reports the saved client id to the server as a
 * push-connected notice and retries when that fails. The retry counter is one static field shared
 * by every notice in flight. It is reset after a success or once the retries run out.
 */
package com.sina.licaishi.util.channel;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.sina.licaishi.api.CommenApi;
import com.sina.licaishi.service.NotificationService;
import com.sina.licaishi.util.LcsSharedPreferenceUtil;
import com.pelrezo.framework.FrameworkApp;
import com.pelrezo.framework.network.volley.ResponseCallback;

public class SylMarketChannel {

    /**
     * Retries made for the current notice; because it is static, concurrent notices share one
     * count.
     */
    private static volatile int repeatCount = 0;

    public static String getMarketChannel() {
        return getMarketChannel(FrameworkApp.getInstance());
    }

    private static void noticeService(final String currCid) {
        CommenApi.noticeServicePushConnected(NotificationService.class.getSimpleName(), currCid, new ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                String log = "==AppStart=通知服务器连接 == " + code + "   :　　" + msg;
                // Code -1001 ends the attempt at once, with no retry and without resetting the
                // counter.
                if (-1001 == code) {
                    return;
                }
                // 失败后最多重试 3 次
                if (repeatCount < 3) {
                    // Starting from 0, three failures raise the count to 1, 2 and 3. That gives up
                    // to four requests in all before the else branch resets it.
                    repeatCount++;
                    noticeService(currCid);
                } else {
                    repeatCount = 0;
                }
            }

            @Override
            public void onSuccess(Object result) {
                String log = "==AppStart=通知服务器连接成功 == " + result.toString();
                repeatCount = 0;
            }
        });
    }

    /**
     * Sends the notice only when a client id is saved; an empty id returns without any request.
     */
    public static void saveChl(){
        String currCid = LcsSharedPreferenceUtil.readCID(FrameworkApp.getInstance());
        if(TextUtils.isEmpty(currCid)){
            return;
        }
        noticeService(currCid);
    }

    /**
     * 获取市场渠道
     */
    public static String getMarketChannel(Context context) {
        String repChannel = WalleChannelReader.getChannel(context);
        // An empty or missing channel from the reader falls back to a fixed default channel name.
        return TextUtils.isEmpty(repChannel) ? "huawei" : repChannel;
    }
}
