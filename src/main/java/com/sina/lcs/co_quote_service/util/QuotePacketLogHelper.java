/*
 * Debug-logs protobuf request and response payloads for chosen request ids. While logging is
 * enabled, callers register a request parser and a response parser per request id. The helper,
 * attached to QuoteProxy as a listener when its singleton is created, parses the outgoing body on
 * send and the incoming data on receive, then prints them as protobuf text. An entry is dropped
 * once a response's text mentions the SubOff or SubNone subscription type, and responses
 * mentioning ErrServiceAlreadySubscribe are logged at warning level instead of info.
 */
package com.sina.lcs.co_quote_service.util;

import androidx.annotation.Nullable;

import com.nortevio.tools.YsLog;
import com.google.common.base.Function;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.TextFormat;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacketListener;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuotePacketLogHelper {

    private static final String TAG = "QuotePacketLog";
    /**
     * One entry per request id; a later put for the same id replaces the earlier parsers.
     */
    private final Map<Long, PacketParser> packetParsers = new ConcurrentHashMap<>();
    private boolean isEnable = false;

    /**
     * Single-line mode turns every newline into a space, e.g. "a: 1\nb: 2\n" becomes "a: 1 b: 2 ";
     * printToUnicodeString keeps non-ASCII text unescaped.
     */
    private String formatMessage(GeneratedMessageV3 message, boolean singleLine) {
        return singleLine
                ? TextFormat.printToUnicodeString(message).replace("\n", " ")
                : TextFormat.printToUnicodeString(message);
    }

    /**
     * Forwards the three logging callbacks to this helper; the reconnection hooks are empty and
     * needReConnection returns false, so this listener never asks for a reconnect.
     */
    private QuotePacketListener generatePacketListener() {
        return new QuotePacketListener() {
            @Override
            public void onSendSuccessful(QuotePacket packet) {
                QuotePacketLogHelper.this.onSendSuccessful(packet);
            }

            @Override
            public void processReceiverPacket(QuotePacket packet) {
                QuotePacketLogHelper.this.processReceiverPacket(packet);
            }

            @Override
            public boolean shouldProcess(QuotePacket packet) {
                return QuotePacketLogHelper.this.shouldProcess(packet);
            }

            @Override
            public boolean needReConnection(QuotePacket packet) {
                return false;
            }

            @Override
            public void reConnection() {

            }

            @Override
            public void processSendFailPacket(@Nullable QuotePacket packet, @Nullable Exception exception) {

            }
        };
    }

    public static QuotePacketLogHelper getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Runs on the first getInstance via the holder class, which also forces QuoteProxy to be
     * created.
     */
    private QuotePacketLogHelper() {
        QuoteProxy.getInstance().addListener(generatePacketListener());
    }


    /**
     * 将请求包与回调包的解析器一起存入
     *
     * @param reqId     请求ID
     * @param reqParser 请求解析器
     * @param rspParser 回调解析器
     */
    public void putPacketParser(long reqId, Parser reqParser, Parser rspParser) {
        // Defaults to multi-line output with no log converter.
        putPacketParser(reqId, reqParser, rspParser, false, null);
    }

    /**
     * 将请求包与回调包的解析器一起存入
     *
     * @param reqId      请求ID
     * @param reqParser  请求解析器
     * @param rspParser  回调解析器
     * @param singleLine 是否单行打印
     */
    public void putPacketParser(long reqId, Parser reqParser, Parser rspParser, boolean singleLine) {
        putPacketParser(reqId, reqParser, rspParser, singleLine, null);
    }

    /**
     * 将请求包与回调包的解析器一起存入
     *
     * @param reqId           请求ID
     * @param reqParser       请求解析器
     * @param rspParser       回调解析器
     * @param messageToString 返回Log打印
     */
    public void putPacketParser(long reqId, Parser reqParser, Parser rspParser, Function<GeneratedMessageV3, String> messageToString) {
        putPacketParser(reqId, reqParser, rspParser, false, messageToString);
    }

    /**
     * 将请求包与回调包的解析器一起存入
     *
     * @param reqId           请求ID
     * @param reqParser       请求解析器
     * @param rspParser       回调解析器
     * @param singleLine      是否单行打印
     * @param messageToString 返回Log打印转化
     */
    public void putPacketParser(long reqId,
                                Parser reqParser,
                                Parser rspParser,
                                boolean singleLine,
                                Function<GeneratedMessageV3, String> messageToString) {
        // While disabled, registrations are dropped rather than kept, so enabling later does not
        // log ids registered before.
        if (!isEnable) {
            return;
        }
        packetParsers.put(reqId, new PacketParser(reqParser, rspParser, singleLine, messageToString));
    }

    /**
     * 打印发送的请求包信息
     *
     * @param packet
     */
    private void onSendSuccessful(QuotePacket packet) {
        // Only ids with a registered entry are logged; a null request parser skips the send side
        // for that id.
        final long reqId = packet.getReqId();
        if (packetParsers.containsKey(reqId)) {
            try {
                PacketParser packetParser = packetParsers.get(reqId);
                if (packetParser.reqParser != null) {
                    // The send side parses the body bytes held in the base message; the cast
                    // requires the parser to produce a GeneratedMessageV3.
                    GeneratedMessageV3 request = (GeneratedMessageV3) packetParser.reqParser.parseFrom(packet.getBaseMsg().getBody().getMsgData().toByteArray());
                    YsLog.DEBUG.logFormat(TAG, "---> %s reqId = %s: %s",
                            request.getClass().getSimpleName(),
                            reqId,
                            formatMessage(request, packetParser.singleLine));
                }
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is logged with the exception text and the entry is kept.
                YsLog.WARN.logFormat(TAG, "---> %s reqId = %s: %s", "ERROR!", reqId, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理接收的包
     *
     * @param packet
     */
    public void processReceiverPacket(QuotePacket packet) {
        final long reqId = packet.getReqId();
        if (packetParsers.containsKey(reqId)) {
            try {
                PacketParser packetParser = packetParsers.get(reqId);
                if (packetParser.rspParser != null) {
                    // The receive side parses the packet's own data bytes rather than the base
                    // message body.
                    GeneratedMessageV3 response = (GeneratedMessageV3) packetParser.rspParser.parseFrom(packet.getMsgData());
                    String rspString = formatMessage(response, packetParser.singleLine);
                    (rspString.contains(ServiceProto.ServiceError.ErrServiceAlreadySubscribe.toString()) ? YsLog.WARN : YsLog.INFO)
                            .logFormat(TAG, "<--- %s reqId = %s: %s",
                            response.getClass().getSimpleName(),
                            reqId,
                            packetParser.logConverter == null ? rspString : packetParser.logConverter.apply(response));
                    // Matching is by enum name as a substring of the text; e.g. a response whose
                    // text contains "SubOff" ends tracking, and later packets with that id are not
                    // logged.
                    if (rspString.contains(ServiceProto.SubType.SubOff.toString())
                            || rspString.contains(ServiceProto.SubType.SubNone.toString())) {
                        packetParsers.remove(reqId);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                YsLog.WARN.logFormat(TAG, "<--- %s reqId = %s: %s", "ERROR!", reqId, e.getMessage());
                e.printStackTrace();
            }
        }
    }

    public QuotePacketLogHelper setEnable(boolean enable) {
        isEnable = enable;
        return this;
    }

    public boolean shouldProcess(QuotePacket packet) {
        // True only when the helper is enabled and YsLog currently allows VERBOSE output.
        return isEnable && YsLog.isLoggable(YsLog.LogLevel.VERBOSE);
    }

    /**
     * 包解析器
     */
    private static class PacketParser {
        /**
         * Either parser may be null to skip logging that direction.
         */
        private Parser reqParser;
        private Parser rspParser;
        private boolean singleLine;
        /**
         * When null, the formatted protobuf text is logged instead.
         */
        private Function<GeneratedMessageV3, String> logConverter;

        public PacketParser(Parser reqParser, Parser rspParser, boolean singleLine, Function<GeneratedMessageV3, String> logConverter) {
            this.reqParser = reqParser;
            this.rspParser = rspParser;
            this.singleLine = singleLine;
            this.logConverter = logConverter;
        }
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, which the JVM
     * performs lazily and once.
     */
    private static class InstanceHolder {
        private static final QuotePacketLogHelper instance = new QuotePacketLogHelper();
    }
}
