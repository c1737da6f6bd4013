// Part of the stand-in back end (see backend.Backend): a socket server of the quote market. It
// accepts connections on host:port (0: a free port), reads each on its own thread, and pushes to
// them on every clock step of the store, until closed.
package backend.quote;

import backend.Backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class MarketSocketServer<C extends MarketSocketServer.Link> {

    /** One accepted connection: read() runs until the peer goes, close() ends it. */
    interface Link {
        void read();

        void close();
    }

    final QuoteStore store;
    final List<C> connections = new CopyOnWriteArrayList<>();
    private final ServerSocket server;
    private final Runnable onStep = this::push;

    MarketSocketServer(QuoteStore store, String host, int port) throws IOException {
        this.store = store;
        this.server = new ServerSocket(port, 50, InetAddress.getByName(host));
    }

    /** Starts accepting and pushing; called at the end of the subclass's constructor. */
    final void start(String name) {
        store.addListener(onStep);
        Backend.daemon(name + "-socket-" + port()).newThread(this::accept).start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void close() {
        store.removeListener(onStep);
        try {
            server.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        for (C connection : connections) {
            connection.close();
        }
    }

    abstract C open(Socket socket) throws IOException;

    /** Sends what the last clock step changed. */
    abstract void push();

    private void accept() {
        while (!server.isClosed()) {
            try {
                C connection = open(server.accept());
                connections.add(connection);
                Backend.daemon("market-connection").newThread(connection::read).start();
            } catch (IOException e) {
                return;
            }
        }
    }
}
