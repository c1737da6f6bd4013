/*
 * Queues and sends FdzqPackage requests through an FdSocketConnection, keyed by request ID.
 * sendPackage sends on a new thread when connected; otherwise, or when the send throws, add stores
 * the package (and its callback, if it is a SocketCallback) in two SparseArrays under the head's
 * request ID. subscribe resends the stored packages, and remove deletes entries on a single-thread
 * executor under the same lock that add takes. Listener and connection calls forward to
 * socketConnection and do nothing while it is null.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.util.SparseArray;

import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.listener.ConnectionListener;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.provider.SocketSubscription;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Socket请求管理器
 */
public class FdSocketProxy {
    /**
     * Pending packages keyed by the int request ID taken from the package head; a later add with
     * the same ID replaces the earlier entry instead of adding a second one.
     */
    private SparseArray<FdzqPackage> requests;

    /**
     * SocketCallbacks keyed by the same request ID as requests, so remove(reqId) clears both
     * together.
     */
    private SparseArray<SocketCallback> callbackSparseArray;

    private static String mHost;

    private static int mPort;

    /**
     * Single-thread executor, so disconnect and remove jobs run one at a time in the order they
     * were submitted.
     */
    private ExecutorService executor;

    private FdSocketConnection socketConnection;

    /**
     * Counter behind generateReqId; being atomic, it gives distinct IDs even when called from
     * several threads.
     */
    private AtomicInteger integer;

    private static final int REQ_ID_START = 1000000;

    public FdSocketProxy() {
        executor = Executors.newSingleThreadExecutor();
        requests = new SparseArray<>();
        callbackSparseArray = new SparseArray<>();
        integer = new AtomicInteger();
    }

    /**
     * Holder class: the shared instance is created when Holde is first initialized, which the
     * first getInstance call triggers.
     */
    public static class Holde {
        public static FdSocketProxy instance = new FdSocketProxy();
    }

    public static FdSocketProxy getInstance() {
        return Holde.instance;
    }

    /**
     * Stores host and port in static fields, shared by every instance.
     */
    public static void init(String host, int port) {
        mHost = host;
        mPort = port;
    }

    public void connect() {

    }

    /**
     * Connects on a new thread so the caller is not blocked; with no connection object it only
     * logs.
     */
    public void connect2() {
        if (socketConnection == null) {
            Logger.i("FdSocketConnection is null...");
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                socketConnection.connect();
            }
        }).start();
    }

    /**
     * Resends every stored package with a null callback, so callbacks already stored stay in
     * callbackSparseArray. If the socket is still down, add puts each package back under the same
     * request ID, so the map does not grow. Any exception is logged.
     */
    private void subscribe() {
        try {
            Logger.i("request.size() = " + (requests == null ? "0" : requests.size() + ""));
            for (int i = 0; i < requests.size(); i++) {
                FdzqPackage rp = requests.valueAt(i);
                if (rp != null) {
                    sendPackage(rp, null);
                }
            }

        } catch (Exception e) {
            Logger.d("FdSocketProxy#", "subscribe");
            Logger.p(e);
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        if (socketConnection != null) {
            socketConnection.addConnectionListener(listener);
        }
    }

    public void removeConnectionListener(ConnectionListener listener) {
        if (socketConnection != null) {
            socketConnection.removeConnectionListener(listener);
        }
    }

    public void addMessageListener(MessageListener listener) {
        if (socketConnection != null) {
            socketConnection.addMessageListener(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        if (socketConnection != null) {
            socketConnection.removeMessageListener(listener);
        }
    }

    public boolean isConnected() {
        return socketConnection != null && socketConnection.isConnected();
    }

    public void disconnect() {
        if (socketConnection != null) {
            // Disconnect runs on the executor, after any remove jobs already queued.
            run(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                }
            });
        }
    }

    /**
     * Recreates the executor if it was shut down, so later jobs are still accepted.
     */
    public void run(Runnable runnable) {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }


    /**
     * Returns a SocketSubscription at once, whether the package was sent or queued. The send runs
     * on its own new thread, so its outcome is unknown on return; if send throws, the package and
     * callback are queued for a later resend.
     */
    public SocketSubscription sendPackage(final FdzqPackage fdzqPackage, final SocketCallback callback) {
        if (this.isConnected()) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        socketConnection.send(fdzqPackage, callback);
                    } catch (Exception e) {
                        Logger.p(e);
                        add(fdzqPackage, callback);
                    }
                }
            }).start();
        } else {
            add(fdzqPackage, callback);
        }
        SocketSubscription subscription = new SocketSubscription(fdzqPackage);
        return subscription;
    }

    /**
     * Synchronized so queueing from send threads and removal on the executor do not interleave.
     * getBaseMsg builds and caches the message if the package holds only head and body. The long
     * ID is cast to int, keeping its low 32 bits; e.g. 1000001 stays 1000001. Only a
     * SocketCallback is told its ID and kept; other listeners are dropped.
     */
    private synchronized void add(FdzqPackage fp, MessageListener messageListener) {
        if (fp != null) {
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            Logger.i("FdSocketProxy#", "--- add FdzqPackage reqId: " + reqId);
            requests.put(reqId, fp);

            if (messageListener != null && messageListener instanceof SocketCallback) {
                SocketCallback callback = (SocketCallback) messageListener;
                callback.setReqId(reqId);
                callbackSparseArray.put(reqId, callback);
            }
        }
    }

    /**
     * Removal is asynchronous: the entries are gone only after the executor runs this job.
     */
    public void remove(final int reqId) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    synchronized (FdSocketProxy.this) {
                        requests.remove(reqId);
                        callbackSparseArray.remove(reqId);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        });
    }


    /**
     * The first call returns 1000001, the next 1000002, and so on.
     */
    public int generateReqId() {
        return REQ_ID_START + integer.incrementAndGet();
    }
}
