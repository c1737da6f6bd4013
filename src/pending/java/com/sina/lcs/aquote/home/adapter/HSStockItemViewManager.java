/*
 * Builds the Shanghai/Shenzhen quote home page as a fixed vertical stack of section view holders
 * inside one LinearLayout, and shows or hides each section as data arrives. Every section has a
 * one-bit type constant, and the int mask curTypes records which sections are present. The public
 * setters bind data to holders, toggle visibility only when a section's bit changes, and then
 * rebuild the mask. getItemCount, getItemViewType and the scroll listener read the mask as an
 * ordered list of sections sorted by ascending bit value. Click listeners report analytics events
 * and then open the matching screen or H5 link.
 */
package com.sina.lcs.aquote.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.reporter.ClickReportEvent;
import com.reporter.ReportEvent;
import com.reporter.Reporter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.aquote.home.FundsListActivity;
import com.sina.lcs.aquote.home.IndexAllActivity;
import com.sina.lcs.aquote.home.PlateRankActivity;
import com.sina.lcs.aquote.logic.QuoteLogic;
import com.sina.lcs.aquote.quote.enums.PlateRankType;
import com.sina.lcs.aquote.viewholder.AdvertisementVH;
import com.sina.lcs.aquote.viewholder.HandicapChangeVH;
import com.sina.lcs.aquote.viewholder.HotPlateVH;
import com.sina.lcs.aquote.viewholder.MarketChanceViewHolder;
import com.sina.lcs.aquote.viewholder.MarketCommentVH;
import com.sina.lcs.aquote.viewholder.MarketSurveyVH3;
import com.sina.lcs.aquote.viewholder.QuotationCommentPublishVH;
import com.sina.lcs.aquote.viewholder.QuoteIndexBlocksVH;
import com.sina.lcs.aquote.viewholder.StockRankVH;
import com.sina.lcs.aquote.viewholder.StockTipsVH;
import com.sina.lcs.aquote.viewholder.StrongStockVH;
import com.sina.lcs.quotation.model.FloatAdvBean;
import com.sina.lcs.quotation.model.LuckyCalendarBean;
import com.sina.lcs.quotation.model.MarketContentModel;
import com.sina.lcs.quotation.model.NHSStockModel;
import com.sina.lcs.quotation.model.StockSelectorModel;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.utils.LcsTimeUtils;
import com.sina.lcs.view.ObservableScrollView;
import com.pelrezo.framework.util.PreferenceUtil;

import java.util.List;

public class HSStockItemViewManager {
    private LinearLayout container;

    /**
     * Each type is a distinct single bit, so a set of sections fits in one int and the plain sums
     * used below equal bitwise ORs. For example, COMMENT (2) + SURVEY (4) = 6 = 2 | 4. Item
     * positions follow ascending bit value, not the order in which init adds the views.
     */
    public final static int TYPE_INDEXES = 0x1;//大盘指数
    public final static int TYPE_MARKET_COMMENT = 0x1 << 1;//大盘解读
    public final static int TYPE_MARKET_SURVEY = 0x1 << 2;//市场概览
    public final static int TYPE_HANDICAP_CHANGE = 0x1 << 3;//盘口异动
    public final static int TYPE_HOT_PLATE = 0x1 << 4;//热点板块
    public final static int TYPE_MARKET_CHANCE = 0x1 << 7;//市场机会
    public final static int TYPE_ATLAS = 0x1 << 10;//强势股
    public final static int TYPE_TIPS = 0x1 << 9;//大盘提示
    public final static int TYPE_ADVERTISEMENT = 0x1 << 11;//悬浮广告
    public final static int TYPE_MARKET_PUBLISH = 0x1 << 12;//悬浮发布
    public final static int TYPE_STOCK_RANK = 0x1 << 16;//个股排行

