/*
 * Shows a trend forecast list for up to two stocks and keeps their prices live. reloadData fetches
 * the user's watchlist. If it holds any A-share symbol, loadStockImg pairs those stocks with
 * K-line image addresses from the server; otherwise loadHotStock shows the first two
 * server-recommended stocks. Either path hands rows to the intermediary and then subscribes to
 * their symbols on the quote socket, and pushed quotes are posted to the main thread and written
 * into the matching row. The subscription is dropped in onPause and sent again in onResume once
 * one has been made.
 */
package com.sina.licaishi.business.aidiagnosisstock;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.android.uilib.FastScrollLinearLayoutManager;
import com.android.uilib.adapter.RecyclerViewHeaderFooterAdapter;
import com.sina.lcs.asocket.AQuoteManager;
import com.sina.lcs.asocket.MessageListener;
import com.sina.lcs.asocket.lcspacket.QuotePackageBuilder;
import com.sina.lcs.lcs_quote_service.astock.Command;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.astock.model.SubArrayNew;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MStocksModel;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.licaishi.R;
import com.sina.licaishi.api.UserApi;
import com.sina.licaishi.commonuilib.utils.ProgressDialogUtil;
import com.sina.licaishi.model.TrendForceastModel;
import com.sina.licaishi.ui.fragment.BaseFragment;
import com.pelrezo.framework.network.volley.ResponseCallback;
import com.pelrezo.framework.util.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 趋势预测
 */

public class TrendForceastFragment extends BaseFragment {
    /**
     * Main-looper handler; quote callbacks post through it so row updates and adapter
     * notifications run on the main thread.
     */
    protected Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;
    private FastScrollLinearLayoutManager linearLayoutManager;
    private RecyclerViewHeaderFooterAdapter adapter;
    private TrendForceastIntermediary intermediary;
    /**
     * Image addresses from the last successful stockImg reply; index i is paired with the i-th
     * entry of stockList.
     */
    private List<String> KlineList = new ArrayList<>();
    /**
     * Last subscription request built by getSymbolListString, kept so the same symbols can be
     * unsubscribed in onPause and resubscribed in onResume. It is null until the first
     * subscription.
     */
    private SubArrayNew mSubArray;
    /**
     * A-share subset of the watchlist in watchlist order; created on the first reply and read by
     * loadStockImg.
     */
    private List<MStocksModel> stockList = null;

    @Override
    public int getContentViewLayoutId() {
        return R.layout.fragment_ailanding_page;
    }

    @Override
    public void initData() {
        // initView must run first, since renderView uses the RecyclerView and layout manager it
        // creates.
        initView();
        renderView();
    }

    @Override
    public void reloadData() {
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // A null reply is ignored. The field list is created once and refilled in place, so
        // loadStockImg sees only the A-share entries of the newest watchlist; the local list
        // shadows it while filtering.
        MyStockHelper.INSTANCE.getStockList().subscribe(new ConsumerResult<MGroupStocksModel>() {

            @Override
            public void accept(MGroupStocksModel mGroupStocksModel) throws Exception {
                if (mGroupStocksModel == null)
                    return;
                boolean isAStock = false;
                List<MStocksModel> stockList = new ArrayList<>();
                if (TrendForceastFragment.this.stockList == null) {
                    TrendForceastFragment.this.stockList = new ArrayList<>();
                }
                for (MStocksModel stocksModel : mGroupStocksModel.list) {
                    if (isAstock(stocksModel)) {
                        isAStock = true;
                        stockList.add(stocksModel);
                    }
                }
                TrendForceastFragment.this.stockList.clear();
                TrendForceastFragment.this.stockList.addAll(stockList);
                // The flag is true exactly when at least one A-share symbol was found, so a
                // watchlist with none falls back to recommendations.
                if (!isAStock) {//自选股中没有A股
                    loadHotStock();
                } else {
                    loadStockImg();
                }
            }
        }, new ConsumerError<Throwable>() {

            @Override
            public void onError(int i, String msg) {
                String message = "msg=" + msg;
            }

        });
    }

