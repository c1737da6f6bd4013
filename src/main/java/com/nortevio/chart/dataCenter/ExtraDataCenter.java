/*
 * Manages one live quote subscription for a single market and contract over the shared QuoteProxy
 * connection: tick, system alarm or instrument status. subscribeQuote and queryHistoryTick
 * register the packet listener with the proxy, send a request through QuoteSubscribeHelper and
 * record its request id, and the listener accepts only packets whose id has been recorded.
 * Accepted packets are parsed as protobuf by message id and stored in the matching provider from
 * ExtraDataProviderFactory, then passed to each registered extra listener. unSubscribeQuote
 * removes the packet listener before it sends the SubOff request.
 */
package com.nortevio.chart.dataCenter;

import android.text.TextUtils;

import com.nortevio.chart.api.QuoteSubscribeHelper;
import com.nortevio.chart.dataProvider.AlarmDataProvider;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.InstStatusDataProvider;
import com.nortevio.chart.dataProvider.TickDataProvider;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.interfaces.IExtraResponseListener;
import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.util.ChartHelper;
import com.sina.lcs.co_quote_service.tcpimpl.ChartQuotePacketListener;
import com.sina.lcs.co_quote_service.tcpimpl.IQuoPacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuotePacket;
import com.sina.lcs.co_quote_service.tcpimpl.QuoteProxy;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;

import lib.common.util.helper.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 根据订阅类型订阅数据
 * 如：
 * tick 订阅tick数据
 * alarm 订阅系统提示消息
 * instStatus 订阅品种状态
 */
public class ExtraDataCenter {

    public static final String TYPE_PLATE = "typePlate";

    private final String market;
    private final String contractCode;
    private final SubscribeType subscribeType;

    /**
     * This list is copy-on-write, so the packet callback iterates a snapshot while listeners are
     * added or removed.
     */
    private final List<IExtraResponseListener> extraResponseListeners = new CopyOnWriteArrayList<>();

    /**
     * Request ids of packets this center sent; shouldProcess accepts a packet only when its id is
     * in this list, and because the list is copy-on-write the packet callback can read it while
     * ids are added or removed.
     */
    protected final List<Long> requestIds = new CopyOnWriteArrayList<>();

    ExtraDataCenter(String market, String contractCode, SubscribeType subscribeType) {
        this.market = market;
        this.contractCode = contractCode;
        this.subscribeType = subscribeType;
    }

    public ExtraDataCenter addExtraResponseListener(IExtraResponseListener listener) {
        // A listener already present is not added again, so each one is notified once per packet;
        // the method returns this so calls can be chained.
        if(!extraResponseListeners.contains(listener)) {
            extraResponseListeners.add(listener);
        }
        return this;
    }

    protected void addReqId(IQuoPacket packet) {
        // A null packet, such as the one subscribeQuote keeps when its switch matches no case, is
        // ignored and no id is recorded.
        if(packet == null) {
            return;
        }
        requestIds.add(Long.valueOf(packet.getReqId()));
    }

    /**
     * 获取历史tick数据
     */
    public void queryHistoryTick() {
        // The listener is registered before the request is sent; the replies are handled by the
        // Msg_Quotation_RspTick case below.
        QuoteProxy.getInstance().addListener(subPacketListener);
        IQuoPacket packet = QuoteSubscribeHelper.queryHistoryTick(market, contractCode);
        addReqId(packet);
    }

    public ExtraDataCenter removeExtraResponseListener(IExtraResponseListener listener) {
        extraResponseListeners.remove(listener);
        return this;
    }

    protected void removeReqId(IQuoPacket packet) {
        // With a null packet nothing is removed.
        if(packet == null) {
            return;
        }
        requestIds.remove(Long.valueOf(packet.getReqId()));
    }

    /**
     * 订阅行情
     */
    public void subscribeQuote() {
        QuoteProxy.getInstance().addListener(subPacketListener);
        IQuoPacket packet = null;
        // Only TICK, ALARM and INSTSTATUS send a SubOn request; any other type leaves packet null,
        // so no id is recorded even though the listener has already been registered.
        switch (subscribeType) {
            case TICK://订阅tick
                packet = QuoteSubscribeHelper.subscribeTick(ServiceProto.SubType.SubOn, market, contractCode);
                break;
            case ALARM://订阅系统提示消息
                packet = QuoteSubscribeHelper.subscribePlateAlarm(ServiceProto.SubType.SubOn, market, contractCode);
                break;
            case INSTSTATUS:
                packet = QuoteSubscribeHelper.subscribeInstrumentStatus(ServiceProto.SubType.SubOn, market, contractCode);
                break;
            default:
                break;
        }
        addReqId(packet);
    }