    private QuoteIndexBlocksVH indexBlocksVH;
    private MarketSurveyVH3 marketSurveyVH3;
    private MarketCommentVH marketCommentVH;
    private HandicapChangeVH handicapChangeVH;
    private HotPlateVH hotPlateVH;
    private MarketChanceViewHolder mMarketChanceViewHolder;
    private StrongStockVH strongStockVH;
    private StockRankVH stockRankVH;
    private StockTipsVH mStockTipsVH;
    //悬浮广告
    private AdvertisementVH advertisementVH;
    //悬浮发布
    private QuotationCommentPublishVH quotationCommentPublishVh;

    private StockSelectorModel stockSelectorModel;
    private NHSStockModel hsStockModel;
    private List<LuckyCalendarBean> calendarList;
    private NHSStockModel.PlateBean hotPlate;
    private FloatAdvBean mFloatAdvBean;
    private MarketContentModel mMarketContentModel;
    /**
     * One-shot flag: it is set by setIndexList and cleared by the TYPE_INDEXES bind right after
     * the holder runs autoScroll, so one bind scrolls at most once.
     */
    private boolean autoScrollIndexBlocks = false;
    /**
     * For the six listed index symbols, reports a click event labelled with the index's display
     * name; other symbols report nothing here. Navigation then happens in every case: to the stock
     * detail page, or to the full index list for the footer entry.
     */
    private QuoteIndexBlocksVH.OnItemClickListener<QuoteLogic.Result> toStockDetailActivityListener = (context, entity) -> {
        switch (entity.getSymbol()) {
            case "sh000001":
                ReportEvent event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("上证指数");
                Reporter.report(event);
                break;
            case "sz399001":
                event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("深证指数");
                Reporter.report(event);
                break;
            case "sz399006":
                event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("创业指数");
                Reporter.report(event);
                break;
            case "sh000300":
                event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("沪深300");
                Reporter.report(event);
                break;
            case "sh000016":
                event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("上证50");
                Reporter.report(event);
                break;
            case "sh000688":
                event = new ClickReportEvent();
                event.setEventName("行情_沪深_指数");
                event.setContent("科创50");
                Reporter.report(event);
                break;
        }
        // The footer cell is recognised by its tag rather than its symbol, and it opens
        // IndexAllActivity instead of a detail page.
        if ("TYPE_ITEM_TYPE_FOOTER".equals(entity.getTag())) {
            context.startActivity(new Intent(context, IndexAllActivity.class));
            ReportEvent event = new ClickReportEvent();
            event.setEventName("行情_沪深_更多指数");
            event.report();
        } else {

            StockDetailNavHelper.startStockDetailActivity(context, entity.getSymbol());
        }


    };

