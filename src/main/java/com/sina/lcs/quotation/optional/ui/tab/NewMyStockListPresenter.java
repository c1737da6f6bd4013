/*
 * Loads the stocks of one watchlist group, shows them, and keeps live quote subscriptions in step
 * with the loaded list. getStockList fetches the group, caches it as JSON under
 * "local_optional_list", then setDatas fills stocks (the displayed order that sort and pin change)
 * and sourceDatas (a deep copy in load order). setDatas then re-subscribes quotes, and
 * getStockList goes on to fetch per-stock status and strategy signals. The observers map, keyed by
 * getStockKey, ties each subscribed stock to quote pushes that are forwarded to the view. Whenever
 * sourceDatas is replaced, unSubscribeQuote must run first so the old items are released; onResume
 * and onPause attach and detach the subscriptions.
 */
package com.sina.lcs.quotation.optional.ui.tab;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.event.MyStockEvent;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.view.MyStockListView;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MGroupModel;
import com.sina.lcs.quotation.model.MGroupStocksModel;
import com.sina.lcs.quotation.model.MOptionalModel;
import com.sina.lcs.quotation.mvp.FragmentPresenter;
import com.sina.lcs.quotation.mvp.IModel;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.optional.comparable.StockSortFactory;
import com.sina.lcs.quotation.optional.model.NStockInformationModel;
import com.sina.lcs.quotation.optional.model.NStockStatus;
import com.sina.lcs.quotation.optional.net.ConsumerError;
import com.sina.lcs.quotation.optional.net.ConsumerResult;
import com.sina.lcs.quotation.optional.net.IMOptStockImpl;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.ViewUtils;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.pelrezo.framework.network.volley.ApiEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class NewMyStockListPresenter extends FragmentPresenter<IModel, MyStockListView> {
    /**
     * Group whose group_id is sent with the fetch, pin and delete calls; refreshData, reloadData
     * and initLocalData set it, and getStockGroupList may swap it, so it must be set before those
     * calls run.
     */
    private MGroupModel mCurrentGroup;
    /**
     * Displayed list: sort and moveStock reorder it, and the view receives it through
     * getDataByType, which filters it by stockType.
     */
    private ArrayList<MOptionalModel> stocks = null;
      /**
       * Deep copy of the last loaded list in load order. Sort type 0 restores this order, and
       * quote subscriptions are built from these items, so quote pushes write into these copies
       * rather than into the stocks entries.
       */
      private ArrayList<MOptionalModel> sourceDatas = null;
    public boolean firstState = true;
    public boolean isOnResumeVisible = false;
    public boolean iSun = false;
    /**
     * Zero means every type: getDataByType keeps all entries and the isVisible field starts true;
     * any other value keeps only entries whose getStockType() matches.
     */
    private int stockType;
    /**
     * Gates getStockList results: they are applied only while this is true. It starts true only
     * for stockType 0; other tabs wait for setUserVisibleHint(true).
     */
    private boolean isVisible = false;

    private MyStockListView mView;
    /**
     * Maps a lower-cased market+code key to the observer registered with GlobalCommonStockCache;
     * each observer's callback also checks that its key is still present before touching the view.
     */
    private HashMap<String, GlobalCommonStockCache.CommonStockInfoObserver> observers = new HashMap<>();

    private String TAG = "MyStockListLog";

    public NewMyStockListPresenter(MyStockListView view, int stockType) {
        super(view);
        this.mView = view;
        this.stockType = stockType;
        stocks = new ArrayList<MOptionalModel>();
        sourceDatas = new ArrayList<MOptionalModel>();

        if (stockType == 0) {
            isVisible = true;
        }

    }

    /**
     * Only the two fragment views are recognised; any other view gives null, and that null is then
     * passed on to the SPUtil calls.
     */
    private Context getContext() {
        if (mView instanceof NewMyStockListFragment)
            return ((NewMyStockListFragment) mView).getActivity();
        else if (mView instanceof LandscapeNewMyStockListFragment)
            return ((LandscapeNewMyStockListFragment) mView).getActivity();
        return null;
    }

    /**
     * Always returns a new list, empty for null input. Example: with stockType 2, an input of
     * types [1, 2, 2] yields the two type-2 entries in their original order.
     */
    private List<MOptionalModel> getDataByType(List<MOptionalModel> stockList) {
        List<MOptionalModel> list = new ArrayList<>();
        if (stockList != null) {
            if (this.stockType == 0) {
                list.addAll(stockList);
            } else {
                for (MOptionalModel optionalModel : stockList) {
                    if (optionalModel.getStockType() == this.stockType)
                        list.add(optionalModel);
                }
            }
        }
        return list;
    }

    /**
     * Example: "SH" and "600000" give "sh600000". A null or empty part is passed through
     * unchanged, so a null market is formatted as the text "null".
     */
    public static String getStockKey(String market, String code) {
        String mk = !TextUtils.isEmpty(market) ? market.toLowerCase() : market;
        String c = !TextUtils.isEmpty(code) ? code.toLowerCase() : code;
        return String.format("%s%s", mk, c);
    }

    /**
     * The response is ignored unless the isVisible field is true. An empty or null list clears the
     * cache and shows the empty state. Otherwise the lists are rebuilt first, because
     * getStockWeekAndMonthInfo reads stocks to build its request.
     */
    private void getStockList(String groupId, final int state) {
        addSubscription(MyStockHelper.INSTANCE.getOptionalStockList(groupId)
                .subscribe(new ConsumerResult<List<MOptionalModel>>() {
                               @Override
                               public void accept(List<MOptionalModel> stockList) {
                                   if (isVisible) {
                                       if (stockList == null || stockList.size() == 0) {
                                           SPUtil.remove(getContext(), "local_optional_list");
                                           mView.showEmpty();
                                       } else {
                                           updateOptionList(stockList, true);
                                           mView.showContent();
                                           SPUtil.setParam(getContext(), "local_optional_list", JSON.toJSONString(stockList));
                                           getStockWeekAndMonthInfo();
                                           getUserStockSignal();
                                       }
                                   }

                               }
                           }, new ConsumerError() {
                               @Override
                               public void onError(int code, String message) {
                                   // Errors reach the view whenever it exists, regardless of the
                                   // isVisible field.
                                   if (mView != null)
                                       mView.showError();
                               }
                           }
                ));

    }


    /**
     * Joins all symbols with commas and no trailing separator, so "a", "b", "c" becomes "a,b,c";
     * nothing is requested when stocks is empty.
     */
    private void getStockWeekAndMonthInfo() {
        if (stocks != null && stocks.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < stocks.size(); i++) {
                stringBuilder.append(stocks.get(i).getSymbol());
                stringBuilder.append(i + 1 == stocks.size() ? "" : ",");
            }
            if (TextUtils.isEmpty(stringBuilder.toString()))
                return;

            getStockStatus(stringBuilder.toString());

        }
    }

    private void getStockStatus(String code) {
        addSubscription(IMOptStockImpl.getOptionStockController().getStockInfo(code).subscribe(new ConsumerResult<List<NStockStatus>>() {
            @Override
            public void accept(List<NStockStatus> statuses) {
                if (statuses != null && statuses.size() > 0) {
                    boolean isChanged = false;

                    if (stocks != null && stocks.size() != 0) {
                        boolean isShowStockStatus = false;

                        // For each stock, the first status whose symbol matches ignoring case is
                        // attached. Stocks with no match, or with an empty symbol, keep whatever
                        // status they had.
                        for (int i = 0; i < stocks.size(); i++) {
                            for (NStockStatus stockStatus : statuses) {
                                if (!TextUtils.isEmpty(stockStatus.getSymbol()) && !TextUtils.isEmpty(stocks.get(i).getSymbol())) {
                                    if (stockStatus.getSymbol().equalsIgnoreCase(stocks.get(i).getSymbol())) {
                                        isShowStockStatus = true;
                                        stocks.get(i).setStock_status(stockStatus);
                                        break;
                                    }
                                }
                            }
                        }
                        if (isShowStockStatus) {
                            isChanged = true;
                        }
                    }

                    try {
                        if (isChanged) {
                            // Releases the old sourceDatas subscriptions before replacing the
                            // list, so the new deep copy carries the statuses and gets its own
                            // subscriptions. If deepCopy throws, the catch only logs it.
                            unSubscribeQuote();
                            sourceDatas.clear();

                            sourceDatas = ViewUtils.deepCopy(stocks);
                            sunScribeQuote();
                            updateStockData();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, new ConsumerError() {
            @Override
            public void onError(int code, String message) {
            }
        }));
    }

    /**
     * Creates an observer only when the key has none, but registers it with the cache and calls
     * subscribeDyna on every pass. The returned snapshot is stored and pushed to the view at once,
     * without waiting for the first callback. Items lacking market or instrument are skipped.
     */
    private void sunScribeQuote() {
        if (sourceDatas != null) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                final MOptionalModel item = sourceDatas.get(i);
                if (item != null && !TextUtils.isEmpty(item.market) && !TextUtils.isEmpty(item.instrument)) {
                    String key = getStockKey(item.market, item.instrument);
                    if (!observers.containsKey(key) || observers.get(key) == null) {
                        GlobalCommonStockCache.CommonStockInfoObserver subscrible = new GlobalCommonStockCache.CommonStockInfoObserver(item.market, item.instrument) {
                            @Override
                            public boolean update(String market, String code, MCommonStockInfo stockInfo) {
                                // After unSubscribeQuote clears the map, a late callback finds no
                                // key and leaves both the item and the view untouched; it still
                                // returns true.
                                if (observers.containsKey(getStockKey(market, code))) {
                                    item.stockInfo = stockInfo;
                                    updateStockData(market, code, stockInfo);
                                }
                                return true;
                            }
                        };
                        observers.put(key, subscrible);
                    }
                    GlobalCommonStockCache.getInstance().addObservable(observers.get(key));
                    MCommonStockInfo stock = QuotationApi.getInstance().subscribeDyna(item.market, item.instrument, true);
                    item.stockInfo = stock;
                    updateStockData(item.market, item.instrument, stock);
                }
            }
        }
    }

    /**
     * Every observer is removed from the cache and the map is cleared. Then every sourceDatas item
     * is unsubscribed, so this must run while sourceDatas still holds the items that were
     * subscribed.
     */
    private void unSubscribeQuote() {
        for (String key : observers.keySet()) {
            GlobalCommonStockCache.getInstance().removeObservable(observers.get(key));
        }
        observers.clear();

        if (sourceDatas != null) {
            for (int i = 0; i < sourceDatas.size(); i++) {
                MOptionalModel item = sourceDatas.get(i);
                if (item != null && !TextUtils.isEmpty(item.market) && !TextUtils.isEmpty(item.instrument)) {
                    QuotationApi.getInstance().unsubscribeDyna(item.market, item.instrument);
                }
            }
        }
    }

    /**
     * When no data is passed, the group is set and the cached list is read instead. Only lists
     * with more than two entries are shown and copied into stocks; a shorter list leaves both the
     * view and stocks as they were.
     */
    public void initLocalData(MGroupModel groupModel, List<MOptionalModel> localData) {
        if (localData == null || localData.size() == 0) {
            setGroupModel(groupModel);
            localData = getLocalData();
        }
        if (view != null && localData != null && localData.size() > 2)
            view.setListData(localData);
        if (localData != null && localData.size() > 2) {
            stocks.clear();
            stocks.addAll(localData);
        }
    }

    public MGroupModel getGroup() {
        return mCurrentGroup;
    }

    public void refreshData(MGroupModel groupModel, boolean isPull) {
        setGroupModel(groupModel);
        // A pull passes STATE_PULL_REFRESH (2), otherwise STATE_REFRESH (1).
        getStockList(groupModel.group_id, isPull ? RefreshState.STATE_PULL_REFRESH : RefreshState.STATE_REFRESH);
    }

    public void reloadData(MGroupModel groupModel) {
        setGroupModel(groupModel);
        getStockList(groupModel.group_id, RefreshState.STATE_LOAD);
    }

    public void setTopStock(String stockSymbol) {
        // The local reorder happens only after the server accepts the request; the returned group
        // list is not used.
        addSubscription(IMOptStockImpl.getOptionStockController().setTopStock(mCurrentGroup.group_id, stockSymbol)
                .subscribe(new ConsumerResult<List<MGroupStocksModel>>() {
                    @Override
                    public void accept(List<MGroupStocksModel> stocks) {
                        if (!isVisible())
                            return;
                        moveStock(stockSymbol);
                    }
                }, new ConsumerError() {
                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    public void deleteStock(final String stockSymbol) {
        // On success the stock is removed locally and the list redrawn, then an ApiEvent carrying
        // 2000001 and the symbol is posted on the default EventBus. Errors change nothing.
        addSubscription(IMOptStockImpl.getOptionStockController().deleteStock(mCurrentGroup.group_id, stockSymbol)
                .subscribe(new ConsumerResult<Object>() {
                    @Override
                    public void accept(Object _o) {
                        if (!isVisible())
                            return;
                        removeStock(stockSymbol);
                        showData(stocks);
                        EventBus.getDefault().post(new ApiEvent(2000001, stockSymbol));
                    }
                }, new ConsumerError() {
                    @Override
                    public void onError(int code, String message) {
                        if (!isVisible())
                            return;

                    }
                }));
    }

    public void onDeleteStockEvent() {
        if (!isVisible())
            return;
        // Reloads only when the list already holds stocks; mCurrentGroup must be set.
        if (stocks != null && stocks.size() > 0) {
            getStockList(mCurrentGroup.group_id, RefreshState.STATE_LOAD);
        }

    }

    /**
     * Moves the first case-insensitive match to index 0 and redraws. sourceDatas is not touched,
     * so sort type 0 still brings back the load order.
     */
    private void moveStock(String stockSymbol) {
        if (TextUtils.isEmpty(stockSymbol) || stocks == null)
            return;
        int index = -1;
        for (int i = 0; i < stocks.size(); i++) {
            if (TextEqualsIgnoreCases.equals(stocks.get(i).symbol, stockSymbol)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            MOptionalModel stock = stocks.remove(index);
            if (stock != null) {
                stocks.add(0, stock);
                showData(stocks);
            }
        }
    }

    /**
     * Removes the first case-insensitive match from stocks and then from sourceDatas. The observer
     * and quote subscription for that stock are released only if an observer was registered for
     * its key.
     */
    private void removeStock(String stockSymbol) {
        if (TextUtils.isEmpty(stockSymbol) || stocks == null)
            return;
        int index = -1;
        for (int i = 0; i < stocks.size(); i++) {
            if (TextEqualsIgnoreCases.equals(stocks.get(i).symbol, stockSymbol)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            stocks.remove(index);
            for (int i = 0; i < sourceDatas.size(); i++) {
                if (TextEqualsIgnoreCases.equals(sourceDatas.get(i).symbol, stockSymbol)) {
                    MOptionalModel removed = sourceDatas.remove(i);
                    GlobalCommonStockCache.CommonStockInfoObserver observer = observers.remove(getStockKey(removed.market, removed.instrument));
                    if (observer != null) {
                        GlobalCommonStockCache.getInstance().removeObservable(observer);
                        QuotationApi.getInstance().unsubscribeDyna(removed.market, removed.instrument);
                    }
                    break;
                }
            }
        }
    }

    public void setGroupModel(MGroupModel groupModel) {
        this.mCurrentGroup = groupModel;
    }

    /**
     * Returns null when nothing is cached, otherwise a newly parsed list.
     */
    public List<MOptionalModel> getLocalData() {
        String json = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
        if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            return JSON.parseArray(json, MOptionalModel.class);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unscbscribe();
    }

    @SuppressLint("CheckResult")
    public void getStockGroupList() {
        addSubscription(IMOptStockImpl.getOptionStockController().getStockGroupList()
                .subscribe(new ConsumerResult<List<MGroupModel>>() {
                    @Override
                    public void accept(List<MGroupModel> models) {
                        // The group is replaced only when the current group_id is "-1" and a
                        // returned group's name equals the literal below; mCurrentGroup must not
                        // be null here.
                        if (models != null && getContext() != null) {
                            // 查找 我的自选股分组
                            if (mCurrentGroup.group_id.equals("-1")) {
                                for (MGroupModel m : models) {
                                    if (m.group_name.equals("\u6211\u7684\u81ea\u9009")) {
                                        setGroupModel(m);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }, new ConsumerError() {
                    @Override
                    public void onError(int code, String message) {
                    }
                }));
    }

    public void getMyStockStatus() {
        addSubscription(IMOptStockImpl.getOptionStockController().checkOptionStockState().subscribe(new ConsumerResult<ResponseStockStauts>() {
            @Override
            public void accept(ResponseStockStauts status) {
                // The response is passed to the view without a visibility check; errors are
                // ignored.
                mView.refreshStatus(status);
            }
        }, new ConsumerError() {
            @Override
            public void onError(int code, String message) {
                if (!isVisible()) return;

            }

        }));
    }

    /**
     * 获取自选股的股票策略信息
     */
    public void getUserStockSignal() {
        addSubscription(IMOptStockImpl.getStrategyStockController().getUserStockSignal().subscribe(new ConsumerResult<NStockInformationModel>() {
            @Override
            public void accept(NStockInformationModel strategyStockModel) throws Exception {
                // A null model or a stock count of zero clears the cache and reports no stocks. A
                // failed request reports true with a null model, so an error is never shown as an
                // empty list.
                if (strategyStockModel == null || strategyStockModel.getStock_num() == 0) {
                    SPUtil.remove(getContext(), "local_optional_list");
                    mView.hasOptionStock(false, strategyStockModel);
                } else {
                    mView.hasOptionStock(true, strategyStockModel);
                }
            }
        }, new ConsumerError() {

            @Override
            public void onError(int code, String message) {
                mView.hasOptionStock(true, null);
            }
        }));
    }

    /**
     * Applies the cached list through setDatas when one exists, then resubscribes quotes while the
     * view is present.
     */
    public void loadLocalData() {
        String json = (String) SPUtil.getParam(getContext(), "local_optional_list", "");
        if (!TextUtils.isEmpty(json)) {
            List<MOptionalModel> localData = JSON.parseArray(json, MOptionalModel.class);
            setDatas(localData, true);
            if (isVisible()) {
                unSubscribeQuote();
                sunScribeQuote();
            }
        }
    }

    /**
     * Checks only that a view reference exists, unlike the isVisible field, which tracks tab
     * visibility.
     */
    private boolean isVisible() {
        return mView != null;
    }

    public void setOnResume(boolean onResume) {
        // Only true is stored, so once set the flag stays true. The posted edit event tells
        // listeners whether the filtered list has any stocks.
        if (onResume) {
            isOnResumeVisible = onResume;
            EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));
        }
    }

    public void setUserVisibleHint(boolean setUserVisibleHint) {
        // Same pattern: false is ignored, and true both opens the gate in getStockList and posts
        // the edit event.
        if (setUserVisibleHint) {
            isVisible = setUserVisibleHint;
            EventBus.getDefault().post(MyStockEvent.eventEdit(getDataByType(stocks).size() > 0));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscriptions follow the lifecycle: they are made here and released in onPause.
        sunScribeQuote();

    }

    @Override
    public void onPause() {
        super.onPause();

        unSubscribeQuote();
    }

    private void updateOptionList(List<MOptionalModel> list) {
        updateOptionList(list, false);
    }

    private void updateStockData(String market, String code, MCommonStockInfo stockInfo) {
        if (isVisible())
            mView.updateStockInfo(market, code, stockInfo);
    }

    private void updateStockData() {
        if (isVisible())
            mView.updateStockInfo();
    }

    private void updateOptionList(List<MOptionalModel> list, boolean isLocal) {
        setDatas(list, true);
    }

    /**
     * Both lists are cleared. stocks then shares the caller's objects, while sourceDatas gets
     * independent copies. If deepCopy throws, sourceDatas stays the cleared list and no quotes are
     * subscribed. list must not be null.
     */
    private void setDatas(List<MOptionalModel> list, boolean isLocal) {
        stocks.clear();
        sourceDatas.clear();

        stocks.addAll(list);
        try {
            sourceDatas = ViewUtils.deepCopy(list);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        showData(stocks);
        unSubscribeQuote();
        sunScribeQuote();

    }

    private void showData(List<MOptionalModel> datas) {
        // An empty full list clears the cache even when this tab's filter would hide some stocks;
        // the view gets only the filtered copy.
        if (datas.size() == 0) {
            SPUtil.remove(getContext(), "local_optional_list");
        }
        List<MOptionalModel> data = getDataByType(datas);

        if (isVisible()) {
            mView.setListData(data);
        }

    }

    /**
     * Updates the matching stored item from the incoming one and flags the direction on the
     * incoming one. Example: stored price "10.5" and incoming "10.2" give -1, equal prices give 0,
     * and a missing price on either side also gives 0.
     */
    private void showData(MOptionalModel datas) {
        for (MOptionalModel item : sourceDatas) {
            if (datas != null) {
                if (TextUtils.equals(datas.symbol, item.symbol)) {
                    if (!TextUtils.isEmpty(item.getCur_price()) && !TextUtils.isEmpty(datas.getCur_price())) {
                        double oldData = Double.parseDouble(datas.getCur_price());
                        double newData = Double.parseDouble(item.getCur_price());
                        item.setCur_price(datas.getCur_price());
                        item.setTitle(datas.getTitle());
                        item.setDrift_rate(datas.getDrift_rate());
                        item.setDrift_date(datas.getDrift_date());
                        item.setAll_rate(datas.getAll_rate());
                        item.setPre_cl_pri(datas.getPre_cl_pri());

                        if (oldData == newData) {
                            datas.setBackgroundUpOrDown(0);
                        } else {
                            datas.setBackgroundUpOrDown(newData > oldData ? -1 : 1);
                        }
                    } else {
                        datas.setBackgroundUpOrDown(0);
                    }
                }
            }

        }
        if (isVisible()) {
            view.setListData(datas);
        }

    }

    public void syncStockList() {
        // Nothing is sent when the list is empty; success and error both end with
        // mView.syncStocks().
        if (stocks == null || stocks.size() == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (MOptionalModel stock : stocks) {
            if (!TextUtils.isEmpty(stock.symbol)) {
                sb.append(stock.symbol);
                sb.append(",");
            }
        }
        addSubscription(MyStockHelper.INSTANCE.syncUnLoginStockList().subscribe(new ConsumerResult() {
            @Override
            public void accept(Object _o) {
                if (!isVisible())
                    return;
                mView.syncStocks();
            }

        }, new ConsumerError() {
            @Override
            public void onError(int code, String message) {
                if (!isVisible())
                    return;
                mView.syncStocks();
            }
        }));
    }

    public void onStop() {
    }


    /**
     * These values are passed into getStockList as the state argument.
     */
    public static class RefreshState {
        public static int STATE_REFRESH = 1;        // 刷新
        public static int STATE_LOAD = 0;           // 加载
        public static int STATE_PULL_REFRESH = 2;   // 下拉刷新
    }

    /**
     * Works on a copy of stocks: type 2 sorts by the comparator and then reverses it, type 1 sorts
     * ascending, and type 0 refills it from sourceDatas. Any other type keeps the current order.
     * The result is written back into stocks, so after type 0 stocks holds the same objects that
     * receive quote updates.
     */
    public void sort(String sortKey, int sortType) {
        List<MOptionalModel> list = new ArrayList<>(stocks);
        switch (sortType) {
            case 2:
                try {
                    Collections.sort(list, StockSortFactory.getComparator(sortKey));
                    Collections.reverse(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    Collections.sort(list, StockSortFactory.getComparator(sortKey));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 0:
                try {
                    list.clear();
                    list.addAll(sourceDatas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        stocks.clear();
        stocks.addAll(list);

        showData(stocks);
    }
}
