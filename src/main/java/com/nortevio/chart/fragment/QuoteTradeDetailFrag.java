/*
 * Shows a live, scrolling list of individual trades for one market and contract code.
 * parseArgument reads both from the arguments, sets up the adapter and fills it with the tick
 * provider's cached data in reversed order. While the fragment is resumed, both the quote listener
 * and this fragment (as tick listener) are registered. Matching tick responses are passed through
 * post to updateTicks: history batches go straight into the adapter, while live ticks are buffered
 * and flushed by WeakHandler at most once per 500 ms. Scrolling to the bottom and stopping asks
 * the tick data center for older history.
 */
package com.nortevio.chart.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nortevio.base.constant.MessageType;
import com.nortevio.chart.R;
import com.nortevio.chart.adapter.QuoteTradeAdp;
import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.TickDataProvider;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.interfaces.IExtraResponseListener;
import com.nortevio.chart.model.SubscribeType;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.lcs_quote_service.proto.quote.InstStatusProto;
import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;
import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;

import lib.common.util.helper.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * description : 成交明细
 */
public class QuoteTradeDetailFrag extends AbsQuoteFrag implements IExtraResponseListener {
    private RecyclerView rvQuoteTradeDetail;

    private String market;
    private String contractCode;

    /**
     * Created only in parseArgument, and only when both market and contract code are non-empty.
     */
    private QuoteTradeAdp quoteTradeDetailAdp = null;
    /**
     * Previous close from the latest statistics update, handed to the adapter before each batch is
     * added; it is 0 until the first statistics arrive.
     */
    private float prePrice;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Holds live ticks between flushes; updateTicks appends to it and WeakHandler drains it.
     */
    private final List<QuoteTradeData> detailList = new ArrayList<>();
    /**
     * Holds the fragment only through a weak reference, so a pending delayed flush does not keep a
     * destroyed fragment reachable.
     */
    private final WeakHandler handler = new WeakHandler(this);

    static class WeakHandler extends Handler {
        WeakReference<QuoteTradeDetailFrag> weakReference;

        WeakHandler(QuoteTradeDetailFrag frag) {
            this.weakReference = new WeakReference<>(frag);
        }

        @Override
        public void handleMessage(Message msg) {
            QuoteTradeDetailFrag frag = weakReference.get();
            // A flush that fires after the fragment is gone or detached is dropped.
            if (frag == null || !frag.isAdded() || frag.getContext() == null) {
                return;
            }
            if (CollectionUtils.isEmpty(frag.detailList)) {
                return;
            }
            // The buffer is copied and then cleared, so ticks arriving later start the next batch.
            // The copy is reversed to match the reversed order used when the adapter was first
            // filled.
            List<QuoteTradeData> dataList = new ArrayList<>(frag.detailList);
            frag.detailList.clear();
            Collections.reverse(dataList);
            frag.updateDatas(dataList);
        }
    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.frag_quote_trade_detail;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        rvQuoteTradeDetail = rootView.findViewById(R.id.rv_quote_trade_detail);
    }

