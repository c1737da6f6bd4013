/*
 * Shows the detail page for one contract, identified by a TDStock passed in the launching intent:
 * a title, a chart fragment, a brief quote panel with an expandable popup, and buttons for the
 * watchlist, two link pages and search. onCreate copies the intent into the shared view model,
 * then registers view-model observers, builds the chart fragment, binds the views and pushes the
 * first cached quote; each step reads state that an earlier step set. Live quotes arrive through a
 * listener that is added and subscribed in onResume and removed in onPause. Each update is checked
 * against this contract, read from a global cache and passed to the chart, the brief panel and,
 * while it is showing, the popup. An event bus registration, made at the end of onCreate and
 * dropped in onDestroy, lets posted events change the chart period or trigger a new signal
 * request.
 */
package com.sina.lcs.quotation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.nortevio.base.base.FragmentLauncher;
import com.nortevio.chart.model.LineType;
import com.mvvm.DataBindingConfig;
import com.mvvm.MvvmBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.fragment.FloatAdvertiesementManager;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.aquote.home.model.TDStock;
import com.sina.lcs.aquote.utils.DensityUtil;
import com.sina.lcs.aquote.viewholder.TDBriefHandicapViewHolder;
import com.sina.lcs.aquote.viewholder.TDDetailHandicapViewHolder;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.newchart.QuoteChartFrag;
import com.sina.lcs.quotation.optional.SPUtil;
import com.sina.lcs.quotation.util.LpHttpUtil;
import com.sina.lcs.quotation.util.MyStockHelper;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.util.StockDetailNavHelper;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.quotation.widget.WrapperPopWindow;
import com.sina.lcs.stock_chart.LandscapeQuotationDetailActivity;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.sina.lcs.viewmodels.VMDyna;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state lives in QuotationDetailViewModel; the instrumentation calls in the lifecycle methods
 * only wrap the super calls around the real work.
 */
@NBSInstrumented
public class TDQuotationDetailActivity extends MvvmBaseActivity {

    public NBSTraceUnit _nbs_trace;
    /**
     * Its tdStock is set only in parseIntent, and most methods here dereference tdStock without a
     * check, so they assume parseIntent succeeded.
     */
    private QuotationDetailViewModel mQuoDetailViewModel;
    private RelativeLayout rlAddToCollectionsList;
    private TextView tvSubTittle;
    private View v_frame;
    /**
     * Created in initChartFrag, which onCreate runs before initView and initData; onRtnDyna calls
     * it without a null check, so that order must hold.
     */
    private QuoteChartFrag tdChartFragment;
    private NestedScrollView scrollView;

    /**
     * The extra under this key must be a Parcelable TDStock. When it is absent, parseIntent calls
     * finish() and onCreate stops there.
     */
    static final public String KEY_TD_STOCK = "key_td_stock";


    /**
     * Forwards only the symbol and subject of each message and drops the payload, because
     * onRtnDyna rereads the latest values from the global cache.
     */
    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {
        @Override
        protected void onRtnDyna(long ddsrType, String symbol, String subject, VMDyna data) {
            TDQuotationDetailActivity.this.onRtnDyna(symbol, subject);
        }
    };

    /**
     * 获取真实名称
     */
    private String getRealName() {
        // Prefers the name in the global stock cache under the stock key; TextUtils.isEmpty treats
        // null and empty alike, so either one falls back to the TDStock name.
        String realName = GlobalCommonStockCache.getInstance().getRealName(mQuoDetailViewModel.tdStock.getStockKey());
        if (TextUtils.isEmpty(realName)) {
            realName = mQuoDetailViewModel.tdStock.getName();
        }
        return realName;
    }

