/*
 * Abstract base for quote packet listeners that supplies two shared checks. isSuccess turns a
 * service error code into a success flag and logs why a request failed. needReConnection parses
 * authentication responses and reports whether they succeeded. Subclasses still implement the rest
 * of QuotePacketListener, such as shouldProcess, processReceiverPacket, processSendFailPacket and
 * reConnection.
 */
package com.sina.lcs.co_quote_service.tcpimpl;

import com.nortevio.tools.YsLog;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

public abstract class ChartQuotePacketListener implements QuotePacketListener {

    private static final String TAG = "ddd";

    public boolean isSuccess(ServiceProto.ServiceError serviceError, QuotePacket quotePacket) {
        // Only OK and AlreadySubscribe count as success, so subscribing twice is not an error. The
        // result is computed before the switch, which only logs.
        boolean isSuccess = serviceError == ServiceProto.ServiceError.ErrServiceOK
                || serviceError == ServiceProto.ServiceError.ErrServiceAlreadySubscribe;
        long reqID = quotePacket.getReqId();
        // Returns before the switch because switching on a null enum throws NullPointerException.
        // A null error gives false.
        if (serviceError == null) {
            YsLog.DEBUG.logFormat(TAG, "%s serviceError == null", reqID);
            return isSuccess;
        }
        switch (serviceError) {
            case ErrServiceOK:
            case ErrServiceAlreadySubscribe:
                break;
            case ErrServiceSubOffReqID:
                YsLog.DEBUG.logFormat(TAG, "%s 取消订阅 reqID错误 ！！！", reqID);
                break;
            case ErrServiceSubOffNoSubOn:
                YsLog.DEBUG.logFormat(TAG, "%s 取消订阅 没有订阅错误 ！！！", reqID);
                break;
            case ErrServiceHistotyEndTimeParam:
                YsLog.DEBUG.logFormat(TAG, "%s Histoty EndTime 订阅参数错误 ！！！", reqID);
                break;
            default:
                YsLog.DEBUG.logFormat(TAG, "%s serviceError : %s", reqID, serviceError.getNumber());
        }
        return isSuccess;
    }

    @Override
    public boolean needReConnection(QuotePacket packet) {
        boolean isReAuth = packet.getEnumMsgID() == MsgIDProto.EnumMsgID.Msg_Quotation_RspAuth;
        if (!isReAuth) {
            return false;
        }
        ServiceProto.ResponseAuth auth = null;
        try {
            // A parse failure is printed and leaves auth null, so the method returns false.
            auth = ServiceProto.ResponseAuth.parseFrom(packet.getMsgData());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return auth != null && auth.getResult() == ServiceProto.ServiceError.ErrServiceOK;
    }
}