    public void unSubscribeQuote() {
        // The packet listener is removed from the proxy before the SubOff request is sent, so no
        // further packets reach this center.
        QuoteProxy.getInstance().removeListener(subPacketListener);
        IQuoPacket packet = null;
        switch (subscribeType) {
            case TICK://取消订阅tick
                packet = QuoteSubscribeHelper.subscribeTick(ServiceProto.SubType.SubOff, market, contractCode);
                break;
            case ALARM://取消订阅系统提示消息
                packet = QuoteSubscribeHelper.subscribePlateAlarm(ServiceProto.SubType.SubOff, market, contractCode);
                break;
            case INSTSTATUS:
                packet = QuoteSubscribeHelper.subscribeInstrumentStatus(ServiceProto.SubType.SubOff, market, contractCode);
                break;
            default:
                break;
        }
        removeReqId(packet);
    }

    /**
     * 是否是当前行情品种数据
     */
    private boolean isCurrentQuote(String market, String code){
        // Returns false when either argument is null or empty; otherwise both must equal this
        // center's market and contract code.
        return !TextUtils.isEmpty(market) && !TextUtils.isEmpty(code) && TextUtils.equals(this.market,market) && TextUtils.equals(this.contractCode,code);
    }

    /**
     * 系统提醒数据
     */
    private void updateAlarmDataProvider(List<SysAlarmProto.SysAlarm> alarms,String market,String code) {
        // A null or empty alarm list leaves the provider untouched; the first batch fills an empty
        // provider and later batches are appended.
        if(isCurrentQuote(market,code) && !CollectionUtils.isEmpty(alarms)) {
            // The factory result is cast to AlarmDataProvider; if the cast fails, the exception is
            // raised inside processReceiverPacket and reported through its catch block.
            AlarmDataProvider provider = (AlarmDataProvider) ExtraDataProviderFactory.getDataProvider(market, code, SubscribeType.ALARM);
            if(provider.isEmpty()){
                provider.setDatas(alarms);
            }else{
                provider.append(alarms);
            }
        }
    }

    /**
     * 品种状态信息
     */
    private void updateExtraDataProvider(InstStatusProto.TypeInstStatus instStatus, String market, String code) {
        // A null status is ignored; otherwise the provider's status is replaced, not accumulated.
        if (isCurrentQuote(market, code) && instStatus != null){
           InstStatusDataProvider instStatusDataProvider = (InstStatusDataProvider) ExtraDataProviderFactory.getDataProvider(market, code, SubscribeType.INSTSTATUS);
           instStatusDataProvider.setData(instStatus);
        }
    }

    /**
     * tick数据
     */
    private void updateExtraDataProvider(List<QuoteTradeData> quoteDatas, ServiceProto.SubType subType, String market, String code) {
        if (isCurrentQuote(market, code) && !CollectionUtils.isEmpty(quoteDatas)) {
            TickDataProvider provider = (TickDataProvider) ExtraDataProviderFactory.getDataProvider(market, code, SubscribeType.TICK);
            // Responses marked SubNone are placed in front of the existing ticks with preAppend;
            // other ticks fill an empty provider or are appended after the existing ones.
            if (subType == ServiceProto.SubType.SubNone) {
                provider.preAppend(quoteDatas);
            } else {
                if (provider.isEmpty()) {
                    provider.setDatas(quoteDatas);
                } else {
                    provider.append(quoteDatas);
                }
            }
        }
    }