    /**
     * 获取自选股推荐
     */
    private void loadHotStock() {
        // The loading dialog is shown only while the fragment is attached and is dismissed on both
        // success and failure. A failure shows the server message as a toast and leaves the list
        // unchanged.
        if (getActivity() != null)
            ProgressDialogUtil.showLoading(getActivity());
        UserApi.stockPerspective(TrendForceastFragment.this, new ResponseCallback<List<TrendForceastModel>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() != null)
                    ProgressDialogUtil.dismiss(getActivity());
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onSuccess(List<TrendForceastModel> modelList) {
                if (getActivity() != null)
                    ProgressDialogUtil.dismiss(getActivity());
                if (modelList != null) {
                    // At most the first two recommendations are shown: a list of five becomes two
                    // rows, and a list of one stays one row. The second argument is 1 here and 0
                    // in loadStockImg.
                    intermediary.setData(modelList.size() > 2 ? modelList.subList(0, 2) : modelList, 1);
                    subscribePopupQuote();
                }
            }
        });
    }

    /**
     * 获取自选股K线图片
     */
    private void loadStockImg() {
        if (getActivity() != null)
            ProgressDialogUtil.showLoading(getActivity());
        UserApi.stockImg(TrendForceastFragment.this, new ResponseCallback<List<String>>() {
            @Override
            public void onFailure(int code, String msg) {
                if (getActivity() != null)
                    ProgressDialogUtil.dismiss(getActivity());
                ToastUtil2.showToast(msg);
            }

            @Override
            public void onSuccess(List<String> modelList) {
                if (getActivity() != null)
                    ProgressDialogUtil.dismiss(getActivity());
                if (modelList != null) {
                    KlineList = modelList;
                    // Rows are limited to the smallest of 2, the A-share count and the image
                    // count. For example, 3 stocks with 1 image give one row, and 1 stock with 4
                    // images gives one row. Each row takes stock i and image i, with price and
                    // rate from the watchlist until a pushed quote replaces them.
                    int forecountInt = stockList.size() > 2 ? 2 : stockList.size();
                    int realcountInt = KlineList.size() > forecountInt ? forecountInt : KlineList.size();
                    List<TrendForceastModel> forecastlists = new ArrayList<>();
                    for (int i = 0; i < realcountInt; i++) {
                        MStocksModel stocksModel = stockList.get(i);
                        TrendForceastModel forecastModel = new TrendForceastModel();
                        forecastModel.setSymbol(stocksModel.symbol);
                        forecastModel.setImage(KlineList.get(i));
                        forecastModel.setStockName(stocksModel.name);
                        forecastModel.setDrift_price(stocksModel.cur_price);
                        forecastModel.setDrift_rate(stocksModel.drift_rate);
                        forecastlists.add(forecastModel);
                    }
                    intermediary.setData(forecastlists, 0);
                    subscribePopupQuote();
                }
            }
        });
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        linearLayoutManager = new FastScrollLinearLayoutManager(getContext());
    }

    private void renderView() {
        recyclerView.setLayoutManager(linearLayoutManager);
        // The intermediary is given the adapter that wraps it, and that same adapter is what the
        // RecyclerView displays.
        intermediary = new TrendForceastIntermediary(getContext());
        adapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, intermediary);
        intermediary.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    private String getSymbolListString(List<TrendForceastModel> informationDataList) {
        // Builds a fresh request on each call and keeps it in mSubArray. Only non-empty symbols go
        // into the cn list, so a null or empty row list yields a request with an empty cn list.
        mSubArray = new SubArrayNew();
        SubArrayNew.SubAryBean subAry = new SubArrayNew.SubAryBean();
        List<String> cnList = new ArrayList<>();

        if (informationDataList != null && informationDataList.size() > 0) {
            for (int i = 0; i < informationDataList.size(); i++) {
                String symbol = informationDataList.get(i).getSymbol();
                if (!TextUtils.isEmpty(symbol)) {
                    cnList.add(symbol);
                }
            }
        }
        subAry.setCn(cnList);
        mSubArray.setSubAry(subAry);
        return mSubArray.toJson();
    }

    /**
     * 是否a股
     */
    private boolean isAstock(MStocksModel stocksInfo) {
        // Accepts only symbols starting with "sh" or "sz" and rejects the listed index prefixes.
        // The text after the two-letter prefix, less its final character, is checked. So
        // "sh000001" gives "00000" and is rejected, "sh600519" gives "60051" and is accepted, and
        // "sz000001" gives "00000", which matches neither 399 nor 395, and is accepted. Null and
        // other prefixes return false.
        String symbol = stocksInfo.symbol;
        if (symbol == null)
            return false;
        if (symbol.startsWith("sh")) {
            String szsymbol = symbol.substring(2, symbol.length() - 1);
            if (szsymbol.startsWith("000"))
                return false;
            else
                return true;
        } else if (symbol.startsWith("sz")) {
            String szsymbol = symbol.substring(2, symbol.length() - 1);
            if (szsymbol.startsWith("399") || szsymbol.startsWith("395"))
                return false;
            else
                return true;
        }
        return false;
    }

    MessageListener mQuoteListener = new MessageListener() {
        @Override
        public void onProcess(int commandId, final AQuote result) {
            // Only SUBSCRIBE_QUOTE_BACK packets update rows. The null check runs inside the posted
            // Runnable, just before updateQuote.
            if (commandId == Command.SUBSCRIBE_QUOTE_BACK.getId()) {
                mainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            updateQuote(result);
                        }
                    }
                });
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    private void subscribePopupQuote() {
        // Each call rebuilds mSubArray from the rows the intermediary currently holds, and the
        // listener is registered before the subscribe packet is sent.
        String symbolListString = getSymbolListString(intermediary.getData());

        AQuoteManager.getInstance().addMessageListener(mQuoteListener);
        AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, symbolListString));
    }

    private void unSubscribePopupQuote() {
        if (mSubArray != null) {
            // Unsubscribing reuses the stored request with every "SubAry" in its JSON replaced by
            // "UnSubAry", sent with the same SUBSCRIBE_QUOTE command, and then removes the
            // listener. mSubArray is kept so onResume can subscribe again.
            String quoteString = mSubArray.toJson().replace("SubAry", "UnSubAry");
            AQuoteManager.getInstance().sendPacket(QuotePackageBuilder.buildPacket(Command.SUBSCRIBE_QUOTE, quoteString));
            AQuoteManager.getInstance().removeMessageListener(mQuoteListener);
        }
    }

    private void updateQuote(AQuote stockQuote) {
        // Only the first row whose symbol equals quoteId is updated, and then the loop stops.
        // Price is formatted to two decimals. The rate comes from last price against previous
        // close: LsPri 10.5 and PreClPri 10.0 pass a change of 0.5 and a base of 10.0 to
        // calculatePercent. Name, status and previous close are copied as well before that one row
        // is redrawn.
        for (int i = 0; i < intermediary.getData().size(); i++) {
            if (TextUtils.equals(intermediary.getData().get(i).getSymbol(), stockQuote.quoteId)) {
                intermediary.getData().get(i).setDrift_price(BigDecimalUtil.format(stockQuote.LsPri, 2));
                double calculatePer = stockQuote.LsPri - stockQuote.PreClPri;
                String percentDouble = DataHelper.calculatePercent(calculatePer, stockQuote.PreClPri);
                intermediary.getData().get(i).setDrift_rate(percentDouble);
                intermediary.getData().get(i).setStockName(stockQuote.quoteName);
                intermediary.getData().get(i).setState_code(stockQuote.Status);
                intermediary.getData().get(i).setPre_cl_pri("" + stockQuote.PreClPri);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * onResume subscribes the loaded rows again, so quotes go on after a pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        unSubscribePopupQuote();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mSubArray is non-null only after a subscription has been made, so resuming before any
        // rows were loaded sends nothing.
        if (mSubArray != null) {
            subscribePopupQuote();
        }
    }
}
