/*
 * Exercises the circle socket manager against a raw TCP server on localhost. Each accepted
 * connection gets a daemon reader thread that parses the client's packets into a shared queue. The
 * test answers on the newest connection with packets it builds itself, and the helpers idle the
 * Robolectric main looper while they wait, so that work the manager posts there can run. Before
 * each test the manager's singleton is cleared, and the app's module protocol is replaced by a
 * proxy that supplies the uid and token. After each test the manager's socket listener is
 * unregistered.
 */
package com.sina.licaishilibrary.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sina.licaishilibrary.BaseApp;
import com.sina.licaishilibrary.libsocket.sdk.ConnectionInfo;
import com.sina.licaishilibrary.libsocket.sdk.OkSocket;
import com.sina.licaishilibrary.libsocket.sdk.connection.interfacies.ISocketActionListener;
import com.sina.licaishilibrary.protocol.CommonModuleProtocol;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The circle socket's packets (16-byte header: length, header length, version, operation) against
 * a TCP server on this machine: auth on connect, heartbeat after the auth reply, entering and
 * leaving rooms, and the room's messages reaching the listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleSocketManagerNewTest {
    /** One packet the client sent: its operation and body. */
    private static final class Packet {
        /**
         * The whole packet length, counting its own four bytes, so a packet with no body is 16.
         */
        final int length;
        final int operation;
        final String body;

        Packet(int length, int operation, String body) {
            this.length = length;
            this.operation = operation;
            this.body = body;
        }
    }

    /**
     * Filled by the reader threads and drained by next() on the test thread, which is why a
     * blocking queue is used.
     */
    private final BlockingQueue<Packet> packets = new LinkedBlockingQueue<>();
    /**
     * Connections in the order they were accepted; send() always writes to the last one.
     */
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    /**
     * Filled by the listener's callbacks; the prefixes it adds tell an enter reply apart from a
     * room message.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    private CircleSocketManagerNew manager;

    private final CircleSocketManagerNew.EnterRoomBackListener listener = new CircleSocketManagerNew.EnterRoomBackListener() {
        @Override
        public void onNewMessage(String msg) {
            heard.add("message " + msg);
        }

        @Override
        public void onEnterBack(String msg) {
            heard.add("entered " + msg);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 picks a free port; the test reads it back through getLocalPort() when it
        // connects.
        server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
        // The loop ends when close() in tearDown makes accept() throw.
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    clients.add(client);
                    Thread reader = new Thread(() -> read(client));
                    // Daemon threads cannot keep the JVM alive after the tests end.
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        accept.setDaemon(true);
        accept.start();

        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // The proxy answers "42" for getUID and "tok" for getToken and null for every other
        // method; these two values are what the auth and enter packets are expected to carry.
        app.setCommonModuleProtocol((CommonModuleProtocol) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CommonModuleProtocol.class}, (proxy, method, args) ->
                        method.getName().equals("getUID") ? "42" : method.getName().equals("getToken") ? "tok" : null));
        // Clearing the static instance makes getInstance build a new manager for this test instead
        // of reusing one with an earlier test's connection.
        Field single = CircleSocketManagerNew.class.getDeclaredField("mInstance");
        single.setAccessible(true);
        single.set(null, null);
        manager = CircleSocketManagerNew.getInstance(app);
    }

    @After
    public void tearDown() throws Exception {
        manager.stopCircleSocket();
        server.close();
        // Socket events are the application's broadcasts: this test's manager is not to hear the next test's.
        Field info = CircleSocketManagerNew.class.getDeclaredField("mInfo");
        Field adapter = CircleSocketManagerNew.class.getDeclaredField("adapter");
        info.setAccessible(true);
        adapter.setAccessible(true);
        // mInfo stays null when the test never connected, and then there is no receiver to
        // unregister.
        if (info.get(manager) != null) {
            OkSocket.open((ConnectionInfo) info.get(manager)).unRegisterReceiver((ISocketActionListener) adapter.get(manager));
        }
    }

    private void read(Socket client) {
        try {
            DataInputStream in = new DataInputStream(client.getInputStream());
            while (true) {
                int length = in.readInt();
                // The length just read counts its own four bytes, so the rest of the packet is
                // length - 4 bytes; an empty heartbeat leaves 12.
                byte[] rest = new byte[length - 4];
                in.readFully(rest);
                ByteBuffer header = ByteBuffer.wrap(rest);
                // A failed check here ends this reader thread, so the test then sees it as next()
                // finding no packet.
                assertEquals(16, header.getShort());
                assertEquals(1, header.getShort());
                // The body starts at offset 12 of the rest: 2 bytes of header length, 2 of
                // version, 4 of operation and 4 of sequence.
                packets.add(new Packet(length, header.getInt(), new String(rest, 12, rest.length - 12, StandardCharsets.UTF_8)));
            }
        } catch (IOException closed) {
            // the client went away
        }
    }

    /**
     * Builds a 16-byte header with sequence 0 in front of the UTF-8 body; for example, "hello"
     * makes a 21-byte packet whose length field is 21.
     */
    private void send(int operation, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ByteBuffer packet = ByteBuffer.allocate(16 + bytes.length);
        packet.putInt(16 + bytes.length).putShort((short) 16).putShort((short) 1).putInt(operation).putInt(0).put(bytes);
        // After a reconnect the newest connection is the one the client is listening on.
        OutputStream out = clients.get(clients.size() - 1).getOutputStream();
        out.write(packet.array());
        out.flush();
    }

    /**
     * Waits up to 500 polls of 20 ms, about ten seconds, and idles the main looper before each
     * poll so the manager's posted work can send.
     */
    private Packet next() throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Packet packet = packets.poll(20, TimeUnit.MILLISECONDS);
            if (packet != null) {
                return packet;
            }
        }
        throw new AssertionError("no packet");
    }

    /**
     * The count is asserted exactly, so an extra callback fails the test as surely as a missing
     * one.
     */
    private void awaitHeard(int count) throws InterruptedException {
        for (int i = 0; i < 500 && heard.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, heard.size());
    }

    private Packet connect() throws Exception {
        manager.startCircleSocket("localhost", server.getLocalPort(), null);
        Packet auth = next();
        // Operation 7 is the auth packet, the first thing a new connection sends.
        assertEquals(7, auth.operation);
        return auth;
    }

    @Test
    public void aConnectionAuthenticatesAndTheAuthReplyStartsTheHeartbeat() throws Exception {
        JSONObject auth = new JSONObject(connect().body);
        // The connect-time auth carries room id -1, not a real room.
        assertEquals(-1, auth.getInt("roomid"));
        assertEquals(42, auth.getLong("uid"));
        assertEquals("tok", auth.getString("token"));
        assertEquals("syl_speed_android", auth.getString("fr"));
        // Right after the auth nothing else has been sent: the heartbeat waits for the auth reply.
        assertTrue(packets.isEmpty());

        // Operation 8 with an empty body is the auth reply.
        send(8, "");
        Packet beat = next();
        assertEquals(2, beat.operation);
        // The heartbeat, operation 2, is a bare header of 16 bytes.
        assertEquals(16, beat.length);
    }

    @Test
    public void aRoomIsEnteredItsMessagesHeardAndLeavingSilencesIt() throws Exception {
        connect();
        // Entering a room sends operation 15 with the room id as a number and the token.
        manager.enterRoom("100", listener);
        Packet enter = next();
        assertEquals(15, enter.operation);
        JSONObject room = new JSONObject(enter.body);
        assertEquals(100, room.getLong("roomid"));
        assertEquals("tok", room.getString("token"));

        // Operation 16 is the enter reply; its trailing space is not in what onEnterBack gets, as
        // the assertion below expects.
        send(16, "welcome ");
        // Operation 5 is a room message, delivered to onNewMessage.
        send(5, "hello");
        awaitHeard(2);
        assertEquals("entered welcome", heard.get(0));
        assertEquals("message hello", heard.get(1));

        // Leaving sends operation 17 with the room id.
        manager.leaveRoom("100");
        Packet leave = next();
        assertEquals(17, leave.operation);
        assertEquals(100, new JSONObject(leave.body).getLong("roomid"));
        // A message after leaving gets 300 ms and a looper idle, and must still reach no callback.
        send(5, "late");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, heard.size());
    }

    @Test
    public void enteringARoomAfterTheSocketStoppedReconnectsAuthenticatesThenEnters() throws Exception {
        connect();
        // After the stop, enterRoom itself has to open a new connection.
        manager.stopCircleSocket();
        manager.enterRoom("5", listener);

        // The new connection authenticates first and only then enters; the second client shows it
        // is a second TCP connection.
        assertEquals(7, next().operation);
        Packet enter = next();
        assertEquals(15, enter.operation);
        assertEquals(5, new JSONObject(enter.body).getLong("roomid"));
        assertEquals(2, clients.size());
    }
}
