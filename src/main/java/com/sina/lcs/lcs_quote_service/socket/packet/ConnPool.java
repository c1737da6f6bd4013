/*
 * Keeps a process-wide registry of outgoing quote requests so they can be looked up by reqId and
 * replayed after a reconnect. mRequests maps reqId to packet in insertion order; mSubReqIds maps a
 * key built from MsgID, market, instrument, industry, stock pool and period to the reqId of the
 * latest SubOn request under that key. addPacket fills both maps, removePacket undoes them, and
 * the lookups read them under the class lock. rebuildConnections sends every pooled packet again,
 * to the TD or the quote manager depending on its market.
 */
package com.sina.lcs.lcs_quote_service.socket.packet;

import android.text.TextUtils;

import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录所有请求，以及订阅(SubOn)请求对应的 reqId
 */
public class ConnPool {
    /**
     * LinkedHashMap keeps insertion order, so rebuildConnections resends requests in the order
     * they were added.
     */
    public static Map<Long, BaseQuoPacket> mRequests = new LinkedHashMap<>();
    public static final ServiceProto.PeriodType DEFAULT_PERIOD = ServiceProto.PeriodType.Year;
    /**
     * A later SubOn under the same key overwrites the earlier reqId, so each key holds only the
     * newest subscription.
     */
    public static Map<String, Long> mSubReqIds = new HashMap<>();


    public synchronized static void addPacket(BaseQuoPacket packet) {
        // Uses the packet's own reqId as the map key; the packet must not be null here, since
        // getReqId is called before the null check in the overload.
        addPacket(packet.getReqId(), packet);
    }

    public synchronized static void clear() {
        mRequests.clear();
        mSubReqIds.clear();
    }

    // 查找同一 key 下最近的 SubOn 请求
    public synchronized static BaseQuoPacket findLastSubOnPkt(BaseQuoPacket pkt) {
        // Returns null both when no SubOn was recorded for the key and when the recorded reqId is
        // no longer in mRequests.
        String key = getConnKey(pkt);

        if (mSubReqIds.containsKey(key)) {
            long id = mSubReqIds.get(key);

            if (mRequests.containsKey(id)) { // may have been removed already
                return mRequests.get(id);
            }
        }

        return null;
    }

    private static String generateConnKey(MsgIDProto.EnumMsgID msgID, String market, String instrument, String industry,
                                          String stockPoolCode, ServiceProto.PeriodType periodType) {
        // Empty or null parts become "-", so the key always has six parts and an empty and a null
        // value produce the same key.
        if (TextUtils.isEmpty(market)) market = "-";
        if (TextUtils.isEmpty(instrument)) instrument = "-";
        if (TextUtils.isEmpty(industry)) industry = "-";
        if (TextUtils.isEmpty(stockPoolCode)) stockPoolCode = "-";

        // msgID and periodType must be non-null. Example: a MsgID numbered 5, market "sh",
        // instrument "600000", no industry or pool, and a period numbered 2 give
        // "5^sh^600000^-^-^2".
        return String.format("%d^%s^%s^%s^%s^%d", msgID.getNumber(), market, instrument,
                industry, stockPoolCode, periodType.getNumber());
    }

    /**
     * 获取生成的 key 值,该值用 MsgID^Market^Instrument^Industry^StockPoolCode^PeriodType 来填充
     * 用于合并 SUB-ON 的数据
     *
     * @param packet packet
     * @return s
     */
    public static String getConnKey(BaseQuoPacket packet) {
        return generateConnKey(packet.getMsgID(), packet.getMarket(),
                packet.getInstrument(), packet.getIndustry(),
                packet.getStockPoolCode(), packet.getPeriodType());
    }

    /**
     * These narrow builders fix the unused parts to "-" and the period to DEFAULT_PERIOD, so they
     * only match SubOn packets that left those fields empty and kept the default period.
     */
    private static String getConnKeyInd(MsgIDProto.EnumMsgID msgID, String market, String industry) {
        return generateConnKey(msgID, market, "-", industry, "-", DEFAULT_PERIOD);
    }

    private static String getConnKeyInst(MsgIDProto.EnumMsgID msgID, String market, String instrument) {
        return generateConnKey(msgID, market, instrument, "-",
                "-", DEFAULT_PERIOD);
    }

    private static String getConnKeyMarket(MsgIDProto.EnumMsgID msgID, String market) {
        return generateConnKey(msgID, market, "-", "-", "-", DEFAULT_PERIOD);
    }

    private static String getConnKeySPool(MsgIDProto.EnumMsgID msgID, String market, String stockPoolCode) {
        return generateConnKey(msgID, market, "-", "-",
                stockPoolCode, DEFAULT_PERIOD);
    }

    /**
     * Returns null when the reqId is unknown or the pool is empty.
     */
    public synchronized static String getIndustry(long requestID) {
        if (mRequests.size() == 0) return null;
        if (mRequests.containsKey(requestID)) {
            return mRequests.get(requestID).getIndustry();
        }
        return null;
    }

    /**
     * Returns "" rather than null when the reqId is unknown, unlike getIndustry, getPeriodType and
     * getStockPoolCode.
     */
    public synchronized static String getInstrument(long requestID) {
        if (mRequests.size() == 0) return "";
        if (mRequests.containsKey(requestID)) return mRequests.get(requestID).getInstrument();
        return "";
    }

    public synchronized static String getMarket(long requestID) {
        if (mRequests.size() == 0) return "";
        if (mRequests.containsKey(requestID)) {
            return mRequests.get(requestID).getMarket();
        }
        return "";
    }

