/*
 * Queues outgoing packages and sends them from one background thread through the FdIOManager's
 * transport. send puts each package into one of two bounded queues, depending on shouldReady. The
 * write thread takes from the not-ready queue first, and from the ready queue only while isReady
 * is true. readyQueue's monitor doubles as the wake-up signal: the write thread waits on it, and
 * send, setReady(true), start, stop and clear notify it. Expired packages are skipped when sent
 * and pruned by a helper thread once a queue passes 2500 entries.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.inter.IWriter;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 这个类主要用来消息发送
 */
public class FdPackageWriter implements IWriter<WrapperIOPackage> {
    private static AtomicInteger integer = new AtomicInteger();
    private static final int QUEUE_SIZQ = 5000;
    private static final String TAG = "FdSocket";
    /**
     * Both queues hold at most 5000 packages and are fair, so blocked producers are served in
     * arrival order.
     */
    private BlockingQueue<WrapperIOPackage> noReadyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);
    private BlockingQueue<WrapperIOPackage> readyQueue = new ArrayBlockingQueue<>(QUEUE_SIZQ, true);
    private boolean isStop;
    private Thread writeThread;
    private Thread clarExpiredThread;
    private Object startLook = new Object();
    private Object clearLook = new Object();
    private FdIOManager fdIOManager;
    /**
     * When false, packages that need readiness wait in readyQueue while not-ready packages still
     * go out.
     */
    private boolean isReady = true;

    public FdPackageWriter(FdIOManager fdIOManager) {
        this.fdIOManager = fdIOManager;
    }

    @Override
    public void write() {
        while (!isStop) {
            WrapperIOPackage wiop = nextIOPackage();
            if (wiop != null) {
                // A package can expire while queued; it is then discarded without sending or
                // reporting an error.
                if (!wiop.isExpired()) {
                    try {
                        IOPackage ioPackage = wiop.getIoPackage();
                        IOTransport ioTransport = fdIOManager.getIoTransport();
                        ioTransport.sendMessage(ioPackage);
                    } catch (Exception e) {
                        Logger.i(TAG, "send Exception..");
                        Logger.p(e);
                        fdIOManager.handleSendError(wiop);
                    }

                }
            }
            // After stop, the thread parks up to two minutes; a start() in that window sets isStop
            // false and notifies, so the same thread resumes. Otherwise the loop ends and the
            // thread dies.
            if (isStop) {
                try {
                    Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + " stop...");
                    synchronized (readyQueue) {
                        readyQueue.wait(2 * 60 * 1000); //等待两分钟
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        }
    }

    @Override
    public boolean send(WrapperIOPackage wrapperIOPackage) {
        return sendIOPackage(wrapperIOPackage);
    }

    @Override
    public void close() {

    }

    public void clear() {
        ArrayList<WrapperIOPackage> list = nextIOPackageList(noReadyQueue);
        ArrayList<WrapperIOPackage> list1 = nextIOPackageList(readyQueue);
        fdIOManager.handleClear(list);
        fdIOManager.handleClear(list1);
        notifyQueue();
    }

    /**
     * Synchronized on the writer, the same lock clearInvalidPacket uses, so draining and expiry
     * pruning never interleave on a queue.
     */
    private synchronized ArrayList<WrapperIOPackage> nextIOPackageList(BlockingQueue<WrapperIOPackage> queue) {
        ArrayList<WrapperIOPackage> list = new ArrayList<>();
        queue.drainTo(list);
        return list;
    }

    public boolean isReady() {
        return isReady;
    }

    void notifyQueue() {
        synchronized (readyQueue) {
            readyQueue.notifyAll();
        }
    }

    public void setReady(boolean ready) {
        // Only a change to true wakes the writer, since that is what makes readyQueue packages
        // sendable.
        if (isReady != ready) {
            isReady = ready;
            if (isReady) {
                notifyQueue();
            }
        }
    }


    public void start() {
        synchronized (startLook) {
            isStop = false;
            // An alive thread may be in the post-stop wait or in nextIOPackage's wait, so it is
            // notified instead of replaced.
            if (writeThread != null && writeThread.isAlive()) {
                Logger.i(TAG, "IOWriteThread: " + writeThread.getName() + "is alive...");
                notifyQueue();
            } else {
                writeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        write();
                    }
                });
                writeThread.setName("IOWrite thread_" + integer.incrementAndGet());
                writeThread.setDaemon(true);
                writeThread.start();
                Logger.i(TAG, "start IOWriteThread: " + writeThread.getName());
            }
        }
    }


    private WrapperIOPackage nextIOPackage() {
        WrapperIOPackage wiop = null;
        synchronized (readyQueue) {
        // Holding readyQueue's monitor lets wait() release it atomically, so a notify sent between
        // the empty polls and the wait is not lost. A stop returns null.
        while (!isStop) {
            // Not-ready packages always come first; for example with both queues non-empty and
            // isReady false, only noReadyQueue is drained.
            wiop = noReadyQueue.poll();
            if (wiop != null) {
                return wiop;
            }
            if (isReady) {
                wiop = readyQueue.poll();
                if (wiop != null) {
                    return wiop;
                }
            }
            try {
                readyQueue.wait();
            } catch (InterruptedException e) {
                Logger.p(e);
            }
        }
        }
        return wiop;
    }

    private boolean sendIOPackage(WrapperIOPackage wiop) {
        if (wiop != null) {
            if (wiop.isExpired()) {
                return false;
            }
            try {
                if (wiop.shouldReady()) {
                    // put blocks when the queue already holds 5000 packages, so a full queue
                    // stalls the caller rather than dropping the package.
                    readyQueue.put(wiop);
                    int size = readyQueue.size();
                    // Past 2500 entries a pruning thread is started; calls while it is alive only
                    // log.
                    if (size > 2500) {
                        startClearInvalidPackage();
                    }
                } else {
                    noReadyQueue.put(wiop);
                    int size = noReadyQueue.size();
                    if (size > 2500) {
                        startClearInvalidPackage();
                    }
                }

            } catch (InterruptedException e) {
                Logger.i(TAG, "push message to queue Exception...");
                Logger.p(e);
                fdIOManager.handlePushFailed(wiop);
                return false;
            }
            // No notify after stop, so a stopped writer parked in its two-minute wait is not woken
            // by new packages.
            if (!isStop) {
                notifyQueue();
            }
            return true;
        }
        return false;
    }

    private void startClearInvalidPackage() {
        synchronized (clearLook) {
            if (clarExpiredThread != null && clarExpiredThread.isAlive()) {
                Logger.i(TAG, "clearExpiredThread: " + clarExpiredThread.getName() + "is alive...");
            } else {
                clarExpiredThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        clearInvalidPacket(noReadyQueue);
                        clearInvalidPacket(readyQueue);
                    }
                });
                clarExpiredThread.setName("Clear Expired Package thread_" + integer.incrementAndGet());
                clarExpiredThread.setDaemon(true);
                clarExpiredThread.start();
                Logger.i(TAG, "start clearExpiredThread: " + clarExpiredThread.getName());
            }
        }

    }

    /**
     * 去除没有用的包,及过期的包
     */
    private synchronized void clearInvalidPacket(BlockingQueue<WrapperIOPackage> queue) {
        // Only expired packages at the head are removed. For example, expired, expired, live,
        // expired loses the first two and stops at the live one; the last one is skipped later by
        // write().
        WrapperIOPackage wiop = queue.peek();
        while (wiop != null && wiop.isExpired()) {
            queue.poll();
            Logger.i(TAG, "clearInvalidPacket -- primarykey " + wiop.getPrimaryKey());
            wiop=queue.peek();
        }
    }

    public void stop() {
        Logger.i(TAG, "IOWriteThread stop be call...");
        // The notify wakes a writer waiting for packages so nextIOPackage can see the flag and
        // return null.
        isStop = true;
        notifyQueue();
    }
}
