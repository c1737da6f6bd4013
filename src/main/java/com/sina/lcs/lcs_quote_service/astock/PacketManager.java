/*
 * Coordinates packet traffic over a quote socket connection: outgoing packets go to the writer
 * with a per-packet timeout task, and replies, read or write errors and timeouts each end up as a
 * flagged packet in a bounded queue. A daemon thread started by start() drains that queue through
 * nextPacket() and reports each packet to the connection as a success or a failure, according to
 * its flag. Packets that hit a read or write error are resent until they expire or reach the
 * resend limit, unless they still wait for authentication. The isStop flag ties these paths
 * together: once stop() sets it, queued packets are drained, the thread exits, and later results
 * are reported directly on the calling thread. Heartbeat packets never get a timeout task and are
 * never reported.
 */
package com.sina.lcs.lcs_quote_service.astock;

import android.os.SystemClock;

import com.sina.lcs.lcs_quote_service.IOManager;
import com.sina.lcs.lcs_quote_service.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import okio.BufferedSink;
import okio.BufferedSource;

public class PacketManager extends IOManager<Packet> {

    private static final String TAG = "PacketManager";
    /**
     * Flag values that handle(Packet) reads; a dequeued packet carrying any other flag is not
     * reported.
     */
    private static final int FLAG_RECEIVER = 1;
    private static final int FLAG_FAILED = -1;

    /**
     * Static, so the manager threads of all instances get distinct numeric name suffixes.
     */
    private static AtomicInteger integer = new AtomicInteger();

    private static final int DEFAULT_RE_SEND_TIMES = 3;
    /**
     * Besides seeding sendTimeout, handleWrite compares this value directly against
     * elapsedRealtime differences, so there it acts as a fixed 20000 ms window whatever
     * setSendTimeout was given.
     */
    private static final long DEAULT_TIME_OUT = 20000;
    private static final long DEAULT_WAIT_AUTH_TIME_OUT = 5000;

    private Thread managerThread;

    private boolean isStop;

    private AStockSocketConnection socketConnection;

    private PacketWriter packetWriter;
    private PacketReader packetReader;
    private HeartBeat heartBeat;

    /**
     * Bounded to 1000 entries and fair; put blocks the caller while the queue is full. Its own
     * monitor carries the wait/notify between producers and the manager thread.
     */
    private BlockingQueue<Packet> packetQueue = new ArrayBlockingQueue<>(1000, true);

    /**
     * Pending timeout tasks, stored under their task id by putPacketTask; the synchronized wrapper
     * makes each single get, put and remove atomic.
     */
    private final Map<String, PacketTask> map = Collections.synchronizedMap(new HashMap<>());

    private long sendTimeout = DEAULT_TIME_OUT;
    private long waitAuthTimeout = DEAULT_WAIT_AUTH_TIME_OUT;
    private int resendTimes = DEFAULT_RE_SEND_TIMES;

    public PacketManager(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
        packetWriter = new PacketWriter(this);
        packetReader = new PacketReader(this);
        heartBeat = new HeartBeat(socketConnection);
    }

    /**
     * Runs on the manager thread, or on the caller once stopped; failures are passed on with a
     * null exception.
     */
    private void handle(Packet packet) {
        if (packet != null && packet.isHeartBeatPacket()) {
            return;
        }
        if (packet != null) {
            switch (packet.getFlag())
            {
                case FLAG_RECEIVER:
                    Logger.i("handle reverver packet. packetId: " + packet.getPacketId());
                    socketConnection.handleSuccessIOPackage(packet);
                    break;
                case FLAG_FAILED:
                    Logger.i("handle failed packet. packetId: " + packet.getPacketId());
                    socketConnection.handleFailedIOPackage(packet, null);
                    break;
            }
        }
    }

    /**
     * The old timeout task is cancelled first, so a resend gets only the new task that socketWrite
     * starts. A packet that needs auth on an unauthenticated connection fails at once without a
     * resend. Otherwise it is resent while it has not expired and its resend count is below
     * resendTimes: with the default of 3, counts 0 to 2 resend and 3 fails.
     */
    private void handleFailedPacket(Packet packet) {
        stopPacketTask(packet);
        if (packet != null && packet.isShouldWaitAuth() && !isAuthed()) {
            packet.setFlag(FLAG_FAILED);
            handlePacket(packet);
        } else {
            if (packet != null && !packet.isExpired() && packet.getReSendTimes() < resendTimes && !packet.isHeartBeatPacket()) {
                Logger.i("resend packet. packetId: " + packet.getPacketId());
                socketWrite(packet);
            } else {
                if (packet != null) {
                    packet.setFlag(FLAG_FAILED);
                }
                handlePacket(packet);
            }
        }
    }