    private void initAddView(boolean isAdded){
        DisplayMetrics metrics = rlAddToCollectionsList.getResources().getDisplayMetrics();
        int dptopx = (int)metrics.density;
        // Called by the isAdded observer, so the button follows the view model: true shows the
        // delete icon with the added label, false shows the add icon with the watchlist label.
        if(isAdded){
            TextView tv_add = (TextView)rlAddToCollectionsList.findViewById(R.id.tv_add);
            Drawable drawable =getResources().getDrawable(R.drawable.icon_bottom_delete_stock);
            // setCompoundDrawables draws with the drawable's current bounds, which are empty on a
            // freshly loaded drawable, so without setBounds the icon would not appear.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_add.setCompoundDrawables(drawable,null,null,null);
            tv_add.setText("已添加");
        } else {
            TextView tv_add = (TextView)rlAddToCollectionsList.findViewById(R.id.tv_add);
            Drawable drawable =getResources().getDrawable(R.drawable.icon_add_stock);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            tv_add.setCompoundDrawables(drawable,null,null,null);
            tv_add.setText("自选");
        }
    }

    private void initChartFrag() {
        tdChartFragment = new QuoteChartFrag();
        CategoryInfo categoryInfo = mQuoDetailViewModel.categoryInfo.getValue();
        // Requires categoryInfo to be set, which parseIntent does before this runs; a null line
        // type in the view model falls back to the avg line value.
        Bundle bundle = FragmentLauncher.buildFragmentArgs("",
                "CONTRACT_MARKET", categoryInfo.getMarketOfInstrument(),
                "CONTRACT_CODE", categoryInfo.getInstrument(),
                "CONTRACT_LINE_TYPE", mQuoDetailViewModel.lineType == null ? LineType.avg.value : mQuoDetailViewModel.lineType.value,
                "INDEX_MAIN_KLINE", mQuoDetailViewModel.mainIndicatorName,
                "INDEX_SUB_KLINE1", mQuoDetailViewModel.secondIndicatorType,
                "INDEX_SUB_KLINE2", mQuoDetailViewModel.thirdIndicatorType);
        tdChartFragment.setArguments(bundle);
        // The landscape screen gets the fragment's current line type and indicator indexes rather
        // than the view model's starting values, so it opens with whatever the user last picked
        // here.
        tdChartFragment.setOnRequestLandscapeListener((quoteData, mainIndicators, secondaryIndicators, subTechnologyIndicators) -> {
            EventReporter.reportClick(new ClickEvent().setEventName("个股详情页_竖屏_切换横屏按钮"));
            Intent intent = new Intent(TDQuotationDetailActivity.this, LandscapeQuotationDetailActivity.class);
            intent.putExtra("key_market_of_instrument", mQuoDetailViewModel.tdStock.getMarket());
            intent.putExtra("key_instrument", mQuoDetailViewModel.tdStock.getInstrument());
            // The cast selects the Parcelable overload of putExtra for the signal model.
            intent.putExtra("dayKSignalModel", (Parcelable) mQuoDetailViewModel.dayKSignalModel.getValue());
            intent.putExtra("dayKTabMsgNum", tdChartFragment.curSignalMsg());

            // A new Stock carries market, symbol and the raw name, while the display name from
            // getRealName travels separately under the name key.
            Stock stock = new Stock();
            stock.market = mQuoDetailViewModel.tdStock.getMarket();
            stock.symbol = mQuoDetailViewModel.tdStock.getSymbol();
            stock.name = mQuoDetailViewModel.tdStock.getName();
            intent.putExtra("stock", stock);
            intent.putExtra("name", getRealName());
            intent.putExtra("quoteData", quoteData);
            intent.putExtra("lineType", (Parcelable) tdChartFragment.lineType);
            intent.putExtra("mainIndicatorType", tdChartFragment.mainKlineIndex);
            intent.putExtra("secondIndicatorType", tdChartFragment.subKlineIndex1);
            intent.putExtra("thirdIndicatorType", tdChartFragment.subKlineIndex2);
            startActivity(intent);
            // Only the incoming screen is animated; the exit animation is 0.
            overridePendingTransition(R.anim.trans_in, 0);
        });
    }