    /**
     * Opens the funds list with CURRENT_TYPE set to the Shanghai/Shenzhen market label, then
     * reports the click to both analytics reporters.
     */
    private View.OnClickListener toFundPlateListener = v -> {
        Intent intent = new Intent(v.getContext(), FundsListActivity.class);
        intent.putExtra("CURRENT_TYPE", "沪深");
        v.getContext().startActivity(intent);
        ReportEvent event = new ClickReportEvent();
        event.setEventName("行情首页沪深tab_资金净流入");
        event.report();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    /**
     * Opens the plate ranking screen filtered to concept plates via the plate_type extra.
     */
    private View.OnClickListener toMoreConceptPlateListener = v -> {
        final ReportEvent event = new ClickReportEvent();
        event.setEventName("行情首页沪深tab_热点板块_查看全部");
        event.report();
        Intent intent = new Intent(v.getContext(), PlateRankActivity.class);
        intent.putExtra("plate_type", PlateRankType.CONCEPT.getType());
        v.getContext().startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    private View.OnClickListener toConceptStockListListener = v -> {
        // The clicked view's tag must hold an Integer index into hotPlate's data. A missing or
        // non-Integer tag throws here, while an out-of-range index only skips navigation and still
        // tracks the click.
        int position = (int) v.getTag();
        if (hotPlate != null && position >= 0 && position < hotPlate.getData().size()) {
            NHSStockModel.PlateBean.DataBean dataBean = hotPlate.getData().get(position);
            final ReportEvent event = new ClickReportEvent();
            event.setEventName("行情_沪深_热点板块");
            event.setContent(dataBean.getPlate_name());
            event.report();
            // The H5 plate page is selected by appending the plate code as the plate_id query
            // value.
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://h5.example/FE_vue_wap/plateIndexPage.html#/plateIndexPage?plate_id=" + dataBean.getPlate_code());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    /**
     * Opens the H5 rise/fall comparison page, then reports the click.
     */
    private View.OnClickListener toUDCompareH5ActivityListener = v -> {
        QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://h5.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast");
        ReportEvent event = new ClickReportEvent();
        event.setEventName("行情首页沪深tab_涨跌停对比");
        event.report();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    /**
     * Builds every section view immediately, then watches scrolling so a listener can be told once
     * when the stock ranking section has scrolled into reach.
     */
    public HSStockItemViewManager(@NonNull final LinearLayout container, final ObservableScrollView scrollView, FragmentManager fragmentManager) {
        this.container = container;
        // Must be assigned before init, because init hands this manager to MarketCommentVH;
        // calling init first would pass null.
        this.childFragmentManager = fragmentManager;
        init(container);
        //滚动监听:当滚动距离达到个股排行上方所有区块的高度时,通知一次监听者并停止监听
        scrollView.setObserveScrollChangedListener((x, y, oldX, oldY) -> {
            // The check runs only while the ranking section is in the mask. Otherwise scrolling is
            // ignored and the listener stays registered.
            if ((curTypes & TYPE_STOCK_RANK) == TYPE_STOCK_RANK) {
                int topHieht = 0;
                // Adds up the heights of every present section whose bit is below TYPE_STOCK_RANK.
                // Types with no holder or no itemView add nothing. With the initial mask, this
                // sums the COMMENT, SURVEY, HANDICAP, HOT_PLATE, MARKET_CHANCE, ATLAS,
                // ADVERTISEMENT and PUBLISH views.
                for (int i = 0x1; i < TYPE_STOCK_RANK; i <<= 0x1) {
                    if ((curTypes & i) == i) {
                        if (getViewHolderByType(i) != null && getViewHolderByType(i).itemView != null) {
                            topHieht += getViewHolderByType(i).itemView.getHeight();
                        }
                    }
                }
                // Once the scroll offset reaches that total, the listener removes itself before
                // notifying, so onStockRankVisible fires at most once per manager.
                if (y >= topHieht) {
                    scrollView.setObserveScrollChangedListener(null);
                    if (mOnStockRankVisibleListener != null) {
                        mOnStockRankVisibleListener.onStockRankVisible();
                    }
                }
            }
        });


    }
    /**
     * Optional callback; when it is null the threshold is still consumed but nobody is notified.
     */
    private OnStockRankVisibleListener mOnStockRankVisibleListener = null;

    public void setOnStockRankVisibleListener(OnStockRankVisibleListener listener) {
        this.mOnStockRankVisibleListener = listener;
    }

    public interface OnStockRankVisibleListener {
        void onStockRankVisible();
    }

    private final FragmentManager childFragmentManager;


    /**
     * Appends a full-width, wrap-content view. topMargin is given in dp and converted to pixels;
     * for example, -9 dp at density 2.0 gives -18 px.
     */
    private void addItem(@NonNull View itemView, int topMargin) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first child never gets a margin, so the top section stays flush with the container.
        if (container.getChildCount() > 0 && topMargin != 0) {
            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMargin, itemView.getResources().getDisplayMetrics());
        }
        itemView.setLayoutParams(lp);
        container.addView(itemView);
    }

    /**
     * Creates each section holder once and adds its view in display order. Later updates only
     * rebind or toggle visibility and never re-add views.
     */
    public void init(@NonNull final ViewGroup parent) {
        indexBlocksVH = new QuoteIndexBlocksVH(parent, toStockDetailActivityListener, null);
        addItem(indexBlocksVH.itemView, 0);

        advertisementVH = new AdvertisementVH(parent);
        // The negative margin pulls the advertisement up by 9 dp over the section above it.
        addItem(advertisementVH.itemView, -9);

        quotationCommentPublishVh = new QuotationCommentPublishVH(parent);
        addItem(quotationCommentPublishVh.itemView, 0);

        marketCommentVH = new MarketCommentVH(parent.getContext(), childFragmentManager);
        addItem(marketCommentVH.itemView, 0);
        marketSurveyVH3 = new MarketSurveyVH3(parent.getContext(), toFundPlateListener, toUDCompareH5ActivityListener);
        addItem(marketSurveyVH3.itemView, 0);
        handicapChangeVH = new HandicapChangeVH(parent);
        addItem(handicapChangeVH.itemView, 0);
        hotPlateVH = new HotPlateVH(parent.getContext(), toMoreConceptPlateListener, toConceptStockListListener);
        addItem(hotPlateVH.itemView, 0);
        mMarketChanceViewHolder = new MarketChanceViewHolder(parent);
        addItem(mMarketChanceViewHolder.itemView, 0);
        strongStockVH = new StrongStockVH(parent);
        addItem(strongStockVH.itemView, 0);
        stockRankVH = StockRankVH.Companion.getViewHolder(parent, 10);
        addItem(stockRankVH.itemView, 0);

    }

    /**
     * Routes data from the stored models to the holder for one type. Most cases skip silently
     * while hsStockModel is null, and typesChange is used only by the handicap section.
     */
    private void bindViewHolder(final int viewType, @NonNull RecyclerView.ViewHolder holder,
                                boolean typesChange) {
        switch (viewType) {
            case TYPE_INDEXES:
                if (hsStockModel != null) {
                    QuoteIndexBlocksVH indexBlocksVH = (QuoteIndexBlocksVH) holder;
                    indexBlocksVH.onBind(hsStockModel.getIndex_list());
                    // Auto-scroll is triggered here, after onBind has given the blocks their data.
                    if (autoScrollIndexBlocks) {
                        indexBlocksVH.autoScroll();
                        autoScrollIndexBlocks = false;
                    }
                }
                break;
            case TYPE_MARKET_COMMENT:
                if (hsStockModel != null) {
                    ((MarketCommentVH) holder).onBind(hsStockModel.getMarket_comment());
                }
                break;
            case TYPE_MARKET_SURVEY:
                if (hsStockModel != null) {
                    ((MarketSurveyVH3) holder).onBind(hsStockModel.getMarket(), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_HANDICAP_CHANGE:
                if (hsStockModel != null) {
                    HandicapChangeVH handicapChangeVH = (HandicapChangeVH) holder;
                    handicapChangeVH.onBind(hsStockModel.getCharts(),
                            hsStockModel.getPlate_changes(),
                            hsStockModel.getMarket_changes(),
                            hsStockModel.getStock_changes(), (typesChange || !handicapChangeVH.isInitialized()), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_HOT_PLATE:
                if (hsStockModel != null) {
                    ((HotPlateVH) holder).onBind(hsStockModel.getPlate(), hsStockModel.isTradeDay());
                }
                break;
            case TYPE_MARKET_CHANCE:
                // One section combines three parts of the model: signals, new IPOs and the
                // dragon-tiger list.
                MarketChanceViewHolder marketChanceViewHolder = ((MarketChanceViewHolder) holder);
                marketChanceViewHolder.onBindSignal(hsStockModel.getStock_signal());
                marketChanceViewHolder.onBindNew(hsStockModel.getNew_ipo());
                marketChanceViewHolder.onBind(hsStockModel.getLonghu());
                break;
            case TYPE_MARKET_PUBLISH:
                if (quotationCommentPublishVh != null) {
                    // A null content model is replaced by an empty one, so the publish holder is
                    // always bound with a non-null model.
                    if (mMarketContentModel == null){
                        mMarketContentModel = new MarketContentModel();
                    }
                    QuotationCommentPublishVH marketVH = ((QuotationCommentPublishVH) holder);
                    marketVH.onBind(mMarketContentModel);
                }
                break;
            case TYPE_ADVERTISEMENT:
                if (advertisementVH != null) {
                    AdvertisementVH advertisementVH = (AdvertisementVH) holder;
                    advertisementVH.onBind(mFloatAdvBean);
                }
                break;
            // No model data is handed to the ranking holder here; binding only re-stores the
            // holder reference.
            case TYPE_STOCK_RANK:
                if (hsStockModel != null) {
                    stockRankVH = ((StockRankVH) holder);
                }
                break;
            case TYPE_ATLAS:
                ((StrongStockVH) holder).onBind(hsStockModel.getStrong_stock());
                break;
        }
    }

    /**
     * The list argument is used only as a gate: null or empty returns early, and the blocks are
     * bound from hsStockModel's own index list.
     */
    public void setIndexList(Context context, List<NHSStockModel.IndexListBean> indexList) {
        if (indexList != null) {
            if (indexList.isEmpty()) return;
            // The auto-scroll flag comes from LcsTimeUtils.innerDay applied to the stored
            // timestamp, with 0 used when nothing has been stored yet.
            autoScrollIndexBlocks = !LcsTimeUtils.innerDay((Long) PreferenceUtil.get(context, "QUOTE_INDEX_AUTO_SCROLL_TIME_Millis", 0L));
            bindViewHolder(TYPE_INDEXES, indexBlocksVH, false);
            if (autoScrollIndexBlocks)
                PreferenceUtil.put(context, "QUOTE_INDEX_AUTO_SCROLL_TIME_Millis", System.currentTimeMillis());
        }
    }

    //布局顺序开关
    private int stockType = TYPE_MARKET_SURVEY + TYPE_MARKET_COMMENT + TYPE_HANDICAP_CHANGE + TYPE_HOT_PLATE + TYPE_MARKET_CHANCE + TYPE_STOCK_RANK + TYPE_ATLAS;
    //布局顺序开关
    private int floatType = TYPE_ADVERTISEMENT;
    //布局顺序开关
    private int publishType = TYPE_MARKET_PUBLISH;
    /**
     * Starts with every section present except TYPE_INDEXES and TYPE_TIPS, which are never part of
     * the mask. That gives 2+4+8+16+128+1024+2048+4096+65536 = 72862, or 9 items.
     */
    private int curTypes = stockType + floatType + publishType;

    /**
     * model must be non-null, since getPlate is called on it immediately. hsStockModel is stored
     * first because bindViewHolder reads the field, not the argument. Each section is then shown
     * and bound if its data exists, or hidden if it is missing.
     */
    public void setHsStockModel(NHSStockModel model, final boolean isRefresh) {
        hsStockModel = model;
        hotPlate = model.getPlate();
        //增删改的区块，type开关全改这里。
        int types = TYPE_MARKET_SURVEY + TYPE_MARKET_COMMENT + TYPE_HANDICAP_CHANGE + TYPE_HOT_PLATE + TYPE_MARKET_CHANCE + TYPE_STOCK_RANK + TYPE_ATLAS;
        // curTypes still holds the previous state during these calls, so add/remove act only on
        // transitions: a section already shown is not re-shown, and one already hidden is not
        // hidden again.
        if (model.getMarket() == null) {
            types = types - TYPE_MARKET_SURVEY;
            removeTypeAndHideView(TYPE_MARKET_SURVEY);

        } else {
            addTypeAndShowView(TYPE_MARKET_SURVEY);
            bindViewHolder(TYPE_MARKET_SURVEY, marketSurveyVH3, isRefresh);
        }
        if (model.getMarket_comment() == null) {
            types = types - TYPE_MARKET_COMMENT;
            removeTypeAndHideView(TYPE_MARKET_COMMENT);
        } else {
            addTypeAndShowView(TYPE_MARKET_COMMENT);
            bindViewHolder(TYPE_MARKET_COMMENT, marketCommentVH, isRefresh);

        }
        if (model.getCharts() == null) {
            types = types - TYPE_HANDICAP_CHANGE;
            removeTypeAndHideView(TYPE_HANDICAP_CHANGE);
        } else {
            addTypeAndShowView(TYPE_HANDICAP_CHANGE);
            bindViewHolder(TYPE_HANDICAP_CHANGE, handicapChangeVH, isRefresh);
        }
        if (model.getPlate() == null) {
            types = types - TYPE_HOT_PLATE;
            removeTypeAndHideView(TYPE_HOT_PLATE);
        } else {
            addTypeAndShowView(TYPE_HOT_PLATE);
            bindViewHolder(TYPE_HOT_PLATE, hotPlateVH, isRefresh);
        }
        // Market chance is dropped only when all three of its sources are null; any one non-null
        // source keeps it.
        if (model.getGood_shape_stock() == null && model.getIpo() == null && model.getLonghu() == null) {
            types = types - TYPE_MARKET_CHANCE;
            removeTypeAndHideView(TYPE_MARKET_CHANCE);
        } else {
            addTypeAndShowView(TYPE_MARKET_CHANCE);
            bindViewHolder(TYPE_MARKET_CHANCE, mMarketChanceViewHolder, isRefresh);
            Log.i("type_market_chance", "刷新");
        }
        if (model.getRanking() == null) {
            types = types - TYPE_STOCK_RANK;
            removeTypeAndHideView(TYPE_STOCK_RANK);

        } else {
            addTypeAndShowView(TYPE_STOCK_RANK);
            bindViewHolder(TYPE_STOCK_RANK, stockRankVH, isRefresh);

        }
        if (model.getStrong_stock() == null) {
            types = types - TYPE_ATLAS;
            removeTypeAndHideView(TYPE_ATLAS);
        } else {
            addTypeAndShowView(TYPE_ATLAS);
            bindViewHolder(TYPE_ATLAS, strongStockVH, isRefresh);
        }
        // The mask is rebuilt only after every toggle; updating it earlier would make later
        // add/remove checks compare against the new state.
        stockType = types;
        curTypes = stockType + floatType + publishType;
    }
    /**
     * A null model removes the publish section's bit; a non-null one restores the bit and binds
     * with typesChange true.
     */
    public void setMarketContentDistribution(MarketContentModel model) {
        mMarketContentModel = model;
        if (mMarketContentModel == null) {
            publishType = 0;
            removeTypeAndHideView(TYPE_MARKET_PUBLISH);
        } else {
            publishType = TYPE_MARKET_PUBLISH;
            addTypeAndShowView(TYPE_MARKET_PUBLISH);
            bindViewHolder(TYPE_MARKET_PUBLISH, quotationCommentPublishVh, true);
        }
        curTypes = stockType + floatType + publishType;
    }

    /**
     * Same flow for the floating advertisement: floatType becomes 0 or TYPE_ADVERTISEMENT, and
     * curTypes is recomputed from all three parts.
     */
    public void setHsStockModel(FloatAdvBean model) {
        mFloatAdvBean = model;
        if (mFloatAdvBean == null) {
            floatType = 0;
            removeTypeAndHideView(TYPE_ADVERTISEMENT);
        } else {
            floatType = TYPE_ADVERTISEMENT;
            addTypeAndShowView(TYPE_ADVERTISEMENT);
            bindViewHolder(TYPE_ADVERTISEMENT, advertisementVH, true);
        }
        curTypes = stockType + floatType + publishType;
    }

    /**
     * Maps a position to the type whose set bit is position-th in ascending order. With the
     * initial mask, position 0 gives 2 (MARKET_COMMENT) and position 4 gives 128 (MARKET_CHANCE).
     * A position past the last set bit returns -1.
     */
    public int getItemViewType(final int position) {
        int itemViewType = -1;
        int indexMin = -1;

        for (int i = 0x1; i <= curTypes; i <<= 0x1) {
            if ((curTypes & i) == i) {
                indexMin++;
            }
            // The position test sits outside the bit test, so a match happens on the step that
            // raises indexMin to position.
            if (indexMin == position) {
                itemViewType = i;
                break;
            }
        }
        Log.i(HSStockItemViewManager.class.getSimpleName(), "getItemViewType(" + position + ")=" + itemViewType);
        return itemViewType;
    }

    /**
     * Holders are single instances created in init, so one type always maps to the same object.
     * Unknown types return null.
     */
    public RecyclerView.ViewHolder getViewHolderByType(final int viewType) {
        switch (viewType) {
            case TYPE_INDEXES:
                return indexBlocksVH;
            case TYPE_MARKET_COMMENT:
                return marketCommentVH;
            case TYPE_MARKET_SURVEY:
                return marketSurveyVH3;
            case TYPE_HANDICAP_CHANGE:
                return handicapChangeVH;
            case TYPE_HOT_PLATE:
                return hotPlateVH;
            case TYPE_MARKET_CHANCE:
                return mMarketChanceViewHolder;
            case TYPE_ATLAS:
                return strongStockVH;
            case TYPE_TIPS:
                return mStockTipsVH;
            //悬浮广告和悬浮发布
            case TYPE_ADVERTISEMENT:
                return advertisementVH;
            case TYPE_MARKET_PUBLISH:
                return quotationCommentPublishVh;
            case TYPE_STOCK_RANK: {
                return stockRankVH;
            }
            default:
                return null;
        }
    }

    /**
     * Counts the set bits in curTypes; for the initial mask that is 9.
     */
    public int getItemCount() {
        int itemCount = 0;
        for (int i = 0x1; i <= curTypes; i <<= 0x1) {
            if ((curTypes & i) == i) {
                itemCount++;
            }
        }
        Log.i(HSStockItemViewManager.class.getSimpleName(), "getItemCount()=" + itemCount);
        return itemCount;
    }

    /**
     * Returns how many present types lie below viewType; for example, HOT_PLATE (16) gives 3 with
     * the initial mask. If viewType is absent, the total count of present types is returned.
     */
    private int getTypeIndex(final int viewType) {
        int typeIndex = 0;
        for (int i = 0x1; i <= curTypes; i <<= 0x1) {
            if ((curTypes & i) == i) {
                if (viewType == i) {
                    return typeIndex;
                }
                typeIndex++;
            }
        }
        return typeIndex;
    }

    /**
     * Returns false without touching the view when the bit is already present. MarketCommentVH is
     * shown through its own show method rather than by setting visibility.
     */
    private boolean addTypeAndShowView(final int viewType) {
        if ((curTypes & viewType) == viewType) return false;
        RecyclerView.ViewHolder viewHolder = getViewHolderByType(viewType);
        if (viewHolder != null && viewHolder.itemView != null) {
            if (viewType == TYPE_MARKET_COMMENT) {
                ((MarketCommentVH) viewHolder).show();
            } else {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            }
            Log.i(HSStockItemViewManager.class.getSimpleName(), "列表插入：type=" + viewType);
            return true;
        }
        return false;
    }

    /**
     * Hides the view only when the bit is currently present, so repeated removals are no-ops.
     * Returns true only when a view was actually hidden.
     */
    private boolean removeTypeAndHideView(final int viewType) {
        if ((curTypes & viewType) == viewType) {
            RecyclerView.ViewHolder viewHolder = getViewHolderByType(viewType);
            if (viewHolder != null && viewHolder.itemView != null) {
                if (viewType == TYPE_MARKET_COMMENT) {
                    ((MarketCommentVH) viewHolder).hide();
                } else {
                    viewHolder.itemView.setVisibility(View.GONE);
                }
                Log.i(HSStockItemViewManager.class.getSimpleName(), "列表移除：type=" + viewType);
                return true;
            }
        }
        return false;
    }

    /**
     * 加载更多个股排行
     */
    public void loadMoreRankModel(SmartRefreshLayout mDropListSmartRefreshLayout) {
        // Both rank actions are skipped if no rank holder exists; getStockType reports 0 in that
        // case.
        if (stockRankVH != null) {
            stockRankVH.loadMore();
        }
    }


    /**
     * 下拉重新加载个股排行
     */
    public void refreshRankModel() {
        if (stockRankVH != null) {
            stockRankVH.refresh();
        }
    }

    public int getStockType() {
        if (stockRankVH == null) return 0;
        return stockRankVH.getStockType();
    }

    public QuoteIndexBlocksVH getIndexBlocksVH() {
        return indexBlocksVH;
    }
}
