/*
 * Builds protobuf-backed quote request packets and sends them over one of two socket connections.
 * Each method normalizes its inputs (upper case only for HK and US exchanges), builds the matching
 * Request*Packet, and in most cases registers the request and response parsers with
 * QuotePacketLogHelper under the packet's request id. It then routes by the packet's own type:
 * PktType.TD goes to QuoTDSocketManager, anything else to QuoQasSocketManager. Nothing here waits
 * for a reply. Only requestInstrumentList attaches a callback, and the full tick, minute and
 * K-line variants return the sent packet so callers can keep its request id.
 */
package com.sina.lcs.lcs_quote_service.socket.api;

import com.sina.lcs.co_quote_service.util.QuotePacketLogHelper;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.QuoQasSocketManager;
import com.sina.lcs.lcs_quote_service.socket.QuoTDSocketManager;
import com.sina.lcs.lcs_quote_service.socket.constants.PktType;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestBasePricePacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestDynaPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestInstStatusPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestInstrumentListPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestKlinePacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestMinPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestMmpPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestStaticPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestStatisticsPacket;
import com.sina.lcs.lcs_quote_service.socket.packet.business.RequestTickPacket;

public class QuoSocketApi {


    public static void requestBasePrice(String exchange, String symbol, ServiceProto.SubType subType) {
        // HK and US exchanges are sent in upper case
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        // When upperCase is false, exchange and symbol pass through untouched, so a lower-case
        // code for any other exchange keeps its case.
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        // With upperCase true, a null symbol throws NullPointerException here, before any packet
        // is built.
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestBasePricePacket(exchange, symbol, subType);
        // Registers the parser pair under this packet's reqId before sending, so the helper can
        // match that id to both the request and the response message type.
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestBasePrice.PARSER, ServiceProto.ResponseBasePrice.PARSER);
        // The connection is chosen from the packet's type, not from the exchange argument, so the
        // routing rule sits inside each packet class.
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    public static void requestDyna(String exchange, String symbol, ServiceProto.SubType subType) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        // Dyna requests always use FrequencyType.FreqDefault; this method offers callers no
        // frequency choice.
        BaseQuoPacket reqPkg = new RequestDynaPacket(exchange, symbol, subType, ServiceProto.FrequencyType.FreqDefault);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestDyna.PARSER, ServiceProto.ResponseDyna.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    public static void requestInstStatus(String exchange, String symbol, ServiceProto.SubType subType) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestInstStatusPacket(exchange, symbol, subType);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestInstStatus.PARSER, ServiceProto.ResponseInstStatus.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    public static void requestInstrumentList(String exchange, String symbols, ServiceProto.SubType subType,
                                             long market, long type, long orderBy, String direction, long number, final QuoSocketCallback<ServiceProto.ResponseInstrumentList> callback) {
        // Only exchange is normalized here; symbols is passed unchanged even for HK and US
        // exchanges.
        exchange = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange) ? exchange.toUpperCase() : exchange;
        BaseQuoPacket reqPkg = new RequestInstrumentListPacket(exchange, symbols, subType, market, type, orderBy, direction, number);
        // Of all the senders in this class, this is the only one that sets a callback on its
        // packet, before it is handed to a socket manager, so the typed ResponseInstrumentList can
        // reach the caller.
        reqPkg.setCallback(callback);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestInstrumentList.PARSER, ServiceProto.ResponseInstrumentList.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    /**
     * 描述：请求静态行情
     */
    public static void requestStatic(String exchange, String symbol, ServiceProto.SubType subType) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        // Same normalize, register and route sequence as requestBasePrice, using the static
        // request and response parsers.
        BaseQuoPacket reqPkg = new RequestStaticPacket(exchange, symbol, subType);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestStatic.PARSER, ServiceProto.ResponseStatic.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    public static void requestStatistics(String exchange, String symbol, ServiceProto.SubType subType) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestStatisticsPacket(exchange, symbol, subType);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestStatistics.PARSER, ServiceProto.ResponseStatistics.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

    /**
     * Passes Long.MIN_VALUE, held in the local named max, as both beginTime and endTime, and drops
     * the returned packet.
     */
    public static void requestTick(String exchange, String symbol, ServiceProto.SubType subType, long count, ServiceProto.FrequencyType freq) {
        long max = Long.MIN_VALUE;
        requestTick(exchange, symbol, subType, max, max, count, freq);
    }

    /**
     * beginTime, endTime, count and freq go into the packet unchanged; the sent packet is returned
     * so the caller can read its reqId.
     */
    public static BaseQuoPacket requestTick(String exchange, String symbol, ServiceProto.SubType subType,
                                   long beginTime, long endTime, long count, ServiceProto.FrequencyType freq) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestTickPacket(exchange, symbol, subType,
                beginTime, endTime, count, freq);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestTick.PARSER, ServiceProto.ResponseTick.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
        return reqPkg;
    }

    public static void requestMin(String exchange, String symbol, ServiceProto.SubType subType, ServiceProto.FrequencyType freq) {
        // Long.MIN_VALUE is passed as beginTime; the returned packet is discarded.
        requestMin(exchange, symbol, Long.MIN_VALUE, subType, freq);
    }

    /**
     * Returns the sent packet so the caller can match later minute responses to its reqId.
     */
    public static BaseQuoPacket requestMin(String exchange, String symbol, long beginTime, ServiceProto.SubType subType, ServiceProto.FrequencyType freq) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestMinPacket(exchange, symbol, beginTime, subType, freq);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestMin.PARSER, ServiceProto.ResponseMin.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
        return reqPkg;
    }

    public static void requestKline(String exchange, String symbol, ServiceProto.SubType subType, ServiceProto.PeriodType period, ServiceProto.FrequencyType freq) {
        // Long.MIN_VALUE is passed as beginTime, with subType, period and freq forwarded
        // unchanged; the returned packet is discarded.
        requestKline(exchange, symbol, Long.MIN_VALUE, subType, period, freq);
    }

    /**
     * period must not be null, because period.name() is called after sending; a null period would
     * throw only after the packet has already gone out.
     */
    public static BaseQuoPacket requestKline(String exchange, String symbol, long beginTime, ServiceProto.SubType subType, ServiceProto.PeriodType period, ServiceProto.FrequencyType freq) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestKlinePacket(exchange, symbol, beginTime, subType, period, freq);
        QuotePacketLogHelper.getInstance().putPacketParser(reqPkg.getReqId(),
                ServiceProto.RequestKline.PARSER, ServiceProto.ResponseKline.PARSER);
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
        String loggerInfo = "reqId=" + reqPkg.getReqId() + ",period=" + period.name();
        return reqPkg;
    }

    /**
     * Unlike the other senders here, this one registers no parser pair with QuotePacketLogHelper
     * and returns nothing.
     */
    public static void requestMmp(String exchange, String symbol, ServiceProto.SubType subType, ServiceProto.FrequencyType freq) {
        boolean upperCase = Stock.isHkExchange(exchange) || Stock.isUsExchange(exchange);
        exchange = upperCase ? exchange.toUpperCase() : exchange;
        symbol = upperCase ? symbol.toUpperCase() : symbol;
        BaseQuoPacket reqPkg = new RequestMmpPacket(exchange, symbol, subType, freq);
        // Routing follows the same packet-type rule as every other request in this class.
        if (reqPkg.getType() == PktType.TD) {
            QuoTDSocketManager.getInstance().sendRequest(reqPkg);
        } else {
            QuoQasSocketManager.getInstance().sendRequest(reqPkg);
        }
    }

}
