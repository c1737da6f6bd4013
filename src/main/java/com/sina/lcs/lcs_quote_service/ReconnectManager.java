/*
 * Turns SocketConnection's connection events into reconnect scheduling. A connect failure or an
 * unexpected disconnect schedules a single ReconnectTask on a shared Timer after the configured
 * reconnect period, and that task calls reconnect(). A successful connection cancels any pending
 * task and starts subscribe on a new thread. An expected disconnect cancels both the task and the
 * Timer. reconnectTask and backgroundTimer change only under this object's lock.
 */
package com.sina.lcs.lcs_quote_service;

import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>自动重连管理类，和SocketConnection配套使用</p>
 */
public class ReconnectManager implements ConnectionListener {

    private SocketConnection socketConnection;
    private Timer backgroundTimer;
    private ReconnectTask reconnectTask;

    public ReconnectManager(SocketConnection connection){
        this.socketConnection = connection;
    }

    @Override
    public void onConnected() {
        Logger.i("-------onConnected");
        // 连接成功后就取消重连任务
        synchronized (this) {
            if (reconnectTask != null) {
                reconnectTask.cancel();
                reconnectTask = null;
            }
        }
        // SocketConnection calls this while holding its own lock, so subscribe runs on a separate
        // thread and this callback returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
//                发送订阅信息
                socketConnection.subscribe();
            }
        }).start();
    }

    @Override
    public void onConnecting() {
        Logger.i("-------onConnecting");
    }

    @Override
    public void onDisconnect(boolean isExpectedDisconnect) {
        Logger.i("onDisconnect isExpected: " + isExpectedDisconnect);
        if (!isExpectedDisconnect) {
            connect();
        }else {
            synchronized (this) {
                if (reconnectTask != null) {
                    reconnectTask.cancel();
                    reconnectTask = null;
                }
                if (backgroundTimer != null) {
                    // Cancelling ends the Timer's thread; nulling it lets connect() create a fresh
                    // Timer on the next failure.
                    backgroundTimer.cancel();
                    backgroundTimer = null;
                }
            }
        }
    }

    @Override
    public void onReconnecting(long reconnectCount) {
        Logger.i("-------onReconnecting");
    }

    @Override
    public void onConnectFial() {
        Logger.i("-------onConnectFial");
        connect();
    }

    private void connect(){
        if (socketConnection.getConfig().isAutoReconnect()) {
            synchronized (this) {
                try {
                    // Replacing any pending task keeps at most one reconnect scheduled.
                    if (reconnectTask != null) {
                        reconnectTask.cancel();
                    }
                    reconnectTask = new ReconnectTask();
                    if (backgroundTimer == null) {
                        backgroundTimer = new Timer("backgroundTimer");
                    }
                    backgroundTimer.schedule(reconnectTask, socketConnection.getConfig().getReconnectPeriod());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With auto reconnect off this requests an expected disconnect, which comes back as
            // onDisconnect(true) and cancels the Timer.
            socketConnection.disconnect();
        }
    }

    private class ReconnectTask extends TimerTask {

        @Override
        public void run() {
            socketConnection.reconnect();
        }
    }
}
