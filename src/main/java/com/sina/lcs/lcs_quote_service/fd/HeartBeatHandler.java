package com.sina.lcs.lcs_quote_service.fd;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends a heartbeat package through its IO manager at a fixed interval while started, so that the
 * server keeps the connection.
 */
public class HeartBeatHandler {
    private static final long HEART_BEAT_INTERVAL = 20 * 1000;

    private FdIOManager fdIOManager;
    private Timer timer;

    public void setFdIOManager(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    /**
     * The first beat goes at once; a repeated start restarts the beat.
     */
    public synchronized void startHandler() {
        stopHandler();
        timer = new Timer("FdHeartBeat", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                FdIOManager manager = fdIOManager;
                if (manager != null) {
                    manager.socketWrite(WrapperIOPackage.build(FdzqPackage.buildHeartbeatPackage()));
                }
            }
        }, 0, HEART_BEAT_INTERVAL);
    }

    public synchronized void stopHandler() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
