/*
 * Socket transport for length-prefixed protobuf BaseMsg frames. It stays package-private and is
 * driven by its own FdIOManager. send records each FdzqPackage by the int form of its request ID,
 * and a SocketCallback listener too, then queues the package through FdIOManager. sendMessage,
 * called on the writer thread, writes a four-byte length followed by the serialized message.
 * readMessage, called on the reader thread, reads one frame and looks up the original request by
 * request ID. It joins the response with that request's head, body and stock and passes it to
 * handleSuccessIOPackage. The inner messageListener routes results to the registered callback by
 * request ID and drops both entries on error.
 */
package com.sina.lcs.lcs_quote_service.fd;

import android.util.SparseArray;

import com.sina.lcs.lcs_quote_service.ConnectionConfig;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.SocketConnection;
import com.sina.lcs.lcs_quote_service.inter.IOMessageCallback;
import com.sina.lcs.lcs_quote_service.inter.IOTransport;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto.BaseMsg;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.SocketException;

class FdSocketConnection extends SocketConnection<IOPackage> implements IOTransport<IOPackage>, IOMessageCallback<IOPackage> {
    private static final String TAG = "FdSocket";
    private DataInputStream inputStream;
    private DataOutputStream outputStream;
    private FdIOManager fdIOManager;
    /**
     * Keys are request IDs cast to int; entries are removed only through the error path, so later
     * pushes for the same ID still find their request and callback.
     */
    private SparseArray<FdzqPackage> requests = new SparseArray<>();
    private SparseArray<SocketCallback> callbackSparseArray = new SparseArray<>();

    public FdSocketConnection(String host, int port, ConnectionConfig config) {
        super(host, port, config);
        fdIOManager = new FdIOManager(this, config, this);
        addMessageListener(messageListener);
    }

    private synchronized void add(FdzqPackage fp, MessageListener l) {
        if (fp != null) {
            // The long request ID is narrowed to int, keeping only its low 32 bits.
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            requests.put(reqId, fp);
            if (l != null && l instanceof SocketCallback) {
                SocketCallback socketCallback = (SocketCallback) l;
                // Binds the callback to this request ID, so its shouldProcess accepts only
                // responses to this request.
                socketCallback.setReqId(reqId);
                callbackSparseArray.put(reqId, socketCallback);
            }
        }
    }

    private MessageListener messageListener = new MessageListener<FdzqPackage>() {

        @Override
        public void onErrorMessage(FdzqPackage i) {
            if (i == null) {
                return;
            }
            String s = "\n=========================================onErrorMessage(" + i.getHead().getMsgID() + ")=";
            BaseMsg baseMsg = i.getBaseMsg();
            if (baseMsg != null) {
                int reqId = (int) baseMsg.getHead().getReqID();
                try {
                    SocketCallback socketCallback = callbackSparseArray.get(reqId);
                    if (socketCallback != null) {
                        socketCallback.onErrorMessage(i);
                    }
                    // Removal takes the connection's lock, the same one add holds, so a register
                    // and an error cleanup for the same ID do not overlap.
                    synchronized (FdSocketConnection.this) {
                        callbackSparseArray.remove(reqId);
                        requests.remove(reqId);
                    }
                } catch (Exception e) {
                    Logger.p(e);
                }
            }
        }

        @Override
        public boolean shouldProcess(FdzqPackage message) {
            return false;
        }

        @Override
        public void onReceiveMessage(FdzqPackage fp) {
            if (fp == null) {
                return;
            }
            int reqId = (int) fp.getBaseMsg().getHead().getReqID();
            try {
                SocketCallback socketCallback = callbackSparseArray.get(reqId);
                if (socketCallback != null) {
                    socketCallback.onReceiveMessage(fp);
                }

            } catch (Exception e) {
                Logger.p(e);
            }
        }
    };


    /**
     * Reads one length-prefixed message; returns null when the body cannot be allocated.
     */
    private BaseMsg readResponse(DataInputStream inputStream) throws IOException, OutOfMemoryError {
        BaseMsg baseMsg = null;
        try {
            int contentSize = inputStream.readInt();
            // Rejecting a negative length stops a corrupt prefix from reaching the read loop with
            // a bogus size.
            if (contentSize < 0) {
                throw new IOException("Invalid message length: " + contentSize);
            }
            byte[] contentBytes = readContent(inputStream, contentSize);
            baseMsg = BaseMsg.parseFrom(contentBytes);
        } catch (OutOfMemoryError error) {
            Logger.p(error);
        }
        return baseMsg;
    }

