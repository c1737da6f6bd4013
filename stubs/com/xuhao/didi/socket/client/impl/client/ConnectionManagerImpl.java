// Stand-in for OkSocket (com.xuhao.didi), which no registry serves: a working TCP client. Each connect opens a link: a
// reader thread splits the stream into packets by the reader protocol, a writer thread sends packets in order, and the
// receivers hear every event on those threads. A link lost by error (not by disconnect()) is reconnected as the
// reconnect manager says. disconnect() closes the link before it returns and reports its end then, to the
// receivers registered at that moment, and no more after.
package com.xuhao.didi.socket.client.impl.client;

import com.xuhao.didi.core.iocore.interfaces.IPulseSendable;
import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.DefaultReconnectManager;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConnectionManagerImpl implements IConnectionManager {
    static final ScheduledExecutorService SCHEDULER =
            Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "OkSocket-timer"));

    /** One opened socket with its writer. */
    private static final class Link {
        final Socket socket = new Socket();
        ExecutorService writer;
        boolean connected;
        boolean closedByUser;
        IOException lost;
    }

    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private Link current;
    private Link closing;
    private boolean userClosed;
    private int failedAttempts;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    OkSocketOptions options() {
        return options;
    }

    @Override
    public IConnectionManager option(OkSocketOptions options) {
        this.options = options;
        return this;
    }

    @Override
    public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
        if (receiver != null && !receivers.contains(receiver)) {
            receivers.add(receiver);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
        receivers.remove(receiver);
        return this;
    }

    @Override
    public synchronized void connect() {
        userClosed = false;
        if (current != null) {
            return;
        }
        Link link = new Link();
        current = link;
        daemon(() -> run(link), "OkSocket-" + info).start();
    }

    @Override
    public void disconnect() {
        Link link;
        synchronized (this) {
            userClosed = true;
            link = current;
            if (link == null) {
                return;
            }
            link.closedByUser = true;
            current = null;
            closing = link;
        }
        pulseManager.dead();
        closeQuietly(link.socket);
        for (SocketActionAdapter receiver : receivers) {
            receiver.onSocketIOThreadShutdown("client_read_thread", null);
            receiver.onSocketDisconnection(info, "action_disconnection", null);
        }
        synchronized (this) {
            if (closing == link) {
                closing = null;
            }
        }
    }

    @Override
    public synchronized boolean isConnect() {
        return current != null && current.connected;
    }

    @Override
    public synchronized boolean isDisconnecting() {
        return closing != null;
    }

    @Override
    public synchronized IConnectionManager send(ISendable sendable) {
        Link link = current;
        if (link == null || !link.connected || sendable == null) {
            return this;
        }
        link.writer.execute(() -> {
            try {
                OutputStream out = link.socket.getOutputStream();
                out.write(sendable.parse());
                out.flush();
            } catch (IOException e) {
                closeQuietly(link.socket);
                return;
            }
            for (SocketActionAdapter receiver : receivers) {
                if (sendable instanceof IPulseSendable) {
                    receiver.onPulseSend(info, (IPulseSendable) sendable);
                } else {
                    receiver.onSocketWriteResponse(info, "action_write_complete", sendable);
                }
            }
        });
        return this;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    /** Closes the open link, found dead; its reader then reports it lost with this cause. */
    void lose(IOException cause) {
        Link link;
        synchronized (this) {
            link = current;
            if (link == null) {
                return;
            }
            link.lost = cause;
        }
        closeQuietly(link.socket);
    }

    private void run(Link link) {
        try {
            link.socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), options.getConnectTimeoutMillis());
        } catch (IOException | IllegalArgumentException e) {
            closeQuietly(link.socket);
            ended(link);
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketConnectionFailed(info, "action_connection_failed", e);
            }
            reconnectLater(link);
            return;
        }
        synchronized (this) {
            link.writer = Executors.newSingleThreadExecutor(r -> daemon(r, "OkSocket-writer-" + info));
            link.connected = !link.closedByUser;
            failedAttempts = 0;
        }
        for (SocketActionAdapter receiver : receivers) {
            receiver.onSocketIOThreadStart("client_read_thread");
            receiver.onSocketConnectionSuccess(info, "action_connection_success");
        }
        IOException cause = read(link);
        closeQuietly(link.socket);
        link.writer.shutdown();
        ended(link);
        Exception reported;
        synchronized (this) {
            reported = link.closedByUser ? null : link.lost != null ? link.lost : cause;
            if (current == null) {
                pulseManager.dead();
            }
        }
        if (!link.closedByUser) {
            for (SocketActionAdapter receiver : receivers) {
                receiver.onSocketIOThreadShutdown("client_read_thread", reported);
                receiver.onSocketDisconnection(info, "action_disconnection", reported);
            }
        }
        reconnectLater(link);
    }

    private synchronized void ended(Link link) {
        link.connected = false;
        if (current == link) {
            current = null;
        }
        if (closing == link) {
            closing = null;
        }
    }

    private IOException read(Link link) {
        try {
            DataInputStream in = new DataInputStream(link.socket.getInputStream());
            while (true) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int bodyLength = protocol.getBodyLength(head, options.getReadByteOrder());
                if (bodyLength < 0) {
                    return new IOException("negative body length " + bodyLength);
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                for (SocketActionAdapter receiver : receivers) {
                    receiver.onSocketReadResponse(info, "action_read_complete", data);
                }
            }
        } catch (IOException e) {
            return e;
        }
    }

    private void reconnectLater(Link link) {
        DefaultReconnectManager reconnect = options.getReconnectionManager();
        long delay;
        synchronized (this) {
            if (reconnect == null || link.closedByUser || userClosed) {
                return;
            }
            delay = reconnect.nextDelayMillis(failedAttempts++);
        }
        if (delay >= 0) {
            SCHEDULER.schedule(() -> {
                synchronized (this) {
                    if (userClosed || current != null) {
                        return;
                    }
                }
                connect();
            }, delay, TimeUnit.MILLISECONDS);
        }
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
