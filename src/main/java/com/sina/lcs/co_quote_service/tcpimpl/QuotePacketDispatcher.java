/*
 * Routes incoming quote packets. A packet whose request id has a handle in QuotePacketManager goes
 * to that handle alone; any other packet goes to the listeners registered with QuoteProxy.
 * Authentication responses and heartbeats are dropped by dispatch. Send failures and send
 * successes are passed to every listener.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;

public class QuotePacketDispatcher {

    private static final String TAG = "QAS_QuotePacketDispatcher";


    private void handle(QuotePacket packet) {
        boolean needReConnection = false;
        // Each listener whose shouldProcess accepts the packet processes it. needReConnection is
        // asked even of listeners that declined, until one answers true. Only that listener's
        // reConnection runs, so there is at most one reconnect per packet.
        for (QuotePacketListener packetListener : QuoteProxy.getInstance().getQuotePacketListeners()) {
            if (packetListener.shouldProcess(packet)) {
                packetListener.processReceiverPacket(packet);
            }

            if (!needReConnection && packetListener.needReConnection(packet)) {
                needReConnection = true;
                packetListener.reConnection();
            }
        }
    }

    public void dispatch(QuotePacket packet) {
        long reqID = packet.getReqId();
        MsgIDProto.EnumMsgID enumMsgID = packet.getEnumMsgID();
        // enumMsgID must be set, because a switch on a null enum throws NullPointerException.
        switch (enumMsgID) {
            case Msg_Quotation_RspAuth:
            case Msg_Heartbeat:
                break;
            default:
                // Handles are registered by JRocket per request. A packet that matches one never
                // reaches the listeners.
                PacketHandle processor = QuotePacketManager.getInstance().getPacketHandle(reqID);
                if (processor != null) {
                    processor.handle(packet);
                } else {
                    handle(packet);
                }
                break;
        }
    }

    public void dispatchError(Exception e) {

        for (QuotePacketListener packetListener : QuoteProxy.getInstance().getQuotePacketListeners()) {
            // Null is passed for the packet because only the exception is known here.
            packetListener.processSendFailPacket(null, e);
        }
    }

    public void onSendSuccessful(QuotePacket packet) {
        for (QuotePacketListener packetListener : QuoteProxy.getInstance().getQuotePacketListeners()) {
            packetListener.onSendSuccessful(packet);
        }
    }
}
