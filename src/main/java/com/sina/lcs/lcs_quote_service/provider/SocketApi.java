/*
 * Builds quotation requests for one instrument, wraps each in an FdzqPackage with its message ID
 * and the stock, and hands it to the FdSocketProxy singleton, returning the SocketSubscription
 * that sendPackage gives back. Each request method fills the instrument code and market from the
 * Stock and maps a boolean sub flag to SubOn or SubNone. For most streams it also reads a push
 * frequency from SettingsFactory's frequency settings when the request is built. A stream is ended
 * either through the returned subscription or by resending the same request type with SubOff, as
 * the subOff methods do. The instrument list is the one call that reports through an RxJava
 * emitter instead of returning a subscription.
 */
package com.sina.lcs.lcs_quote_service.provider;

import com.sina.lcs.lcs_quote_service.fd.Broker;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.FdSocketProxy;
import com.sina.lcs.lcs_quote_service.fd.FdzqPackage;
import com.sina.lcs.lcs_quote_service.fd.FdzqQuotation;
import com.sina.lcs.lcs_quote_service.fd.Industry;
import com.sina.lcs.lcs_quote_service.fd.Mmp;
import com.sina.lcs.lcs_quote_service.fd.SocketCallback;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.Tick;
import com.sina.lcs.lcs_quote_service.proto.MsgIDProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.api.QuoSocketApi;
import com.sina.lcs.lcs_quote_service.socket.listener.QuoSocketCallback;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so nothing is kept between calls; every call builds and sends a fresh
 * package.
 */
public class SocketApi {

