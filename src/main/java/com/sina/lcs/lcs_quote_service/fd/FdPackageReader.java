/*
 * Runs a background loop that keeps asking the FdIOManager's transport to read one message at a
 * time until stopped. Read failures are passed back to FdIOManager, followed by a one-second
 * pause.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.inter.IReader;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这类主要用来读取消息
 */
public class FdPackageReader implements IReader {
    private static final String TAG = "FdSocket";
    private static AtomicInteger integer = new AtomicInteger();
    private volatile boolean isStop;
    private Thread readerThread;
    private FdIOManager fdIOManager;
    private byte[] mContentBytes;

    public FdPackageReader(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    @Override
    public void read() {
        // isStop is volatile so a stop() from another thread is seen here. The loop only rechecks
        // it after readMessage returns, which may block on the socket.
        while (!isStop) {
            try {

                IOTransport ioTransport = fdIOManager.getIoTransport();
                ioTransport.readMessage();
            } catch (Exception e) {
                try {
                    Logger.p(e);
                    fdIOManager.readException(null, e);
                    // The pause keeps a broken connection from turning this loop into a busy spin
                    // of failing reads.
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }

            }
        }

    }

    @Override
    public void close() {

    }

    void start() {
        isStop = false;
        // start() resets the stop flag first, so a still-running thread keeps reading instead of a
        // second reader being created.
        if (readerThread != null && readerThread.isAlive()) {
            Logger.i(TAG, "ReaderThread: " + readerThread.getName() + " is alive");
            return;
        }
        readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                read();
            }
        });
        // Priority 10 is Thread.MAX_PRIORITY; as a daemon the thread does not keep the JVM alive.
        readerThread.setPriority(10);
        readerThread.setName("Package write thread_" + integer.incrementAndGet());
        readerThread.setDaemon(true);
        readerThread.start();
        Logger.i(TAG, "start readerThread: " + readerThread.getName());
    }

    void stop() {
        isStop = true;
    }
}
