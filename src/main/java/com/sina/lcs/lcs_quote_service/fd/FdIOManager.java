/*
 * Coordinates one connection's package traffic. socketWrite arms a per-package timeout and hands
 * the package to FdPackageWriter, while FdPackageReader runs alongside after start. Failures come
 * back here: handlePushFailed and handleSendError cancel the timeout and pass the package to
 * ResendHandler. writeException cancels the timeout and reports to the IOMessageCallback, and
 * handleClear cancels timeouts for a batch of pending packages. start must run before sending so
 * the writer and reader are running; an optional HeartBeatHandler is wired in and started only
 * when the config enables it.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.IOManager;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;

import java.util.ArrayList;

public class FdIOManager extends IOManager<WrapperIOPackage> {

    private ConnectionConfig config;
    private FdPackageWriter writer;
    private FdPackageReader reader;
    private IOTransport ioTransport;
    private IOMessageCallback messageCallback;

    private HeartBeatHandler heartBeatHandler;
    private TimeoutHandler timeoutHandler;
    private ResendHandler resendHandler;

    public FdIOManager(IOTransport ioTransport, ConnectionConfig config, IOMessageCallback messageCallback) {
        this.ioTransport = ioTransport;
        this.config = config;
        this.messageCallback = messageCallback;
        // The writer, the reader and both handlers receive this manager so they can call back into
        // it; the heartbeat handler is injected later through setHeartBeatHandler.
        writer = new FdPackageWriter(this);
        reader = new FdPackageReader(this);
        timeoutHandler = new TimeoutHandler(this);
        resendHandler = new ResendHandler(this);
    }

    /**
     * Clears the writer and the timeout handler, but not the reader or the resend handler.
     */
    public void clear() {
        Logger.i("-----clear");
        writer.clear();
        timeoutHandler.clear();
    }

    /**
     * Falls back to a newly built default config when none was given; a new one is built on every
     * call, so settings made on it do not persist.
     */
    public ConnectionConfig getConfig() {
        if (config != null)
            return config;
        else
            return new ConnectionConfig.Build().build();
    }

    public IOTransport getIoTransport() {
        return ioTransport;
    }

    /**
     * Only cancels timeouts; the packages are neither resent nor reported to the callback.
     */
    void handleClear(ArrayList<WrapperIOPackage> sending) {
        if (sending != null && !sending.isEmpty()) {
            for (WrapperIOPackage wiop : sending) {
                Logger.i("clearup IOPackage: " + wiop.getPrimaryKey());
                timeoutHandler.stopHandler(wiop);
            }
        }
    }

    void handlePushFailed(WrapperIOPackage wiop) {
        timeoutHandler.stopHandler(wiop);
        resendHandler.handle(wiop);
    }

    void handleSendError(WrapperIOPackage wiop) {
        timeoutHandler.stopHandler(wiop);
        resendHandler.handle(wiop);
    }

    public void setHeartBeatHandler(HeartBeatHandler heartBeatHandler) {
        this.heartBeatHandler = heartBeatHandler;
    }

    public void setIoTransport(IOTransport IOTransport) {
        this.ioTransport = IOTransport;
    }

    public void setMessageCallback(IOMessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /**
     * Recreates the writer or reader only if null; stop does not null them, so a restart reuses
     * the same instances.
     */
    public void start() {
        if (writer == null)
            writer = new FdPackageWriter(this);
        if (reader == null)
            reader = new FdPackageReader(this);
        // The heartbeat starts only when a handler was set and the config allows it, but stop
        // halts any set handler regardless.
        if (heartBeatHandler != null && getConfig().isHasHeartBeatHandler()) {
            heartBeatHandler.setFdIOManager(this);
            heartBeatHandler.startHandler();
        }
        writer.start();
        reader.start();
    }

    public void stop() {
        if (writer != null) {
            writer.stop();
        }
        if (reader != null) {
            reader.stop();
        }
        if (heartBeatHandler != null) {
            heartBeatHandler.stopHandler();
        }
    }

    @Override
    public void readException(WrapperIOPackage wiop, Exception e) {
        if (messageCallback != null) {
            messageCallback.handleFailedIOPackage(wiop != null ? wiop.getIoPackage() : null, e);
        }
    }

    @Override
    public void socketRead(WrapperIOPackage wiop) {
        //do nothing
    }

    @Override
    public boolean socketWrite(WrapperIOPackage wiop) {

        if (wiop == null) {
            return false;
        }

        // The timeout is armed before the send so it also covers the write itself; the result is
        // whatever the writer's send returns.
        if (writer != null) {
            timeoutHandler.startHandle(wiop);
            return writer.send(wiop);
        }

        return false;
    }

    @Override
    public void writeException(WrapperIOPackage wiop, Exception e) {
        timeoutHandler.stopHandler(wiop);
        // Logs only when the exception carries a non-empty message; the callback is notified
        // either way.
        if (e != null && !TextUtils.isEmpty(e.getMessage()))
            Logger.e(e.getMessage());
        if (messageCallback != null) {
            messageCallback.handleFailedIOPackage(wiop != null ? wiop.getIoPackage() : null, e);
        }
    }
}
