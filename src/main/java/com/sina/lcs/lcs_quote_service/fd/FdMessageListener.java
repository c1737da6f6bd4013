/*
 * Turns each response package into typed callbacks. onReceiveMessage first checks shouldProcess,
 * which compares the header request ID with reqId. It then switches on the header message ID,
 * parses the body as the matching protobuf response and checks its result code. It converts the
 * data with FdzqUtils and calls the matching protected hook, passing the Stock that travels with
 * the package. Every hook, onSubOff and onErrorMessage is empty, so a subclass overrides only the
 * ones it needs. Any non-OK result or any Throwable raised during dispatch goes to onErrorMessage.
 */
package com.sina.lcs.lcs_quote_service.fd;

import com.sina.lcs.lcs_quote_service.fd.Stock.Static;
import com.sina.lcs.lcs_quote_service.fd.Stock.Statistics;
import com.sina.lcs.lcs_quote_service.listener.MessageListener;
import com.sina.lcs.lcs_quote_service.proto.BaseProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.PeriodType;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.RequestKline;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseBrokerRow;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseDyna;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseInstStatus;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseInstrumentList;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseKline;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseLevel2;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseMin;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseMmp;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseStatic;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseStatistics;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ResponseTick;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.SubType;

import java.util.List;

import static com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto.ServiceError.ErrServiceOK;

public class FdMessageListener implements MessageListener<FdzqPackage> {
    /**
     * Null means shouldProcess accepts every package; once set (FdSocketConnection.add sets it for
     * SocketCallback listeners), only packages whose header request ID matches get through.
     */
    private Integer reqId = null;

    public void setReqId(Integer mReqID) {
        this.reqId = mReqID;
    }