    /**
     * Returns null for an unknown key.
     */
    public static BaseQuoPacket getPacket(Long key) {
        return mRequests.get(key);
    }

    public synchronized static ServiceProto.PeriodType getPeriodType(long requestID) {
        if (mRequests.size() == 0) return null;
        if (mRequests.containsKey(requestID)) return mRequests.get(requestID).getPeriodType();
        return null;
    }

    /**
     * Returns -1 when market is empty or no SubOn is recorded under the industry key.
     */
    public synchronized static long getReqIdInd(MsgIDProto.EnumMsgID msgID, String market, String industry) {
        if (TextUtils.isEmpty(market)) return -1;
        String key = getConnKeyInd(msgID, market, industry);
        if (mSubReqIds.size() == 0) return -1;
        if (mSubReqIds.containsKey(key)) {
            return mSubReqIds.get(key);
        }
        return -1;
    }

    /**
     * Both market and instrument are required; either one empty returns -1.
     */
    public synchronized static long getReqIdInst(MsgIDProto.EnumMsgID msgID, String market, String instrument) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) return -1;
        String key = getConnKeyInst(msgID, market, instrument);
        if (mSubReqIds.size() == 0) return -1;
        if (mSubReqIds.containsKey(key)) {
            return mSubReqIds.get(key);
        }
        return -1;
    }

    public synchronized static long getReqIdMarket(MsgIDProto.EnumMsgID msgID, String market) {
        if (TextUtils.isEmpty(market)) return -1;
        String key = getConnKeyMarket(msgID, market);
        if (mSubReqIds.size() == 0) return -1;
        if (mSubReqIds.containsKey(key)) {
            return mSubReqIds.get(key);
        }
        return -1;
    }

    /**
     * Only market is required; an empty stockPoolCode becomes "-" in the key.
     */
    public synchronized static long getReqIdSPool(MsgIDProto.EnumMsgID msgID, String market, String stockPoolCode) {
        if(TextUtils.isEmpty(market))
            return -1;

        String key = getConnKeySPool(msgID, market, stockPoolCode);
        if(mSubReqIds.size() == 0)
            return -1;

        //如果已经存在相应的key，返回对应的reqid,要不然返回-1
        if(mSubReqIds.containsKey(key)){
            return mSubReqIds.get(key);
        }
        return -1;
    }


    /**
     * Same as the three-argument overload but matches a SubOn made with the given period instead
     * of DEFAULT_PERIOD.
     */
    public synchronized static long getReqIdInst(MsgIDProto.EnumMsgID msgID, String market, String instrument, ServiceProto.PeriodType periodType) {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) return -1;
        String key = getConnKeyInst(msgID, market, instrument, periodType);
        if (mSubReqIds.size() == 0) return -1;
        if (mSubReqIds.containsKey(key)) {
            return mSubReqIds.get(key);
        }
        return -1;
    }

    /**
     * 获取指定品种生成的 key
     */
    private static String getConnKeyInst(MsgIDProto.EnumMsgID msgId, String market, String instrument, ServiceProto.PeriodType periodType) {
        return generateConnKey(msgId, market, instrument, "-", "-", periodType);
    }

    public synchronized static String getStockPoolCode(long requestID) {
        if (mRequests.size() == 0) return null;
        if (mRequests.containsKey(requestID)) return mRequests.get(requestID).getStockPoolCode();
        return null;
    }

    /**
     * Takes the class lock through findLastSubOnPkt.
     */
    public static boolean isSubOnExist(BaseQuoPacket packet) {
        return findLastSubOnPkt(packet) != null;
    }


    public static void printRequests(String method) {
    }

    public static void printSubRequests(String method) {
    }

    /**
     * for 重连，恢复链路订阅
     */
    public static void rebuildConnections() {
        // Resends every pooled request, routed by market through getType. It runs on the socket's
        // thread while pages add and remove requests on the main thread, so it walks a copy taken
        // under the pool's lock.
        List<Map.Entry<Long, BaseQuoPacket>> entries;
        synchronized (ConnPool.class) {
            entries = new ArrayList<>(mRequests.entrySet());
        }
        for (Map.Entry<Long, BaseQuoPacket> entry : entries) {
            Long key = entry.getKey();
            BaseQuoPacket value = entry.getValue();
            if(value.getType() == PktType.TD){
                QuoTDSocketManager.getInstance().resendRequest(value);
            }else{
                QuoQasSocketManager.getInstance().resendRequest(value);
            }
        }
    }

    public synchronized static void removePacket(BaseQuoPacket packet) {
        mRequests.remove(packet.getReqId());
        // The key is dropped only if it still maps to this reqId, so a newer SubOn under the same
        // key survives.
        String key = getConnKey(packet);
        // Example: SubOn 2000001 and then SubOn 2000005 share a key, so the key maps to 2000005;
        // removing 2000001 leaves that mapping. If the key is absent the map returns null and
        // equals is false.
        if (Long.valueOf(packet.getReqId()).equals(mSubReqIds.get(key))) {
            mSubReqIds.remove(key);
        }
    }

    /**
     * Packets that are null, have no MsgID or have a reqId of 0 or less are ignored without
     * notice. The map key is passed separately; the one-argument overload passes the packet's
     * reqId.
     */
    public synchronized static void addPacket(Long key, BaseQuoPacket packet) {
        if(packet!=null && packet.getMsgID() != null && packet.getReqId()>0){
            mRequests.put(key, packet);
            // Only SubOn packets update the key map, replacing any earlier reqId under the same
            // key.
            if (packet.getSubType() == ServiceProto.SubType.SubOn) {
                mSubReqIds.put(getConnKey(packet), packet.getReqId());
            }
        }
    }




}
