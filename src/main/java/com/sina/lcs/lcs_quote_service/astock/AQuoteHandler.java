/*
 * Matches replies from the socket connection to pending request callbacks by packet id. sendPacket
 * records the callback before handing the packet to the connection, so a reply that arrives
 * quickly still finds it. response and responseSendFailed remove the entry before invoking it, so
 * a later packet with the same id finds nothing. clear fails every remaining callback with
 * ErrorCode.OTHER and empties the map.
 */
package com.sina.lcs.lcs_quote_service.astock;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class AQuoteHandler {
    private static final String TAG = "AQuoteHandler";
    /**
     * Keyed by packet id; a second request with the same id replaces the earlier callback, which
     * then never fires.
     */
    private Map<String, CallBack> tradeRequestMap = new HashMap<>();


    private AStockSocketConnection socketConnection;

    AQuoteHandler(AStockSocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    private void putCallBack(AQuotePucket pucket, CallBack callBack) {
        tradeRequestMap.put(pucket.getPacketId(), callBack);
    }

    void clear() {
        Set<String> keySet = tradeRequestMap.keySet();
        if (keySet != null && !keySet.isEmpty()) {
            for (String key : keySet) {
                CallBack callBack = tradeRequestMap.get(key);
                if (callBack != null) {
                    callBack.error(ErrorCode.OTHER, "请求失败");
                }
            }
        }
        tradeRequestMap.clear();
    }

    void removeCallBack(String uniqueFlag) {
        tradeRequestMap.remove(uniqueFlag);
    }

    void response(AQuotePucket packet) {
        CallBack callBack = tradeRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            removeCallBack(packet.getPacketId());
            callBack.onCallBack(packet);
        }
    }

    /**
     * 发送失败的回调
     *
     * @param packet
     */
    void responseSendFailed(AQuotePucket packet) {
        CallBack callBack = tradeRequestMap.get(packet.getPacketId());
        if (callBack != null) {
            removeCallBack(packet.getPacketId());
            // Expired packets are reported as TIME_OUT, and any other send failure as OTHER.
            if (packet.isExpired()) {
                packet.toString();
                callBack.error(ErrorCode.TIME_OUT, "请求超时");
            } else {
                packet.toString();
                callBack.error(ErrorCode.OTHER, "请求失败");
            }
        }
    }

    void sendPacket(AQuotePucket packet, CallBack callBack) {
        if (callBack != null) {
            putCallBack(packet, callBack);
        }
        socketConnection.send(packet);
    }
}