    @Override
    public final void onReceiveMessage(FdzqPackage fp) {
        // A null package is ignored outright; onErrorMessage is not called for it.
        if (fp == null) {
            return;
        }
        BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
        Stock s = null;
        // The try covers protobuf parsing, the FdzqUtils conversions and the subclass hooks, so a
        // failure in any of them ends in the catch below.
        try {
            if (fp != null) {
                s = fp.getStock();
            }
            // A package meant for another request is dropped silently, with no error callback.
            if (!shouldProcess(fp)) {
                return;
            }
            String log = "=====onReceiveMessage=================" + baseMsg.getHead().getMsgID();
            // Message IDs that no case lists fall through the switch, and no callback runs for
            // them.
            switch (baseMsg.getHead().getMsgID()) {
                case Msg_Quotation_RspStatic: {
                    ResponseStatic rs = ResponseStatic.parseFrom(baseMsg.getBody().getMsgData());
                    // Same pattern in every case: a non-OK result sends the raw package to
                    // onErrorMessage. An OK result whose subscription type is SubOff delivers no
                    // data.
                    if (rs.getResult() == ErrServiceOK) {
                        if (rs.getSub() != SubType.SubOff) {
                            onStatic(s, FdzqUtils.handleStaticResponse(rs));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspStatistics: {
                    ResponseStatistics statistics = ResponseStatistics.parseFrom(baseMsg.getBody().getMsgData());
                    if (statistics.getResult() == ErrServiceOK) {
                        if (statistics.getSub() != SubType.SubOff) {
                            onStatistics(s, FdzqUtils.handleStatisticsResponse(statistics));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspDyna: {
                    ResponseDyna dyna = ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                    if (dyna.getResult() == ErrServiceOK) {
                        if (dyna.getSub() != SubType.SubOff) {
                            onDyna(s, FdzqUtils.handleDynaResponse(dyna));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspDynaPre: {
                    ResponseDyna dyna = ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                    if (dyna.getResult() == ErrServiceOK) {
                        if (dyna.getSub() != SubType.SubOff) {
                            onDynaPre(s, FdzqUtils.handleDynaPreStockResponse(dyna));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspDynaPost: {
                    ResponseDyna dyna = ResponseDyna.parseFrom(baseMsg.getBody().getMsgData());
                    if (dyna.getResult() == ErrServiceOK) {
                        if (dyna.getSub() != SubType.SubOff) {
                            onDynaPost(s, FdzqUtils.handleDynaPostStockResponse(dyna));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspTick: {
                    ResponseTick tick = ResponseTick.parseFrom(baseMsg.getBody().getMsgData());
                    if (tick.getResult() == ErrServiceOK) {
                        // Tick, MMP and Level2 are the only cases that report an unsubscribe
                        // confirmation through onSubOff; the other cases just drop a SubOff
                        // response.
                        if (tick.getSub() != SubType.SubOff) {
                            onTick(s, FdzqUtils.handleTickResponse(tick));
                        } else {
                            onSubOff(fp);
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspMMP: {
                    ResponseMmp mmp = ResponseMmp.parseFrom(baseMsg.getBody().getMsgData());
                    if (mmp.getResult() == ErrServiceOK) {
                        if (mmp.getSub() != SubType.SubOff) {
                            onMmp(s, FdzqUtils.handleMmpResponse(mmp));
                        } else {
                            onSubOff(fp);
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspLevel2: {
                    ResponseLevel2 level2 = ResponseLevel2.parseFrom(baseMsg.getBody().getMsgData());
                    if (level2.getResult() == ErrServiceOK) {
                        if (level2.getSub() != SubType.SubOff) {
                            onLevel2(s, FdzqUtils.handleMmpLevel2Response(level2));
                        } else {
                            onSubOff(fp);
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspBrokerRow: {
                    ResponseBrokerRow rsp = ResponseBrokerRow.parseFrom(baseMsg.getBody().getMsgData());
                    if (rsp.getResult() == ErrServiceOK) {
                        if (rsp.getSub() != SubType.SubOff) {
                            onBrokerRow(s, FdzqUtils.handleBrokerResponse(rsp));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                // The K-line response does not carry its period, so the period is taken from the
                // original request body that FdSocketConnection copied into this package.
                case Msg_Quotation_RspKline:
                    ResponseKline kLineRsp = ResponseKline.parseFrom(baseMsg.getBody().getMsgData());
                    if (kLineRsp.getResult() == ErrServiceOK) {
                        if (kLineRsp.getSub() != SubType.SubOff) {
                            RequestKline requestKline = null;
                            // Example: if the package body is a RequestKline for a daily period,
                            // that period is passed on; any other body, or none, gives a null
                            // period.
                            if (fp != null && fp.getBody() != null && fp.getBody() instanceof RequestKline) {
                                requestKline = (RequestKline) fp.getBody();
                            }
                            onKlineDatas(s, requestKline != null ? requestKline.getPeriod() : null, FdzqUtils.handleKLineResponse(kLineRsp));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                case Msg_Quotation_RspMin: {
                    ResponseMin min = ResponseMin.parseFrom(baseMsg.getBody().getMsgData());
                    if (min.getResult() == ErrServiceOK) {
                        if (min.getSub() != SubType.SubOff) {
                            onMinDatas(s, FdzqUtils.handleMinResponse(min));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspInstrumentList: {
                    ResponseInstrumentList instrumentList = ResponseInstrumentList.parseFrom(baseMsg.getBody().getMsgData());
                    if (instrumentList.getResult() == ErrServiceOK) {
                        if (instrumentList.getSub() != SubType.SubOff) {
                            onInstrumentList(s, FdzqUtils.handleInstrumentListResponse(instrumentList));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
                case Msg_Quotation_RspInstrumentStatus: {
                    ResponseInstStatus instStatus = ResponseInstStatus.parseFrom(baseMsg.getBody().getMsgData());
                    if (instStatus.getResult() == ErrServiceOK) {
                        if (instStatus.getSub() != SubType.SubOff) {
                            onInstrumentStatus(s, FdzqUtils.handleInstStatusResponse(instStatus));
                        }
                    } else {
                        onErrorMessage(fp);
                    }
                    break;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            onErrorMessage(fp);
        }


    }

    @Override
    public boolean shouldProcess(FdzqPackage fp) {
        // With no request ID bound, this listener processes everything, which is the case for a
        // listener never passed through FdSocketConnection.add.
        if (reqId == null) {
            return true;
        }
        if (fp != null) {
            BaseProto.BaseMsg baseMsg = fp.getBaseMsg();
            if (baseMsg != null) {
                // The long header ID is compared against the unboxed Integer widened to long; for
                // example header 7 with reqId 7 gives true. A package without a BaseMsg gives
                // false.
                long reqID = baseMsg.getHead().getReqID();
                return reqID == reqId;

            }
        }
        return false;
    }

    /**
     * Reached only for Tick, MMP or Level2 responses whose subscription type is SubOff.
     */
    public void onSubOff(FdzqPackage fp) {

    }

    @Override
    public void onErrorMessage(FdzqPackage fp) {
    }


    /**
     * The hooks below are empty by default; s is the Stock stored in the package and may be null
     * if the package holds none.
     */
    protected void onStatic(Stock s, Static staticData) {

    }

    ;

    protected void onStatistics(Stock s, Statistics statistics) {

    }

    ;

    protected void onDyna(Stock s, DynaQuotation mDynaQuotation) {

    }

    ;

    protected void onDynaPre(Stock s, DynaQuotation.PreData preData) {

    }

    ;

    protected void onDynaPost(Stock s, DynaQuotation.PostData postData) {

    }

    ;


    protected void onTick(Stock s, List<Tick> datas) {

    }

    ;

    protected void onMmp(Stock s, Mmp mmp) {

    }

    ;


    protected void onLevel2(Stock s, Mmp mmp) {

    }

    ;


    /**
     * period is null when the originating request body was not a RequestKline.
     */
    protected void onKlineDatas(Stock s, PeriodType period, List<FdzqQuotation> datas) {

    }

    ;

    protected void onMinDatas(Stock s, List<FdzqQuotation> datas) {

    }

    ;

    protected void onBrokerRow(Stock s, Broker data) {

    }

    ;


    protected void onInstrumentList(Stock s, List<String> list) {

    }

    ;


    /**
     * Gets the converted instrument status as a plain int from FdzqUtils.handleInstStatusResponse.
     */
    protected void onInstrumentStatus(Stock s, int instStatus) {

    }

    ;
}
