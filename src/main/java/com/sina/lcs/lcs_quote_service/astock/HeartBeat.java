/*
 * Sends the factory's heartbeat packet on a Timer, once immediately and then every 10 seconds,
 * until stop().
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.Timer;
import java.util.TimerTask;

public class HeartBeat {

    private static final String TAG = "HeartBeat";
    private static final int HEART_BEAT_INTERVAL = 10 * 1000;
    private Timer timer;
    private AStockSocketConnection socketConnection;

    public HeartBeat(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    public void start() {
        // Cancels any earlier timer so repeated start calls never leave two running; a cancelled
        // Timer cannot be rescheduled, so a new one is made.
        stop();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                PacketFactory factory = socketConnection.getFactory();
                // A tick with no factory or no heartbeat packet sends nothing.
                if (null != factory) {
                    Packet heartBeat = factory.getHeartBeat();
                    if (heartBeat != null) {
                        try {
                            socketConnection.send(heartBeat);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };
        timer.schedule(task, 0, HEART_BEAT_INTERVAL);
    }

    public void stop() {
        if (null != timer) {
            timer.cancel();
        }
    }


}