    // 请求合约的经纪队列
    public static SocketSubscription requestBrokerRow(Stock stock, boolean sub, SocketCallback<Broker> callback) {
        // sub=true sends SubOn and false sends SubNone; the broker frequency is fetched from the
        // settings at this point, so a changed setting only affects requests built afterwards.
        ServiceProto.RequestBrokerRow requestBrokerRow = ServiceProto.RequestBrokerRow.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyBroker()))
                .build();

        // The package pairs the message ID with the built body and the stock; the subscription
        // returned by sendPackage is what callers keep in order to cancel later.
        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqBrokerRow,
                requestBrokerRow, stock);
        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求合约日K/周K/月K
    public static SocketSubscription requestDayKlineDatas(Stock stock, int period, boolean sub,SocketCallback<List<FdzqQuotation>> callback) {
        // period goes through PeriodType.valueOf, so it must be a number the generated enum
        // defines; the same Msg_Quotation_ReqKline ID serves this day/week/month form and the
        // minute form in requestMinuteKlineDatas, which differ only by period and begin time.
        ServiceProto.RequestKline requestKline = ServiceProto.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(ServiceProto.PeriodType.valueOf(period))
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                requestKline, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求合约的实时价格
    public static SocketSubscription  requestDyna(Stock stock, boolean sub, SocketCallback<DynaQuotation> callback) {
        // FrequencyType.forNumber returns null for a number the enum does not define, and a
        // generated protobuf setter throws NullPointerException on null, so the configured dyna
        // frequency must be a defined value.
        ServiceProto.RequestDyna requestDyna = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.forNumber(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDyna, requestDyna,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求合约的实时价格 美股盘后
    public static SocketSubscription  requestDynaPost(Stock stock, boolean sub, SocketCallback<DynaQuotation.PostData> callback) {
        // Post-market and pre-market quotes reuse the RequestDyna body; only the message ID
        // (ReqDynaPost here, ReqDynaPre below) and the callback's data type set them apart from
        // requestDyna.
        ServiceProto.RequestDyna requestDyna = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDynaPost, requestDyna,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求合约的实时价格 美股盘前
    public static SocketSubscription  requestDynaPre(Stock stock, boolean sub, SocketCallback<DynaQuotation.PreData> callback) {
        ServiceProto.RequestDyna requestDyna = ServiceProto.RequestDyna.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyDyna()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqDynaPre, requestDyna,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求合约的交易状态
    public static SocketSubscription requestInstStatus(Stock stock, SocketCallback<Integer> callback) {
        // Defaults sub to true; the overload still sends SubOn only for stocks where isHsExchange
        // or isUsExchange is true.
        return requestInstStatus(stock, true, callback);
    }
    // 只有沪深和美股才真正订阅
    public static SocketSubscription requestInstStatus(Stock stock, boolean sub, SocketCallback<Integer> callback) {
        ServiceProto.RequestInstStatus requestInstStatus = ServiceProto.RequestInstStatus.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub && (stock.isHsExchange() || stock.isUsExchange()) ? ServiceProto.SubType.SubOn
                        : ServiceProto.SubType.SubNone)
                .build();
        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(
                MsgIDProto.EnumMsgID.Msg_Quotation_ReqInstrumentStatus,
                requestInstStatus,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 获取市场合约列表
    public static void requestInstrumentList(Industry industry, long beginseq,long endseq, ObservableEmitter<List<String>> emitter) {

        // symbol stays null for any market code starting with none of HK, SZ or SH, and that null
        // is passed straight on to QuoSocketApi.requestInstrumentList.
        String symbol = null;
        // Prefix tests decide the symbol: a market code starting with "HK" uses the industry's own
        // symbol, while SZ- and SH-prefixed markets share the fixed value "GT".
        if (industry.getMarket().startsWith("HK")){
            symbol= industry.getSymbol();
        }else if (industry.getMarket().startsWith("SZ") || industry.getMarket().startsWith("SH")){
            symbol= "GT";

        }
        // Each success emits one list and then completes the emitter; a failure emits an Exception
        // built from msg alone, so the numeric code is not passed on.
        QuoSocketCallback callback = new QuoSocketCallback<ServiceProto.ResponseInstrumentList>() {
            @Override
            public void onSuccess(ServiceProto.ResponseInstrumentList data) {
                List<String> resultStr = new ArrayList<>();
                // The HK test here uses the industry's exchange, not the market prefix checked
                // above; both branches yield the same list of instrument strings, one copying
                // element by element and the other with addAll.
                if(Stock.isHkExchange(industry.getExchange())) {
                    List<String> dataStrFDH = data.getInstrumentDataList();
                    for(String string : dataStrFDH) {
                        resultStr.add(string);
                    }
                }else
                    resultStr.addAll(data.getInstrumentDataList());

                emitter.onNext(resultStr);
                emitter.onComplete();
            }

            @Override
            public void onFailed(int code, String msg) {
                emitter.onError(new Exception(msg));
            }
        };

        // Sent with SubNone, the seq range from beginseq to endseq, the sort key "UPDOWN" and
        // industry.getUpDown() converted to an Integer.
        QuoSocketApi.requestInstrumentList(
                industry.getMarket(),
                symbol,
                ServiceProto.SubType.SubNone, 0L,
                beginseq, endseq,
                "UPDOWN", // 排序股票
                Integer.valueOf(industry.getUpDown()),
                callback);
    }
    // 请求Lv2全档行情
    public static SocketSubscription requestLevel2(Stock stock,boolean sub, SocketCallback<Mmp> callback) {
        // Level-2 shares the getFrequencyMmp setting with requestMMP, so changing that one setting
        // affects both depths.
        ServiceProto.RequestLevel2 requestInstStatus = ServiceProto.RequestLevel2.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqLevel2,
                requestInstStatus, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求五档行情
    public static SocketSubscription requestMMP(Stock stock, boolean sub, SocketCallback<Mmp> callback) {
        ServiceProto.RequestMin requestInstStatus = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();
        // subOffMMP sends its cancel under this same Msg_Quotation_ReqMMP ID with SubOff.
        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMMP, requestInstStatus,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 按市场请求五档行情或全档行情
    public static SocketSubscription requestMMPOfHQ(Stock stock,boolean sub,SocketCallback<Mmp> callback) {
        SocketSubscription subscription;
        // Routing rule: stocks where isUsExchange or isHsExchange is true get the five-level
        // stream and every other market gets Level-2; subOffMMPOfHQ applies the identical test so
        // the cancel reaches the stream that was opened.
        if (stock.isUsExchange() || stock.isHsExchange()) { // 美股和沪深用五档
            subscription =  requestMMP(stock, sub,callback);
        } else {
            subscription = requestLevel2(stock, sub,callback);
        }
        return subscription;
    }

    // 每分钟(分时报价)
    public static SocketSubscription requestMinDatas(Stock stock, SocketCallback<List<FdzqQuotation>> callback) {
        // Defaults to a subscribed minute request.
        return requestMinDatas(stock,true,callback);
    }

    public static SocketSubscription requestMinDatas(Stock stock, boolean sub, SocketCallback<List<FdzqQuotation>> callback) {
        // Uses the getFrequencyMin setting and sets no begin time.
        ServiceProto.RequestMin requestMin = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMin()))
                .build();
        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMin, requestMin,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    //订阅分钟K线
    public static SocketSubscription requestMinuteKlineDatas(Stock stock, int min, long beginTime, boolean sub, SocketCallback<List<FdzqQuotation>> callback) {
        // min must be a period number PeriodType defines; beginTime is the only field the day
        // K-line request leaves unset.
        ServiceProto.RequestKline requestKline = ServiceProto.RequestKline.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setPeriod(ServiceProto.PeriodType.valueOf(min))
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setBegintime(beginTime)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyKline()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqKline,
                requestKline, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 静态数据
    public static SocketSubscription requestStatic(Stock stock,boolean sub, SocketCallback<Stock.Static> callback) {
        // Static and statistics requests set no frequency, only instrument, market and the sub
        // flag.
        ServiceProto.RequestStatic requestStatic = ServiceProto.RequestStatic.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatic, requestStatic,
                stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 统计数据
    public static SocketSubscription requestStatistic(Stock stock,boolean sub, SocketCallback<Stock.Statistics> callback) {
        ServiceProto.RequestStatistics requestStatistics = ServiceProto.RequestStatistics.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqStatistics,
                requestStatistics,
                stock);
        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 请求实时 Tick
    public static SocketSubscription requestTick(Stock stock, long reqId, SocketCallback<List<Tick>> callback) {
        // Defaults to subscribing, starting from reqId.
        return requestTick(stock,true,reqId,callback);
    }

    public static SocketSubscription requestTick(Stock stock, boolean sub, long reqId, SocketCallback<List<Tick>> callback) {
        // startID carries reqId and limits is 0; subOffTick sends the same startID with SubOff, so
        // a cancel is built from the reqId the subscription used.
        ServiceProto.RequestTick tick = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(sub ? ServiceProto.SubType.SubOn : ServiceProto.SubType.SubNone)
                .setStartID(reqId)
                .setLimits(0L)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, tick, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    //查询历史Tick
    public static SocketSubscription requestTickHistory(Stock stock, long endId, SocketCallback<List<Tick>> callback) {
        ServiceProto.RequestTick.Builder builder = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .setLimits(-100);

        // endId > 0 makes a one-off request ending at endId with SubNone; endId of 0 or less sets
        // no end ID and subscribes with SubOn. E.g. endId=5000 gives EndID 5000 and SubNone, while
        // endId=0 gives SubOn.
        if (endId > 0) {
            builder.setEndID(endId);
            builder.setSub(ServiceProto.SubType.SubNone);
        } else {
            builder.setSub(ServiceProto.SubType.SubOn);
        }

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, builder.build(), stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }


    /**
     * Same body as requestTickHistory's endId <= 0 case, with no end ID, but sent with SubNone so
     * nothing is subscribed.
     */
    public static SocketSubscription requestTickHistV2(Stock stock,  SocketCallback<List<Tick>> callback) {
        ServiceProto.RequestTick.Builder builder = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .setLimits(-100);

        builder.setSub(ServiceProto.SubType.SubNone);

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick,
                 builder.build(), stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 取消订阅tick
    public static SocketSubscription subOffTick(Stock stock, long reqId, SocketCallback<List<Tick>> callback) {
        // The cancel itself travels through sendPackage, so it also returns a new
        // SocketSubscription for the SubOff request.
        ServiceProto.RequestTick tick = ServiceProto.RequestTick.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setStartID(reqId)
                .setLimits(0L)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyTick()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqTick, tick, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 取消订阅5档行情
    public static SocketSubscription subOffMMP(Stock stock, SocketCallback<Mmp> callback) {
        ServiceProto.RequestMin min = ServiceProto.RequestMin.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqMMP, min, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 取消订阅全档行情
    public static SocketSubscription subOffLevel2(Stock stock, SocketCallback<Mmp> callback) {
        ServiceProto.RequestLevel2 requestInstStatus = ServiceProto.RequestLevel2.newBuilder()
                .setInstrument(stock.getCode())
                .setMarket(stock.getMarket())
                .setSub(ServiceProto.SubType.SubOff)
                .setFrequency(ServiceProto.FrequencyType.valueOf(SettingsFactory.getFrequencySettings().getFrequencyMmp()))
                .build();

        FdzqPackage socketPackage = FdzqPackage.buildFdzqPackage(MsgIDProto.EnumMsgID.Msg_Quotation_ReqLevel2,
                requestInstStatus, stock);

        return FdSocketProxy.getInstance().sendPackage(socketPackage, callback);
    }

    // 取消订阅全档行情或者5档行情
    public static SocketSubscription subOffMMPOfHQ(Stock stock, SocketCallback<Mmp> callback) {
        // Returns whichever cancel was sent; this branch has to keep matching the one in
        // requestMMPOfHQ.
        SocketSubscription subscription;
        if (stock.isUsExchange() || stock.isHsExchange()) { // 美股和沪深用5档
            subscription =  subOffMMP(stock,callback);
        } else {
            subscription = subOffLevel2(stock,callback);
        }
        return subscription;
    }

    public static SocketCombineSubscription subscribeStock(Stock stock) {
        SocketCombineSubscription combineSubscription = new SocketCombineSubscription();

        return combineSubscription;
    }

    public static SocketCombineSubscription subscribeStocks(List<Stock> stocks) {
        SocketCombineSubscription combineSubscription = new SocketCombineSubscription();

        return combineSubscription;
    }
}
