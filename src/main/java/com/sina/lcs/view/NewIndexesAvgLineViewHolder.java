/*
 * Drives a collapsible watchlist header with one tab per index, each showing price, change and
 * percent, and below it a ViewPager2 of intraday average-line chart pages, one page per index. The
 * constructor registers one quote-cache observer per category and subscribes to live quote data.
 * Each cache update flows through onUpdate into updateStockTab, which sets the tab text, and into
 * updateHandicap, which fills the open, pre-close, high, low, volume and amount panel for the
 * selected tab only. Chart pages are built lazily by initViewIfNeed on the first onShow or tab
 * selection, and selectedPosition is shared by the tab listener, pager, touch handler and the
 * onShow, onDismiss and onDestroyView lifecycle calls. A separate banner view opens a page whose
 * URL depends on the hour of day, and updateTabIndexs swaps instruments in place for a three-entry
 * list.
 */
package com.sina.lcs.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ReportEvent;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.entity.ResponseStockStauts;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.viewholder.BaseHandicapViewHolder;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.IndexStockSettingActivity;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.view.AutoSizeTextView;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.DateUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.pelrezo.framework.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class NewIndexesAvgLineViewHolder extends BaseHandicapViewHolder {

    /**
     * Preference key holding the last date string from DateUtil.format_yyyy_MM_dd on which the
     * new-content marker was shown, so showAnimNewView shows it at most once per day.
     */
    private static final String NEW_TIME_KEY = "QUOTATION_MYSTOCK_NEW_TIME";

    private Context mContext;
    private String mGroupId;
    private ImageView ivTabstatus;
    private TabLayout tabLayout;
    private View animNew;
    private View avgLineContainer;
    private ViewPager2 vp;
    /**
     * Coordinates of the last ACTION_DOWN on the content area, compared on ACTION_UP to tell a tap
     * from a drag; reset to 0 on up or cancel.
     */
    private float avgEventY;
    private float avgEventX;
    /**
     * True only between an ACTION_DOWN and the following ACTION_UP or ACTION_CANCEL, so an UP
     * without a recorded DOWN never opens the detail screen.
     */
    private boolean avgEventDown;
    /**
     * Instruments in tab order; index i matches tab i, page i and observers[i]. Stays null when
     * the constructor gets a null or empty list, and then no tabs, pages or observers are built.
     */
    private List<CategoryInfo> categoryInfos;
    /**
     * Stays null until initViewIfNeed runs with a non-empty category list; every caller checks for
     * null before indexing it.
     */
    private ArrayList<AvgChartPage> pages;
    /**
     * Index of the tab whose chart is active. It starts at 0 because TabLayout selects the first
     * tab on its own when tabs are added.
     */
    private int selectedPosition = 0;
    /**
     * True between onShow and onDismiss; the attach listener resumes a chart only while this is
     * set.
     */
    private boolean onShowing = false;
    private ResponseStockStauts stockStauts;

    /**
     * Set to the new position by onTabSelected and toggled between a position and -1 by
     * onTabReselected.
     */
    private int preTabSelected = -1;
    /**
     * Passed unchanged to every AvgChartPage; nothing here assigns it, so it stays false.
     */
    private boolean isTD = false;

    /**
     * Set from outside through setEmpty. While true, a banner tap opens stock search instead of
     * the news page.
     */
    private boolean isEmpty =true;
    /**
     * One-shot guard for initViewIfNeed. It is set before the empty-list check, so an empty list
     * is never retried.
     */
    private boolean isInit=false;
    /**
     * Created in initViewIfNeed, added by onShow only when itemView is not yet attached, and
     * removed in onDismiss.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    /**
     * One observer per category slot, with the same length as the constructor's list; slots whose
     * category is null stay null.
     */
    private GlobalCommonStockCache.CommonStockInfoObserver[] observers;

    public NewIndexesAvgLineViewHolder(Context context, List<CategoryInfo> categoryInfos, String mGroupId) {
        super(LayoutInflater.from(context).inflate(R.layout.lcs_quotation_new_indexes_avg_line, null, false), false);
        this.mContext = context;
        this.mGroupId = mGroupId;
        animNew = itemView.findViewById(R.id.anim_new);
        ivTabstatus = itemView.findViewById(R.id.iv_tab_status);
        initView();
        // With a null or empty list, categoryInfos stays null and observers stay unset, so
        // initTabLayout, loadCache and onUpdate all skip their work.
        if (categoryInfos != null && categoryInfos.size() > 0) {
            this.categoryInfos = categoryInfos;

            observers = new GlobalCommonStockCache.CommonStockInfoObserver[categoryInfos.size()];
            for (int i = 0; i < categoryInfos.size(); i++) {
                CategoryInfo categoryInfo = categoryInfos.get(i);
                if (categoryInfo != null) {
                    // Each observer is keyed by market and instrument. Its update rebuilds the
                    // combined key and hands it to onUpdate, which matches it against the tabs.
                    observers[i] = new GlobalCommonStockCache.CommonStockInfoObserver(
                            categoryInfo.getMarketOfInstrument(),
                            categoryInfo.getInstrument()) {
                        @Override
                        public boolean update(String marketCode, String instrument, MCommonStockInfo newStockInfo) {
                            onUpdate(MCommonStockInfo.CombineKey(marketCode, instrument), newStockInfo);
                            return true;
                        }
                    };
                    GlobalCommonStockCache.getInstance().addObservable(observers[i]);
                    // Requests streaming quote updates for this instrument so the cache, and
                    // through it the observer above, keeps receiving new values.
                    QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                }
            }
        }

        // Tabs are built only after categoryInfos is assigned, because initTabLayout reads it and
        // returns early while it is null.
        initTabLayout();

        itemView.findViewById(R.id.view).setOnClickListener((v) -> {
            // stockStauts is null until refreshAnimNewView is called; before that a tap is only
            // tracked and nothing opens.
            if (stockStauts == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int hour = DateUtil.getHourOfDay(null);
            // The empty-watchlist case is checked before the URL choice, so with no stocks the tap
            // always goes to search, whatever the hour.
            if(isEmpty){
                StockDetailNavHelper.startStockSearchFromEmpty(mContext);
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setEventType("无自选"));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Read or unread is reported from the marker's visibility before hideAnimNewView runs
            // at the end, so it reflects the state the user saw.
            if(animNew.getVisibility()==View.VISIBLE){
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点有更新未读状态"));
            } else {
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点已读状态"));
            }

            String url = "";
            // Picks the URL by hour. For example, hours 6 through 19 use getUrl, and hour 20 or
            // hour 5 uses getUrl_nine.
            if (hour >= 6 && hour < 20) {
                url = stockStauts.getUrl();
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setEventType("早8点"));
            } else {
                url = stockStauts.getUrl_nine();
                EventReporter.report(new ReportEvent().setEventName("自选_自选早八点").setEventType("晚9点"));
            }
            EventReporter.report(new ReportEvent().setEventName("自选-自选情报点击"));
            Bundle bundle1 = new Bundle();
            bundle1.putString("type", stockStauts.getType());
            bundle1.putString("url", url);
            bundle1.putString("title", "自选情报");
            // The navigator receives the type, chosen URL and title in the bundle and opens that
            // page.
            QuotationHelper.getInstance().getNavigator().turnToBannerClick(mContext, bundle1, 0, "");
            hideAnimNewView();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Fills tab prices and the handicap panel from whatever the global cache already holds, so
        // the tabs show numbers before the first live update arrives.
        loadCache();
    }

    /**
     * Builds one custom tab view per category and tags it with its CategoryInfo. That tag is how
     * updateStockTab and updateHandicap map an incoming quote key back to a tab.
     */
    private void initTabLayout() {
        if(itemView == null || categoryInfos == null){
            return;
        }

        tabLayout = itemView.findViewById(R.id.tab_layout);

        for (int i = 0; i < categoryInfos.size(); i++) {
            View customView = LayoutInflater.from(mContext).inflate(R.layout.lcs_quotation_index_stock_tab, tabLayout, false);
            customView.setTag(categoryInfos.get(i));
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(customView);
            tabLayout.addTab(tab);
        }

        // The listener is attached after all tabs exist. The automatic first-tab selection that
        // TabLayout makes while tabs are added therefore never reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Pages may not exist yet if this selection comes before any onShow, so they are
                // built here on demand.
                initViewIfNeed();
                vp.setCurrentItem(position, false);
                // selectedPosition still holds the previous index at this point. Updating it first
                // would pause the newly chosen page instead of the old one.
                pages.get(selectedPosition).onPause(LineType.avg);
                selectedPosition = position;
                preTabSelected = position;
                setTabStatus(tab, true);
                // Choosing a different tab always expands the chart area, even if it was
                // collapsed.
                showStockAvgLine(View.VISIBLE);
                // The handicap panel only shows the selected instrument, so it is refilled from
                // the cache for the new selection.
                loadCache();
                pages.get(position).onResume(LineType.avg);
                reportClickEvent(tab);
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Hides the indicator under the tab that lost selection.
                setTabStatus(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // This is an expand/collapse toggle. A value of -1 means the chart area is
                // collapsed, so reselecting expands it and forces the reselected page to request data.
                // Otherwise reselecting collapses it. TabLayout selects the first tab on its own
                // when it is added, before this listener exists. So the first tap on tab 0 arrives
                // here and not in onTabSelected.
                if (preTabSelected == -1) {
                    preTabSelected = tab.getPosition();
                    setTabStatus(tab, true);
                    showStockAvgLine(View.VISIBLE);

                    //这里强制请求数据一次
                    if (pages != null && pages.size() > 0) {
                        selectedPosition = tab.getPosition();
                        pages.get(selectedPosition).onResume(LineType.avg);
                    }
                } else {
                    preTabSelected = -1;
                    setTabStatus(tab, false);
                    showStockAvgLine(View.GONE);
                }
            }
        });

    }

    /**
     * Builds the chart pages, adapter and click and touch handlers once. Later calls return
     * immediately because of isInit.
     */
    private void initViewIfNeed() {
        if (isInit) {
            return;
        }

        isInit = true;
        if (categoryInfos == null || categoryInfos.size() == 0) {
            return;
        }

        // Until this is found, showStockAvgLine does nothing, including leaving the arrow icon
        // unchanged.
        avgLineContainer = itemView.findViewById(R.id.avgLineContainer);
        pages = new ArrayList<>(categoryInfos.size());
        for (int i = 0; i < categoryInfos.size(); i++) {
            AvgChartPage avgChartPage = new AvgChartPage(null, categoryInfos.get(i), isTD, ContextCompat.getDrawable(mContext, R.drawable.shape_avg_line_bg));
            View pageItemView = avgChartPage.buildView(mContext, vp, null);
            // 分时图内部不提供点击跳转至个股详情的功能
            avgChartPage.getAvgVolumeView().removeOnChartGestureListener();
            avgChartPage.getAvgChartView().removeOnChartGestureListener();
            // The page view is tagged with its index in pages.
            pageItemView.setTag(i);
            avgChartPage.hideVolumeCount();
            pages.add(avgChartPage);
        }
        vp = itemView.findViewById(R.id.vp);
        // An offscreen limit equal to the page count keeps every page bound at once; for example,
        // three categories give a limit of 3.
        vp.setOffscreenPageLimit(categoryInfos.size());
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        vp.setAdapter(myPagerAdapter);
        // Used when onShow runs before the item is attached. Once attached, the selected chart
        // resumes, but only if onShowing is still true.
        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                //附加到窗口时，通知当前分时图继续请求
                if (onShowing && pages != null && selectedPosition < pages.size() && pages.get(selectedPosition) != null) {
                    pages.get(selectedPosition).onResume(LineType.avg);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        };

        // Tap detection on the content area. For example, a DOWN at (100,40) and an UP at (103,44)
        // give deltas of 3 and 4, both within 5, so the selected index's detail opens; an UP at
        // (110,40) gives a delta of 10 and opens nothing. Returning true consumes every event so
        // that the UP is delivered.
        itemView.findViewById(R.id.ll_content).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                avgEventX = event.getX();
                avgEventY = event.getY();
                avgEventDown = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if(avgEventDown){
                    if((Math.abs(avgEventX-event.getX())<=5f)&&(Math.abs(avgEventY-event.getY())<=5f)){
                        StockDetailNavHelper.startStockDetailActivity(v.getContext(), categoryInfos.get(selectedPosition).code);
                    }
                }
                avgEventX = 0f;
                avgEventY = 0f;
                avgEventDown = false;
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                avgEventX = 0f;
                avgEventY = 0f;
                avgEventDown = false;
            }
            return true;
        });

        // Opens the index settings screen for this watchlist group only when the navigator's
        // isToLogin check returns false, then reports the click.
        itemView.findViewById(R.id.avgLineSettingView).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //进行登录检测
                boolean toLogin = QuotationHelper.getInstance()
                        .getNavigator()
                        .isToLogin(mContext);

                if (!toLogin) {
                    Intent intent = new Intent(mContext, IndexStockSettingActivity.class);
                    intent.putExtra("my_stock_group_id", mGroupId);
                    mContext.startActivity(intent);

                    ReportEvent event = new ClickEvent();
                    event.setEventName("自选-指数管理点击");
                    event.report();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Reselects the current tab. Because that tab is already selected, TabLayout routes this
        // to onTabReselected, which toggles the chart area open or closed.
        itemView.findViewById(R.id.rl_tab_status).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Bounds check against the tab count, since getTabAt returns null for an index out
                // of range.
                if (tabLayout != null && selectedPosition >= 0 && selectedPosition < tabLayout.getTabCount()) {
                    tabLayout.selectTab(tabLayout.getTabAt(selectedPosition));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Pushes cached quotes into the UI for each category. Categories with no cached entry are
     * skipped, and updateHandicap only applies the one matching the selected tab.
     */
    private void loadCache() {
        if (categoryInfos != null) {
            for (int i = 0; i < categoryInfos.size(); i++) {
                CategoryInfo finalCategoryInfo = categoryInfos.get(i);
                if (finalCategoryInfo != null) {
                    String combineKey = MCommonStockInfo.CombineKey(finalCategoryInfo.getMarketOfInstrument(), finalCategoryInfo.getInstrument());
                    MCommonStockInfo commonStockInfo = GlobalCommonStockCache.getInstance().getInfo(combineKey);
                    if (commonStockInfo == null) {
                        continue;
                    }
                    if (TextUtils.equals(combineKey,
                            MCommonStockInfo.CombineKey(finalCategoryInfo.getMarketOfInstrument(), finalCategoryInfo.getInstrument()))) {
                        updateStockTab(combineKey, commonStockInfo);
                        updateHandicap(combineKey, commonStockInfo);
                    }
                }
            }
        }
    }

    /**
     * Entry point for every observer. An update changes the UI only when its key matches a current
     * category, so updates for instruments no longer shown are dropped.
     */
    private void onUpdate(String key, MCommonStockInfo newOne) {
        if (categoryInfos != null) {
            for (int i = 0; i < categoryInfos.size(); i++) {
                CategoryInfo finalCategoryInfo = categoryInfos.get(i);
                if (finalCategoryInfo == null) {
                    continue;
                }

                if (TextUtils.equals(key, MCommonStockInfo.CombineKey(finalCategoryInfo.getMarketOfInstrument(), finalCategoryInfo.getInstrument()))) {
                    updateStockTab(key, newOne);
                    updateHandicap(key, newOne);
                }
            }
        }
    }

    /**
     * Reports which tab slot was clicked, titled with the tab's label. Slots 0, 1 and 2 each have
     * their own event name, and any later position reports nothing.
     */
    private void reportClickEvent(TabLayout.Tab tab) {
        if(tab==null||tab.getCustomView()==null||tab.getCustomView()
                .findViewById(R.id.stockName) == null||!(tab.getCustomView()
                        .findViewById(R.id.stockName) instanceof TextView)){
            return;
        }
        String stockNames=(String)((TextView)tab.getCustomView()
                .findViewById(R.id.stockName)).getText();
        // An empty label is normalized to an empty string before it is used as the report title.
        if(TextUtils.isEmpty(stockNames)){
            stockNames="";
        }
        if(selectedPosition == 0){
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("自选-指数-第一个点击");
            reportEvent.setTitle(stockNames);
            reportEvent.report();
        }else if(selectedPosition == 1){
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("自选-指数-第二个点击");
            reportEvent.setTitle(stockNames);
            reportEvent.report();
        }else if(selectedPosition == 2){
            ReportEvent reportEvent = new ClickEvent();
            reportEvent.setEventName("自选-指数-第三个点击");
            reportEvent.setTitle(stockNames);
            reportEvent.report();
        }
    }

    public void hideAnimNewView() {
        animNew.setVisibility(View.GONE);
    }

    /**
     * Unregisters every observer from the global cache and destroys every chart page. Call it when
     * the holder's views are discarded so the cache stops calling onUpdate.
     */
    public void onDestroyView() {
        if (observers != null) {
            for (GlobalCommonStockCache.CommonStockInfoObserver observer : observers) {
                GlobalCommonStockCache.getInstance().removeObservable(observer);
            }
        }

        if (pages != null) {
            for (AvgChartPage page : pages) {
                page.onDestroyView(LineType.avg);
            }
        }
    }

    public void onDismiss() {
        onShowing = false;

        // pages stays null until an earlier onShow or tab selection has built it.
        if (pages != null) {
            // Only the selected page was resumed, so only it is paused.
            pages.get(selectedPosition).onPause(LineType.avg);
        }
        // Removal runs whether or not onShow added the listener.
        itemView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Call it when the header becomes visible. It resumes the selected chart at once if itemView
     * is attached, or defers that to the attach listener otherwise.
     */
    public void onShow() {
        onShowing = true;
        //加载更新分时页面
        initViewIfNeed();
        // pages stays null when the category list was empty, so there is nothing to resume.
        if (pages == null) {
            return;
        }
        if (itemView.isAttachedToWindow()) {
            pages.get(selectedPosition).onResume(LineType.avg);
        } else {
            itemView.addOnAttachStateChangeListener(onAttachStateChangeListener);
        }
    }

    /**
     * Replaces every observer with a fresh one for the same category and subscribes again. It
     * reuses the array, so each slot keeps its index.
     */
    public void reSubscribeStock() {
        if (observers != null) {
            for (int i = 0; i < observers.length; i++) {
                GlobalCommonStockCache.getInstance().removeObservable(observers[i]);
            }
        }

        if (categoryInfos != null) {
            for (int i = 0; i < categoryInfos.size(); i++) {
                CategoryInfo categoryInfo = categoryInfos.get(i);
                if (categoryInfo != null) {
                    observers[i] = new GlobalCommonStockCache.CommonStockInfoObserver(
                            categoryInfo.getMarketOfInstrument(),
                            categoryInfo.getInstrument()) {
                        @Override
                        public boolean update(String marketCode, String instrument, MCommonStockInfo newStockInfo) {
                            onUpdate(MCommonStockInfo.CombineKey(marketCode, instrument), newStockInfo);
                            return true;
                        }
                    };
                    GlobalCommonStockCache.getInstance().addObservable(observers[i]);
                    QuotationApi.getInstance().subscribeDyna(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument());
                }
            }
        }
    }

    /**
     * Stores the response that the banner click reads. A status of "1" asks to show the marker,
     * still limited to once per day; any other status hides it.
     */
    public void refreshAnimNewView(ResponseStockStauts stauts) {
        this.stockStauts = stauts;
        if (TextUtils.equals(stauts.getStatus(), "1")) {
            showAnimNewView();
        } else {
            hideAnimNewView();
        }
    }

    /**
     * Fills one tab's name, price, change and percent. For example, lastPrice 3050 and prePrice
     * 3000 give upDown 50 and a percent from 50 / 3000, about 0.0167, colored by the sign of
     * upDown.
     */
    public void setCurrentPrice(View customView, MCommonStockInfo commonStockInfo) {
        if (customView == null || commonStockInfo == null) {
            return;
        }
        TextView stockName = (TextView) customView.findViewById(R.id.stockName);
        // An empty instrument name keeps whatever label the tab already shows.
        if (stockName != null && !TextUtils.isEmpty(commonStockInfo.getInstrumentName())) {
            stockName.setText(commonStockInfo.getInstrumentName());
        }
        AutoSizeTextView stockPrice = (AutoSizeTextView) customView.findViewById(R.id.stockPrice);
        TextView stockUp = (AutoSizeTextView) customView.findViewById(R.id.stockUp);
        TextView stockUpDown = (AutoSizeTextView) customView.findViewById(R.id.stockUpDown);
        double lastPrice = commonStockInfo.getLastPrice();
        // The reference price comes from the global cache keyed by the info's request market and
        // instrument, not from its own pre-close field.
        double prePrice = GlobalCommonStockCache.getInstance().getPrePrice(commonStockInfo.getReqParamMarket(), commonStockInfo.getReqParamInstrument());
        if (stockPrice != null) {
            DataHelper.setNum(stockPrice, lastPrice, prePrice, true);
        }
        double upDown = lastPrice - prePrice;
        String upPercent = DataHelper.calculatePercent(upDown, prePrice);
        if (stockUp != null) {
            // With prePrice 0 the change and percent show "--", which also keeps upDown / prePrice
            // below from dividing by zero.
            if (!TextUtils.isEmpty(upPercent) && prePrice != 0) {
                DataHelper.setNum(stockUp, upDown, prePrice, true);
                int textColor = DataHelper.getTextColor(upDown);
                stockUp.setTextColor(textColor);
            } else {
                DataHelper.setText(stockUp, "--");
            }
        }
        if (stockUpDown != null) {
            if (!TextUtils.isEmpty(upPercent) && prePrice != 0) {
                stockUpDown.setText(DataHelper.formatPercent(upDown / prePrice));
                int textColor = DataHelper.getTextColor(upDown);
                stockUpDown.setTextColor(textColor);
            } else {
                DataHelper.setText(stockUpDown, "--");
            }
        }
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }

    /**
     * Shows the marker only on the first call of a day. If the stored date equals today's
     * formatted date it returns at once; otherwise it stores today's date and shows the marker, so
     * later calls the same day leave it as is.
     */
    public void showAnimNewView() {
        String s = (String) PrefUtil.get(mContext, NEW_TIME_KEY, "");
        String currentTime = DateUtil.format_yyyy_MM_dd();
        if (TextUtils.equals(currentTime, s)) {
            return;
        } else {
            PrefUtil.put(mContext, NEW_TIME_KEY, currentTime);
        }
        animNew.setVisibility(View.VISIBLE);
    }

    /**
     * Shows or hides the chart area and switches the arrow icon to match: up when visible, down
     * otherwise.
     */
    public void showStockAvgLine(int visibility) {
        if (avgLineContainer != null) {
            avgLineContainer.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                ivTabstatus.setBackgroundResource(R.drawable.lcs_quotation_ic_arrow_up);
            } else {
                ivTabstatus.setBackgroundResource(R.drawable.lcs_quotation_ic_arrow_down);
            }
        }
    }

    /**
     * Shows or hides the small indicator view inside a tab's custom layout.
     */
    private void setTabStatus(TabLayout.Tab tab, boolean isActive) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        if (customView != null) {
            View indicatorView = customView.findViewById(R.id.stockIndicator);
            if (indicatorView != null) {
                indicatorView.setVisibility(isActive ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Writes to the handicap panel only when the key belongs to the selected tab, so updates for
     * other instruments never overwrite it.
     */
    private void updateHandicap(String combineKey, MCommonStockInfo commonStockInfo) {
        if(itemView == null || tabLayout == null){
            return;
        }

        // Assumes selectedPosition is a valid tab index.
        View customView = tabLayout.getTabAt(selectedPosition).getCustomView();
        if (customView != null && customView.getTag() != null && customView.getTag() instanceof CategoryInfo) {
            CategoryInfo categoryInfo = (CategoryInfo) customView.getTag();
            if (TextUtils.equals(MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()), combineKey)) {
                setCurrentData(commonStockInfo);
            }
        }
    }

    /**
     * A null quote resets all six fields to a gray "--". A non-null quote always sets open and
     * pre-close; high, low, volume and amount are set only when dyna data is present and otherwise
     * keep their previous text.
     */
    private void setCurrentData(MCommonStockInfo newOne) {
        if (newOne == null) {
            setDefChar(tvTodayOpen);
            setDefChar(tvPreClose);
            setDefChar(tvHighest);
            setDefChar(tvLowest);
            setDefChar(tvVolume);
            setDefChar(tvAmount);
        } else {
            setTodayOpen(newOne.getOpenPrice(), newOne.getPreClosePrice(), true);
            tvPreClose.setText(BigDecimalUtil.format(newOne.getPreClosePrice(), 2));
            if (newOne.getDyna() != null) {
                setHighest(newOne.getDyna().getHighestPrice(), newOne.getPreClosePrice(), true);
                setLowest(newOne.getDyna().getLowestPrice(), newOne.getPreClosePrice(), true);
                // Raw volume is divided by 100 before formatting with the 手 suffix; for example,
                // 123456 becomes 1234.56 and is then formatted to 2 decimals.
                tvVolume.setText(QuoteUtil.formatCommitNumber(newOne.getDyna().getVolume() / 100.0, 2, "手"));
                setAmount(newOne.getDyna().getAmount());
            }
        }
    }

    /**
     * Gives all six handicap fields the width of the widest text, measured with the open field's
     * paint and rounded up, so the columns line up. For example, widths 40.2 and 55.7 give 56; if
     * all are empty the width stays 0 and nothing changes.
     */
    private void updateHandicapWidth() {
        String tvTodayOpen = (String) this.tvTodayOpen.getText();
        String tvPreClose = (String) this.tvPreClose.getText();
        String tvHighest = (String) this.tvHighest.getText();
        String tvLowest = (String) this.tvLowest.getText();
        String tvVolume = (String) this.tvVolume.getText();
        String tvAmount = (String) this.tvAmount.getText();
        float width = 0;
        TextPaint paint = this.tvTodayOpen.getPaint();
        if (!TextUtils.isEmpty(tvTodayOpen)) {
            width = Math.max(width, paint.measureText(tvTodayOpen));
        }
        if (!TextUtils.isEmpty(tvPreClose)) {
            width = Math.max(width, paint.measureText(tvPreClose));
        }
        if (!TextUtils.isEmpty(tvHighest)) {
            width = Math.max(width, paint.measureText(tvHighest));
        }
        if (!TextUtils.isEmpty(tvLowest)) {
            width = Math.max(width, paint.measureText(tvLowest));
        }
        if (!TextUtils.isEmpty(tvVolume)) {
            width = Math.max(width, paint.measureText(tvVolume));
        }
        if (!TextUtils.isEmpty(tvAmount)) {
            width = Math.max(width, paint.measureText(tvAmount));
        }
        if (width > 0) {
            int w = (int) Math.ceil(width);
            this.tvTodayOpen.setWidth(w);
            this.tvPreClose.setWidth(w);
            this.tvHighest.setWidth(w);
            this.tvLowest.setWidth(w);
            this.tvVolume.setWidth(w);
            this.tvAmount.setWidth(w);
        }
    }

    /**
     * Resets a field to a gray "--" placeholder.
     */
    private void setDefChar(TextView view) {
        view.setTextColor(view.getResources().getColor(R.color.equal_gray));
        view.setText("--");
    }

    /**
     * Finds the first tab whose tagged CategoryInfo has this combined key and writes the quote
     * into it, then stops.
     */
    private void updateStockTab(String combineKey, MCommonStockInfo result) {
        if (result == null) {
            return;
        }

        if(tabLayout == null){
            return;
        }

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View customView = tabLayout.getTabAt(i).getCustomView();
            if (customView != null
                    && customView.getTag() != null
                    && customView.getTag() instanceof CategoryInfo) {
                CategoryInfo categoryInfo = (CategoryInfo) customView.getTag();
                if (TextUtils.equals(MCommonStockInfo.CombineKey(categoryInfo.getMarketOfInstrument(), categoryInfo.getInstrument()), combineKey)) {
                    setCurrentPrice(customView, result);
                    return;
                }
            }
        }
    }

    /**
     * Swaps instruments in place, slot by slot. It acts only when both the new and current lists
     * have exactly three entries and the pages and pager exist; otherwise nothing changes,
     * including categoryInfos.
     */
    public void updateTabIndexs(List<CategoryInfo> categoryInfos) {
        //1 校验
        if(categoryInfos == null || categoryInfos.size() != 3){
            return;
        }

        if(this.categoryInfos == null || this.categoryInfos.size() != 3 || pages == null || pages.size() != 3 || vp == null){
            return;
        }

        MyPagerAdapter adapter = (MyPagerAdapter)vp.getAdapter();
        if(adapter == null){
            return;
        }

        //2 刷新逻辑
        for(int i = 0; i < categoryInfos.size(); i++){
            CategoryInfo newCategory = categoryInfos.get(i);
            CategoryInfo oldCategory = this.categoryInfos.get(i);

            // A slot whose instrument is unchanged, or where either entry is null, keeps its page.
            // It is resumed if it is selected, and its subscription is renewed.
            if(newCategory == null || oldCategory == null
                    || (TextUtils.equals(newCategory.getMarketOfInstrument(), oldCategory.getMarketOfInstrument()) &&
                    TextUtils.equals(newCategory.getInstrument(), oldCategory.getInstrument()))){
                AvgChartPage avgChartPage = pages.get(i);
                if(avgChartPage != null && i == selectedPosition){
                    avgChartPage.onResume(LineType.avg);
                }
                if (newCategory != null) {
                    QuotationApi.getInstance().subscribeDyna(newCategory.getMarketOfInstrument(), newCategory.getInstrument());
                }
                continue;
            }

            // 1 先更新 分时
            AvgChartPage avgChartPage = pages.get(i);
            if(avgChartPage != null) {
                avgChartPage.onPause(LineType.avg);
                avgChartPage.onDestroyView(LineType.avg);

            //2 更新新数据
                AvgChartPage avgChartPage1 = new AvgChartPage(null, categoryInfos.get(i), isTD, ContextCompat.getDrawable(mContext, R.drawable.shape_avg_line_bg));
                View pageItemView = avgChartPage1.buildView(mContext, vp, null);
                // 分时图内部不提供点击跳转至个股详情的功能
                avgChartPage1.getAvgVolumeView().removeOnChartGestureListener();
                avgChartPage1.getAvgChartView().removeOnChartGestureListener();
                pageItemView.setTag(i);
                avgChartPage1.hideVolumeCount();
                pages.set(i, avgChartPage1);

                // Only the selected slot starts requesting chart data at once.
                if(i == selectedPosition){
                    avgChartPage1.onResume(LineType.avg);
                }
            }

            // 2 更新 tab
            if(tabLayout != null && i < tabLayout.getTabCount()){
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if(tab != null && tab.getCustomView() != null){
                    tab.getCustomView().setTag(newCategory);
                }
            }

            // 3 更新dyna
            // Only the observer at index i is replaced, when it holds the old key. Its cache
            // registration is dropped, and the old instrument's dyna subscription too unless the
            // new list still shows it, before the new ones are added.
            if(observers != null && observers[i] != null && observers[i].theSameKey(oldCategory.getMarketOfInstrument(), oldCategory.getInstrument())){
                GlobalCommonStockCache.getInstance().removeObservable(observers[i]);
                if (!listHoldsInstrument(categoryInfos, oldCategory.getMarketOfInstrument(), oldCategory.getInstrument())) {
                    QuotationApi.getInstance().unsubscribeDyna(oldCategory.getMarketOfInstrument(), oldCategory.getInstrument());
                }

                observers[i] = new GlobalCommonStockCache.CommonStockInfoObserver(
                        newCategory.getMarketOfInstrument(),
                        newCategory.getInstrument()) {
                    @Override
                    public boolean update(String marketCode, String instrument, MCommonStockInfo newStockInfo) {
                        onUpdate(MCommonStockInfo.CombineKey(marketCode, instrument), newStockInfo);
                        return true;
                    }
                };
                GlobalCommonStockCache.getInstance().addObservable(observers[i]);
                QuotationApi.getInstance().subscribeDyna(newCategory.getMarketOfInstrument(), newCategory.getInstrument());
            }
        }

        // 3 重新手动刷新viewpager
        adapter.notifyDataSetChanged();
        // The list is swapped only after the loop, because the loop compares each new entry with
        // the old one at the same index.
        this.categoryInfos = categoryInfos;
        // Fills the retagged tabs and the panel from the cache right away.
        loadCache();
    }

    /**
     * Same as the placeholder reset above, but with caller-supplied text.
     */
    private void setDefChar(TextView view, String s) {
        view.setTextColor(view.getResources().getColor(R.color.equal_gray));
        view.setText(s);
    }

    /**
     * Linear scan that skips null entries. For example, a list holding the old market and
     * instrument at slot 2 returns true while slot 0 is being replaced, which keeps that
     * subscription.
     */
    private boolean listHoldsInstrument(List<CategoryInfo> infos, String market, String instrument) {
        for (CategoryInfo info : infos) {
            if (info != null && TextUtils.equals(info.getMarketOfInstrument(), market)
                    && TextUtils.equals(info.getInstrument(), instrument)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ViewPager2 adapter that serves the prebuilt AvgChartPage views. Each holder is an empty
     * FrameLayout that receives a page view on bind.
     */
    public class MyPagerAdapter extends RecyclerView.Adapter {

        public MyPagerAdapter() {
        }

        @Override
        public int getItemCount() {
            // The item count follows pages, so it is 0 until initViewIfNeed builds them.
            return (pages == null) ? 0 : pages.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Each bind clears the frame and moves the page's view into it. The view is first
            // detached from any previous parent, since Android throws if a view with a parent is
            // added again.
            if (holder != null && holder.itemView instanceof FrameLayout) {
                FrameLayout itemView = (FrameLayout) holder.itemView;
                itemView.removeAllViews();
                if (position >= 0
                        && pages != null
                        && position < pages.size()
                        && pages.get(position) != null
                        && pages.get(position).getView() != null) {
                    View v = pages.get(position).getView();
                    if (v.getParent() != null) {
                        ((ViewGroup) v.getParent()).removeView(v);
                    }
                    itemView.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
                }

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type is ignored, and every holder is a plain frame.
            return new MyViewHolder(new FrameLayout(parent.getContext()));
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // ViewPager2 throws if a page does not fill it, so each frame is given
                // MATCH_PARENT in both directions.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
