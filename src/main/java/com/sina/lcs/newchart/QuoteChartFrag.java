/*
 * Drives one security's quote screen: intraday and five-day charts, a main candlestick chart with
 * up to two indicator sub-charts, a chip-distribution panel, the five-level order book, and
 * tick-detail and price-statistics lists, plus a landscape strip for stepping through a contract
 * list. stepAllViews binds the view fields, and parseArgument then wires listeners, configures
 * every chart and requests data; the gesture listeners must exist before any chart is configured.
 * Data arrives through the updateChart, updateDynaData, updateStaticData and updateTicksData
 * overrides, each reading cached providers keyed by contractMarket, contractCode, lineType and
 * klineServiceType. Every index change goes through chartListener, and rebirth swaps the whole
 * contract in place. The static land* fields pass landscape choices back to the portrait instance
 * in onResume.
 */
package com.sina.lcs.newchart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Toast;
import android.widget.ViewAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.base.adpater.VipStrategyAdp;
import com.nortevio.base.base.FragmentLauncher;
import com.nortevio.base.constant.LoadType;
import com.nortevio.base.constant.MessageType;
import com.nortevio.base.listener.AbsRecyclerViewItemClickListener;
import com.nortevio.base.widget.InterceptParentRecyclerView;
import com.nortevio.base.widget.PercentView;
import com.nortevio.chart.SwitcherOfQueryHistory;
import com.nortevio.chart.activity.DragSortActivity;
import com.nortevio.chart.adapter.QuoteListAdp;
import com.nortevio.chart.adapter.QuoteTradeAdp;
import com.nortevio.chart.base.components.XAxis;
import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.base.renderer.YAxisRenderer;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataCenter.ExtraDataCenterFactory;
import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.dataProvider.ExtraDataProviderFactory;
import com.nortevio.chart.dataProvider.InstStatusDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.dataProvider.TickDataProvider;
import com.nortevio.chart.entity.QuoteGradeData;
import com.nortevio.chart.entity.QuoteTradeData;
import com.nortevio.chart.entity.TradeStatisticsData;
import com.nortevio.chart.formatter.VolumeYAxisValueFormatter;
import com.nortevio.chart.fragment.AbsQuoteChartFrag;
import com.nortevio.chart.fragment.QuoteTradeFrag;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexSetting;
import com.nortevio.chart.interfaces.IChartListener;
import com.nortevio.chart.interfaces.IIndexListener;
import com.nortevio.chart.interfaces.IPagingListener;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.listener.ICrossListener;
import com.nortevio.chart.listener.ICyqListener;
import com.nortevio.chart.listener.IIndexChangedListener;
import com.nortevio.chart.listener.KlineChartGestureListener;
import com.nortevio.chart.listener.MainKlineBottomClickListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.SubscribeStatus;
import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.permission.UserPermissionHelper;
import com.nortevio.chart.presenter.QuoteTradePresenter;
import com.nortevio.chart.renderer.MainKlineBottomRender;
import com.nortevio.chart.util.BusProvider;
import com.nortevio.chart.util.ChartUtil;
import com.nortevio.chart.util.IndexHelper;
import com.nortevio.chart.util.PreferencesUtil;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.AvgVolumeChartView;
import com.nortevio.chart.view.CyqView;
import com.nortevio.chart.view.IndexBannerView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.chart.view.QuoteGradeView;
import com.nortevio.chart.view.SubKlineChartView;
import com.nortevio.chart.widget.AvgTopInfoView;
import com.nortevio.chart.widget.KlineTopInfoView;
import com.nortevio.chart.widget.indexTab.KlineDataTypeContainer;
import com.nortevio.chart.widget.indexTab.MainKlineIndexContainer;
import com.nortevio.chart.widget.indexTab.SubKlineIndexContainer;
import com.nortevio.chart.widget.lineType.LineTypeTabContainer;
import com.nortevio.chart.widget.popup.MainKlineIndexListPopup;
import com.nortevio.chart.widget.popup.SubKlineIndexListPopup;
import com.nortevio.data.AppEvent;
import com.nortevio.tools.RecyclerItemVisibilityHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.aquote.adapter.RecyclerViewDivider;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.co_quote_service.service.AbstractQuoteListener;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.co_quote_service.service.QuoteWrap;
import com.sina.lcs.interfaces.OnDrawListener;
import com.sina.lcs.interfaces.OnRequestLandscapeListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.TDQuotationDetailActivity;
import com.sina.lcs.quotation.WebViewActivity;
import com.sina.lcs.quotation.render.MainKlineBottomRenderImp;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.renderer.NewKLineLeftYAxisRenderer;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.utils.BitmapUtils;
import com.sina.lcs.view.DKTwoButton;
import com.sina.lcs.view.FakeChartView;
import com.sina.lcs.view.MainKlineButtonsContainer;
import com.sina.licaishi.commonuilib.view.IndicatorLineTabLayout;
import com.pelrezo.framework.util.ScreenUtil;
import com.squareup.otto.Subscribe;
import com.ytx.library.provider.pageConfig.PageDomainConfig;
import com.ytx.library.provider.pageConfig.PageDomainType;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.DisplayHelper;
import lib.common.util.helper.MarketHelper;
import helper.android.view.binding.TextHelper;
import support.common.base.util.TypefaceHelper;
import common.android.ui.helper.ViewHelper;
import lib.core.base.view.ILoadDataView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Several callback interfaces all point at this one fragment. The gesture listener calls
 * onQueryHistory and onQueryFuture, the trade-statistics presenter calls showData, the chip panel
 * calls showHighlight and dragMainKlineView, the chart draws the breathing marker through the draw
 * callbacks, and the bottom renderer calls onSignalClick. getIndexName and getLineType are
 * answered by mainKlineChartView, so they need the view to still be bound.
 */
public class QuoteChartFrag extends AbsQuoteChartFrag implements IPagingListener, ILoadDataView<TradeStatisticsData>, ICyqListener, OnDrawListener, MainKlineBottomClickListener, NewKLineLeftYAxisRenderer.OnLineTypeAndIndexCallback {

    /**
     * Number of blank rows that showTradeDetail and resetTempData insert as placeholders. The
     * lists keep a fixed height until real ticks or statistics arrive.
     */
    private static final int DEFAULT_ITEM_COUNT = 30;

    /**
     * Created in the constructor and handed to both gesture listeners in initListener. It holds
     * the fragment only weakly, so a message still queued after the fragment is gone is dropped
     * rather than touching dead views.
     */
    private final WeakHandler mHandler;

    /**
     * Single path for every main, sub and data-type index change. The index containers, both
     * popups, onResume, updateLineTypeView, switchIndex and switchSubKlineIndex all call into it
     * instead of switching charts themselves. That keeps label text, persisted defaults and the
     * chart views in step.
     */
    private final IChartListener chartListener;
    /**
     * Quote subscription used only to fill in missing names in the landscape contract list.
     * initLandContractList subscribes and unsubscribes it as rows scroll in and out of view.
     */
    private final AbstractQuoteListener subscribeNameListener;
    public ViewGroup dayKTab;

    private AppCompatImageView ivMainKlineIndex;

    private AppCompatTextView tvKlineIndexSetting;

    private OnRequestLandscapeListener onRequestLandscapeListener;

    private MainKlineIndexContainer mainKlineIndexContainer;
    private RelativeLayout rlMiracleBandBlock;


    /**
     * These are static, so they outlive the instance. onDestroyView stores the landscape line type
     * and indexes here, or nulls them when a portrait instance is destroyed. A later portrait
     * instance applies them once in onResume and clears each one it applies.
     */
    public static String landMainklineIndex;
    public static String landSubKlineIndex1;
    public static String landLineType;
    private View colourBlurBlockView;
    private View ivColourBlurView;
    private DKTwoButton dkTwoButton;

    private FakeChartView fake_view;

    /**
     * Fetched lazily from the activity's ViewModelProvider in several places, so it is shared with
     * the host activity. Its dayKSignalModel feeds the blur overlay, the golden-channel permission
     * check and the breathing-point count.
     */
    private QuotationDetailViewModel quotationDetailViewModel;

    /**
     * Adapter that forwards index-banner, chip-panel, VIP-strategy list and main-index popup
     * callbacks to this fragment's own methods. Subclasses can change behaviour by overriding
     * those methods rather than this object.
     */
    protected final IIndexListener indexListener = new IIndexListener() {
        @Override
        public void onApplyPermission(int id, String indexName, String reportName) {
            QuoteChartFrag.this.applyPermission(id, reportName);
        }

        @Override
        public boolean onJumpVipIndex(int id, String indexName, String reportName) {
            // Passes false for isFromIndexContainer. jumpVipIndex then performs the main-index
            // switch itself whenever the user is allowed to see the index.
            return QuoteChartFrag.this.jumpVipIndex(id, indexName, reportName, false);
        }

        @Override
        public void onJumpVipIndexDescriptionPage(PageDomainType pageDomainType) {
            QuoteChartFrag.this.jumpVipIndexDescriptionPage(pageDomainType);
        }

        @Override
        public void onJumpVipIndexDetail(int id, String indexName, String reportName) {
            QuoteChartFrag.this.jumpVipIndexDetail(id, indexName, reportName);
        }

        @Override
        public void onShowArrowDown() {
            // Restores the down arrow on the main index label after the index list closes. It also
            // does this on the banner, but only if the banner is showing.
            ViewHelper.setImageResource(ivMainKlineIndex, R.drawable.ic_arrow_down);
            if (ViewHelper.isVisible(indexBannerView)) {
                indexBannerView.showArrowDown();
            }
        }

        @Override
        public void onShowMainKlineIndexList() {
            QuoteChartFrag.this.showMainKlineIndexList();
        }

        @Override
        public void onSwitchIndexBannerVisibility(int id, boolean visible) {
            // Visibility changes of the index banner are only reported to statistics; nothing on
            // screen changes here.
            statisticalAnalysisListener.onSwitchIndexBannerVisibility(id, visible);
        }
    };


    /**
     * Packs market, code and line type into the fragment arguments that the base class parses. A
     * null lineType falls back to LineType.avg's value, so the fragment then opens on the intraday
     * chart.
     */
    public static QuoteChartFrag buildFragment(String market, String code, LineType lineType) {
        QuoteChartFrag fragment = new QuoteChartFrag();
        Bundle args = FragmentLauncher.buildFragmentArgs("",
                "CONTRACT_MARKET", market,
                "CONTRACT_CODE", code,
                "CONTRACT_LINE_TYPE", lineType == null ? LineType.avg.value : lineType.value);
        fragment.setArguments(args);
        return fragment;
    }