    private static byte[] readContent(DataInputStream inputStream, int contentSize) throws IOException {
        // Starting at most 8 KB and growing only with bytes actually received keeps a huge
        // declared length from allocating its whole size before any data arrives.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(contentSize, 8192));
        byte[] buffer = new byte[8192];
        int remaining = contentSize;
        while (remaining > 0) {
            // read may return fewer bytes than asked. For example, a 20000-byte body may arrive as
            // 8192, 8192 and 3616; running out of stream mid-frame throws EOFException.
            int n = inputStream.read(buffer, 0, Math.min(buffer.length, remaining));
            if (n < 0) {
                throw new EOFException();
            }
            out.write(buffer, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private void sendPackage(IOPackage iop) {
        if (isConnected()) {
            fdIOManager.socketWrite(WrapperIOPackage.build(iop));
        } else {
            Logger.i(TAG, "state = " + state);
            Logger.i(TAG, "send message connection closed...");
        }
    }

    protected DataInputStream getInputStream() {
        return inputStream;
    }

    protected DataOutputStream getOutputStream() {
        return outputStream;
    }

    @Override
    public void readMessage() throws Exception {
        DataInputStream inputStream = getInputStream();
        if (inputStream != null) {
            BaseMsg baseMsg = readResponse(inputStream);
            if (baseMsg != null) {
                // A frame whose request ID was never recorded, for example a reply to a package
                // sent without a listener, is read and discarded.
                FdzqPackage remove = requests.get((int) baseMsg.getHead().getReqID());
                if (remove != null) {
                    // Carrying the request's head, body and stock lets listeners see the Stock
                    // and, for K-lines, the requested period.
                    FdzqPackage responsePackage = new FdzqPackage(baseMsg, remove.getHead(), remove.getBody(), remove.getStock());
                    handleSuccessIOPackage(responsePackage);
                }
            }
        }
    }

    @Override
    public void start() {
        // The streams must exist before fdIOManager.start; until then readMessage finds a null
        // input stream and does nothing.
        inputStream = new DataInputStream(socketClient.getInputStream());
        outputStream = new DataOutputStream(socketClient.getOutputStream());
        fdIOManager.start();
    }

    @Override
    public void stop() {
        fdIOManager.stop();
    }

    @Override
    public void subscribe() {
    }


    @Override
    public void sendMessage(IOPackage msg) throws Exception {
        if (msg != null) {
            // Non-FdzqPackage packets, and any packet while disconnected, are silently ignored
            // here.
            if (msg instanceof FdzqPackage && isConnected()) {
                BaseMsg baseMsg = ((FdzqPackage) msg).getBaseMsg();
                if (baseMsg != null) {
                    try {
                        Logger.i(TAG, "fdSendPackage = " + baseMsg.toString());
                        getOutputStream().writeInt(baseMsg.getSerializedSize());
                        baseMsg.writeTo(getOutputStream());
                    } catch (Exception e) {
                        Logger.p(e);
                        // Socket-level failures also disconnect. The exception is still rethrown
                        // so the writer thread reports it through handleSendError.
                        if (e instanceof SocketException || e instanceof EOFException) {
                            disconnect(false);
                        }
                        throw e;
                    }
                }
            }
        }
    }

    @Override
    public boolean send(IOPackage packet, MessageListener listener) throws Exception {
        if (packet instanceof FdzqPackage) {
            FdzqPackage ioPackage = (FdzqPackage) packet;
            if (ioPackage != null) {
                String s = "\n==SEND(" + ioPackage.getHead().getMsgID() + ")=";
                // The request is recorded before it is queued, so even an immediate reply finds
                // its entry. true is returned even when sendPackage only logs a closed connection.
                add(ioPackage, listener);
                sendPackage(ioPackage);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean send(IOPackage packet) {
        // Nothing is recorded on this path, so readMessage drops any reply to this packet.
        if (packet != null) {
            sendPackage(packet);
            return true;
        }
        return false;
    }
}