    /**
     * After stop() nothing consumes the queue, so the result is reported synchronously instead of
     * queued. The notifyAll wakes nextPacket, which waits on the same monitor.
     */
    private void handlePacket(Packet packet) {
        if (packet != null && packet.isHeartBeatPacket()) {
            return;
        }
        if (isStop) {
            handle(packet);
        } else {
            try {
                if (packet != null) {
                    packetQueue.put(packet);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Logger.i("handlePacket InterruptedException");
                handle(packet);
            }
            synchronized (packetQueue) {
                packetQueue.notifyAll();
            }
        }
    }

    /**
     * Blocks until a packet arrives and returns null only once the queue is empty and isStop is
     * set; the manager thread takes that null as its signal to exit.
     */
    private Packet nextPacket() {
        Packet packet;
        while (true) {
            synchronized (packetQueue) {
                packet = packetQueue.poll();
                if (packet == null) {
                    try {
                        if (!isStop) {
                            packetQueue.wait();
                        } else {
                            break;
                        }
                    } catch (InterruptedException e) {
                        // The interrupt is swallowed and the loop polls again.
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            }
        }
        return packet;
    }

    private void startPacketTask(Packet packet) {
        startPacketTask(packet, sendTimeout);
    }

    /**
     * Looks up the task stored under the packet id, then removes it from the map and cancels it.
     */
    private void stopPacketTask(Packet packet) {
        if (packet == null) {
            return;
        }
        PacketTask packetTask = map.get(packet.getPacketId());
        if (packetTask != null) {
            removePacketTast(packetTask.getTaskId());
            packetTask.cancel();
        }
    }

    void clearCachePacket() {
        packetWriter.clearCachePacket();
    }

    void clearPacketPool() {
        packetReader.clearPacketPool();
    }

    PacketFactory getPacketFactory() {
        return socketConnection.getFactory();
    }

    BufferedSource getReader() {
        return socketConnection.getReader();
    }

    BufferedSink getWriter() {
        return socketConnection.getWriter();
    }

    /**
     * Expired packets are dropped silently here; only packets that have not expired are reported
     * as failed.
     */
    void handleClearPacket(Packet packet) {
        stopPacketTask(packet);
        if (!packet.isExpired()) {
            packet.setFlag(FLAG_FAILED);
            handlePacket(packet);
        }
    }


    void handleTimeOutPacket(Packet packet) {
        stopPacketTask(packet);
        packet.setFlag(FLAG_FAILED);
        handlePacket(packet);
    }

    boolean handleWaitAuth(Packet packet) {
        return socketConnection.handleWaitAuth(packet);
    }

    /**
     * Restarts the timeout with a fresh sendTimeout only if the existing task began less than
     * 20000 ms ago; for example, a task that is 5000 ms old is replaced, while one that is 25000
     * ms old is left alone.
     */
    void handleWrite(Packet packet) {
        PacketTask packetTask = map.get(packet.getPacketId());
        if (packetTask != null && SystemClock.elapsedRealtime() - packetTask.startTime < DEAULT_TIME_OUT) {
            stopPacketTask(packet);
            if (!packet.isExpired()) {
                startPacketTask(packet);
                Logger.i("stop and restart packet task, packetId = " + packet.getPacketId());
            }
        }
    }

    public boolean isAuthed() {
        return socketConnection.isAuthed();
    }

    public boolean isAutoAuth() {
        return socketConnection.isAutoAuth;
    }

    void putPacketTask(PacketTask task) {
        if (task == null) {
            return;
        }
        String tId = task.getTaskId();
        if (tId != null) {
            map.put(tId, task);
        }
    }

    void removePacketTast(String taskId) {
        map.remove(taskId);
    }

    public void setResendTimes(int resendTimes) {
        this.resendTimes = resendTimes;
    }

    public void setSendTimeout(long sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    /**
     * Reuses a manager thread that is still running; otherwise it starts a new daemon thread,
     * which does not keep the process alive. isStop is cleared before the reader, writer and
     * heartbeat start.
     */
    void start() {
        if (managerThread != null && managerThread.isAlive()) {
            Logger.i("ManagerThread: " + managerThread.getName() + " is alive");
        } else {
            managerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    handle();
                }
            });
            managerThread.setName("Packet Manager thread_" + integer.incrementAndGet());
            managerThread.setDaemon(true);
            managerThread.start();
            Logger.i("start ManagerThread: " + managerThread.getName());
        }
        isStop = false;
        if (packetWriter == null) {
            packetWriter = new PacketWriter(this);
        }
        if (packetReader == null) {
            packetReader = new PacketReader(this);
        }
        packetReader.start();
        packetWriter.start();
        heartBeat.start();
    }

    /**
     * The components stop first; then isStop is set and the queue notified, so a waiting manager
     * thread wakes, drains what is left and exits.
     */
    void stop() {
        heartBeat.stop();
        if (packetWriter != null) packetWriter.stop();
        if (packetReader != null) packetReader.stop();
        isStop = true;
        synchronized (packetQueue) {
            packetQueue.notifyAll();
        }
    }

    /**
     * The task is started before it is registered in the map.
     */
    private void startPacketTask(Packet packet, long timeout) {
        PacketTask packetTask = new PacketTask(this, packet);
        packetTask.setTimeout(timeout);
        packetTask.execute();
        putPacketTask(packetTask);
    }

    @Override
    public void readException(Packet packet, Exception e) {
        handleFailedPacket(packet);
    }

    /**
     * A reply cancels the packet's timeout and is queued as received.
     */
    @Override
    public void socketRead(Packet packet) {
        stopPacketTask(packet);
        packet.setFlag(FLAG_RECEIVER);
        handlePacket(packet);
    }

    /**
     * Non-heartbeat packets get a timeout task before the writer sees them; without a writer the
     * packet goes straight to the failure path and false is returned.
     */
    @Override
    public boolean socketWrite(Packet packet) {
        if (packet != null) {
            if (packetWriter == null) {
                Logger.i("packetWriter is null");
                handleFailedPacket(packet);
                return false;
            }
            if (!packet.isHeartBeatPacket()) {
                startPacketTask(packet);
            }
            return packetWriter.send(packet);
        }
        return false;
    }

    @Override
    public void writeException(Packet packet, Exception e) {
        handleFailedPacket(packet);
    }

    /**
     * Manager thread loop; it ends only when nextPacket returns null while isStop is set.
     */
    private void handle() {
        while (true) {
            Packet packet = nextPacket();
            if (packet == null && isStop) {
                Logger.i("handle packet queue end");
                break;
            } else {
                if (packet != null) {
                    handle(packet);
                }
            }
        }
    }
}
