/*
 * Polls the message index on a timer and passes each result to the registered callback as a Msg
 * tagged UnReaderType.MSG_TYPE. start schedules a TimerTask that only posts to pollingHandler. The
 * handler then calls driver, so the request starts on the handler's thread rather than the timer
 * thread. setDataCallBack must be called before the first successful response, since onSuccess
 * uses the callback without a null check. The context given to driver must be both a
 * ViewModelStoreOwner and an Activity, because it is cast to both.
 */
package com.sina.licaishi.push;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.ViewModelStoreOwner;

import com.sina.licaishi.api.MsgApi;
import com.sina.licaishi.model.VMMsgModel;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.nsgregistcenter.DataDriver;
import com.pelrezo.nsgregistcenter.Msg;
import com.pelrezo.nsgregistcenter.UnReaderType;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//定时器拉取数据接入者

@SuppressWarnings("ALL")
public class PollingMsgDriver implements DataDriver<Msg<List<VMMsgModel>>> {

    private DataDriver.DataCallBack<Msg<List<VMMsgModel>>> dataCallBack;
    private Context context;
    private Timer timer;
    /**
     * Poll interval in milliseconds: 5 * 60 * 1000 = 300000, i.e. five minutes.
     */
    private long polling_time=5 * 60 * 1000;
    private TimerTask task;

    public PollingMsgDriver(Context context) {
        this.context = context;
    }

    @Override
    public void driver(Context context) {
        MsgApi.getMsgIndex(PollingMsgDriver.class.getSimpleName(), (ViewModelStoreOwner) context, (Activity) context, new ResponseCallback<List<VMMsgModel>>() {
            @Override
            public void onSuccess(List<VMMsgModel> data) {
                Msg<List<VMMsgModel>> msg = new Msg<>();
                msg.data=data;
                msg.type= UnReaderType.MSG_TYPE;
                dataCallBack.callBack(msg);
            }

            // Failures are ignored; the next timer tick simply polls again.
            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    public void setDataCallBack(DataDriver.DataCallBack<Msg<List<VMMsgModel>>> dataCallBack) {
        this.dataCallBack = dataCallBack;
    }

    @Override
    public void start() {
        // stop cancels only the Timer held in this field, so stop should come before any second
        // call to start.
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                // The handler does not check what, so any message triggers a poll.
                Message message = new Message();
                message.what = 1;
                pollingHandler.sendMessage(message);
            }
        };
        //延迟2秒后，每隔polling_time毫秒拉取一次
        timer.schedule(task, 2000, polling_time);
    }

    @Override
    public void stop() {
        // A cancelled Timer cannot schedule again; purge drops its cancelled tasks, and clearing
        // the field lets a later start build a fresh Timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Created with the no-argument Handler constructor when this object is built, so it binds to
     * that thread's Looper, and construction needs a thread that has one.
     */
    public Handler pollingHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Uses the context stored by the constructor, not one carried by the message.
            driver(context);
        }
    };

}
