package com.sina.lcs.interfaces;

import android.text.TextUtils;

import com.sina.lcs.aquote.bean.VMKline;
import com.sina.lcs.aquote.bean.VMMmp;
import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.lcs_quote_service.proto.quote.MinProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.socket.listener.OnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.packet.BaseQuoPacket;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.List;

public class VMOnQuoMsgListener extends OnQuoMsgListener {

    @Override
    public void onQuoMsgReceive(BaseQuoPacket packet) {
        // Every packet goes straight to the superclass, so this override adds no behaviour.
        super.onQuoMsgReceive(packet);
    }

    @Override
    protected void onResponseBasePrice(long seqno, String market, String instrument, ServiceProto.ResponseBasePrice rspBasePrice) {
        // The base-price message is passed to the hook as is, with no conversion.
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            onRspBasePrice(seqno, market, instrument, rspBasePrice);
        }
    }

    @Override
    protected void onResponseInstrumentList(long seqno, String market, String instrument, ServiceProto.ResponseInstrumentList rspInstrumentList) {
        // Only a response with both market and instrument reaches the superclass handling. Any
        // other is dropped.
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            super.onResponseInstrumentList(seqno, market, instrument, rspInstrumentList);
        }
    }

    @Override
    protected void onResponseTick(long seqno, String market, String instrument, ServiceProto.ResponseTick rspTcik) {
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            // Ticks are converted to VMTick without checking the count, so the hook can receive an
            // empty list.
            onRtnTick(seqno, market, instrument, VMTick.convert(rspTcik.getTickDataList()));
        }
    }


    @Override
    protected void onResponseBrokerRow(long seqno, String market, String instrument, ServiceProto.ResponseBrokerRow rspBrokerRow) {
        // The body is empty, so broker-row responses produce no callback whatever the market and
        // instrument.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseKline(long seqno, String market, String instrument, ServiceProto.PeriodType period, ServiceProto.ResponseKline rspKline) {
        // An empty K-line response returns before the key check, so onRtnKline never receives an
        // empty list.
        if (rspKline.getKlineDataCount() <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            // The protobuf period is mapped to a LineType, so the hook can tell which K-line
            // series the data belongs to.
            onRtnKline(seqno, market, instrument, LineType.convertToLineType(period), VMKline.convert(rspKline.getKlineDataList()));
        }
    }

    @Override
    protected void onResponseMin(long seqno, String market, String instrument, ServiceProto.ResponseMin rspMin) {
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            // Minute data is passed as raw MinProto.Min entries, with no conversion or count
            // check.
            onRtnMin(seqno, market, instrument, rspMin.getMinDataList());
        }
    }

    @Override
    protected void onResponseDyna(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDyna) {
        // Only the first dyna entry is used, so a response with several entries delivers just one.
        if (rspDyna.getDynaDataCount() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            VMDyna vmDyna = VMDyna.convert(rspDyna.getDynaData(0));
            // The market and instrument are stamped onto the converted object, so it carries its
            // own keys once it leaves this call.
            vmDyna.setMarket(market);
            vmDyna.setInstrument(instrument);
            onRtnDyna(seqno, market, instrument, vmDyna);
        }
    }

    @Override
    protected void onResponseMmp(long seqno, String market, String instrument, ServiceProto.ResponseMmp rspMmp) {
        // As with dyna, only the first market-depth entry is converted and delivered.
        if (rspMmp.getMmpDataCount() <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            onRtnMmp(seqno, market, instrument, VMMmp.convert(rspMmp.getMmpData(0)));
        }
    }

    @Override
    protected void onResponseInstStatus(long seqno, String market, String instrument, ServiceProto.ResponseInstStatus rspInstStatus) {
        if (rspInstStatus.getInstStatusDataCount() <= 0) {
            return;
        }

        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            // Only the first status entry is converted to StockStatus.
            onRspInstStatus(seqno, market, instrument, StockStatus.convert(rspInstStatus.getInstStatusData(0)));
        }
    }

    @Override
    protected void onResponseStatic(long seqno, String market, String instrument, ServiceProto.ResponseStatic rspStatic) {
        // The body is empty, so static responses are dropped.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseDynaPre(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDynaPre) {
        // The body is empty, so pre-market dyna responses are dropped.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseDynaPost(long seqno, String market, String instrument, ServiceProto.ResponseDyna rspDynaPost) {
        // The body is empty, so post-market dyna responses are dropped.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseLevel2(long seqno, String market, String instrument, ServiceProto.ResponseLevel2 rspLevel2) {
        // The body is empty, so level-2 responses are dropped.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseStatistics(long seqno, String market, String instrument, ServiceProto.ResponseStatistics rspStatistics) {
        // The body is empty, so statistics responses are dropped.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {
        }
    }

    @Override
    protected void onResponseAuth(long seqno, String market, String instrument, ServiceProto.ResponseAuth rspAuth) {
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(instrument)) {
            // Auth is handled by the superclass, but only when both keys are non-empty.
            super.onResponseAuth(seqno, market, instrument, rspAuth);
        }
    }

    /**
     * 合约基本行情
     *
     * @param seqno           请求序列号
     * @param market          市场
     * @param instrument      合约
     * @param respBasePrice
     */
    protected void onRspBasePrice(long seqno, String market, String instrument, ServiceProto.ResponseBasePrice respBasePrice) {

    }

    /**
     * 逐笔行情返回
     *
     * @param seqno      请求序列号
     * @param market     市场
     * @param instrument 合约
     * @param tickList   逐笔数据
     */
    protected void onRtnTick(long seqno, String market, String instrument, List<VMTick> tickList) {

    }

    /**
     * K线行情返回
     *
     * @param seqno      请求序列号
     * @param market     市场
     * @param instrument 合约
     * @param lineType   返回的K线类型
     * @param kLineList  K线数据
     */
    protected void onRtnKline(long seqno, String market, String instrument, LineType lineType, List<VMKline> kLineList) {

    }

    /**
     * 分时
     *
     * @param seqno      请求序列号
     * @param market     市场
     * @param instrument 合约
     * @param minList    最新的分时数据
     */
    protected void onRtnMin(long seqno, String market, String instrument, List<MinProto.Min> minList) {

    }

    /**
     * 动态数据
     *
     * @param seqno      请求序列号
     * @param market     市场
     * @param instrument 合约
     * @param dyna       最新的动态数据
     */
    protected void onRtnDyna(long seqno, String market, String instrument, VMDyna dyna) {

    }

    /**
     * 五档
     *
     * @param seqno      请求序列号
     * @param market     市场
     * @param instrument 合约
     * @param mmp        五档
     */
    protected void onRtnMmp(long seqno, String market, String instrument, VMMmp mmp) {

    }


    /**
     * 停运行状态
     *
     * @param seqno
     * @param market
     * @param instrument
     * @param StockStatus
     */
    public void onRspInstStatus(long seqno, String market, String instrument, StockStatus StockStatus) {
        // Unlike the other hooks this one is public, and its body does nothing under either
        // branch, so subclasses must override it to react to status changes.
        if (!TextUtils.isEmpty(market) && TextUtils.isEmpty(instrument)) {

        }
    }
}