    @Override
    protected void parseArgument(Bundle bundle) {
        market = bundle.getString("CONTRACT_MARKET");
        contractCode = bundle.getString("CONTRACT_CODE");
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        // The cast relies on the layout XML giving this RecyclerView a LinearLayoutManager.
        linearLayoutManager = (LinearLayoutManager) rvQuoteTradeDetail.getLayoutManager();
        quoteTradeDetailAdp = new QuoteTradeAdp(mContext, MessageType.TYPE_QUOTE_TRADE_DETAIL_B);
        rvQuoteTradeDetail.setAdapter(quoteTradeDetailAdp);
        rvQuoteTradeDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Triggers when the last item is visible. For example, with 50 items, a last
                    // visible position of 49 meets 49 >= 49 and requests history.
                    if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 1) {
                        ExtraDataCenterFactory.getDataCenter(market, contractCode, SubscribeType.TICK)
                                .addExtraResponseListener(QuoteTradeDetailFrag.this).queryHistoryTick();
                    }
                }
            }
        });
        TickDataProvider dataProvider = (TickDataProvider) ExtraDataProviderFactory.getDataProvider(market, contractCode, SubscribeType.TICK);
        // The provider's list is copied before reversing, so the provider's own order is left
        // unchanged.
        List<QuoteTradeData> finalData = new ArrayList<>(dataProvider.getDatas());
        Collections.reverse(finalData);
        quoteTradeDetailAdp.setItems(finalData, true);
    }

    private void subscribeQuote() {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        // Two subscriptions are made: the quote listener receives static and statistics data, and
        // the tick data center delivers trades to processSuccessResponse.
        QuoteService.getInstance().subscribe(market, contractCode, quoteListener);
        ExtraDataCenterFactory.getDataCenter(market, contractCode, SubscribeType.TICK)
                .addExtraResponseListener(this).subscribeQuote();
    }

    private void unSubscribeQuote() {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        QuoteService.getInstance().unSubscribe(market, contractCode, quoteListener);
        ExtraDataCenterFactory.getDataCenter(market, contractCode, SubscribeType.TICK)
                .removeExtraResponseListener(this).unSubscribeQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        subscribeQuote();
    }

    @Override
    public void onPause() {
        super.onPause();
        unSubscribeQuote();
    }

    @Override
    public synchronized void processSuccessResponse(final List<QuoteTradeData> list,
                                                    final List<SysAlarmProto.SysAlarm> alarmList,
                                                    final InstStatusProto.TypeInstStatus instStatus,
                                                    final ServiceProto.SubType subType,
                                                    final String responseMarket,
                                                    final String responseContractCode) {
        // Responses for another contract share the listener path, so they are filtered out by
        // market and code.
        if (!isCurrentQuote(responseMarket, responseContractCode)) {
            return;
        }
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // A subType of SubNone marks the batch as history rather than live ticks.
        post(() -> updateTicks(list, subType == ServiceProto.SubType.SubNone));
    }

    @Override
    public void processErrorResponse(Throwable error, String market, String realCode) {

    }

    /**
     * Requires both values to be non-empty and equal to this fragment's market and contract code;
     * a null or empty response field never matches.
     */
    protected boolean isCurrentQuote(String market, String code) {
        return !TextUtils.isEmpty(market)
                && !TextUtils.isEmpty(code)
                && TextUtils.equals(this.market, market)
                && TextUtils.equals(this.contractCode, code);
    }

    public void updateDatas(List<QuoteTradeData> data) {
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        quoteTradeDetailAdp.setPrePrice(prePrice);
        quoteTradeDetailAdp.addItems(data, false, true);
    }

    @Override
    protected void updateStatic(StaticProto.Static metaData) {
        // Rows are only redrawn when the decimal count actually changes.
        if (quoteTradeDetailAdp.getPriceDecimalBitNum() == metaData.getPriceDecimalBitNum()) {
            return;
        }
        quoteTradeDetailAdp.setPriceDecimalBitNum(metaData.getPriceDecimalBitNum());
        quoteTradeDetailAdp.notifyDataSetChanged();
    }

    @Override
    protected void updateStatistics(StatisticsProto.Statistics statData) {
        prePrice = (float) statData.getPreClosePrice();
        quoteTradeDetailAdp.setPrePrice(prePrice);
        quoteTradeDetailAdp.notifyDataSetChanged();
    }

    private synchronized void updateTicks(List<QuoteTradeData> tickList, boolean isHis) {
        if (CollectionUtils.isEmpty(tickList)) {
            return;
        }
        // History is reversed and added in one call. Live ticks wait in detailList for the next
        // flush.
        if (isHis) {
            List<QuoteTradeData> temp = new ArrayList<>(tickList);
            Collections.reverse(temp);
            quoteTradeDetailAdp.addItems(temp, true, true);
        } else {
            detailList.addAll(tickList);
            // Only one message with code 1 is pending at a time. For example, ticks arriving at 0,
            // 100 and 300 ms are all flushed together about 500 ms after the first.
            if (!handler.hasMessages(1)) {
                handler.sendEmptyMessageDelayed(1, 500);
            }
        }
    }

}