    private final ChartQuotePacketListener subPacketListener = new ChartQuotePacketListener() {
        @Override
        public boolean shouldProcess(QuotePacket packet) {
            // Narrows the shared proxy's traffic down to replies to requests this center recorded.
            return requestIds.contains(packet.getReqId());
        }

        @Override
        public void processReceiverPacket(QuotePacket packet) {
            try {
             // Each case parses the payload, drops SubOff replies and unsuccessful results,
             // updates the data provider and then notifies the listeners; a parse failure or any
             // other exception jumps to the catch block.
             switch (packet.getEnumMsgID()) {
                 case Msg_Quotation_RspTick: // tick
                     ServiceProto.ResponseTick responseTick = ServiceProto.ResponseTick.parseFrom(packet.getMsgData());
                     ServiceProto.SubType subType = responseTick.getSub();
                     // SubOff replies answer unsubscribe requests and carry no data to store.
                     if (subType == ServiceProto.SubType.SubOff) {
                         return;
                     }
                     // When isSuccess returns false the packet is dropped and no listener is
                     // notified.
                     if(!isSuccess(responseTick.getResult(),packet)) {
                         return;
                     }
                     List<QuoteTradeData> quoteDatas = ChartHelper.toQuoteTradeDataListByTick(responseTick.getTickDataList());
                     // 存入DataProvider
                     updateExtraDataProvider(quoteDatas, subType, market, contractCode);
                     // 触发更新
                     for (IExtraResponseListener extraResponseListener : extraResponseListeners) {
                         // Listeners are notified even when the converted tick list is empty,
                         // though the provider is not updated then; only the tick argument is
                         // filled, and alarms and status are passed as null.
                         extraResponseListener.processSuccessResponse(quoteDatas, null, null, subType, market, contractCode);
                     }
                     break;
                 case Msg_Quotation_RspSysAlarm://系统提醒
                     ServiceProto.ResponseSysAlarm responseSysAlarm = ServiceProto.ResponseSysAlarm.parseFrom(packet.getMsgData());
                     ServiceProto.SubType alarmSubType = responseSysAlarm.getSub();
                     if (alarmSubType == ServiceProto.SubType.SubOff) {
                         return;
                     }
                     if(!isSuccess(responseSysAlarm.getResult(),packet)) {
                         return;
                     }
                     List<SysAlarmProto.SysAlarm> sysAlarms2 = responseSysAlarm.getSysAlarmDataList();
                     // A null or empty alarm list becomes a new empty list, and a non-empty one is
                     // copied into a new ArrayList, so the provider and the listeners never
                     // receive null.
                     if (CollectionUtils.isEmpty(sysAlarms2)){
                         sysAlarms2 = new ArrayList<>();
                     }else {
                         sysAlarms2 = new ArrayList<>(sysAlarms2);
                     }
                     // 存入DataProvider
                     updateAlarmDataProvider(sysAlarms2, market, contractCode);
                     // 触发更新
                     for (IExtraResponseListener extraResponseListener : extraResponseListeners) {
                         // Listeners still receive an empty list here, even though
                         // updateAlarmDataProvider skips empty lists.
                         extraResponseListener.processSuccessResponse(null, sysAlarms2, null, alarmSubType, market, contractCode);
                     }
                     break;
                 case Msg_Quotation_RspInstrumentStatus://品种状态 停牌 or 交易中

                     ServiceProto.ResponseInstStatus response = ServiceProto.ResponseInstStatus.parseFrom(packet.getMsgData());
                     ServiceProto.SubType type = response.getSub();
                     if(type== ServiceProto.SubType.SubOff){
                         return;
                     }
                     if(!isSuccess(response.getResult(),packet))
                         return;
                     List<InstStatusProto.InstStatus> instStatusList = response.getInstStatusDataList();
                     // With an empty status list neither the provider nor the listeners are
                     // touched.
                     if (!CollectionUtils.isEmpty(instStatusList)){
                         // Only the first entry's status type is used, and any further entries are
                         // ignored.
                         InstStatusProto.TypeInstStatus instStatus = instStatusList.get(0).getStatusType();
                         updateExtraDataProvider(instStatus,market,contractCode);
                         for (IExtraResponseListener extraResponseListener : extraResponseListeners) {
                             extraResponseListener.processSuccessResponse(null, null, instStatus, type,market,contractCode);
                         }
                     }
                     break;
                 default:
                     break;
             }
            } catch (Exception e) {
                e.printStackTrace();
                // Every listener receives the exception together with this center's market and
                // contract code.
                for (IExtraResponseListener extraResponseListener : extraResponseListeners) {
                    extraResponseListener.processErrorResponse(e, market, contractCode);
                }
            }
        }

        @Override
        public void processSendFailPacket(QuotePacket packet, Exception errorMsg) {

        }

        @Override
        public void reConnection() {
            // Reconnection handling is handed to QuoteSubscribeHelper.
            QuoteSubscribeHelper.reConnection();
        }
    };
}
