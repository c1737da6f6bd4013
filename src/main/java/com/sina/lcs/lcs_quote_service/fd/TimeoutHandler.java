/*
 * Times out outgoing packages: startHandle arms a task in its own IOTaskManager for a
 * WrapperIOPackage and stopHandler disarms it. Both act only when the FdIOManager config enables
 * timeout handling and the package has a timeout task. When the manager calls onTaskRunner, the
 * package is disarmed, marked expired, and a TimeoutException is passed to
 * FdIOManager.writeException.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;

import java.util.concurrent.TimeoutException;

public class TimeoutHandler implements IOTaskManager.OnTaskListener {
    private IOTaskManager ioTaskManager;
    private FdIOManager fdIOManager;

    public TimeoutHandler(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
        this.ioTaskManager = new IOTaskManager(fdIOManager);
        this.ioTaskManager.setTaskListener(this);
    }

    private void startTimeoutTask(WrapperIOPackage wiop) {
        if (fdIOManager.getConfig().isTimeoutHandler() && wiop.hasTimeOutTask()) {
            ioTaskManager.startTask(wiop);
        }
    }

    private void stopTimeoutTask(WrapperIOPackage wiop) {
        if (fdIOManager.getConfig().isTimeoutHandler() && wiop.hasTimeOutTask()) {
            ioTaskManager.cancelTask(wiop);
        }
    }

    public void clear() {
        ioTaskManager.clear();
    }

    @Override
    public void onTaskRunner(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
        Logger.i("send text time out, primaryKey = " + wiop.getPrimaryKey());
        wiop.setExpired(true);
        fdIOManager.writeException(wiop, new TimeoutException());
    }

    /**
     * Cancels before starting, so calling this again for the same package restarts its timeout.
     */
    public void startHandle(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
        startTimeoutTask(wiop);
    }

    public void stopHandler(WrapperIOPackage wiop) {
        stopTimeoutTask(wiop);
    }
}