    @SuppressLint("CheckResult")
    private void initData() {
        // Pushes whatever the global cache already holds for this contract so the chart and brief
        // panel have data before the first live message.
        onRtnDyna(mQuoDetailViewModel.tdStock.getMarket(), mQuoDetailViewModel.tdStock.getCode());
        // The add button changes only when isAdded changes, through the observer set in
        // initModelData.
        mQuoDetailViewModel.getUserStockInGroups(this, mQuoDetailViewModel.tdStock.getSymbol());
        // 广告
        new FloatAdvertiesementManager(this, findViewById(R.id.root_view), "2").loadFloatAdvData();
    }

    private void initModelData() {
        // These observers use the activity as owner, and LiveData delivers only once the owner is
        // started, which is after onCreate has run initView, so v_frame is assigned by the first
        // delivery. The integer goes straight to setVisibility.
        mQuoDetailViewModel.showVFrame.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                v_frame.setVisibility(integer);
            }
        });

        mQuoDetailViewModel.isAdded.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                initAddView(aBoolean);
            }
        });

        mQuoDetailViewModel.dayKSignalModel.observe(this, new Observer<DayKSignalModel>() {
            @Override
            public void onChanged(DayKSignalModel dayKSignalModel) {
                // A null model leaves the banner as it is, while a model with a null source_banner
                // hides it in showOrHideJumpPosition.
                if (dayKSignalModel != null) {
                    showOrHideJumpPosition(dayKSignalModel.source_banner);
                }
            }
        });

        // The category code is the stock symbol set in parseIntent; onEvent repeats this same
        // request.
        if (mQuoDetailViewModel.categoryInfo.getValue() != null) {
            mQuoDetailViewModel.reqStockInfoSignal(this,
                    mQuoDetailViewModel.categoryInfo.getValue().getCode());
        }
    }

    private void initView() {
        v_frame = findViewById(R.id.v_frame);
        tvSubTittle = findViewById(R.id.tv_sub_title);

        scrollView = findViewById(R.id.sv);
        TextView tv_title_name = findViewById(R.id.tv_title_name);
        tvSubTittle.setText(mQuoDetailViewModel.tdStock.getCode());
        tv_title_name.setText(getRealName());
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        FrameLayout flTdChartFragmentContainer = findViewById(R.id.fl_td_chart_fragment_container);
        // The fragment is attached only after the container has had its first layout pass, not
        // directly in onCreate.
        flTdChartFragmentContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the transaction run once; otherwise every
                // later layout would replace the fragment again.
                flTdChartFragmentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.replace(R.id.fl_td_chart_fragment_container, tdChartFragment);
                // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws
                // if this layout pass lands after the activity state has been saved.
                transaction.commitAllowingStateLoss();
            }
        });

        ImageView iv_arrow = findViewById(R.id.iv_arrow);
        vhBriefHandicap = new TDBriefHandicapViewHolder(findViewById(R.id.vg_brief_handicap));
        // One handler serves both the arrow and the brief panel. Each click builds a new popup
        // window, and reuses the detail holder only if the previous popup was never dismissed.
        View.OnClickListener vg_brief_totalClick = v -> {
            if (vhPopHandicap == null) {
                vhPopHandicap = new TDDetailHandicapViewHolder(v.getContext());
            }

            Resources resources = TDQuotationDetailActivity.this.getResources();
            // The popup is the screen width less 60 dp; if getScreenWidth returns 1080 and the dp
            // conversion returns 180, the width is 900 pixels.
            int width = (int) (DensityUtil.getScreenWidth(resources) - DensityUtil.convertDpToPx(TDQuotationDetailActivity.this, 60));
            popHandicap = new WrapperPopWindow(v.getContext(), vhPopHandicap.itemView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popHandicap.showAtLocation((View) findViewById(R.id.root_view), Gravity.CENTER, 0, 0);
            WindowManager.LayoutParams wl = TDQuotationDetailActivity.this.getWindow().getAttributes();
            // The whole window is dimmed to 0.4 alpha while the popup shows; only the dismiss
            // listener restores 1.0, so closing the popup must go through dismiss.
            wl.alpha = 0.4f;
            TDQuotationDetailActivity.this.getWindow().setAttributes(wl);
            popHandicap.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams wl = TDQuotationDetailActivity.this.getWindow().getAttributes();
                    wl.alpha = 1.0f;
                    TDQuotationDetailActivity.this.getWindow().setAttributes(wl);
                    // Clearing the holder makes the next click build a new one; onRtnDyna binds it
                    // only while popHandicap is showing, so the null holder is not reached after
                    // dismissal.
                    vhPopHandicap = null;
                }
            });
            vhPopHandicap.itemView.setOnClickListener(it -> {
                popHandicap.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            });

            // The popup is already showing at this point, so this call takes onRtnDyna's popup
            // branch and fills it from cache at once instead of waiting for the next live message.
            onRtnDyna(mQuoDetailViewModel.tdStock.getMarket(), mQuoDetailViewModel.tdStock.getCode());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };

        iv_arrow.setOnClickListener(vg_brief_totalClick);
        vhBriefHandicap.itemView.setOnClickListener(vg_brief_totalClick);

        rlAddToCollectionsList = findViewById(R.id.rl_add_to_collections_list);
        rlAddToCollectionsList.setOnClickListener(v -> {
            // Acts only when the stock is not yet added; when it is, the click records tracking
            // and nothing else.
            if(!mQuoDetailViewModel.isAdded.getValue()) {
                String realName = GlobalCommonStockCache.getInstance().getRealName(mQuoDetailViewModel.tdStock.getStockKey());
                if (TextUtils.isEmpty(realName)) {
                    realName = mQuoDetailViewModel.tdStock.getName();
                }
                MyStockHelper.INSTANCE.turntoAddCustomChooseActivity(
                        v.getContext(),
                        mQuoDetailViewModel.tdStock.getSymbol(),
                        realName,
                        !mQuoDetailViewModel.isAdded.getValue(),
                        (inMyStock, name) -> {
                            if (inMyStock) {
                                // isAdded flips only when the user ends up with the stock in a
                                // group; the flip notifies the observer, which redraws the button
                                // through initAddView.
                                mQuoDetailViewModel.isAdded.setValue(!mQuoDetailViewModel.isAdded.getValue());
                            }
                        });
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.rl_duokong).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body, so new work belongs between
                // them.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ReportEvent event = new ClickEvent();
                event.setEventName("合约详情页_多空罗盘");
                event.setStockName(getRealName());
                event.setStockCode(mQuoDetailViewModel.tdStock.getCode());
                EventReporter.reportClick(event);
                // The target address comes from LpHttpUtil, not from a literal here.
                QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(TDQuotationDetailActivity.this, LpHttpUtil.getPupilAddress());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //埋点-开户点击
        findViewById(R.id.rl_open_account).setOnClickListener(v -> {
            ReportEvent event = new ClickEvent();
            event.setEventName("合约详情页_开户");
            EventReporter.reportClick(event);
            QuotationHelper.getInstance().getNavigator().turnToLinkDetailActivity(v.getContext(), "http://trade.example/td/index.html#/middleJump");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView NestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        //搜索
        findViewById(R.id.iv_search).setOnClickListener(v -> {
            StockDetailNavHelper.startStockSearchActivity(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // GOLD 市场隐藏盘口详情入口
        if (mQuoDetailViewModel.tdStock.getMarket().equalsIgnoreCase("GOLD")) {
            iv_arrow.setVisibility(View.GONE);
            vhBriefHandicap.itemView.setOnClickListener(null);
        }
    }

    /**
     * The parameters receive the market and the code, in that order, from each of the three
     * callers; messages for any other contract are ignored, and both comparisons ignore case.
     */
    private void onRtnDyna(String symbol, String subject) {
        if (TextEqualsIgnoreCases.equals(symbol, mQuoDetailViewModel.tdStock.getMarket()) &&
                TextEqualsIgnoreCases.equals(subject, mQuoDetailViewModel.tdStock.getCode())) {

            // The message payload is never read; the latest data is looked up in the global cache
            // under the key built from market and code, and a missing entry ends the update
            // without any change.
            MCommonStockInfo globalData = GlobalCommonStockCache.getInstance().
                    getInfo(MCommonStockInfo.CombineKey(symbol, subject));
            final String key = MCommonStockInfo.CombineKey(symbol, subject);
            if (globalData == null) {
                String errMsg = "key：" + key + "，全局缓存数据为null";
                return;
            }
            // The chart is always updated, the brief panel once created, and the popup only while
            // visible; a popup that is about to open is filled by the explicit call in its click
            // handler.
            tdChartFragment.onRtnDyna(globalData);

            if (vhBriefHandicap != null) {
                vhBriefHandicap.bind(globalData);
            }

            if (popHandicap != null && popHandicap.isShowing()) {
                vhPopHandicap.bind(globalData);
            }
        }
    }

    /**
     * Holds the popup content from the first open until the dismiss listener clears it, so it is
     * null whenever no popup has been opened since the last dismissal.
     */
    TDDetailHandicapViewHolder vhPopHandicap;
    private TDBriefHandicapViewHolder vhBriefHandicap;
    /**
     * Replaced on every open of the popup; the previous window is not reused.
     */
    private WrapperPopWindow popHandicap;

    private void parseIntent() {
        // A missing extra ends the activity. onCreate checks isFinishing right after this call and
        // skips all setup, since the rest would dereference a null tdStock.
        TDStock stock = getIntent().getParcelableExtra(KEY_TD_STOCK);
        if (stock == null) {
            finish();
            return;
        }
        mQuoDetailViewModel.tdStock = stock;
        // This category feeds both the chart arguments and the signal request. Code is the symbol,
        // market and instrument come from the stock, and the id joins market and instrument with
        // no separator, so market A with instrument B gives AB.
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.code = stock.getSymbol();
        categoryInfo.type = 5;
        categoryInfo.setQuotationType(QuotationType.INDIVIDUAL);
        categoryInfo.setInstrument(stock.getInstrument());
        categoryInfo.setMarketOfInstrument(stock.getMarket());
        categoryInfo.id = stock.getMarket() + stock.getInstrument();

        mQuoDetailViewModel.categoryInfo.setValue(categoryInfo);
    }

    private void showOrHideJumpPosition(final DayKSignalModel.SourceBannerModel sourceBannerModel) {
        TextView tvJumpPosition = findViewById(R.id.tv_jump_route);
        // The layout may lack the route view, in which case no banner is handled.
        if (tvJumpPosition == null) {
            return;
        }
        // The banner needs non-empty text and a route; otherwise it is hidden, so a later model
        // without a banner clears an earlier one.
        if (sourceBannerModel == null || TextUtils.isEmpty(sourceBannerModel.text) || sourceBannerModel.route == null) {
            tvJumpPosition.setVisibility(View.GONE);
            return;
        }
        tvJumpPosition.setText(sourceBannerModel.text);
        tvJumpPosition.setVisibility(View.VISIBLE);
        tvJumpPosition.setOnClickListener(v -> {
            // The route is serialized to a JSON string for the navigator, and its title is
            // reported separately.
            QuotationHelper.getInstance().getNavigator().setBannerClickListener(TDQuotationDetailActivity.this, tvJumpPosition, sourceBannerModel.route.toJSONString());
            new ClickEvent().setEventName("个股详情页_文字资源位").setTitle(sourceBannerModel.title).report();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvJumpPosition.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the inflated tip view across calls, because a second inflate of the same stub fails
     * and this field is then the only reference to it.
     */
    View dkPopRootView;

    private void showPupilTip() {
        // The preference defaults to false, so the tip is offered until it has been inflated once.
        // The flag is written only when a view exists, so a failed first inflate leaves the tip
        // eligible on the next call.
        if (!(boolean) SPUtil.getParam(this, "Pupil_Dialog_First", false)) {
            ViewStub stub = findViewById(R.id.vs_duokong_tips);
            try {
                dkPopRootView = stub.inflate();
            } catch (Exception e) {
                // ViewStub 已经 inflate 过时会抛出异常，忽略
            }
            if (dkPopRootView != null) {
                dkPopRootView.setOnClickListener(v -> {
                    dkPopRootView.setVisibility(View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                SPUtil.setParam(this, "Pupil_Dialog_First", true);
            }
        }
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        // Binds the layout to the view model under BR.vm, so mQuoDetailViewModel must already be
        // set by initViewModel when this is read.
        return new DataBindingConfig(R.layout.activity_tdquotation_detail, BR.vm, mQuoDetailViewModel);
    }

    @Override
    protected void initViewModel() {
        mQuoDetailViewModel = getActivityScopeViewModel(QuotationDetailViewModel.class);
    }

    @Subscribe
    public void onChangeChartPeriod(ChangeChartPeriod chartPeriod) {
        // The default thread mode delivers on the posting thread. Registration happens after
        // initChartFrag, so the null check matters only if that order changes.
        if (tdChartFragment == null) {
            return;
        }
        // The period value is converted to a LineType before the fragment switches its display
        // period and main indicator.
        tdChartFragment.setDisplayPeriodAndIndexName(LineType.getByValue(chartPeriod.period), chartPeriod.mainIndicatorType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(TDQuotationDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setCommonUI(this, true);
        parseIntent();
        if (isFinishing()) {
            return;
        }
        // Order matters: observers first, then the chart fragment that initView attaches and
        // onRtnDyna feeds, then the views, then the first cached quote, with bus registration last
        // so events never reach a half-built screen.
        initModelData();
        initChartFrag();
        initView();
        initData();
        EventBus.getDefault().register(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiEvent control) {
        if (control != null) {
            // Only code 9001 triggers a new signal request for the current category; every other
            // event is ignored.
            if (control.getCode() == 9001) {
                if (mQuoDetailViewModel.categoryInfo.getValue() != null) {
                    mQuoDetailViewModel.reqStockInfoSignal(this, mQuoDetailViewModel.categoryInfo.getValue().getCode());
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Mirrors onResume, so quotes flow only while the screen is in the foreground; both use
        // the market and code of tdStock.
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
        QuotationApi.getInstance().unsubscribeDyna(mQuoDetailViewModel.tdStock.getMarket(),
                mQuoDetailViewModel.tdStock.getCode());
        super.onPause();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TDQuotationDetailActivity.class.getName());
        // The listener is added before subscribing, so a message pushed right after subscription
        // already has a listener to reach.
        QuoListenerManager.getInstance().addListener(onQuoMsgListener);
        QuotationApi.getInstance().subscribeDyna(mQuoDetailViewModel.tdStock.getMarket(),
                mQuoDetailViewModel.tdStock.getCode());
        ReportEvent event = new PageVisitEvent();
        // A page view is reported on every resume, including each return from the landscape
        // screen.
        event.setEventName("TD合约详情页");
        event.setStockName(getRealName());
        event.setStockCode(mQuoDetailViewModel.tdStock.getCode());
        EventReporter.reportPageView(event);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TDQuotationDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TDQuotationDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop notify the monitoring agent before calling super.
        NBSApplicationStateMonitor.getInstance().activityStarted(TDQuotationDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TDQuotationDetailActivity.class.getName());
        super.onStop();
    }
}