    public QuoteChartFrag() {
        // Built here rather than in a lifecycle method because the field is final and must exist
        // before initListener hands it to the gesture listeners.
        mHandler = new WeakHandler(this);

        chartListener = new IChartListener() {
            // Every callback below returns early when mContext is null. Index events that arrive
            // after the fragment lost its context do nothing instead of touching unbound views.
            private boolean isContextNull() {
                return mContext == null;
            }

            @Override
            public void onMainKLineDataTypeChanged(String indexName) {
                if (isContextNull()) {
                    return;
                }
                // Both the setting-changed and switched events end in swtichKlineDataType with the
                // chosen name. That method persists the price-adjustment choice and refetches the
                // bars.
                swtichKlineDataType(indexName);
            }

            @Override
            public void onMainKLineDataTypeSwitched(String oldIndex, String newIndex) {
                if (isContextNull()) {
                    return;
                }
                swtichKlineDataType(newIndex);
            }

            @Override
            public void onMainKLineIndexSettingChanged(String indexName) {
                if (isContextNull()) {
                    return;
                }
                mainKlineChartView.notifyIndexSettingChanged(indexName);
            }

            @Override
            public void onMainKLineIndexSwitched(String oldIndex, String newIndex) {
                if (isContextNull()) {
                    return;
                }
                // The field is assigned first because updateIndexSettingStatus, hideKlineSetting
                // and canShowAndDrawMagicData all read mainKlineIndex. The new name is then saved
                // as the default with type 1, the main chart; sub-charts use types 2 and 3.
                mainKlineIndex = newIndex;
                IndexFactory.saveDefaultIndexName(mContext, newIndex, 1);
                // The label font shrinks to 6 for any name containing "黄金通道" and is 12 otherwise.
                // The name "黄金BS点" is shown shortened to "BS点", while the field keeps the full
                // name.
                if (!TextUtils.isEmpty(mainKlineIndex) && mainKlineIndex.contains("黄金通道")) {
                    TextHelper.setTextSize(tvMainKlineIndex, 6);
                } else {
                    TextHelper.setTextSize(tvMainKlineIndex, 12);
                }
                TextHelper.setText(tvMainKlineIndex, TextUtils.equals("黄金BS点", mainKlineIndex) ? "BS点" : mainKlineIndex);
                updateIndexLabelWidth();
                updateIndexSettingStatus();
                // The chart view recalculates with the new index for the current contract, line
                // type and service type. The banner is then refreshed with the same index so both
                // agree.
                mainKlineChartView.switchIndex(newIndex, contractMarket, contractCode, lineType, klineServiceType);
                indexBannerView.setOnIndexChanged(contractMarket, contractCode, lineType.value, mainKlineIndex);

                // Visibility is re-evaluated because hideKlineSetting depends on the index just
                // chosen. For example, switching to "黄金BS点" on a portrait daily chart without
                // permission hides both the settings entry and the data-type tabs.
                ViewHelper.setVisibility(llKlineIndexSetting, hideKlineSetting() ? View.GONE : View.VISIBLE);
                ViewHelper.setVisibility(QuoteChartFrag.this.klineDataTypeContainer, hideKlineSetting() ? View.GONE : View.VISIBLE);
                if (mainKlineChartView != null) {
                    // The bottom signal markers and the button row follow canShowAndDrawMagicData,
                    // which depends only on lineType, isHS and isIndex. The DK button follows
                    // canShowDk.
                    mainKlineChartView.canShowAndDrawMagicData(canShowAndDrawMagicData(mainKlineIndex, lineType, contractMarket, contractCode));
                }
                if (llMainKlineButtonContainer != null) {
                    llMainKlineButtonContainer.showOrHide(canShowAndDrawMagicData(mainKlineIndex, lineType, contractMarket, contractCode));
                }
                if (dkTwoButton != null) {
                    dkTwoButton.showOrHide(canShowDk(lineType));
                }
            }

            @Override
            public void onSubKLineIndexSettingChanged(int klineType, LineType lineType, String indexName) {
                if (isContextNull())
                    return;
                // klineType 2 addresses the first sub-chart and 3 the second; any other value is
                // ignored.
                if (klineType == 2) {
                    subKlineChartView1.notifyIndexSettingChanged(indexName);
                } else if (klineType == 3) {
                    subKlineChartView2.notifyIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onSubKLineIndexSwitched(int klineType, String oldIndex, String newIndex) {
                if (isContextNull()) return;
                // Each sub-chart's default is saved under its own klineType, so both slots
                // remember their last index separately. The label, parameters and chart for that
                // slot are then updated.
                IndexFactory.saveDefaultIndexName(QuoteChartFrag.this.mContext, newIndex, klineType);
                if (klineType == 2) {
                    subKlineIndex1 = newIndex;
                    TextHelper.setText(tvSubKlineIndex1, subKlineIndex1);
                    updateIndexLabelWidth();
                    updateIndexSettingStatus();
                    if (subKlineChartView1 != null) {
                        subKlineChartView1.switchIndex(newIndex, contractMarket, contractCode, lineType, klineServiceType);
                    }
                } else if (klineType == 3) {
                    subKlineIndex2 = newIndex;
                    TextHelper.setText(tvSubKlineIndex2, subKlineIndex2);
                    updateIndexLabelWidth();
                    updateIndexSettingStatus();
                    if (subKlineChartView2 != null) {
                        subKlineChartView2.switchIndex(newIndex, contractMarket, contractCode, lineType, klineServiceType);
                    }
                }
            }
        };

        subscribeNameListener = new AbstractQuoteListener() {

            @Override
            public void onReceive(QuoteWrap wrap) {
                // Posted to the main thread because it edits adapter items. Quotes for the
                // contract on screen are skipped. Other quotes are looked up by the upper-cased
                // "MARKET.CODE" key that initLandContractList built. Only a row whose name is
                // still empty is filled, and only that row is redrawn.
                post(() -> {
                    // 横屏合约列表中缺少名称的股票, 收到行情后补全名称
                    if (wrap.staticData != null && !TextUtils.equals(contractMarket + contractCode, wrap.getExchangeID() + wrap.getInstrumentID())) {
                        Integer index = contractIndexMap.get((wrap.getExchangeID() + "." + wrap.getInstrumentID()).toUpperCase());
                        if (index != null && quoteListAdp != null) {
                            Stock stock = quoteListAdp.getItem(index);
                            if (stock != null && TextUtils.isEmpty(stock.name)) {
                                stock.name = wrap.getInstrumentName();
                                quoteListAdp.notifyItemChanged(index);
                            }
                        }
                    }
                });
            }

        };
    }

    private void initAvgTopInfoView() {
        if (avgTopInfoView != null) {
            avgTopInfoView.setMarketAndCode(contractMarket, contractCode);
        }
    }

    /**
     * Runs only when the host is TDQuotationDetailActivity. In portrait with a TD contract it
     * inflates a two-tab pager into the activity's container. It then moves quoteGradeView and
     * rvQuoteTradeDetail out of this fragment's layout into the pages, and in every other case
     * hides the container.
     */
    private void initTdTradeContainer() {
        if (getActivity() == null || !(getActivity() instanceof TDQuotationDetailActivity)) {
            return;
        }
        LinearLayout llTdTradeContainer = getActivity().findViewById(R.id.ll_td_trade_container);
        if (isTD && !isLandscape) {
            if (llTdTradeContainer != null) {
                View inflate = LayoutInflater.from(llTdTradeContainer.getContext()).inflate(R.layout.view_holder_td_grades_details, llTdTradeContainer, true);
                ViewPager vpPager = inflate.findViewById(R.id.vp);
                IndicatorLineTabLayout tabLayout = inflate.findViewById(R.id.tab_layout);
                tabLayout.hideNativeIndicator();
                tabLayout.setTabRippleColorResource(android.R.color.transparent);
                tabLayout.addTab(tabLayout.newTab().setText("五档"));
                tabLayout.addTab(tabLayout.newTab().setText("明细"));
                List<View> views = new ArrayList<>();
                if (quoteGradeView != null) {
                    // A View can have only one parent, so each view is removed from its current
                    // parent before the pager adds it.
                    ViewGroup parent = (ViewGroup) quoteGradeView.getParent();
                    if (parent != null) {
                        parent.removeView(quoteGradeView);
                    }
                    views.add(quoteGradeView);
                }
                if (rvQuoteTradeDetail != null) {
                    ViewGroup parent = (ViewGroup) rvQuoteTradeDetail.getParent();
                    if (parent != null) {
                        parent.removeView(rvQuoteTradeDetail);
                    }
                    // Restyles the detail list for its page: TD background, 10dp side padding and
                    // 5dp top and bottom. Nested scrolling is turned back on here after
                    // initQuoteTradeTab switched it off, which is why parseArgument calls this
                    // method after that one.
                    rvQuoteTradeDetail.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chart_bg_td_grades));
                    rvQuoteTradeDetail.setPadding((int) ScreenUtil.dp2px(getContext(), 10), (int) ScreenUtil.dp2px(getContext(), 5), (int) ScreenUtil.dp2px(getContext(), 10), (int) ScreenUtil.dp2px(getContext(), 5));
                    rvQuoteTradeDetail.isDisallow(false);
                    rvQuoteTradeDetail.setNestedScrollingEnabled(true);
                    views.add(rvQuoteTradeDetail);
                }

                // The pages are the pre-built views themselves. instantiateItem attaches the view
                // at a position, destroyItem detaches it, and isViewFromObject compares by
                // identity because each view is its own key.
                vpPager.setAdapter(new PagerAdapter() {
                    @Override
                    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                        container.removeView(views.get(position));
                    }

                    @Override
                    public int getCount() {
                        return views.size();
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        View v = views.get(position);
                        container.addView(v);
                        return v;
                    }

                    @Nullable
                    @Override
                    public CharSequence getPageTitle(int position) {
                        return position == 0 ? "五档" : "明细";
                    }
                });

                tabLayout.setupWithViewPager(vpPager);
                ViewHelper.setVisibility(llTdTradeContainer, View.VISIBLE);
                // An offscreen limit equal to the page count keeps every page attached. The moved
                // views are therefore not detached and re-added while swiping.
                vpPager.setOffscreenPageLimit(views.size());
            }
        } else {
            if (llTdTradeContainer != null) {
                ViewHelper.setVisibility(llTdTradeContainer, View.GONE);
            }
        }
    }

    /**
     * Both top info views are told whether the contract is on an HS exchange, which decides how
     * they show volume.
     */
    private void initVolumeUnit() {
        if (klineTopInfoView != null) {
            klineTopInfoView.setVolumeUnit(isHS);
        }
        if (avgTopInfoView != null) {
            avgTopInfoView.setVolumeUnit(isHS);
        }
    }

    // 分时数据
    private LineTypeTabContainer lineTypeTabContainer;
    private KlineDataTypeContainer klineDataTypeContainer;
    private AvgTopInfoView avgTopInfoView;
    private AvgChartView avgChartView;
    private AvgVolumeChartView avgVolumeChartView;
    private ViewGroup vgAvgContainer;
    /**
     * The "5" views form the five-day intraday chart shown for LineType.avg5d; the plain ones show
     * the single-day intraday chart. updateLineTypeView shows one container at a time.
     */
    private AvgChartView avgChartView5;
    private AvgVolumeChartView avgVolumeChartView5;
    private ViewGroup vgAvgContainer5;

    // 行情信息
    private PercentView pvQuoteTradeStatistics;
    private RelativeLayout rlQuoteTradeDetailMore;
    private AppCompatImageView ivQuoteTradeDetailMore;
    private AppCompatTextView tvQuoteTradeDetailMore;
    private ImageView ivDialog;
    private LinearLayout llQuoteTrade;
    private QuoteGradeView quoteGradeView;
    private InterceptParentRecyclerView rvQuoteTradeDetail;
    private InterceptParentRecyclerView rvQuoteTradeStatistics;

    /**
     * The detail adapter shows individual ticks and the statistics adapter shows one row per price
     * level. Both get prePrice and decimal places from updateStatisticsData and updateStaticData.
     */
    private QuoteTradeAdp quoteTradeDetailAdp;
    private QuoteTradeAdp quoteTradeStatisticsAdp;
    private AppCompatTextView tvQuoteTradeStatisticsInnerDisk;
    private AppCompatTextView tvQuoteTradeStatisticsOuterDisk;

    // K线数据
    private KlineTopInfoView klineTopInfoView;
    /**
     * One listener is shared by the main chart and both sub-charts. It owns the visible start and
     * end bar indexes and the data size that every updateChartView call reads, so the three charts
     * pan and zoom as one.
     */
    private KlineChartGestureListener klineGestureListener;
    private AvgChartGestureListener avgGestureListener;
    private LinearLayout llKlineIndexSetting;
    private AppCompatTextView tvMainKlineIndex;
    private LinearLayout llMainKlineIndex;
    private MainKlineChartView mainKlineChartView;
    private ViewGroup vgKlineContainer;
    private CyqView cyqView;
    private AppCompatImageView ivCyq;
    protected RelativeLayout rlVipStrategyLand;
    private AppCompatImageView ivVipStrategyTag;
    private AppCompatImageView ivVipStrategyArrow;
    private AppCompatTextView tvTabTradeDetail;
    private AppCompatTextView tvTabTradeStatistics;
    private ViewAnimator vaQuoteTrade;
    /**
     * Stays null unless landscape is active with at least two contracts. showPre and showNext
     * check it before scrolling the strip.
     */
    private QuoteListAdp quoteListAdp = null;

    // 副K线1数据
    private AppCompatTextView tvSubKlineIndex1;
    private LinearLayout llSubKlineIndex1;
    private SubKlineChartView subKlineChartView1;

    // 副K线2数据
    private AppCompatTextView tvSubKlineIndex2;
    private AppCompatImageView ivSubKlineIndex1;
    private AppCompatImageView ivSubKlineIndex2;
    private MainKlineButtonsContainer llMainKlineButtonContainer;

    private LinearLayout llSubKlineIndex2;
    private SubKlineChartView subKlineChartView2;
    /**
     * When present, rotating or switching the first sub-chart's index goes through
     * setCurrentIndex, so the tabs update as well. Without it, chartListener is called directly.
     */
    private SubKlineIndexContainer subKlineIndexContainer;

    private Space leftSpace;
    private RecyclerView rvContractListLand;
    private AppCompatTextView tvContractPreLand;
    private AppCompatTextView tvContractNextLand;
    private AppCompatTextView tvContractOptionalLand;
    protected AppCompatImageView ivVipStrategyTagLand;

    private IndexBannerView indexBannerView;

    private ICrossListener crossListener;

    private MainKlineIndexListPopup mainKlineIndexListPopup;
    private SubKlineIndexListPopup subKlineIndexListPopup;

    /**
     * Maps an upper-cased "MARKET.CODE" key to a row number in the landscape list. It lets
     * incoming name quotes find their row without scanning the adapter.
     */
    private final ArrayMap<String, Integer> contractIndexMap = new ArrayMap<>();

    /**
     * 核心状态参数
     */

    private boolean showTempQuoteTradeData;

    private String sBreathNum;//dk雷达颜色条件是左上角的呼吸点的参数

    /**
     * A two-column grid for TD in portrait, otherwise a linear list stacked from the end so the
     * newest ticks sit at the bottom. It is typed as the base class, so scroll code checks its
     * type. GridLayoutManager extends LinearLayoutManager, so the LinearLayoutManager test matches
     * both.
     */
    private RecyclerView.LayoutManager tradeLinearLayoutManager;

    /**
     * Applies the kline theme, five horizontal grid lines and a centre dash line, and reserves the
     * top offset for the info bar. The view is registered with avgGestureListener both as observer
     * and as gesture target, so crosshairs stay in step with the volume chart. avgGestureListener
     * must already exist, which initListener ensures.
     */
    protected void initAvgChartView(final AvgChartView chartView) {
        ThemeConfig.Kline theme = ThemeConfig.themeConfig.kline;
        chartView.setBackgroundColor(theme.background);
        chartView.setBorderColor(theme.border_color);
        chartView.setGridColor(theme.grid_color);
        chartView.setHighLightColor(theme.high_light_color);
        chartView.setHorizontalLinesNumber(5);
        chartView.setDrawBottomLabels(false);
        chartView.setDrawCenterDashLine(true);
        chartView.setDrawLeftOtherCenterLabel(false);
        chartView.setDrawRightCenterLabel(false);
        chartView.setDrawRightOtherCenterLabel(false);
        chartView.setViewPortOffsets(0, getResources().getDimension(R.dimen.quote_top_offset), 0, 0);
        avgGestureListener.registerObserver(chartView);
        chartView.setChartGestureListener(avgGestureListener);
        chartView.setAvgTopInfoView(avgTopInfoView);
    }

    /**
     * Top and bottom viewport offsets leave room for the top bar and the bottom time labels.
     * Registering with the same avgGestureListener links this chart's crosshair to the intraday
     * price chart above it.
     */
    protected void initAvgVolumeChartView(final AvgVolumeChartView chartView) {
        ThemeConfig.Kline theme = ThemeConfig.themeConfig.kline;
        chartView.setBackgroundColor(theme.background);
        chartView.setDrawBottomLabel(true);
        chartView.setDrawCenterDashLine(false);
        chartView.setDrawHorizontalLine(false);
        chartView.setDrawLeftCenterLabel(false);
        chartView.setHighLightColor(theme.high_light_color);
        chartView.setViewPortOffsets(0, getResources().getDimension(R.dimen.quote_avg_top_bar_height), 0, getResources().getDimension(R.dimen.quote_avg_bottom_bar_height));
        chartView.setChartGestureListener(avgGestureListener);
        avgGestureListener.registerObserver(chartView);
    }

    /**
     * Configures the main candlestick chart: hidden value labels, half-width borders, no legend or
     * right axis, and a top offset for the index bar. It needs klineGestureListener,
     * klineTopInfoView and ivColourBlurView to be bound already, and attaches the custom bottom
     * and left-axis renderers.
     */
    protected void initMainKLineChartView() {
        ThemeConfig.Kline theme = ThemeConfig.themeConfig.kline;
        mainKlineChartView.setMaxVisibleValueCount(0);
        mainKlineChartView.setBorderWidth(0.5f);
        mainKlineChartView.setDrawBorders(true);
        mainKlineChartView.setDescription("");
        mainKlineChartView.setBorderColor(theme.border_color);
        mainKlineChartView.setGridBackgroundColor(theme.background);
        mainKlineChartView.setViewPortOffsets(0, getResources().getDimension(R.dimen.quote_main_kline_top_bar_height), 0, 0);
        mainKlineChartView.setClipHighLightToContent(true);
        mainKlineChartView.getLegend().setEnabled(false);
        mainKlineChartView.getAxisRight().setEnabled(false);
        mainKlineChartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(mainKlineChartView);
        mainKlineChartView.setKlineTopInfoView(klineTopInfoView);
        mainKlineChartView.setCyqListener(this);
        //  绘图手势刷新相关
        ViewTreeObserver vto = mainKlineChartView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts at 0, so the first layout with a real width always recomputes. For example, 0
            // to 1080 px triggers onChartWidthChanged and a redraw for the new window, while 1080
            // to 1080 is ignored. Only width changes cost a recalculation.
            private int preChartWidth;

            @Override
            public void onGlobalLayout() {
                if (klineGestureListener != null && mainKlineChartView != null) {
                    if (preChartWidth != mainKlineChartView.getWidth()) {
                        klineGestureListener.onChartWidthChanged(mainKlineChartView);
                        mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                                mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
                        preChartWidth = mainKlineChartView.getWidth();
                    }
                }

            }
        });

        XAxis xAxis = mainKlineChartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setDrawLabels(false);//是否绘制 X 轴上的对应数值
        xAxis.setTextColor(theme.bottom_axis_label_color);
        xAxis.setTextSize(theme.bottom_axis_label_size);
        xAxis.setTypeface(TypefaceHelper.getTypeface(mContext));
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(theme.bottom_axis_line_color);
        xAxis.setDrawGridLines(false);//是否绘制 Y 轴上的刻度竖线

        YAxis leftAxis = mainKlineChartView.getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setXOffset(0f);
        leftAxis.setStartAtZero(false);//绘制从0开始
        leftAxis.setTextColor(theme.axis_label_color);
        leftAxis.setTextSize(theme.axis_label_size);
        leftAxis.setTypeface(TypefaceHelper.getTypeface(mContext));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(theme.grid_color);
        // Landscape reserves 32 of axis space above and below the candles, against 16 in portrait.
        leftAxis.setSpaceTop(isLandscape ? 32 : 16);
        leftAxis.setSpaceBottom(isLandscape ? 32 : 16);
        // Both custom renderers receive this fragment, which implements their callback interfaces.
        // The bottom renderer then reports signal clicks and the left-axis renderer its line-type
        // and index queries.
        MainKlineBottomRender mainKlineBottomRender = new MainKlineBottomRenderImp(getContext(), mainKlineChartView.getTransformer(YAxis.AxisDependency.LEFT),
                mainKlineChartView.getAnimator(), mainKlineChartView.getViewPortHandler(), this);
        mainKlineChartView.setMainKlineBottomRender(mainKlineBottomRender);
        mainKlineChartView.setAxisRendererLeft(new NewKLineLeftYAxisRenderer(getContext(), mainKlineChartView.getViewPortHandler(), mainKlineChartView.getAxisLeft(),
                mainKlineChartView.getTransformer(YAxis.AxisDependency.LEFT), theme.grid_color, this));

        // Tapping the blurred DK overlay is acted on only when the activity's view model carries a
        // blue_pink_ribbon route. The click event is reported, and if the navigator's isToLogin
        // check returns false, that route is handed to its banner click handler. The enter and
        // exit instrumentation calls bracket the handler body.
        ivColourBlurView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (quotationDetailViewModel == null) {
                    quotationDetailViewModel = new ViewModelProvider(getActivity()).get(QuotationDetailViewModel.class);
                }
                if (quotationDetailViewModel.dayKSignalModel.getValue() != null
                        && quotationDetailViewModel.dayKSignalModel.getValue().blue_pink_ribbon != null
                        && quotationDetailViewModel.dayKSignalModel.getValue().blue_pink_ribbon.route != null) {
                    new ClickEvent().setEventName("个股详情页_dk雷达解锁").report();
                    if (!QuotationHelper.getInstance().getNavigator().isToLogin(getContext())) {
                        QuotationHelper.getInstance().getNavigator()
                                .setBannerClickListener(getContext(), ivColourBlurView, quotationDetailViewModel.dayKSignalModel.getValue().blue_pink_ribbon.route.toJSONString());
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });
    }

    /**
     * Only one popup is kept. showVipStrategyPopup dismisses the previous one before building a
     * new one.
     */
    private PopupWindow vipStrategyPopup = null;

    /**
     * Landscape shows only the first sub-chart, with bottom date labels, and syncs the tab
     * container to its index. Portrait hides the first sub-chart's x labels and puts the bottom
     * labels on the second, so dates appear only under the lowest chart. The second chart is
     * configured only in portrait.
     */
    private void initSubKlineChartView() {
        initSubKlineChartView(subKlineChartView1);

        float topBarHeight = getResources().getDimension(R.dimen.quote_sub_kline_top_bar_height);
        float bottomBarHeight = getResources().getDimension(R.dimen.quote_sub_bottom_bar_height);
        if (isLandscape) {
            subKlineChartView1.setDrawBottomLabel(true);
            subKlineChartView1.setViewPortOffsets(0, topBarHeight, 0, bottomBarHeight);
            subKlineIndexContainer.setCurrentIndex(subKlineIndex1);
        } else {
            subKlineChartView1.getXAxis().setDrawLabels(false);
            subKlineChartView1.setViewPortOffsets(0, topBarHeight, 0, 0);

            subKlineChartView2.setDrawBottomLabel(true);
            subKlineChartView2.setViewPortOffsets(0, topBarHeight, 0, bottomBarHeight);
            initSubKlineChartView(subKlineChartView2);
        }
    }

    /**
     * Builds both gesture listeners, so it must run before any chart init in parseArgument.
     * crossListener is copied into the top info views here, so setCrossListener has to be called
     * before the arguments are parsed for them to receive it.
     */
    private void initListener() {
        if (avgTopInfoView != null) {
            avgTopInfoView.setCrossListener(crossListener);
        }

        if (klineTopInfoView != null) {
            klineTopInfoView.setCrossListener(crossListener);
        }

        klineGestureListener = new KlineChartGestureListener();
        klineGestureListener.setHandler(mHandler);
        klineGestureListener.setPagingListener(this);
        klineGestureListener.setMainKlineBottomListener(this);

        avgGestureListener = new AvgChartGestureListener();
        avgGestureListener.setHandler(mHandler);
        ViewHelper.setOnClickListener(ivDialog, view -> {
            showComplianceDialog(view.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // The data-type tabs use the same chartListener path as the popups. Its VIP check always
        // returns true because these tabs only choose price adjustment.
        if (klineDataTypeContainer != null) {
            klineDataTypeContainer.setOnIndexChangedListener(new IIndexChangedListener() {
                @Override
                public void onIndexSettingChanged(String indexName) {
                    chartListener.onMainKLineDataTypeChanged(indexName);
                }

                @Override
                public void onIndexSwitched(String oldIndexName, String newIndexName) {
                    chartListener.onMainKLineDataTypeSwitched(oldIndexName, newIndexName);
                }

                @Override
                public boolean onJumpVipIndex(int id, String indexName, String reportApplyName) {
                    return true;
                }
            });
        }

        if (mainKlineIndexContainer != null) {
            mainKlineIndexContainer.setOnIndexChangedListener(new IIndexChangedListener() {
                @Override
                public void onIndexSettingChanged(String indexName) {
                    chartListener.onMainKLineIndexSettingChanged(indexName);
                }

                @Override
                public void onIndexSwitched(String oldIndexName, String newIndexName) {
                    chartListener.onMainKLineIndexSwitched(oldIndexName, newIndexName);
                }

                // Passes isFromIndexContainer true, so jumpVipIndex does not call switchIndex; the
                // container changes its own tab.
                @Override
                public boolean onJumpVipIndex(int id, String indexName, String reportName) {
                    return QuoteChartFrag.this.jumpVipIndex(id, indexName, reportName, true);
                }
            });

        }

        if (subKlineIndexContainer != null) {
            subKlineIndexContainer.setOnIndexChangedListener(new IIndexChangedListener() {

                @Override
                public void onIndexSettingChanged(String indexName) {
                    // The landscape sub-index tabs always drive the first sub-chart, klineType 2.
                    chartListener.onSubKLineIndexSettingChanged(2, lineType, indexName);
                }

                @Override
                public void onIndexSwitched(String oldIndexName, String newIndexName) {
                    chartListener.onSubKLineIndexSwitched(2, oldIndexName, newIndexName);
                }

                @Override
                public boolean onJumpVipIndex(int id, String indexName, String reportName) {
                    return true;
                }
            });

        }

        ViewHelper.addItemClickListener(rvQuoteTradeDetail, new AbsRecyclerViewItemClickListener(rvQuoteTradeDetail) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Tapping a tick row opens the full-page trade view only for contracts that are
                // not TD, HK or US. STOCK_PAGE 0 opens its detail tab, and the statistics list
                // below opens tab 1.
                if (!isTD && !isHK && !isUS) {
                    statisticalAnalysisListener.onJumpTradeDetail();
                    Bundle bundle = FragmentLauncher.buildFragmentArgs("成交明细", "CONTRACT_MARKET", contractMarket, "CONTRACT_CODE", contractCode, "CONTRACT_NAME", contractName, "STOCK_PAGE", 0);
                    FragmentLauncher.startPortraitFragment(mContext, QuoteTradeFrag.class.getName(), bundle);
                }
            }
        });

        ViewHelper.addItemClickListener(rvQuoteTradeStatistics, new AbsRecyclerViewItemClickListener(rvQuoteTradeStatistics) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                statisticalAnalysisListener.onJumpTradeStatistics();
                Bundle bundle = FragmentLauncher.buildFragmentArgs("成交统计", "CONTRACT_MARKET", contractMarket, "CONTRACT_CODE", contractCode, "CONTRACT_NAME", contractName, "STOCK_PAGE", 1);
                FragmentLauncher.startPortraitFragment(mContext, QuoteTradeFrag.class.getName(), bundle);
            }
        });

        ViewHelper.setOnClickListener(rlQuoteTradeDetailMore, view -> {
            swtichTradeGrade();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(rlVipStrategyLand, view -> {
            clickVipStrategy();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(tvContractOptionalLand, view -> {
            switchOptionalStatus();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // isGone means the panel is about to open. Only then is the chip-distribution index
        // reported to statistics, before switchCmfbVisibility applies the new state.
        ViewHelper.setOnClickListener(ivCyq, view -> {
            boolean visibility = ViewHelper.isGone(cyqView);
            if (visibility) {
                statisticalAnalysisListener.onSwitchIndexViewVisibility(R.id.index_cmfb, false);
            }
            switchCmfbVisibility(visibility);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(tvContractPreLand, view -> {
            showPre();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(tvContractNextLand, view -> {
            showNext();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Opens the drag-sort settings screen for the current market and code. The close-index
        // lists it edits are read back by refreshKlineIndexContainer and switchSubKlineIndex.
        ViewHelper.setOnClickListener(llKlineIndexSetting, view -> {
            statisticalAnalysisListener.onJumpIndexSetting();
            Intent dragSortIntent = new Intent(mContext, DragSortActivity.class);
            dragSortIntent.putExtra("CONTRACT_MARKET", contractMarket);
            dragSortIntent.putExtra("CONTRACT_CODE", contractCode);
            startActivity(dragSortIntent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // In landscape, taps on the index labels are only tracked; the index popups open in
        // portrait only.
        ViewHelper.setOnClickListener(llMainKlineIndex, view -> {
            if (isLandscape) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showMainKlineIndexList();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        });
        ViewHelper.setOnClickListener(llSubKlineIndex1, view -> {
            if (isLandscape) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showSubKlineIndexList(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        ViewHelper.setOnClickListener(llSubKlineIndex2, view -> {
            if (isLandscape) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            showSubKlineIndexList(3);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // All three expand buttons share one path to request landscape.
        ViewHelper.setOnClickListener(rootView.findViewById(R.id.iv_sub_kline_to_land_1), view -> {
            switchPortToLand(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(rootView.findViewById(R.id.iv_avg_volume_to_land), view -> {
            switchPortToLand(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(rootView.findViewById(R.id.iv_avg_volume_to_land_5), view -> {
            switchPortToLand(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Selecting the DK tab is reported separately before the generic line-type event.
        // onChangeLineType runs in a try block, so a failure while switching data centres is
        // printed and the tab change does not crash the screen.
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.setOnLineTypeChangeListener(newLineType -> {
                if (newLineType == LineType.dkk1d) {
                    new ClickEvent().setEventName("个股详情页_dk雷达tab").report();
                }
                statisticalAnalysisListener.onSwitchLineType(newLineType);
                try {
                    onChangeLineType(newLineType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }

    /**
     * 应用账户权限
     */
    protected void applyPermission(int id, String indexName) {
    }

    /**
     * K线是否在显示Crosshair
     */
    public boolean klineShowHighlight() {
        // False until initListener has created the listener, so the chip panel treats the chart as
        // not highlighted.
        return klineGestureListener != null && klineGestureListener.isShowingHighlight();
    }

    /**
     * 前往VIP指标介绍页面
     */
    protected void jumpVipIndexDescriptionPage(PageDomainType pageDomainType) {
        // For a non-common stock whose page type passes IndexHelper.isHjbsPageDomainType, market
        // and code are blanked so the page opens without a stock. The web page opens only when a
        // context exists and the URL is non-empty.
        ViewHelper.dismiss(vipStrategyPopup);
        boolean hk = !isCommonStock && IndexHelper.isHjbsPageDomainType(pageDomainType);
        String url = buildVipUrl(hk ? "" : contractMarket, hk ? "" : contractCode, pageDomainType);
        if (mContext != null && !TextUtils.isEmpty(url)) {
            mContext.startActivity(WebViewActivity.build(mContext, url, ""));
        }
    }

    /**
     * Takes the configured page address for the type and appends market and stockCode query
     * parameters. For example, a prefix P with market M and code C gives P?market=M&stockCode=C,
     * and blank arguments give empty parameter values.
     */
    public String buildVipUrl(String market, String code, PageDomainType type) {
        String vipUrlPrefix = PageDomainConfig.getPageUrl(type);
        Uri pageUri = Uri.parse(vipUrlPrefix);
        pageUri = pageUri.buildUpon()
                .appendQueryParameter("market", market)
                .appendQueryParameter("stockCode", code)
                .build();
        return pageUri.toString();
    }

    /**
     * 跳转指标详情
     */
    protected void jumpVipIndexDetail(int id, String indexName, String reportName) {
    }

    @SuppressLint("NonConstantResourceId")
    private void jumpMiniProgram(int id, String indexName) {
        // Only reports the index to statistics with a false permission flag; nothing opens here.
        statisticalAnalysisListener.onApplyPermission(indexName, false);
    }

    /**
     * 指标跳转逻辑（VIP指标）
     * 1, 有权限 -> 跳转到指标详情或者应用账户权限
     * 2，无权限但有运营图片 -> 跳转到指标详情页
     * 3，无权限 -> 跳转至小程序
     */
    protected boolean jumpVipIndex(int id, String indexName, String reportApplyName, boolean isFromIndexContainer) {

        ViewHelper.dismiss(vipStrategyPopup);
        // VIP指标 & 筹码分布
        if (R.id.index_cmfb == id) {
            switchCmfbIndex(indexName);
            return true;
        }

        // 不是VIP指标
        if (!IndexHelper.isVipIndex(indexName)) {
            return true;
        }

        boolean hasMarketImage = IndexHelper.hasMarketingImage(indexName);
        // The permission key is reportApplyName when given, otherwise the function name that
        // IndexHelper derives from the index id.
        boolean hasPermission = UserPermissionHelper.hasPermission(mContext, TextUtils.isEmpty(reportApplyName) ? IndexHelper.getFuncNameByIndexId(id) : reportApplyName);
        if (!hasMarketImage && !hasPermission) {
            jumpMiniProgram(id, indexName);
        } else {
            statisticalAnalysisListener.onApplyPermission(indexName, hasPermission);
            if (!isFromIndexContainer) {
                switchIndex(indexName);
            }
        }
        return hasMarketImage || hasPermission;
    }

    /**
     * Acts only in landscape, where the strategy entry lives. It reports the tap as an applied
     * permission and opens the popup above the entry.
     */
    protected void clickVipStrategy() {
        if (!isLandscape) {
            return;
        }
        statisticalAnalysisListener.onApplyPermission("VIP策略", true);
        if (isLandscape) {
            showVipStrategyPopup(rlVipStrategyLand);
        }
    }

    /**
     * Builds a 127dp-wide list of ChartConstants.VIP_INDEX_LIST above the anchor and dims the
     * window to 0.6 alpha until dismissal restores 1.0. The content is measured with UNSPECIFIED
     * specs first, because its height is needed before it is shown. For example, at 3x density the
     * popup is 381 px wide; a 201 px anchor gives offsetX 90, which centres the popup, and its
     * bottom sits 10dp above the anchor.
     */
    private void showVipStrategyPopup(final View anchor) {
        if (!isLandscape) {
            return;
        }
        ViewHelper.dismiss(vipStrategyPopup);
        int landPopWidth = (int) DisplayHelper.dp2px(mContext, 127);
        vipStrategyPopup = new PopupWindow(isLandscape ? landPopWidth : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View vContent = LayoutInflater.from(mContext).inflate(R.layout.popup_vip_strategy_list, null);
        RecyclerView rvVipStrategy = vContent.findViewById(R.id.rv_vip_strategy);

        RecyclerView.ItemDecoration itemDecoration = null;
        if (!isLandscape) {
            itemDecoration = new RecyclerViewDivider(activity, 0, 1, getResources().getColor(R.color.common_divider_line));
        }
        if (itemDecoration != null) {
            rvVipStrategy.addItemDecoration(itemDecoration);
        }
        VipStrategyAdp vipStrategyAdp = new VipStrategyAdp(mContext, null);
        vipStrategyAdp.setListener(indexListener);
        rvVipStrategy.setAdapter(vipStrategyAdp);
        vipStrategyAdp.setItems(ChartConstants.VIP_INDEX_LIST, true);
        if (isLandscape) {
            ViewHelper.setBackgroundResource(vContent, R.drawable.bg_popup_linetype_center_down);
        }
        vipStrategyPopup.setOnDismissListener(() -> {
            if (isLandscape) {
                DisplayHelper.setWindowAlpha((Activity) mContext, 1.0f);
            } else {
                ViewHelper.setVisibility(ivVipStrategyTag, View.VISIBLE);
                ViewHelper.setImageResource(this.ivVipStrategyArrow, R.drawable.ic_vip_strategy_arrow_up);
            }
        });
        vipStrategyPopup.setContentView(vContent);
        vipStrategyPopup.setOutsideTouchable(true);
        vipStrategyPopup.setFocusable(true);
        if (isLandscape) {
            DisplayHelper.setWindowAlpha((Activity) mContext, 0.6f);
        } else {
            ViewHelper.setVisibility(ivVipStrategyTag, View.GONE);
            ViewHelper.setImageResource(ivVipStrategyArrow, R.drawable.ic_vip_strategy_arrow_down);
        }
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int offsetX = isLandscape ? (landPopWidth - rlVipStrategyLand.getWidth()) / 2 : 0;
        int offsetY = isLandscape ? (int) DisplayHelper.dp2px(mContext, 10f) : 1;
        vipStrategyPopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vipStrategyPopup.showAtLocation(anchor, Gravity.NO_GRAVITY,
                loc[0] - offsetX,
                loc[1] - vipStrategyPopup.getContentView().getMeasuredHeight() - offsetY);
    }

    /**
     * Landscape only. With fewer than two contracts the previous and next buttons hide and no
     * adapter is created. Tapping a row scrolls it fully into view, stores contractPosition and
     * calls rebirth with that stock. Each new key is numbered by the current map size, so distinct
     * entries A, B, C map to 0, 1, 2. A null entry ends the loop and returns before the visibility
     * subscriber is set up.
     */
    private void initLandContractList() {

        if (!isLandscape)
            return;
        // 传入股票数不足声明数量，则不显示列表
        if (CollectionUtils.isSizeLessThan(contractList, 2)) {
            ViewHelper.setVisibility(tvContractPreLand, View.GONE);
            ViewHelper.setVisibility(tvContractNextLand, View.GONE);
            return;
        } else {
            ViewHelper.setVisibility(tvContractPreLand, View.VISIBLE);
            ViewHelper.setVisibility(tvContractNextLand, View.VISIBLE);
        }

        quoteListAdp = new QuoteListAdp(mContext);
        quoteListAdp.setListener((selectStock, position) -> {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvContractListLand.getLayoutManager();
            int firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            int lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            if (position < firstItemPosition || position > lastItemPosition) {
                rvContractListLand.scrollToPosition(position);
            }

            statisticalAnalysisListener.onSwitchContract();
            contractPosition = position;
            rebirth(selectStock);
        });
        rvContractListLand.setAdapter(quoteListAdp);
        quoteListAdp.setItems(contractList, false);
        contractIndexMap.clear();
        for (Stock obj : contractList) {
            if (obj != null) {
                String key = (obj.market + "." + obj.getCode()).toUpperCase();
                if (contractIndexMap.get(key) == null) {
                    contractIndexMap.put(key, contractIndexMap.size());
                }
            } else {
                return;
            }
        }

        RecyclerItemVisibilityHelper quoteSubscriber = new RecyclerItemVisibilityHelper(rvContractListLand);
        // Name subscriptions follow what is on screen. Only visible rows with an empty name that
        // are not the current contract are subscribed. Unsubscribing skips the name check, since
        // the name may have been filled in meanwhile.
        quoteSubscriber.setOnItemVisibilityChangedListener((subscribePositions, unsubscribePositions) -> {
            if (subscribePositions != null) {
                for (Integer position : subscribePositions) {
                    Stock stock = quoteListAdp.getItem(position);
                    if (stock != null && TextUtils.isEmpty(stock.name) && !TextUtils.equals(contractMarket + contractCode, stock.market + stock.getCode())) {
                        QuoteService.getInstance().subscribe(stock.market, stock.getCode(), subscribeNameListener);
                    }
                }
            }
            if (unsubscribePositions != null) {
                for (Integer position : unsubscribePositions) {
                    Stock stock = quoteListAdp.getItem(position);
                    if (stock != null && !TextUtils.equals(contractMarket + contractCode, stock.market + stock.getCode())) {
                        QuoteService.getInstance().unSubscribe(stock.market, stock.getCode(), subscribeNameListener);
                    }
                }
            }
        });

    }

    /**
     * Posted so the tab container is set up on a later main-thread pass. HK tabs are also used for
     * the "HKIDX" market, and the tab for the current lineType is then shown.
     */
    protected void initLineTypeTabContainer() {
        post(() -> {
            lineTypeTabContainer.initView(contractMarket, contractCode, isIndex, isHS, isTD, isHK || "HKIDX".equals(contractMarket), isUS);
            lineTypeTabContainer.show(lineType);
        });
    }

    /**
     * TD in portrait uses a two-column grid; everything else uses a linear list stacked from the
     * end. The detail adapter gets the same TD-portrait flag so its rows match the layout. Nested
     * scrolling is off here, and initTdTradeContainer turns it back on for the TD page.
     */
    private void initQuoteTradeTab() {
        quoteGradeView.setIsTD(isTD);
        if (isTD && !isLandscape) {
            tradeLinearLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
            rvQuoteTradeDetail.setLayoutManager(tradeLinearLayoutManager);
        } else {
            tradeLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            ((LinearLayoutManager) tradeLinearLayoutManager).setStackFromEnd(true);
            rvQuoteTradeDetail.setLayoutManager(tradeLinearLayoutManager);
        }
        quoteTradeDetailAdp = new QuoteTradeAdp(mContext, MessageType.TYPE_QUOTE_TRADE_DETAIL_A, (isTD && !isLandscape));
        rvQuoteTradeDetail.setAdapter(quoteTradeDetailAdp);
        // When scrolling stops with the first row visible, older ticks are requested from the tick
        // data centre with this fragment registered as the response listener. Pulling to the top
        // therefore pages history in.
        rvQuoteTradeDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePosition = -1;
                    if (tradeLinearLayoutManager instanceof LinearLayoutManager) {
                        firstVisiblePosition = ((LinearLayoutManager) tradeLinearLayoutManager).findFirstVisibleItemPosition();
                    } else if (tradeLinearLayoutManager instanceof GridLayoutManager) {
                        firstVisiblePosition = ((GridLayoutManager) tradeLinearLayoutManager).findFirstVisibleItemPosition();
                    }
                    if (firstVisiblePosition == 0) {
                        ExtraDataCenterFactory.getDataCenter(contractMarket, contractCode, SubscribeType.TICK).addExtraResponseListener(QuoteChartFrag.this).queryHistoryTick();
                    }
                }
            }
        });
        rvQuoteTradeDetail.setNestedScrollingEnabled(false);
        quoteTradeStatisticsAdp = new QuoteTradeAdp(mContext, MessageType.TYPE_QUOTE_TRADE_STATISTICS_A);
        rvQuoteTradeStatistics.setAdapter(quoteTradeStatisticsAdp);
        rvQuoteTradeStatistics.setNestedScrollingEnabled(false);

        // The two tabs flip the ViewAnimator between child 0, ticks, and child 1, price
        // statistics, and mirror the choice in the tabs' selected state.
        ViewHelper.setOnClickListener(tvTabTradeDetail, view -> {
            statisticalAnalysisListener.onSwitchTradeTab(0);
            ViewHelper.setSelected(tvTabTradeDetail, true);
            ViewHelper.setSelected(tvTabTradeStatistics, false);
            vaQuoteTrade.setDisplayedChild(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        ViewHelper.setOnClickListener(tvTabTradeStatistics, view -> {
            statisticalAnalysisListener.onSwitchTradeTab(1);
            ViewHelper.setSelected(tvTabTradeDetail, false);
            ViewHelper.setSelected(tvTabTradeStatistics, true);
            vaQuoteTrade.setDisplayedChild(1);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Gives the signal and magic-band buttons the contract's name, its market-plus-code key, the
     * orientation and the landscape block layout they control.
     */
    private void initSignalAndMagicBand() {
        llMainKlineButtonContainer.setRelativeInfo(contractName, contractMarket + contractCode, isLandscape, rlMiracleBandBlock);
    }

    /**
     * Registers on the event bus for the login and index-refresh events; onDestroy unregisters.
     * The steps run in a fixed order: labels, then gesture listeners, then chart configuration
     * that uses them, then lists, then the TD pager that moves those lists. Placeholders are
     * filled after the adapters exist, and only then are trade statistics requested.
     */
    @Override
    protected void parseArgument(Bundle savedInstanceState) {
        BusProvider.getInstance().register(this);
        super.parseArgument(savedInstanceState);

        initData();
        initListener();
        initLineTypeTabContainer();
        initAvgTopInfoView();
        initAvgChartView(avgChartView);
        initAvgChartView(avgChartView5);
        initAvgVolumeChartView(avgVolumeChartView);
        initAvgVolumeChartView(avgVolumeChartView5);
        indexBannerView.setComplianceDialogListener(view -> {
            showComplianceDialog(view.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        indexBannerView.setIndexListener(indexListener);
        cyqView.setIndexListener(indexListener);
        initMainKLineChartView();
        initSubKlineChartView();
        updateLandView();
        initLandContractList();
        initQuoteTradeTab();
        initTdTradeContainer();
        refreshUserPermission(false);
        resetTempData();
        requestByContract();

        initVolumeUnit();

        initSignalAndMagicBand();
    }

    /**
     * Only common stocks get trade statistics. The presenter delivers results to showData through
     * the ILoadDataView interface.
     */
    private void requestByContract() {
        if (isCommonStock) {
            QuoteTradePresenter quoteTradePresenter = new QuoteTradePresenter(this, MessageType.TYPE_QUOTE_TRADE_STATISTICS_A, contractMarket, contractCode);
            quoteTradePresenter.onCreated();
        }

    }

    /**
     * Fills the index labels with the same size and "BS点" rules as chartListener and selects the
     * tick tab. It marks the intraday chart for common stock and TD drawing and syncs the
     * price-adjustment label and service type.
     */
    private void initData() {
        if (!TextUtils.isEmpty(mainKlineIndex) && mainKlineIndex.contains("黄金通道")) {
            TextHelper.setTextSize(tvMainKlineIndex, 6);
        } else {
            TextHelper.setTextSize(tvMainKlineIndex, 12);
        }
        TextHelper.setText(tvMainKlineIndex, TextUtils.equals("黄金BS点", mainKlineIndex) ? "BS点" : mainKlineIndex);
        TextHelper.setText(tvSubKlineIndex1, subKlineIndex1);
        TextHelper.setText(tvSubKlineIndex2, subKlineIndex2);
        ViewHelper.setSelected(tvTabTradeDetail, true);
        cyqView.setOnIndexChanged();

        avgChartView.setDrawMagicTdData(true);
        avgChartView.setCommonStock(isCommonStock);
        avgChartView5.setCommonStock(isCommonStock);
        updateFqType();
        updatePortOptional();
        updateLandOptional();
    }

    /**
     * True for any index, TD, HK or US contract. Otherwise it is true only in one case: "黄金BS点"
     * shown in portrait on the daily chart with the chip panel hidden and no "HZFW.hjbs"
     * permission. Opening the chip panel in that case brings the settings back.
     */
    public boolean hideKlineSetting() {
        return (TextUtils.equals(mainKlineIndex, "黄金BS点") && !isLandscape && lineType == LineType.k1d && ViewHelper.isGone(cyqView) && !UserPermissionHelper.hasPermission(mContext, "HZFW.hjbs")) || isIndex || isTD || isHK || isUS;
    }

    /**
     * Acts only for "筹码分布". It first moves the tabs to the daily line type if another is shown,
     * because the panel belongs to daily bars, then opens the panel if it is hidden.
     */
    public void switchCmfbIndex(String indexName) {
        if (!TextUtils.equals("筹码分布", indexName)) {
            return;
        }

        if (lineType != LineType.k1d) {
            if (lineTypeTabContainer != null) {
                lineTypeTabContainer.show(LineType.k1d);
            }
        }

        // 筹码分布button 切换
        if (ViewHelper.isGone(cyqView)) {
            switchCmfbVisibility(true);
        }
    }

    /**
     * Stores showCyqView, which updateLineTypeView reads after a line-type change, and swaps the
     * toggle icon. The main chart is set to expand when the panel hides. refreshKlineView then
     * shifts the visible bar window by the panel's width in bars, and the settings entries are
     * re-evaluated because hideKlineSetting reads the panel's visibility.
     */
    @Override
    protected void switchCmfbVisibility(boolean visibility) {
        showCyqView = visibility;
        ViewHelper.setImageResource(ivCyq, visibility ? R.drawable.ic_right_collapse : R.drawable.ic_left_expand);
        ViewHelper.setVisibility(cyqView, visibility ? View.VISIBLE : View.GONE);
        mainKlineChartView.setExpand(!visibility);
        refreshKlineView(visibility);
        ViewHelper.setVisibility(llKlineIndexSetting, hideKlineSetting() ? View.GONE : View.VISIBLE);
        ViewHelper.setVisibility(this.klineDataTypeContainer, hideKlineSetting() ? View.GONE : View.VISIBLE);
    }

    protected void switchIndex(String indexName) {
        if (TextUtils.isEmpty(indexName)) {
            return;
        }

        // Choosing "神奇九转" takes it out of the persisted closed-index list, so
        // refreshKlineIndexContainer does not immediately switch it back to MA.
        if (TextUtils.equals("神奇九转", indexName)) {
            List<String> list = IndexFactory.getCloseKlineIndex(mContext);
            if (list.contains(indexName)) {
                list.remove(indexName);
                PreferencesUtil.saveStringArray(mContext, "key_close_kline_index_list", list.toArray(new String[0]));
            }
        }

        // Switching to the index already shown does nothing.
        if (lineType == LineType.k1d && TextUtils.equals(indexName, mainKlineIndex)) {
            return;
        }

        if (TextUtils.equals(indexName, mainKlineIndex)) {
            return;
        }

        // Going through the container keeps its tab highlight in step, and the container reports
        // back through chartListener. Without a container the listener is called directly.
        if (mainKlineIndexContainer != null) {
            mainKlineIndexContainer.setCurrentIndex(indexName);
        } else {
            chartListener.onMainKLineIndexSwitched(mainKlineIndex, indexName);
        }
    }

    /**
     * "前复权" stores setting value 0 and any other name stores 1; the setting is written to the
     * shared config and to preferences. updateFqType then maps 0 to KLINEB and 1 to KLINE.
     * Changing the service type forces a switch of data centre and a fresh fetch, and failures
     * there are printed, not thrown.
     */
    public void swtichKlineDataType(String indexName) {
        IndexConfig indexConfig = IndexFactory.getIndexConfig("复权");
        IndexSetting[] settings = new IndexSetting[]{new IndexSetting(TextUtils.equals("前复权", indexName) ? 0 : 1)};
        indexConfig.setIndexValues(settings);
        PreferencesUtil.saveKlineIndexSetting(mContext, "复权", settings);

        updateFqType();
        try {
            switchQuoteDataCenter();
            fetchNormal();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first stored value: 0 selects KlineServiceType.KLINEB and anything else KLINE. For
     * common non-TD stocks the label reads "前复权" or "不复权", otherwise "设置". In landscape a null
     * view is passed, so the label is left untouched.
     */
    private void updateFqType() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig("复权");
        IndexSetting[] settings = indexConfig.getIndexValues();
        boolean isFqType = settings[0].value == 0;

        updateKlineServiceType(isFqType ? KlineServiceType.KLINEB : KlineServiceType.KLINE);
        TextHelper.setText(isLandscape ? null : tvKlineIndexSetting,
                isCommonStock && !isTD ? (isFqType ? "前复权"
                        : "不复权") : "设置");
    }

    /**
     * Synchronized, and responses for anything other than the current contract, line type and
     * service type are dropped. A late answer for a contract switched away by rebirth therefore
     * cannot overwrite the new charts.
     */
    @Override
    protected synchronized void updateChart(final String market, final String code, final LineType lineType, QueryType queryType, KlineServiceType klineServiceType) {
        if (!isCurrentQuoteWithLineType(market, code, lineType, klineServiceType)) {
            return;
        }

        if (LineType.isAvg(lineType)) {
            updateAvgChart(queryType);
        } else {
            updateKlineChart(queryType);
        }
    }

    /**
     * An empty provider clears the intraday charts on a NORMAL query and stops. Without a timer
     * axis nothing can be laid out, so the update waits.
     */
    private void updateAvgChart(QueryType queryType) {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (quoteDataProvider.isEmpty()) {
            resetAvgChartView(queryType);
            return;
        }
        if (timerAxis == null) {
            return;
        }
        // The five-day price chart uses the provider's previous close, or the fragment's prePrice
        // when the provider's is 0. For example, provider 0 and field 10.5 draw against 10.5,
        // while the volume chart still receives the provider's 0.
        if (LineType.isAvg5d(lineType)) {
            avgChartView5.setPrePrice(quoteDataProvider.getPrePrice() == 0 ? prePrice : quoteDataProvider.getPrePrice());
            avgChartView5.setData(buildAvg5dChartData(quoteDataProvider));

            avgVolumeChartView5.setPrePrice(quoteDataProvider.getPrePrice());
            avgVolumeChartView5.setData(build5dVolumeChartData(quoteDataProvider));
        } else {
            // For the single-day chart the fragment's prePrice is written into the provider first,
            // so both charts and the provider share the same reference price.
            quoteDataProvider.setPrePrice(prePrice);
            avgChartView.setPrePrice(prePrice);
            avgChartView.setData(buildAvgChartData(quoteDataProvider));

            avgVolumeChartView.setPrePrice(quoteDataProvider.getPrePrice());
            avgVolumeChartView.setData(buildVolumeChartData(quoteDataProvider));
        }
    }

    private void updateKlineChart(QueryType queryType) {
        if (mainKlineChartView == null || subKlineChartView1 == null || LineType.isAvg(lineType))
            return;

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (quoteDataProvider.isEmpty()) {
            resetKlineChartView(queryType);
            return;
        }

        // NORMAL is a fresh load. initDataSize resets the shared window, and all charts are reset
        // and redrawn over it, with the chip panel fed the data at the window's last bar.
        if (queryType == QueryType.NORMAL) {
            klineGestureListener.initDataSize(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.resetChartView();
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.resetChartView();
                subKlineChartView1.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        subKlineIndex1, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView2 != null) {
                subKlineChartView2.resetChartView();
                subKlineChartView2.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        subKlineIndex2, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (cyqView != null) {
                cyqView.updateChartView(quoteDataProvider.getCyqData(klineGestureListener.getEndIndex()), mainKlineChartView, klineShowHighlight());
            }

        } else if (queryType == QueryType.FUTURE) {
            // FUTURE means newer bars were appended. The old size is captured before
            // fixDataSizeForFuture moves the window, so each chart can tell which entries are new.
            // For example, 300 bars growing to 301 passes 300.
            int oldDataSize = klineGestureListener.getDataSize();
            klineGestureListener.fixDataSizeForFuture(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.notifyHasLatestData(oldDataSize, contractMarket, contractCode, lineType, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.notifyHasLatestData(oldDataSize, contractMarket, contractCode, lineType, klineServiceType);
            }
            if (subKlineChartView2 != null) {
                subKlineChartView2.notifyHasLatestData(oldDataSize, contractMarket, contractCode, lineType, klineServiceType);
            }
            if (cyqView != null) {
                cyqView.updateChartView(quoteDataProvider.getCyqData(klineGestureListener.getEndIndex()), mainKlineChartView, klineShowHighlight());
            }
        } else if (queryType == QueryType.HISTORY) {
            // HISTORY means older bars were added. fixDataSizeForHistory adjusts the window for
            // the new size, and the charts are redrawn without a reset, so the current view is
            // kept.
            klineGestureListener.fixDataSizeForHistory(quoteDataProvider.getDataSize());
            if (mainKlineChartView != null) {
                mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        subKlineIndex1, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (subKlineChartView2 != null) {
                subKlineChartView2.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                        subKlineIndex2, lineType, contractMarket, contractCode, klineServiceType);
            }
            if (cyqView != null) {
                cyqView.updateChartView(quoteDataProvider.getCyqData(klineGestureListener.getEndIndex()), mainKlineChartView, klineShowHighlight());
            }
        }
    }

    /**
     * Only a NORMAL failure or empty result clears the charts. Failed history or future requests
     * leave the charts as they were.
     */
    private void resetAvgChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            avgChartView.clear();
            avgChartView5.clear();
        }
    }

    /**
     * Re-sends contract, line type and main index to the banner. The settings entry is
     * re-evaluated because hideKlineSetting depends on them.
     */
    protected void refreshIndexBannerView() {
        if (indexBannerView != null) {
            indexBannerView.setOnIndexChanged(contractMarket, contractCode, lineType.value, mainKlineIndex);
        }
        ViewHelper.setVisibility(llKlineIndexSetting, hideKlineSetting() ? View.GONE : View.VISIBLE);
    }

    protected void refreshCyqBannerView() {
        cyqView.setOnIndexChanged();
    }

    /**
     * Every chart is unregistered from its gesture listener and the view field nulled, so the
     * long-lived listeners no longer reach destroyed views. The intraday charts also stop drawing,
     * and the breathing animation is stopped. A landscape instance then saves its line type and
     * indexes to the static fields, and a portrait one clears them. For example, a landscape
     * instance destroyed on dkk1d leaves that line type for the next portrait onResume.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rlNetRemind = null;
        if (avgVolumeChartView != null) {
            avgGestureListener.unregisterObserver(avgVolumeChartView);
            avgVolumeChartView = null;
        }
        if (avgVolumeChartView5 != null) {
            avgGestureListener.unregisterObserver(avgVolumeChartView5);
            avgVolumeChartView5 = null;
        }
        if (avgChartView != null) {
            avgGestureListener.unregisterObserver(avgChartView);
            avgChartView.setStopDraw();
            avgChartView = null;
        }
        if (avgChartView5 != null) {
            avgGestureListener.unregisterObserver(avgChartView5);
            avgChartView5.setStopDraw();
            avgChartView5 = null;
        }
        if (mainKlineChartView != null) {
            klineGestureListener.unregisterObserver(mainKlineChartView);
            mainKlineChartView = null;
        }
        if (subKlineChartView1 != null) {
            klineGestureListener.unregisterObserver(subKlineChartView1);
            subKlineChartView1 = null;
        }
        if (subKlineChartView2 != null) {
            klineGestureListener.unregisterObserver(subKlineChartView2);
            subKlineChartView2 = null;
        }
        klineGestureListener.removePagingListener();
        if (fake_view != null && fake_view.getBreatheAnim() != null) {
            fake_view.getBreatheAnim().stop();
        }
        if (isLandscape) {
            landLineType = lineType.value;
            landMainklineIndex = mainKlineIndex;
            landSubKlineIndex1 = subKlineIndex1;
        } else {
            landLineType = null;
            landMainklineIndex = null;
            landSubKlineIndex1 = null;
        }

    }

    /**
     * Links the sub-chart to the main chart and gives it the shared gesture listener. It uses
     * three inside-chart y labels with two decimals, deceleration friction 0.95, and no right axis
     * or legend.
     */
    protected void initSubKlineChartView(final SubKlineChartView chartView) {
        ThemeConfig.Kline theme = ThemeConfig.themeConfig.kline;
        chartView.setMainKlineChartView(mainKlineChartView);
        chartView.setMaxVisibleValueCount(0);
        chartView.setDescription("");
        chartView.setDragDecelerationFrictionCoef(0.95f);
        chartView.setDrawBorders(true);
        chartView.setBorderWidth(0.5f);
        chartView.setBorderColor(theme.border_color);
        chartView.setGridBackgroundColor(theme.background);
        chartView.getAxisRight().setEnabled(false);
        chartView.getLegend().setEnabled(false);
        chartView.setOnChartGestureListener(klineGestureListener);
        klineGestureListener.registerObserver(chartView);

        XAxis xAxis = chartView.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(2);
        xAxis.setTextColor(theme.bottom_axis_label_color);
        xAxis.setTextSize(theme.bottom_axis_label_size);
        xAxis.setTypeface(TypefaceHelper.getTypeface(mContext));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);

        YAxis yAxisLeft = chartView.getAxisLeft();
        yAxisLeft.setXOffset(0f);
        yAxisLeft.setLabelCount(3);
        yAxisLeft.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        yAxisLeft.setStartAtZero(false);
        yAxisLeft.setTextColor(theme.axis_label_color);
        yAxisLeft.setTextSize(theme.axis_label_size);
        yAxisLeft.setTypeface(TypefaceHelper.getTypeface(mContext));
        yAxisLeft.setValueFormatter(new DefaultYAxisValueFormatter(2));
        yAxisLeft.setDrawAxisLine(false);
        yAxisLeft.setGridLineWidth(0.5f);
        yAxisLeft.setGridColor(theme.grid_color);
    }

    /**
     * The chip panel's width is converted to bars: ceil(panelWidth / barSpacing). For example, 300
     * px at 7 px per bar gives ceil(42.86) = 43, and fixExpandDataSize adjusts the window by that
     * count for the new panel state. All charts and the panel are then redrawn over the adjusted
     * window. Nothing happens while no bars are loaded.
     */
    public void refreshKlineView(boolean condition) {
        if (klineGestureListener == null) {
            return;
        }
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (quoteDataProvider.isEmpty()) {
            return;
        }
        float xDistanceBetweenData = mainKlineChartView.getRenderer().xDistanceBetweenData();
        float cyqSectionWidth = getResources().getDimension(R.dimen.cyq_view_width);
        klineGestureListener.fixExpandDataSize(condition, (int) Math.ceil(cyqSectionWidth / xDistanceBetweenData));

        if (mainKlineChartView != null) {
            mainKlineChartView.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                    mainKlineIndex, lineType, contractMarket, contractCode, klineServiceType);
        }
        if (subKlineChartView1 != null) {
            subKlineChartView1.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                    subKlineIndex1, lineType, contractMarket, contractCode, klineServiceType);
        }
        if (subKlineChartView2 != null) {
            subKlineChartView2.updateChartView(klineGestureListener.getStartIndex(), klineGestureListener.getEndIndex(),
                    subKlineIndex2, lineType, contractMarket, contractCode, klineServiceType);
        }
        if (cyqView != null) {
            cyqView.updateChartView(quoteDataProvider.getCyqData(klineGestureListener.getEndIndex()), mainKlineChartView, klineShowHighlight());
        }
    }

    /**
     * The instrument status and tick list are filled from the cached providers before the base
     * class subscribes, so cached or placeholder rows show without waiting for the first push.
     */
    @Override
    protected void subscribeQuote() {
        showTradeStatus();
        showTradeDetail();
        super.subscribeQuote();
    }

    /**
     * Copies the cached instrument status into typeInstStatus, then lets updateTypeInstStatusData
     * react; that method is empty here.
     */
    private void showTradeStatus() {
        InstStatusDataProvider dataProvider = (InstStatusDataProvider) ExtraDataProviderFactory.getDataProvider(contractMarket, contractCode, SubscribeType.INSTSTATUS);
        typeInstStatus = dataProvider.getData();
        updateTypeInstStatusData();
    }

    /**
     * 成交明细
     */
    private void showTradeDetail() {
        TickDataProvider quoteTradeDetailDataProvider = (TickDataProvider) ExtraDataProviderFactory.getDataProvider(contractMarket, contractCode, SubscribeType.TICK);
        List<QuoteTradeData> data = quoteTradeDetailDataProvider.getDatas();
        // With no cached ticks, 30 blank rows are added to the list obtained from the provider and
        // the placeholder flag is set. updateTicksData clears them once real ticks arrive.
        if (CollectionUtils.isEmpty(data)) {
            showTempQuoteTradeData = true;
            // 填充空数据
            for (int i = 0; i < DEFAULT_ITEM_COUNT; i++) {
                data.add(new QuoteTradeData());
            }
        } else {
            showTempQuoteTradeData = false;
        }
        if (quoteTradeDetailAdp != null) {
            quoteTradeDetailAdp.setItems(data, true);
        }
    }

    /**
     * A null stock means "use contractList at contractPosition", the path used by showPre and
     * showNext. A missing market or code shows a toast and leaves the current contract untouched.
     */
    public void rebirth(Stock stock) {
        if (stock == null) {
            stock = CollectionUtils.getOrNull(contractList, contractPosition);
        }
        String market = stock == null ? null : stock.market;
        String code = stock == null ? null : stock.getCode();
        boolean canFetchQuote = !TextUtils.isEmpty(market) && !TextUtils.isEmpty(code);

        if (!canFetchQuote) {
            Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The old subscription and requests are stopped before resetAll, because resetAll nulls
        // the market and code they are keyed by. The charts are cleared so the old contract's bars
        // never show under the new name.
        stopRequestQuote();
        unSubscribeQuote();
        resetChartView();
        resetAll();

        contractMarket = market;
        contractCode = code;
        contractName = stock.name;
        // Every market flag is recomputed. For example, a non-index HK stock gives isCommonStock
        // true and showNotGradeDetail true, while an HS index gives isCommonStock false. The order
        // book and tick area follow showNotGradeDetail.
        isHS = Stock.isHsExchange(market);
        isTD = Stock.isTD(contractMarket);
        isHK = Stock.isHkExchange(contractMarket);
        isUS = Stock.isUsExchange(contractMarket);
        isPlate = MarketHelper.isPlate(contractMarket);
        isIndex = QuoteUtil.getQuotationType(contractMarket + contractCode) == QuotationType.INDEX;
        isCommonStock = (isHS || isTD || isHK || isUS) && !isIndex;
        showNotGradeDetail = (isTD || isHK || isUS || isIndex || isPlate);
        refreshUserPermission(true);
        avgChartView.setCommonStock(isCommonStock);
        avgChartView5.setCommonStock(isCommonStock);

        // With the tab container, stock-only index tabs are shown or hidden by the new flags. The
        // golden BS and DK trend tabs additionally need the daily line type on an HS exchange.
        // Without a container, a non-common stock showing an index in
        // ChartConstants.ONLY_COMMON_STOCK_HAVE is moved to MA.
        if (mainKlineIndexContainer != null) {
            mainKlineIndexContainer.showHlcdIndexTab(isCommonStock);
            mainKlineIndexContainer.showBdwIndexTab(isCommonStock);
            mainKlineIndexContainer.showGoldBsIndexTab(isCommonStock && lineType == LineType.k1d && isHS);
            mainKlineIndexContainer.showDkqsIndexTab(isCommonStock && lineType == LineType.k1d && isHS);
        } else {
            if (!isCommonStock) {
                if (ChartConstants.ONLY_COMMON_STOCK_HAVE.contains(mainKlineIndex)) {
                    chartListener.onMainKLineIndexSwitched(mainKlineIndex, "MA");
                }
            }
        }
        // Re-subscribes under the new contract, rebuilds the views for both orientations, applies
        // the line-type rules and requests statistics again for common stocks.
        updateQuoteTabAdapter();
        subscribeQuote();
        updatePortView();
        updatePortOptional();
        updateLandView();
        updateLandOptional();
        updateLineTypeView();
        requestByContract();
    }

    /**
     * Hook; always false here, and subclasses answer whether the contract is in the user's list.
     */
    protected boolean isOptional() {
        return false;
    }

    protected void updateLandOptional() {
        this.isOptional = isOptional();
    }

    protected void updatePortOptional() {
    }

    /**
     * The switch is reported before the size check, so a tap is counted even when it does nothing.
     * Position wraps: with five contracts, 0 goes to 4, otherwise it decrements. The strip scrolls
     * only when the new row is not fully visible, and then marks it selected.
     */
    protected void showPre() {
        statisticalAnalysisListener.onSwitchContract();
        // 传入股票数不足声明数量，则不显示列表
        if (CollectionUtils.isSizeLessThan(contractList, 2)) {
            return;
        }
        if (contractPosition < 1) {
            contractPosition = CollectionUtils.size(contractList) - 1;
        } else {
            --contractPosition;
        }
        rebirth(null);
        if (quoteListAdp != null) {
            LinearLayoutManager manager = (LinearLayoutManager) rvContractListLand.getLayoutManager();
            int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            if (contractPosition < firstItemPosition || contractPosition > lastItemPosition) {
                rvContractListLand.scrollToPosition(contractPosition);
            }
            quoteListAdp.setSelect(contractMarket, contractCode);
        }
    }

    /**
     * Position wraps forward: with five contracts, 4 goes to 0, otherwise it increments. rebirth
     * loads the contract, and the landscape strip, when present, scrolls to and selects it.
     */
    protected void showNext() {
        statisticalAnalysisListener.onSwitchContract();
        // 传入股票数不足声明数量，则不显示列表
        if (CollectionUtils.isSizeLessThan(contractList, 2)) {
            return;
        }
        if (contractPosition >= (CollectionUtils.size(contractList) - 1)) {
            contractPosition = 0;
        } else {
            ++contractPosition;
        }
        rebirth(null);
        if (quoteListAdp != null) {
            LinearLayoutManager manager = (LinearLayoutManager) rvContractListLand.getLayoutManager();
            int firstItemPosition = manager.findFirstCompletelyVisibleItemPosition();
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            if (contractPosition < firstItemPosition || contractPosition > lastItemPosition) {
                rvContractListLand.scrollToPosition(contractPosition);
            }
            quoteListAdp.setSelect(contractMarket, contractCode);
        }
    }

    protected void switchOptionalStatus() {

    }

    /**
     * The order-book and tick block is hidden whenever showNotGradeDetail is set, that is for TD,
     * HK, US, index or plate contracts.
     */
    protected void updatePortView() {
        ViewHelper.setVisibility(llQuoteTrade, showNotGradeDetail ? View.GONE : View.VISIBLE);
    }

    protected void updateLandView() {
        if (!isLandscape) {
            return;
        }
        ViewHelper.setVisibility(llQuoteTrade, showNotGradeDetail ? View.GONE : View.VISIBLE);
    }

    public void updateMainSortTabs() {
    }

    public void updateSubSortTabs() {
    }

    public void updateCategoryEi(int type) {

    }

    public void setCrossListener(ICrossListener crossListener) {
        this.crossListener = crossListener;
    }

    /**
     * Clears the computed lines of every named line index in IndexFactory, so no indicator drawn
     * for the previous data survives a fresh load.
     */
    protected void clearIndexLineData() {
        for (String name : IndexFactory.getLineIndexNames()) {
            IndexFactory.getIndexLine(name).clear();
        }
    }

    /**
     * Only a NORMAL result clears the candles and indicator lines. A failed or empty history or
     * future request keeps the bars already shown.
     */
    protected void resetKlineChartView(QueryType queryType) {
        if (queryType == QueryType.NORMAL) {
            mainKlineChartView.clear();
            subKlineChartView1.clear();
            if (subKlineChartView2 != null) {
                subKlineChartView2.clear();
            }
            clearIndexLineData();
        }
    }

    /**
     * Hides any crosshair on both gesture listeners, resets their highlight state and clears all
     * seven chart views. Each view is null-checked because this can run after onDestroyView.
     */
    private void resetChartView() {
        resetTempData();
        if (avgGestureListener != null) {
            avgGestureListener.hideHighlight();
        }
        if (klineGestureListener != null) {
            klineGestureListener.hideHighlight();
            klineGestureListener.setShowingHighlight();
        }
        if (avgChartView != null) {
            avgChartView.clear();
            avgChartView.setShowingHighlight();
        }
        if (avgVolumeChartView != null) {
            avgVolumeChartView.clear();
        }
        if (avgChartView5 != null) {
            avgChartView5.clear();
            avgChartView5.setShowingHighlight();
        }
        if (avgVolumeChartView5 != null) {
            avgVolumeChartView5.clear();
        }
        if (mainKlineChartView != null) {
            mainKlineChartView.clear();
        }
        if (subKlineChartView1 != null) {
            subKlineChartView1.clear();
        }
        if (subKlineChartView2 != null) {
            subKlineChartView2.clear();
        }
    }

    /**
     * Common stocks are skipped here and get their values from the presenter and quote pushes.
     * Other contracts get an empty order book, "--" for both inner and outer disk labels and 30
     * blank statistics rows.
     */
    protected void resetTempData() {
        if (isCommonStock)
            return;

        showTempQuoteTradeData = true;
        if (quoteGradeView != null) {
            quoteGradeView.setData(new QuoteGradeData()); // 填充一个空数据
        }

        TextHelper.setText(tvQuoteTradeStatisticsInnerDisk, "--");
        TextHelper.setText(tvQuoteTradeStatisticsOuterDisk, "--");
        List<QuoteTradeData> data = new ArrayList<>();
        // 填充空数据
        for (int i = 0; i < DEFAULT_ITEM_COUNT; i++) {
            data.add(new QuoteTradeData());
        }
        if (quoteTradeStatisticsAdp != null) {
            quoteTradeStatisticsAdp.setItems(data, true);
        }
    }

    /**
     * 重置情况
     */
    protected void resetAll() {
        contractName = null;
        contractCode = null;
        contractMarket = null;
        preTradingDay = 0;
        tradingDay = 0;
        openPrice = 0;
        prePrice = 0;
        latestPrice = 0;
        tradeTime = null;
        dyna = null;
        aStatic = null;
        statistics = null;
        typeInstStatus = null;
        quoteTradeDataList = null;
        timerAxis = null;
        isOptional = false;
        isPlate = false;
        isIndex = false;
        isCommonStock = false;
        isUS = false;
        isHK = false;
        isTD = false;
        isHS = false;
        subscribeStatus = SubscribeStatus.UNSUBSCRIBE;
    }

    /**
     * Returns the tab row's y position in the window, or 0 when the container is not bound.
     */
    public int getTabYInWindow() {
        int[] location = new int[2];
        if (lineTypeTabContainer != null) {
            lineTypeTabContainer.getLocationInWindow(location);
        }
        return location[1];
    }

    /**
     * Does nothing until a dynamic quote exists. It pushes the previous close to both intraday
     * charts and rebuilds the five-level order book. The handler also calls it after hiding the
     * intraday crosshair, so the latest values come back.
     */
    @Override
    protected void updateDynaData() {
        if (dyna == null) {
            return;
        }

        updateToolbarTradeTime();

        if (avgChartView != null) {
            avgChartView.setPrePrice(prePrice);
        }
        if (avgVolumeChartView != null) {
            avgVolumeChartView.setPrePrice(prePrice);
        }
        updateTradeGrade();
    }

    @Override
    public String getIndexName() {
        return mainKlineChartView.getIndexName();
    }

    public void showDatas(MessageType type, LoadType loadType, List<TradeStatisticsData> data) {
    }

    @Override
    public void showError(MessageType type, LoadType loadType) {
    }

    @Override
    public void showLoading(MessageType type, LoadType loadType) {
    }

    @Override
    public void showEmpty(MessageType type, LoadType loadType) {
    }

    @Override
    public LineType getLineType() {
        return mainKlineChartView.getLineType();
    }

    /**
     * Does nothing until static data exists. The price decimal places are then pushed to every
     * view that formats prices, and the order-book area and time axis are refreshed.
     */
    @Override
    protected void updateStaticData() {
        if (aStatic == null) {
            return;
        }

        updateToolbarData();

        if (avgTopInfoView != null) {
            // For TD contracts, quantities are scaled by the static trading unit; every other
            // market uses 1.
            avgTopInfoView.setTradeUnit(isTD ? aStatic.getTradingUnit() : 1);
            avgTopInfoView.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (klineTopInfoView != null) {
            klineTopInfoView.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (quoteTradeDetailAdp != null) {
            quoteTradeDetailAdp.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (quoteTradeStatisticsAdp != null) {
            quoteTradeStatisticsAdp.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (quoteGradeView != null) {
            quoteGradeView.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (mainKlineChartView != null) {
            mainKlineChartView.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (subKlineChartView1 != null) {
            subKlineChartView1.setPriceDecimalBitNum(priceDecimalBitNum);
        }
        if (subKlineChartView2 != null) {
            subKlineChartView2.setPriceDecimalBitNum(priceDecimalBitNum);
        }

        updatePortView();
        updateTimerAxis();
    }

    protected void updateToolbarData() {

    }

    protected void updateToolbarTradeTime() {

    }


    /**
     * Posted so the label views have been laid out. The dialog icon is hidden, and each chart is
     * given the label views it positions its index label against.
     */
    protected void updateIndexLabelWidth() {
        post(() -> {
            ImageView ivDialog = QuoteChartFrag.this.ivDialog;
            IndexHelper.isVipIndex(mainKlineIndex);
            ViewHelper.setVisibility(ivDialog, View.GONE);

            if (mainKlineChartView != null) {
                mainKlineChartView.setMainLabelView(llMainKlineIndex, QuoteChartFrag.this.ivDialog);
            }
            if (subKlineChartView1 != null) {
                subKlineChartView1.setSubLabelView(llSubKlineIndex1);
            }
            if (subKlineChartView2 != null) {
                subKlineChartView2.setSubLabelView(llSubKlineIndex2);
            }
        });
    }

    /**
     * Kline types only. For the main and both sub indexes with a valid config, the saved
     * parameters, or the defaults when nothing is saved, are loaded into the shared IndexConfig.
     * The charts then compute with the user's current settings.
     */
    private void updateIndexSettingStatus() {
        if (!LineType.isAvg(lineType) && mContext != null) {
            String[] indexNames = new String[]{mainKlineIndex, subKlineIndex1, subKlineIndex2};
            for (String indexName : indexNames) {
                if (IndexFactory.isValidIndexConfig(indexName)) {
                    IndexSetting[] settings = PreferencesUtil.getKlineIndexSetting(mContext, indexName);
                    IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                    if (settings == null) {
                        settings = indexConfig.getDefaultIndexValues();
                    }
                    indexConfig.setIndexValues(settings);
                }
            }
        }
    }

    @Override
    protected void updateTypeInstStatusData() {
    }

    /**
     * Always builds five sell and five buy levels. CollectionUtils fills each level from the
     * dynamic lists, which are null before any dynamic quote arrives, so the view always receives
     * a full set of levels.
     */
    protected void updateTradeGrade() {
        List<Double> dynaSellPriceLocal = dyna == null ? null : dyna.getSellPriceList();
        List<Long> dynaSellVolumeLocal = dyna == null ? null : dyna.getSellVolumeList();
        List<Double> dynaBuyPriceLocal = dyna == null ? null : dyna.getBuyPriceList();
        List<Long> dynaBuyVolumeLocal = dyna == null ? null : dyna.getBuyVolumeList();

        List<Double> dynaSellPrice = new ArrayList<>();
        List<Long> dynaSellVolume = new ArrayList<>();
        List<Double> dynaBuyPrice = new ArrayList<>();
        List<Long> dynaBuyVolume = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            dynaSellPrice.add(CollectionUtils.getDouble(dynaSellPriceLocal, i));
        }
        for (int i = 0; i < 5; i++) {
            dynaSellVolume.add(CollectionUtils.getLong(dynaSellVolumeLocal, i));
        }
        for (int i = 0; i < 5; i++) {
            dynaBuyPrice.add(CollectionUtils.getDouble(dynaBuyPriceLocal, i));
        }
        for (int i = 0; i < 5; i++) {
            dynaBuyVolume.add(CollectionUtils.getLong(dynaBuyVolumeLocal, i));
        }
        QuoteGradeData tradeGrade = new QuoteGradeData();
        tradeGrade.prePrice = prePrice;
        tradeGrade.setBuyPrice(dynaBuyPrice);
        tradeGrade.setBuyVolume(dynaBuyVolume);
        tradeGrade.setSellPrice(dynaSellPrice);
        tradeGrade.setSellVolume(dynaSellVolume);
        if (quoteGradeView != null) {
            quoteGradeView.setData(tradeGrade);
        }
    }


    /**
     * Synchronized like updateChart. Only common stocks get ticks, and TD in portrait is let
     * through even though showNotGradeDetail is set, because its detail lives in the pager. An
     * empty tick list does nothing.
     */
    @Override
    protected synchronized void updateTicksData(final boolean recheckExtraValue) {
        if (!isCommonStock) {
            return;
        }

        if (showNotGradeDetail && (!isTD || isLandscape)) {
            return;
        }

        if (CollectionUtils.isEmpty(quoteTradeDataList)) {
            return;
        }

        // The first real batch removes the placeholder rows once, so they never mix with live
        // ticks.
        if (showTempQuoteTradeData) {
            showTempQuoteTradeData = false;
            quoteTradeDetailAdp.clear(false);
        }

        // Visible positions are read before adding items, because adding shifts them. A layout
        // manager of another type leaves both at 0.
        int firstVisiblePosition = 0;
        int lastVisiblePosition = 0;
        if (tradeLinearLayoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) tradeLinearLayoutManager).findLastVisibleItemPosition();
            firstVisiblePosition = ((LinearLayoutManager) tradeLinearLayoutManager).findFirstVisibleItemPosition();
        } else if (tradeLinearLayoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) tradeLinearLayoutManager).findLastVisibleItemPosition();
            firstVisiblePosition = ((GridLayoutManager) tradeLinearLayoutManager).findFirstVisibleItemPosition();
        }

        // For the history path the scroll target is size + (last − first) − 1. For example, 20
        // added ticks with rows 0 to 9 visible give 20 + 9 − 1 = 28.
        if (recheckExtraValue) {
            quoteTradeDetailAdp.addItems(quoteTradeDataList, false, true);
            int scrollPosition = Math.max(0, (quoteTradeDataList.size() + (lastVisiblePosition - firstVisiblePosition) - 1));
            rvQuoteTradeDetail.scrollToPosition(scrollPosition);
        } else {
            // For live ticks the list follows new items only if the user was already at the last
            // row. With 40 rows and row 39 visible it scrolls to the new end; with row 20 visible
            // it stays put.
            boolean autoScroll2LastItem = (lastVisiblePosition >= tradeLinearLayoutManager.getItemCount() - 1);
            quoteTradeDetailAdp.addItems(quoteTradeDataList, true, true);
            int scrollPosition = quoteTradeDetailAdp.getItemCount() - 1;
            if (autoScroll2LastItem && (scrollPosition >= 0)) {
                rvQuoteTradeDetail.scrollToPosition(scrollPosition);
            }
        }
    }

    /**
     * A new trading day reloads the tick list from the provider, with placeholders if it is empty.
     */
    @Override
    protected void updateTradingDay() {
        showTradeDetail();
    }

    /**
     * When both inner and outer hands are zero the ratio bar is hidden; otherwise it is weighted
     * outer against inner. The labels get the fraction times 100 truncated to a long, so 0.4567
     * becomes 45. Price-point rows replace the list only when there is at least one, and the
     * update is posted to the main thread.
     */
    @Override
    public void showData(MessageType type, LoadType loadType, TradeStatisticsData tradeStatisticsData) {

        if (tradeStatisticsData.InHands == 0 && tradeStatisticsData.OutHands == 0) {
            ViewHelper.setVisibility(pvQuoteTradeStatistics, View.GONE);
        } else {
            ViewHelper.setVisibility(pvQuoteTradeStatistics, View.VISIBLE);
            if (pvQuoteTradeStatistics != null) {
                pvQuoteTradeStatistics.setWeight(tradeStatisticsData.OutHands, tradeStatisticsData.InHands);

            }
        }
        TextHelper.setPercent(tvQuoteTradeStatisticsInnerDisk, (long) (tradeStatisticsData.InHands * 100));
        TextHelper.setPercent(tvQuoteTradeStatisticsOuterDisk, (long) (tradeStatisticsData.OutHands * 100));
        List<QuoteTradeData> datas = new ArrayList<>();
        if (!CollectionUtils.isEmpty(tradeStatisticsData.PricePoints)) {
            for (TradeStatisticsData.PricePoint pricePoint : tradeStatisticsData.PricePoints) {
                datas.add(new QuoteTradeData(pricePoint.Price, pricePoint.InDirection,
                        pricePoint.OutDirection, pricePoint.Total, pricePoint.HoldRate, pricePoint.PupilRate));
            }
        }

        if (datas.isEmpty())
            return;

        post(() -> quoteTradeStatisticsAdp.setItems(datas, true));
    }

    /**
     * Pushes the previous close to every view that colours prices against it, then rebuilds the
     * time axis.
     */
    @Override
    protected void updateStatisticsData() {
        if (quoteTradeDetailAdp != null) {
            quoteTradeDetailAdp.setPrePrice(prePrice);
        }
        if (quoteTradeStatisticsAdp != null) {
            quoteTradeStatisticsAdp.setPrePrice(prePrice);
        }
        if (quoteGradeView != null) {
            quoteGradeView.setPrePrice(prePrice);
        }
        if (avgTopInfoView != null) {
            avgTopInfoView.setPrePrice(prePrice);
        }

        updateTimerAxis();
    }


    /**
     * Returns the chip panel to the window's default state after the crosshair is dismissed.
     */
    protected void resetCyqData() {
        if (cyqView != null) {
            cyqView.resetCyqData(mainKlineChartView, klineShowHighlight());
        }
    }

    /**
     * Shows the chip distribution for the highlighted bar rather than the window's last bar.
     */
    @Override
    public void showHighlight(int index) {

        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (cyqView != null) {
            cyqView.setData(quoteDataProvider.getCyqData(index), mainKlineChartView);
        }
    }

    /**
     * After a drag the chip panel follows the window's last visible bar.
     */
    @Override
    public void dragMainKlineView() {
        QuoteDataProvider quoteDataProvider = QuoteDataProviderFactory.getDataProvider(contractMarket, contractCode, lineType, klineServiceType);
        if (cyqView != null) {
            cyqView.updateChartView(quoteDataProvider.getCyqData(klineGestureListener.getEndIndex()), mainKlineChartView, klineShowHighlight());
        }
    }

    /**
     * Fetches older bars only when the data centre allows it, showing the progress bar meanwhile.
     * The HISTORY response then goes through updateKlineChart.
     */
    @Override
    public void onQueryHistory() {
        if (quoteDataCenter != null && quoteDataCenter.canFetchHistory()) {
            processProgressBar(true);
            quoteDataCenter.fetchHistory();
        }
    }

    @Override
    public void onQueryFuture() {

    }

    @Override
    protected int getFragLayoutId() {
        return R.layout.frag_quote_chart;
    }

    /**
     * The failed query is reclassified before handling: HISTORY stays HISTORY; anything else
     * becomes NORMAL when the provider is still empty and FUTURE when bars exist. A failed refresh
     * over loaded bars therefore does not clear them. A failed history request re-enables history
     * fetching so the user can retry.
     */
    @Override
    public void processErrorResponse(Throwable e, String market, String code, LineType queryLineType, QueryType queryType, KlineServiceType klineServiceType) {
        QueryType realQueryType = queryType != QueryType.HISTORY
                ? (QuoteDataProviderFactory.getDataProvider(market, code, queryLineType, klineServiceType).isEmpty() ? QueryType.NORMAL :
                QueryType.FUTURE) : QueryType.HISTORY;
        super.processErrorResponse(e, market, code, queryLineType, realQueryType, klineServiceType);
        enableFetchHistoryIfNeed(realQueryType);
        if (LineType.isAvg(queryLineType)) {
            resetAvgChartView(realQueryType);
        } else {
            resetKlineChartView(realQueryType);
        }
    }


    /**
     * Hook that subclasses extend; here it only refreshes the chip banner. rebirth and the login
     * event pass true, and parseArgument passes false.
     */
    protected void refreshUserPermission(boolean fromStock) {
        refreshCyqBannerView();
    }

    private void enableFetchHistoryIfNeed(QueryType queryType) {
        if (queryType == QueryType.HISTORY) {
            SwitcherOfQueryHistory.getInstance().setCanFetch(true);
        }
    }

    /**
     * Cached after the first non-empty value. It is built from the count of the first signal in
     * the activity's view model, and stays null while no signal has arrived. The context is cast
     * to FragmentActivity for the ViewModelProvider.
     */
    private String getBreathNum() {
        if (TextUtils.isEmpty(sBreathNum)) {
            if (quotationDetailViewModel == null) {
                quotationDetailViewModel = new ViewModelProvider((FragmentActivity) getContext()).get(QuotationDetailViewModel.class);
            }
            if (quotationDetailViewModel.dayKSignalModel.getValue() != null) {
                DayKSignalModel signalModel = quotationDetailViewModel.dayKSignalModel.getValue();
                if (signalModel.getSignal() != null && !signalModel.getSignal().isEmpty()
                        && signalModel.getSignal().get(0) != null) {
                    sBreathNum = signalModel.getSignal().get(0).getCount() + "";
                }
            }
        }
        return sBreathNum;
    }

    /**
     * Moves the marker to (-1, -1), the same coordinates onFirstDraw treats as not drawable, and
     * redraws.
     */
    @Override
    public void onOutDraw() {
        if (fake_view == null) {
            return;
        }
        fake_view.setBaseLocation(-1, -1);
        fake_view.invalidate();
    }

    /**
     * Positions the breathing marker at the point the chart reports and labels it with the cached
     * signal count.
     */
    @Override
    public void onCustomDraw(int x, int y) {
        if (fake_view == null) {
            return;
        }
        fake_view.setText(getBreathNum());
        fake_view.setBaseLocation(x, y);
        fake_view.invalidate();
    }

    /**
     * The animation starts only for a real on-screen point; negative coordinates leave the marker
     * idle.
     */
    @Override
    public void onFirstDraw(int x, int y) {
        if (fake_view == null) {
            return;
        }
        if (x >= 0 && y >= 0) {
            fake_view.setText(getBreathNum());
            fake_view.setBaseLocation(x, y);
            fake_view.getBreatheAnim().start();
        }
    }

    /**
     * After progress hides, the blur check runs 100 ms later on the chart's handler. It is skipped
     * when the chart is already unbound.
     */
    @Override
    public void onProgressHide() {
        if (mainKlineChartView == null) {
            return;
        }
        mainKlineChartView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showColourLockBlurIfNeed();
            }
        }, 100L);
    }

    // dk雷达的蓝粉彩带未解锁时显示模糊遮罩
    private void showColourLockBlurIfNeed() {
        if (lineType == LineType.dkk1d && TextUtils.equals(mainKlineIndex, "蓝粉彩带")) {
            if (quotationDetailViewModel == null) {
                quotationDetailViewModel = new ViewModelProvider(getActivity()).get(QuotationDetailViewModel.class);
            }
            if (quotationDetailViewModel.dayKSignalModel.getValue() != null
                    && quotationDetailViewModel.dayKSignalModel.getValue().blue_pink_ribbon != null
                    && TextUtils.equals("1", quotationDetailViewModel.dayKSignalModel.getValue().blue_pink_ribbon.is_open)) {
                colourBlurBlockView.setVisibility(View.GONE);
                dkTwoButton.showLockOrHide(false);
                return;
            }
            BitmapUtils.blurByRender(getContext(), mainKlineChartView, ivColourBlurView, 25.0f);
            colourBlurBlockView.setVisibility(View.VISIBLE);
            dkTwoButton.showLockOrHide(true);
        } else {
            colourBlurBlockView.setVisibility(View.GONE);
            dkTwoButton.showLockOrHide(false);
        }
    }

    /**
     * Portrait only. A line type, main index or first sub index left by a landscape instance is
     * applied when it differs from the current one, and that static field is then cleared. Line
     * type goes first because it can itself force a main-index change.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isLandscape) {
            if (!TextUtils.isEmpty(landLineType)) {
                if (!TextUtils.equals(landLineType, lineType.value)) {
                    lineType = LineType.getByValue(landLineType);
                    landLineType = null;
                    lineTypeTabContainer.show(lineType);
                    onChangeLineType(lineType);
                }
            }
            if (!TextUtils.isEmpty(landMainklineIndex)) {
                if (!TextUtils.equals(landMainklineIndex, mainKlineIndex)) {
                    String temp = mainKlineIndex;
                    mainKlineIndex = landMainklineIndex;
                    landMainklineIndex = null;
                    if (chartListener != null) {
                        chartListener.onMainKLineIndexSwitched(temp, mainKlineIndex);
                    }
                }
            }
            if (!TextUtils.isEmpty(landSubKlineIndex1)) {
                if (!TextUtils.equals(landSubKlineIndex1, subKlineIndex1)) {
                    String temp = subKlineIndex1;
                    subKlineIndex1 = landSubKlineIndex1;
                    landSubKlineIndex1 = null;
                    chartListener.onSubKLineIndexSwitched(2, temp, subKlineIndex1);
                }
            }
        }
    }

    /**
     * Hides the network reminder and stores the type. updateLineTypeView may then force a
     * main-index switch. The banner and settings follow, and a fresh fetch runs for the new type,
     * with errors printed.
     */
    protected void onChangeLineType(LineType lineType) {
        ViewHelper.setVisibility(rlNetRemind, View.GONE);
        this.lineType = lineType;
        updateLineTypeView();
        indexBannerView.setOnIndexChanged(contractMarket, contractCode, lineType.value, mainKlineIndex);
        ViewHelper.setVisibility(llKlineIndexSetting, hideKlineSetting() ? View.GONE : View.VISIBLE);
        try {
            updateIndexSettingStatus();
            switchQuoteDataCenter();
            fetchNormal();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves whether the chip panel was visible under "VC_CYQ_SHOW".
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("VC_CYQ_SHOW", ViewHelper.isVisible(cyqView));
    }

    /**
     * Only clicks on an HS non-index daily chart are handled. Hit tests run in order, trade
     * signal, then the DK area of the left axis, then the magic bands, and the first hit opens its
     * popup.
     */
    @Override
    public void onSignalClick(MotionEvent event) {
        if (event != null && canShowAndDrawMagicData(mainKlineIndex, lineType, contractMarket, contractCode)) {
            if (mainKlineChartView == null) {
                return;
            }
            MainKlineBottomRender klineBottomRender = mainKlineChartView.getKlineBottomRender();
            if (klineBottomRender == null) {
                return;
            }
            if (innerSignal(klineBottomRender, event)) {
                return;
            }
            if (innerDK(mainKlineChartView.getRendererLeftYAxis(), event)) {
                return;
            }
            innerBand(klineBottomRender, event);
        }
    }

    /**
     * The hit box is a square reaching two radii from the signal centre, and the centre must be
     * two non-negative values. For example, radius 6 at (100, 200) accepts x 88 to 112 and y 188
     * to 212.
     */
    private boolean innerSignal(MainKlineBottomRender render, MotionEvent event) {
        if (render.getSignalPosition() != null && render.getSignalPosition().length == 2) {
            int[] signalPosition = render.getSignalPosition();
            if (signalPosition[0] >= 0 && signalPosition[1] >= 0) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int radius = MainKlineBottomRenderImp.SignalCircleRadius;
                int left = signalPosition[0] - radius * 2;
                int top = signalPosition[1] - radius * 2;
                int right = signalPosition[0] + radius * 2;
                int bottom = signalPosition[1] + radius * 2;
                if (x >= left && x <= right && y >= top && y <= bottom) {
                    if (llMainKlineButtonContainer != null) {
                        llMainKlineButtonContainer.showTradeSignalPop();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only the custom left-axis renderer reports a clickable DK rectangle; other renderers never
     * match.
     */
    private boolean innerDK(YAxisRenderer renderer, MotionEvent event) {
        if (renderer instanceof NewKLineLeftYAxisRenderer) {
            Rect responseClickRect = ((NewKLineLeftYAxisRenderer) renderer).getResponseClickRect();
            if (responseClickRect != null && responseClickRect.contains((int) event.getX(), (int) event.getY())) {
                if (llMainKlineButtonContainer != null) {
                    llMainKlineButtonContainer.showTrendPop();
                }
                return true;
            }
        }
        return false;
    }

    // 点击区域在神奇波段标记的上下左右各扩大半个宽高
    private boolean innerBand(MainKlineBottomRender render, MotionEvent event) {
        for (Rect rect : render.getBandPositions()) {
            int halfWidth = rect.width() / 2;
            int halfHeight = rect.height() / 2;
            if (event.getX() >= rect.left - halfWidth && event.getX() <= rect.right + halfWidth
                    && event.getY() >= rect.top - halfHeight && event.getY() <= rect.bottom + halfHeight) {
                if (llMainKlineButtonContainer != null) {
                    llMainKlineButtonContainer.showMiracleBandPop();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * True only for "sh" or "sz" markets whose market-plus-code key does not start with
     * "shash000", "sh000", "sz399" or "szasz399". For example, "sh" + "000001" gives false and
     * "sz" + "000001" gives true.
     */
    private boolean isHsNormalStock(String market, String code) {
        if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(code)) {
            if (!market.startsWith("sh") && !market.startsWith("sz")) {
                return false;
            }
            String marketCode = market + code;
            if (!marketCode.startsWith("shash000") && !marketCode.startsWith("sh000") && !marketCode.startsWith("sz399")
                    && !marketCode.startsWith("szasz399")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Intraday shows only the single-day container and the trade area, unless showNotGradeDetail
     * is set. Five-day shows only its container. Every kline type tells IndexFactory the line type
     * and shows the kline container, and the chip panel appears only for common stocks with
     * showCyqView on.
     */
    private void updateLineTypeView() {
        switch (lineType) {
            case avg:
                ViewHelper.setVisibility(vgAvgContainer, View.VISIBLE);
                ViewHelper.setVisibility(vgAvgContainer5, View.GONE);
                ViewHelper.setVisibility(vgKlineContainer, View.GONE);
                ViewHelper.setVisibility(llQuoteTrade, this.showNotGradeDetail ? View.GONE : View.VISIBLE); // TD盘口则隐藏交易相关区域
                break;
            case avg5d:
                ViewHelper.setVisibility(vgAvgContainer, View.GONE);
                ViewHelper.setVisibility(vgAvgContainer5, View.VISIBLE);
                ViewHelper.setVisibility(vgKlineContainer, View.GONE);
                break;
            default:
                IndexFactory.setLineType(lineType);
                if (mainKlineIndexContainer != null) {
                    mainKlineIndexContainer.showDKIndexTabs(this.lineType, this.mainKlineIndex, (hasGoldenChannelPermission() || hasGoldenChannelPermission) && isHS && !isIndex);
                }
                // DK forces "蓝粉彩带" as the main index. Leaving DK from that index, or showing
                // either golden channel variant on anything but the daily line, falls back to MA
                // through chartListener.
                if (!TextUtils.equals("蓝粉彩带", mainKlineIndex) && lineType == LineType.dkk1d) {
                    chartListener.onMainKLineIndexSwitched(mainKlineIndex, "蓝粉彩带");
                } else if (lineType != LineType.dkk1d && TextUtils.equals("蓝粉彩带", mainKlineIndex)) {
                    chartListener.onMainKLineIndexSwitched(mainKlineIndex, "MA");
                } else if (TextUtils.equals("黄金通道-趋势版", mainKlineIndex) && lineType != LineType.k1d) {
                    chartListener.onMainKLineIndexSwitched(mainKlineIndex, "MA");
                } else if (TextUtils.equals("黄金通道-加速版", mainKlineIndex) && lineType != LineType.k1d) {
                    chartListener.onMainKLineIndexSwitched(mainKlineIndex, "MA");
                }
                updateIndexLabelWidth();
                ViewHelper.setVisibility(vgAvgContainer, View.GONE);
                ViewHelper.setVisibility(vgAvgContainer5, View.GONE);
                ViewHelper.setVisibility(vgKlineContainer, View.VISIBLE);
                ViewHelper.setVisibility(cyqView, (isCommonStock && showCyqView) ? View.VISIBLE : View.GONE);
                break;
        }

        if (mainKlineChartView != null) {
            mainKlineChartView.canShowAndDrawMagicData(canShowAndDrawMagicData(mainKlineIndex, lineType, contractMarket, contractCode));
        }
        if (llMainKlineButtonContainer != null) {
            llMainKlineButtonContainer.showOrHide(canShowAndDrawMagicData(mainKlineIndex, lineType, contractMarket, contractCode));
            llMainKlineButtonContainer.setMagicBandShow(lineType, isLandscape, isHS, isIndex);
        }
        if (dkTwoButton != null) {
            dkTwoButton.showOrHide(canShowDk(lineType));
        }
    }

    /**
     * True only for the daily line type on an HS exchange for a non-index contract.
     */
    private boolean canShowAndDrawMagicData(String mainKlineIndex, LineType lineType, String market, String code) {
        return (lineType == LineType.k1d) && isHS && !isIndex;
    }

    /**
     * True only for the DK line type on an HS exchange for a non-index contract.
     */
    private boolean canShowDk(LineType lineType) {
        return lineType == LineType.dkk1d && isHS && !isIndex;
    }

    /**
     * Five-day volume data gets the shared timer axis, the trading-day bottom axis and the default
     * volume formatter in the theme's label colour.
     */
    protected VolumeChartData build5dVolumeChartData(QuoteDataProvider provider) {
        VolumeChartData data = ChartUtil.createVolumeLineData5(provider.getQuoteDataList());
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(provider));
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        axisYLeft.setLabelColor(ThemeConfig.themeConfig.kline.axis_label_color);
        return data;
    }

    protected AvgLineChartData<DataEntry> buildAvg5dChartData(QuoteDataProvider provider) {
        List<QuoteData> quoteDataList = provider.getQuoteDataList();
        // TD contracts scale by the static trading unit once static data has arrived; all others
        // use 1.
        int tradingUnit = isTD && aStatic != null ? aStatic.getTradingUnit() : 1;
        AvgLineChartData<DataEntry> data = ChartUtil.createAvgLineData(isCommonStock, false, quoteDataList,
                priceDecimalBitNum, provider.getPrePrice(), tradingUnit);
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(provider));
        return data;
    }

    protected AvgLineChartData buildAvgChartData(QuoteDataProvider provider) {
        List<QuoteData> quoteDataList = provider.getQuoteDataList();
        int tradingUnit = isTD && aStatic != null ? aStatic.getTradingUnit() : 1;
        AvgLineChartData<DataEntry> data = ChartUtil.createAvgLineData(isCommonStock, false, quoteDataList,
                priceDecimalBitNum, provider.getPrePrice(), tradingUnit);
        // Unlike the five-day build, the raw quote list is attached as well.
        data.setQuoteDataList(quoteDataList);
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(provider));
        return data;
    }

    protected VolumeChartData buildVolumeChartData(QuoteDataProvider provider) {
        VolumeChartData data = ChartUtil.createVolumeLineData(provider.getQuoteDataList());
        data.setTimerAxis(timerAxis);
        data.setAxisXBottom(createBottomAxis(provider));
        AxisY axisYLeft = data.getAxisYLeft();
        axisYLeft.setFormatter(VolumeYAxisValueFormatter.DEFAULT_FORMATTER);
        axisYLeft.setLabelColor(ThemeConfig.themeConfig.kline.axis_label_color);
        return data;
    }

    /**
     * While the fragment is not added, and for kline types, an empty axis is returned. Intraday
     * labels come from the timer axis and five-day labels from the provider's trading days.
     */
    protected AxisX createBottomAxis(QuoteDataProvider provider) {
        if (isAdded()) {
            switch (lineType) {
                case avg:
                    return ChartUtil.createBottomAxisOfAvg(timerAxis);
                case avg5d:
                    return ChartUtil.createBottomAxisOfAvg5d(provider.getTradingDays());
                default:
                    break;
            }
        }
        return new AxisX(new ArrayList<>());
    }


    /**
     * Binds every view field that parseArgument configures, so it has to run before that method.
     * findViewById returns null for ids missing from the inflated layout, which is why much later
     * code null-checks these fields.
     */
    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        super.stepAllViews(rootView, savedInstanceState);

        progressBar = rootView.findViewById(R.id.pb_chart);

        stubNetReminder = rootView.findViewById(R.id.stub_net_reminder);

        klineDataTypeContainer = rootView.findViewById(R.id.klineDataTypeContainer);
        mainKlineIndexContainer = rootView.findViewById(R.id.mainKlineIndexContainer);
        subKlineIndexContainer = rootView.findViewById(R.id.subKlineIndexContainer);
        lineTypeTabContainer = rootView.findViewById(R.id.lineTypeTabContainer);

        // 分时数据
        avgTopInfoView = rootView.findViewById(R.id.avgTopInfoView);
        avgChartView = rootView.findViewById(R.id.avgChartView);
        avgVolumeChartView = rootView.findViewById(R.id.avgVolumeChartView);
        vgAvgContainer = rootView.findViewById(R.id.vg_avg_container);
        avgChartView5 = rootView.findViewById(R.id.avgChartView5);
        avgVolumeChartView5 = rootView.findViewById(R.id.avgVolumeChartView5);
        vgAvgContainer5 = rootView.findViewById(R.id.vg_avg_container5);

        llQuoteTrade = (LinearLayout) rootView.findViewById(R.id.ll_quote_trade);
        vaQuoteTrade = (ViewAnimator) rootView.findViewById(R.id.va_quote_trade);
        tvTabTradeDetail = (AppCompatTextView) rootView.findViewById(R.id.tv_tab_trade_detail);
        tvTabTradeStatistics = (AppCompatTextView) rootView.findViewById(R.id.tv_tab_trade_statistics);

        cyqView = rootView.findViewById(R.id.cyqView);
        ivCyq = rootView.findViewById(R.id.iv_cyq);

        // K线数据
        klineTopInfoView = rootView.findViewById(R.id.klineTopInfoView);
        llKlineIndexSetting = rootView.findViewById(R.id.ll_kline_index_setting);
        tvMainKlineIndex = rootView.findViewById(R.id.tv_main_kline_index);
        tvKlineIndexSetting = rootView.findViewById(R.id.tv_kline_index_setting);
        ivMainKlineIndex = rootView.findViewById(R.id.iv_main_kline_index);
        llMainKlineIndex = rootView.findViewById(R.id.ll_main_kline_index);
        mainKlineChartView = rootView.findViewById(R.id.mainKlineChartView);
        vgKlineContainer = rootView.findViewById(R.id.vg_kline_container);
        llMainKlineButtonContainer = this.rootView.findViewById(R.id.mainKlineButtonsContainer);
        dkTwoButton = this.rootView.findViewById(R.id.dkButton);
        rlMiracleBandBlock = this.rootView.findViewById(R.id.layout_miracle_band_block);
        fake_view = this.rootView.findViewById(R.id.fake_view);

        colourBlurBlockView = this.rootView.findViewById(R.id.rl_blur_colour_block);
        ivColourBlurView = this.rootView.findViewById(R.id.ll_bluer_colour);

        // 副K线1数据
        tvSubKlineIndex1 = rootView.findViewById(R.id.tv_sub_kline_index_1);
        ivSubKlineIndex1 = rootView.findViewById(R.id.iv_sub_kline_index_1);
        llSubKlineIndex1 = rootView.findViewById(R.id.ll_sub_kline_index_1);
        subKlineChartView1 = rootView.findViewById(R.id.subKlineChartView1);

        // 副K线2数据

        tvSubKlineIndex2 = rootView.findViewById(R.id.tv_sub_kline_index_2);
        ivSubKlineIndex2 = rootView.findViewById(R.id.iv_sub_kline_index_2);
        llSubKlineIndex2 = rootView.findViewById(R.id.ll_sub_kline_index_2);

        subKlineChartView2 = rootView.findViewById(R.id.subKlineChartView2);

        tvContractOptionalLand = rootView.findViewById(R.id.tv_contract_optional_land);
        rlVipStrategyLand = rootView.findViewById(R.id.rl_vip_strategy_land);
        tvContractPreLand = rootView.findViewById(R.id.tv_contract_pre_land);
        tvContractNextLand = rootView.findViewById(R.id.tv_contract_next_land);
        rvContractListLand = rootView.findViewById(R.id.rv_contract_list_land);
        ivVipStrategyTagLand = rootView.findViewById(R.id.iv_vip_strategy_tag_land);
        leftSpace = rootView.findViewById(R.id.left_space);
        indexBannerView = rootView.findViewById(R.id.indexBannerView);
        // 交易明细
        pvQuoteTradeStatistics = rootView.findViewById(R.id.pv_quote_trade_statistics);
        rlQuoteTradeDetailMore = rootView.findViewById(R.id.rl_quote_trade_detail_more);
        ivQuoteTradeDetailMore = (AppCompatImageView) rootView.findViewById(R.id.iv_quote_trade_detail_more);
        tvQuoteTradeDetailMore = (AppCompatTextView) rootView.findViewById(R.id.tv_quote_trade_detail_more);
        ivDialog = (ImageView) rootView.findViewById(R.id.iv_dialog);

        quoteGradeView = rootView.findViewById(R.id.quote_grade_view);
        rvQuoteTradeDetail = rootView.findViewById(R.id.rv_quote_trade_detail);
        rvQuoteTradeStatistics = rootView.findViewById(R.id.rv_quote_trade_statistics);
        tvQuoteTradeStatisticsInnerDisk = rootView.findViewById(R.id.tv_quote_trade_statistics_inner_disk);
        tvQuoteTradeStatisticsOuterDisk = rootView.findViewById(R.id.tv_quote_trade_statistics_outer_disk);
    }

    /**
     * Pairs with the bus registration in parseArgument.
     */
    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * A login change re-runs the permission refresh as for a new contract.
     */
    @Subscribe
    public void onLoginChangeEvent(AppEvent.LoginEvent event) {
        refreshUserPermission(true);
    }

    @Subscribe
    public void refreshKlineIndexContainer(AppEvent.RefreshKlineIndexContainerEvent event) {
        refreshKlineIndexContainer();
    }

    /**
     * A main index the user has closed falls back to MA, and a closed first sub-index rotates to
     * the next open one. Landscape rebuilds all three tab rows from the new settings. Portrait
     * refreshes the price-adjustment label and rotates a closed second sub-index.
     */
    public void refreshKlineIndexContainer() {
        List<String> closeKlineIndex = IndexFactory.getCloseKlineIndex(mContext);
        if (closeKlineIndex.contains(mainKlineIndex)) {
            if (mainKlineIndexContainer != null) {
                mainKlineIndexContainer.setCurrentIndex("MA");
            } else {
                chartListener.onMainKLineIndexSwitched(mainKlineIndex, "MA");
            }
        }
        if (closeKlineIndex.contains(subKlineIndex1)) {
            switchSubKlineIndex(2);
        }
        if (isLandscape) {
            if (klineDataTypeContainer != null) {
                klineDataTypeContainer.initIndexes();
            }
            if (mainKlineIndexContainer != null) {
                mainKlineIndexContainer.initIndexes();
            }
            if (subKlineIndexContainer != null) {
                subKlineIndexContainer.initIndexes();
            }
        } else {
            updateFqType();
            if (closeKlineIndex.contains(subKlineIndex2)) {
                switchSubKlineIndex(3);
            }
        }
    }

    protected void updateQuoteTabAdapter() {
    }

    public void setDisplayPeriodAndIndexName(LineType lineType, String indexName) {

    }

    protected void showComplianceDialog(Context context) {

    }

    public void onRspSignal(DayKSignalModel signalModel) {
    }

    public void onRtnDyna(MCommonStockInfo info) {
    }

    public void showTradeSignalPop() {
    }

    public void showSignalPop() {
        if (llMainKlineButtonContainer != null) {
            llMainKlineButtonContainer.showTradeSignalPop();
        }
    }

    public int curSignalMsg() {
        return 0;
    }

    public void showSignalMsg(int msg) {

    }

    public void onRspMiracleBandData(DayKSignalModel.MagicalRangeBean dataBean) {

    }

    /**
     * Runs on the thread whose Looper was current at construction, normally the main thread.
     * Messages are ignored once the fragment is collected, detached or without context. Code 104
     * rotates the first sub-chart's index and 105 the second. Code 102 hides the kline info bar
     * and resets the chip panel, and 202 hides the intraday info bar and reapplies the latest
     * dynamic quote; both also notify crossListener.
     */
    static class WeakHandler extends Handler {
        WeakReference<QuoteChartFrag> weakReference;

        WeakHandler(QuoteChartFrag chartFrag) {
            weakReference = new WeakReference<>(chartFrag);
        }

        @Override
        public void handleMessage(Message msg) {
            QuoteChartFrag chartFrag = weakReference.get();
            if (chartFrag == null || !chartFrag.isAdded() || chartFrag.getContext() == null) {
                return;
            }
            switch (msg.what) {
                case 104:
                    chartFrag.switchSubKlineIndex(2);
                    break;
                case 105:
                    chartFrag.switchSubKlineIndex(3);
                    break;
                case 102:
                    ViewHelper.setVisibility(chartFrag.klineTopInfoView, View.GONE);
                    chartFrag.resetCyqData();
                    if (chartFrag.crossListener != null) {
                        chartFrag.crossListener.onHideCross();
                    }
                    break;
                case 202:
                    ViewHelper.setVisibility(chartFrag.avgTopInfoView, View.GONE);
                    chartFrag.updateDynaData();
                    if (chartFrag.crossListener != null) {
                        chartFrag.crossListener.onHideCross();
                    }
                    break;
            }
        }
    }

    /**
     * Takes the available sub-indexes minus the closed ones and picks the one after the current,
     * wrapping around. For example, [A, B, C] with C current gives index (2 + 1) % 3 = 0, so A. A
     * current index not in the list gives indexOf −1, so the first entry. An empty list changes
     * nothing.
     */
    private void switchSubKlineIndex(int klineType) {
        List<String> list = IndexFactory.getSubKlineIndex(mContext);
        if (!CollectionUtils.isEmpty(list)) {
            List<String> closeList = IndexFactory.getCloseKlineIndex(mContext);
            if (!CollectionUtils.isEmpty(closeList)) {
                list.removeAll(closeList);
            }
        }
        String indexName = klineType == 2 ? subKlineIndex1 : subKlineIndex2;

        int size = list.size();
        if (size != 0) {
            int index = list.indexOf(indexName);
            String newIndexName = list.get((index + 1) % size);
            if (subKlineIndexContainer != null) {
                subKlineIndexContainer.setCurrentIndex(newIndexName);
            } else {
                chartListener.onSubKLineIndexSwitched(klineType, indexName, newIndexName);
            }
        }
    }


    /**
     * 隐藏显示五档明细
     */
    private void swtichTradeGrade() {
        if (quoteGradeView == null) {
            return;
        }
        quoteGradeView.swtichTradeGrade();
        if (quoteGradeView.isShowOneGrade()) {
            statisticalAnalysisListener.onSwitchMoreDetail();
        }
        ViewHelper.setImageResource(ivQuoteTradeDetailMore, quoteGradeView.isShowOneGrade() ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
        TextHelper.setText(tvQuoteTradeDetailMore, quoteGradeView.isShowOneGrade() ? "查看五档" : "更多明细");
    }

    /**
     * Any open sub-index popup is dismissed first, so one shows at a time. klineType 2 anchors to
     * the first sub-chart's label and 3 to the second. Switches are reported and then routed
     * through chartListener with the same type.
     */
    public void showSubKlineIndexList(int klineType) {
        if (subKlineIndexListPopup != null && subKlineIndexListPopup.isShowing()) {
            subKlineIndexListPopup.dismiss();
        }
        subKlineIndexListPopup = new SubKlineIndexListPopup(mContext, klineType == 2 ? ivSubKlineIndex1 : ivSubKlineIndex2);
        subKlineIndexListPopup.setIndexName(klineType == 2 ? subKlineIndex1 : subKlineIndex2);
        subKlineIndexListPopup.setOnIndexChangedListener(new IIndexChangedListener() {
            @Override
            public void onIndexSettingChanged(String indexName) {
                chartListener.onSubKLineIndexSettingChanged(klineType, lineType, indexName);
            }

            @Override
            public void onIndexSwitched(String oldIndexName, String newIndexName) {
                statisticalAnalysisListener.onSwitchSubIndex();
                chartListener.onSubKLineIndexSwitched(klineType, oldIndexName, newIndexName);
            }

            @Override
            public boolean onJumpVipIndex(int id, String indexName, String reportName) {
                return true;
            }
        });
        subKlineIndexListPopup.showAtLocation(klineType == 2 ? llSubKlineIndex1 : llSubKlineIndex2);
    }


    /**
     * Any open popup is dismissed and a new one is built with the current flags, line type and
     * golden-channel permission. The arrow flips up while the popup shows, and
     * indexListener.onShowArrowDown flips it back. VIP picks go through jumpVipIndex, which also
     * switches the index when allowed.
     */
    public void showMainKlineIndexList() {
        if (mainKlineIndexListPopup != null && mainKlineIndexListPopup.isShowing()) {
            mainKlineIndexListPopup.dismiss();
        }
        mainKlineIndexListPopup = new MainKlineIndexListPopup(mContext, isCommonStock, isHS, isIndex, lineType, hasGoldenChannelPermission());
        mainKlineIndexListPopup.setIndexListener(indexListener);
        mainKlineIndexListPopup.setIndexName(mainKlineIndex);
        mainKlineIndexListPopup.setOnIndexChangedListener(new IIndexChangedListener() {
            @Override
            public void onIndexSettingChanged(String indexName) {
                chartListener.onMainKLineIndexSettingChanged(indexName);
            }

            @Override
            public void onIndexSwitched(String oldIndexName, String newIndexName) {
                statisticalAnalysisListener.onSwitchMainIndex(newIndexName);
                chartListener.onMainKLineIndexSwitched(oldIndexName, newIndexName);
            }

            @Override
            public boolean onJumpVipIndex(int id, String indexName, String reportName) {
                return QuoteChartFrag.this.jumpVipIndex(id, indexName, reportName, false);
            }
        });
        mainKlineIndexListPopup.showAtLocation(llMainKlineIndex);
        ViewHelper.setImageResource(ivMainKlineIndex, R.drawable.ic_arrow_up);
    }

    /**
     * True only when the activity's view model holds a golden_channel entry whose is_open equals
     * "1".
     */
    public boolean hasGoldenChannelPermission() {
        if (quotationDetailViewModel == null) {
            quotationDetailViewModel = new ViewModelProvider(getActivity()).get(QuotationDetailViewModel.class);
        }

        return ((quotationDetailViewModel.dayKSignalModel.getValue() != null && quotationDetailViewModel.dayKSignalModel.getValue().golden_channel != null) ? true : false) && TextUtils.equals(quotationDetailViewModel.dayKSignalModel.getValue().golden_channel.is_open, "1");
    }

    public void setOnRequestLandscapeListener(OnRequestLandscapeListener onRequestLandscapeListener) {
        this.onRequestLandscapeListener = onRequestLandscapeListener;
    }

    /**
     * The orientation switch is reported first. For false, landscape is requested through the
     * registered listener with all arguments null; every caller here passes false.
     */
    private void switchPortToLand(boolean isLand) {
        statisticalAnalysisListener.onSwitchScreenOrientation();
        if (!isLand)
            if (onRequestLandscapeListener != null) {
                onRequestLandscapeListener.onRequestLandscape(null, null, null, null);
            }
    }


}
