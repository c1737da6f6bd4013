/*
 * Shows one security's chart and quote panel full screen in landscape, with live updates while the
 * screen is visible. onCreate gets the shared QuotationDetailViewModel, fills it from the Intent
 * in parseIntent, and registers LiveData observers. It then builds the quote panel, the chart
 * fragment and a trend WebView in initView, and asks the ViewModel for stock details. Quotes reach
 * the panel through ViewHolder.onBind, while the chart fragment calls back through the crosshair
 * listener methods. The showCrossData flag decides which of the two may write to the panel at a
 * given moment. onResume subscribes to the live quote feed for the market/instrument pair and
 * onPause unsubscribes from it.
 */
package com.sina.lcs.stock_chart;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.nortevio.base.base.FragmentLauncher;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.dataCenter.PrePriceManager;
import com.nortevio.chart.listener.ICrossListener;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.Label;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.BaseKlineChartView;
import com.nortevio.chart.view.ChartView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.fd.DynaQuotation;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.newchart.QuoteChartFrag;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.FdStockUtils;
import com.sina.lcs.quotation.view.DKTrendPop;
import com.sina.lcs.quotation.view.NumberTextView;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.constant.ColorValue;
import com.sina.lcs.stock_chart.listener.CrossLineDataListener;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.util.BigDecimalUtil;
import com.sina.lcs.stock_chart.util.DataHelper;
import com.sina.lcs.stock_chart.util.FloatUtil;
import com.sina.lcs.stock_chart.util.PreferencesUtil;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.stock_chart.widget.AvgMarkView;
import com.sina.lcs.stock_chart.widget.KlineMarkView;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.pelrezo.framework.network.volley.ApiEvent;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.TimeUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

/**
 * Landscape quote screen; it is the chart fragment's crosshair listener through both
 * CrossLineDataListener and ICrossListener, and it forwards each callback to its ViewHolder.
 */
@NBSInstrumented
public class LandscapeQuotationDetailActivity extends AppCompatActivity implements CrossLineDataListener, ICrossListener {
    /**
     * Intent extra key; a non-empty value overrides the instrument code that parseIntent derived
     * from the Stock.
     */
    public static final String KEY_INSTRUMENT = "key_instrument";
    /**
     * Intent extra key; a non-empty value overrides the market code that parseIntent derived from
     * the Stock.
     */
    public static final String KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument";
    public NBSTraceUnit _nbs_trace;
    /**
     * Built in initView; observers and crosshair callbacks use it, so it must exist before any of
     * them fire.
     */
    private ViewHolder viewHolder;
    private QuoteChartFrag chartFragment;
    /**
     * True while a crosshair is shown on the chart; ViewHolder.onBind(Params) then skips live
     * quotes so they don't overwrite the crosshair point's values.
     */
    private boolean showCrossData = false;
    private LinearLayout container;
    private View v_frame;
    private WebView webView = null;
    /**
     * Read from the "changeOrientation" extra, defaulting to true; when set, onBackPressed
     * requests portrait before finishing.
     */
    private boolean changeOrientation = true;
    private TextView tv_stock_name;

    private QuotationDetailViewModel mQuoDetailViewModel;


    /**
     * Previous close for a given trading day, used by the intraday crosshair. It builds a
     * PrePriceManager key from the day formatted with TimeUtils.dateFormat plus market and
     * instrument. If that lookup gives an invalid price, or dateTime is null, it falls back to the
     * global cached previous close. The result is not cached, because each crosshair point may
     * belong to a different day.
     */
    private double getAvgPrePrice(DateTime dateTime) {
        double preClPri = 0;
        if (dateTime != null) {
            String key = PrePriceManager.combineKey(
                    TimeUtils.dateFormat.format(new Date(dateTime.getMillis())),
                    mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument(),
                    mQuoDetailViewModel.categoryInfo.getValue().getInstrument());
            preClPri = PrePriceManager.getInstance().getTradeDayPrePrice(key);
        }
        if (MCommonStockInfo.IsValidPrice(preClPri)) {
            return preClPri;
        }
        return GlobalCommonStockCache.getInstance().getPrePrice(mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument(), mQuoDetailViewModel.categoryInfo.getValue().getInstrument());
    }

    /**
     * Cached previous close for getPrePrice; it starts at 0 and is only reused once
     * MCommonStockInfo.IsValidPrice accepts it.
     */
    private double prePrice;

    /**
     * Returns the cached previous close. While the cache is not valid, it reads
     * GlobalCommonStockCache again on every call, so a price that arrives later is picked up.
     */
    private double getPrePrice() {
        if (MCommonStockInfo.IsValidPrice(prePrice)) {
            return prePrice;
        }
        prePrice = GlobalCommonStockCache.getInstance().getPrePrice(mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument(), mQuoDetailViewModel.categoryInfo.getValue().getInstrument());
        return prePrice;
    }

    /**
     * 初始化证券名称,代码
     */
    private void initView() {
        // Needs mQuoDetailViewModel.stock and categoryInfo, so it runs only after parseIntent has
        // succeeded.
        tv_stock_name = (TextView) findViewById(R.id.tv_stock_name);
        tv_stock_name.setText(mQuoDetailViewModel.stock.name);

        // Only HS_TYPE ellipsizes a long name at the end.
        if (mQuoDetailViewModel.categoryInfo.getValue().type == CategoryInfo.HS_TYPE) {
            tv_stock_name.setEllipsize(TextUtils.TruncateAt.END);
        }

        TextView tv_stock_code = (TextView) findViewById(R.id.tv_stock_code);
        String instrument = mQuoDetailViewModel.stock.symbol;
        // US and TD codes are shown as is; HK drops a two-letter hk/HK prefix, e.g. "hk00700"
        // becomes "00700"; every other type strips all letters, e.g. "sh600000" becomes "600000".
        if (mQuoDetailViewModel.categoryInfo.getValue().type == CategoryInfo.US_TYPE
                || mQuoDetailViewModel.categoryInfo.getValue().type == CategoryInfo.TD_TYPE) {
            tv_stock_code.setText(instrument);
        } else if (mQuoDetailViewModel.categoryInfo.getValue().type == CategoryInfo.HK_TYPE) {
            if (instrument.startsWith("hk") || instrument.startsWith("HK")) {
                tv_stock_code.setText(instrument.substring(2));
            } else {
                tv_stock_code.setText(instrument);
            }
        } else {
            tv_stock_code.setText(instrument.replaceAll("[a-zA-Z]", ""));
        }
        // The ViewHolder constructor inflates the panel layout, so the rows used just below exist
        // from here on.
        viewHolder = new ViewHolder();

        // For the GOLD market (any letter case) the panel shows the previous-close row in place of
        // the volume row.
        if ("GOLD".equalsIgnoreCase(mQuoDetailViewModel.categoryInfo.getValue().getMarketOfInstrument())) {
            viewHolder.rlPrePrice.setVisibility(View.VISIBLE);
            viewHolder.rlVolume.setVisibility(View.GONE);
        }
        // The panel sits to the right of the stock-info block with a 50 dp right margin, and is
        // inserted at child index 1 of the top layout.
        final RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_stock_info);
        layoutParams.rightMargin = (int) ScreenUtil.dp2px(this, 50);
        viewHolder.view.setLayoutParams(layoutParams);
        topLayout.addView(viewHolder.view, 1);
        chartFragment = new QuoteChartFrag();
        CategoryInfo categoryInfo = mQuoDetailViewModel.categoryInfo.getValue();
        //获取是否有黄金权限
        boolean hasPermission = false;
        if (getIntent() != null) {
            hasPermission = getIntent().getBooleanExtra("hasGoldenChannelPermission", false);
        }
        // When the ViewModel has no line type, the fragment opens on the intraday average line
        // (LineType.avg).
        chartFragment.setArguments(FragmentLauncher.buildFragmentArgs("",
                "CONTRACT_MARKET", categoryInfo.getMarketOfInstrument(),
                "CONTRACT_CODE", categoryInfo.getInstrument(),
                "CONTRACT_LINE_TYPE", (mQuoDetailViewModel.lineType == null ? LineType.avg : mQuoDetailViewModel.lineType).value,
                "INDEX_MAIN_KLINE", mQuoDetailViewModel.mainIndicatorName,
                "INDEX_SUB_KLINE1", mQuoDetailViewModel.secondIndicatorType,
                "INDEX_SUB_KLINE2", mQuoDetailViewModel.thirdIndicatorType,
                "hasGoldenChannelPermission", hasPermission));
        // This activity receives the fragment's crosshair callbacks, which drive ViewHolder while
        // showCrossData is set.
        chartFragment.setCrossListener(this);
        getSupportFragmentManager().beginTransaction().add
                (R.id.chart_container, chartFragment).commit();
        // commit() runs asynchronously, so the 500 ms delay gives the fragment time to attach
        // before it is told the signal count and the band data. The signal count is shown only
        // when the "dayKTabMsgNum" extra is above 0.
        tv_stock_name.postDelayed(() -> {
            int msg_num = getIntent().getIntExtra("dayKTabMsgNum", 0);
            if (msg_num > 0) {
                chartFragment.showSignalMsg(msg_num);
            }
            if (mQuoDetailViewModel.dayKSignalModel.getValue() != null) {
                chartFragment.onRspMiracleBandData(mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range());
            }
        }, 500);

        // Binds in order: the Stock, then the QuoteData from the Intent, then the AQuote. Each
        // later source that is non-null overwrites the panel values set by the earlier one.
        viewHolder.onBind(mQuoDetailViewModel.stock);
        if (mQuoDetailViewModel.quoteData != null) {
            viewHolder.onBind(mQuoDetailViewModel.quoteData);
        }
        if (mQuoDetailViewModel.aquote.getValue() != null) {
            viewHolder.onBind(mQuoDetailViewModel.aquote.getValue());
        }

        // The trend page WebView is never added to this layout; it is handed to DKTrendPop when
        // the trend popup opens.
        webView = new FixedWebView(this);
        initWebview(webView, this);
        // The symbol is URL-encoded with Uri.encode, so characters such as '&' or '#' can't break
        // the query.
        String url = "https://quotes.example/FE_vue_wap/trend.html#/trend?symbol=" + Uri.encode(mQuoDetailViewModel.stock.symbol);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Applies the shared WebView settings: JavaScript, DOM storage, an app cache under the app's
     * cache directory capped at 8 * 1024 * 1024 = 8388608 bytes, and zoom without on-screen
     * controls.
     */
    private void initWebview(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = context.getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        // Remote content debugging is turned on only on KitKat or later, and only when the app is
        // built debuggable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(2);
        }
        SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        // initView sets its own WebChromeClient after this call, and that later one is the client
        // that stays.
        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * 解析Intent
     */
    private void parseIntent() {
        // Reads the launch extras into the ViewModel. If no Stock was passed, or no category can
        // be built from it, the activity finishes with the exit animation and the ViewModel's
        // stock stays unset, which makes onCreate stop early.
        changeOrientation = getIntent().getBooleanExtra("changeOrientation", true);
        Stock stock = getIntent().getParcelableExtra("stock");
        AQuote aQuote = getIntent().getParcelableExtra("quote");
        // getSerializableExtra returns null when the extra is absent, and the cast of null
        // succeeds, so quoteData may be null here.
        QuoteData quoteData = (QuoteData) getIntent().getSerializableExtra("quoteData");
        CategoryInfo categoryInfo = CategoryInfo.buildCategoryByStock(stock);
        if (categoryInfo == null || stock == null) {
            finish();
            overridePendingTransition(0, R.anim.trans_out);
            return;
        }
        //获取通过顶部证券名称获取到的证券名称
        String name = getIntent().getStringExtra("name");
        // The name from the extra only fills a Stock that has no name of its own; an existing name
        // is kept.
        if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(stock.name)) {
            stock.name = name;
        }
        mQuoDetailViewModel.stock = stock;
        mQuoDetailViewModel.aquote.setValue(aQuote);
        mQuoDetailViewModel.quoteData = quoteData;
        mQuoDetailViewModel.categoryInfo.setValue(categoryInfo);
        String marketOfInstrument = getIntent().getStringExtra(KEY_MARKET_OF_INSTRUMENT);
        String instrument = getIntent().getStringExtra(KEY_INSTRUMENT);
        // The ViewModel keeps the raw extras, which may be null, while categoryInfo only takes
        // non-empty values. onResume and onPause subscribe only when both raw values are
        // non-empty.
        mQuoDetailViewModel.marketOfInstrument = marketOfInstrument;
        mQuoDetailViewModel.instrument = instrument;
        if (!TextUtils.isEmpty(marketOfInstrument)) {
            categoryInfo.setMarketOfInstrument(marketOfInstrument);
        }
        if (!TextUtils.isEmpty(instrument)) {
            categoryInfo.setInstrument(instrument);
        }
        mQuoDetailViewModel.lineType = getIntent().getParcelableExtra("lineType");
        mQuoDetailViewModel.mainIndicatorName = getIntent().getStringExtra("mainIndicatorType");
        mQuoDetailViewModel.secondIndicatorType = getIntent().getStringExtra("secondIndicatorType");
        mQuoDetailViewModel.thirdIndicatorType = getIntent().getStringExtra("thirdIndicatorType");
        // When no signal model arrived with the Intent, it is requested here; onCreate then
        // requests it again unconditionally.
        mQuoDetailViewModel.dayKSignalModel.setValue(getIntent().getParcelableExtra("dayKSignalModel"));
        if (mQuoDetailViewModel.dayKSignalModel.getValue() == null) {
            mQuoDetailViewModel.reqStockInfoSignal(this, stock.symbol);
        }
        // isIndex makes the panel's binders skip turnover rate, circulating value and total value,
        // and also amount of deal for US indices.
        mQuoDetailViewModel.isIndex = QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX;
    }

    /**
     * Close button handler: reports a click event labelled for the landscape close button, then
     * takes the same path as the system back key.
     */
    public void onBack(View view) {
        ReportEvent clickEvent = new ClickEvent();
        clickEvent.setLabel("个股详情页_横屏_关闭横版按钮");
        EventReporter.report(clickEvent);
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Removes the chart fragment and hides the container before finishing, so the chart is
        // gone while the exit animation plays.
        getSupportFragmentManager().beginTransaction().remove(chartFragment).commit();
        container.setVisibility(View.GONE);
        // Portrait is requested only when the launcher asked for an orientation change, which
        // keeps the screen behind in its own orientation.
        if (changeOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        finish();
        overridePendingTransition(0, R.anim.trans_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(LandscapeQuotationDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape_quotation_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        container = (LinearLayout) findViewById(R.id.container);
        v_frame = findViewById(R.id.v_frame);
        // The ViewModel must exist before parseIntent, which writes the launch data into it.
        mQuoDetailViewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);
        parseIntent();
        // parseIntent already called finish(); returning here avoids the setup below, which would
        // dereference the null stock.
        if (mQuoDetailViewModel.stock == null) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }

        //横屏下控制阴影
        mQuoDetailViewModel.showVFrame.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                v_frame.setVisibility(integer);
            }
        });
        // LiveData delivers values only once the activity is started, after onCreate, so
        // viewHolder built in initView already exists when this observer runs.
        mQuoDetailViewModel.aquote.observe(this, new Observer<AQuote>() {
            @Override
            public void onChanged(AQuote aQuote) {
                if (aQuote != null) {
                    viewHolder.onBind(aQuote);
                    // Falls back to the quote's name only while the name view is still empty, so a
                    // name taken from the Stock or the Intent wins.
                    if (TextUtils.isEmpty(tv_stock_name.getText())) {
                        tv_stock_name.setText(aQuote.quoteName);
                    }
                }
            }
        });
        //横屏下弹出趋势策略
        mQuoDetailViewModel.controlShadowFrame.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean showShadowFrame) {
                // The shadow is shown only when the emitted value is true; the popup opens either
                // way.
                if (showShadowFrame) {
                    mQuoDetailViewModel.showVFrame.setValue(View.VISIBLE);

                }
                // strategy stays null without a signal model or stock trend, and an empty is_show
                // also counts as none. The popup's last argument is true in those cases.
                String strategy = null;
                if (mQuoDetailViewModel.dayKSignalModel.getValue() != null &&
                        mQuoDetailViewModel.dayKSignalModel.getValue().getStock_trend() != null) {
                    strategy = mQuoDetailViewModel.dayKSignalModel.getValue().getStock_trend().getIs_show();
                }
                final DKTrendPop pop = new DKTrendPop(LandscapeQuotationDetailActivity.this, webView, mQuoDetailViewModel.stock.name, mQuoDetailViewModel.stock.symbol, true, TextUtils.isEmpty(strategy));
                // A negative y offset of the popup's own height places it so that its bottom meets
                // the container's top.
                pop.showAsDropDown(container, 0, -pop.getHeight());
                pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // On dismiss, the shadow is hidden only if this emission showed it, and
                        // the WebView scrolls back to the top for the next opening.
                        if (showShadowFrame) {
                            mQuoDetailViewModel.showVFrame.setValue(View.GONE);
                        }
                        webView.scrollTo(0, 0);
                    }
                });
                // Stores false under "show_dk_trend_pop" each time the popup is shown.
                PreferencesUtil.put(LandscapeQuotationDetailActivity.this, "show_dk_trend_pop", Boolean.FALSE);
            }
        });
        //个股下获取行情数据
        mQuoDetailViewModel.stockDetail.observe(this, new Observer<StockDetail>() {
            @Override
            public void onChanged(StockDetail stockDetail) {
                if (stockDetail != null) {
                    // Integer.valueOf throws NumberFormatException when ei is not a decimal
                    // integer.
                    chartFragment.updateCategoryEi(Integer.valueOf(stockDetail.ei));
                    viewHolder.onBind(mQuoDetailViewModel.stock);
                    if (TextUtils.isEmpty(tv_stock_name.getText())) {
                        tv_stock_name.setText(mQuoDetailViewModel.stock.name);
                    }
                }
            }
        });
        // The observers are registered before this request and the stock-detail fetch, so their
        // results are received once the activity is started.
        mQuoDetailViewModel.reqStockInfoSignal(this, mQuoDetailViewModel.stock.symbol);
        initView();
        mQuoDetailViewModel.getStockDetail(this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onCrossDataOnAvg(@Nullable QuoteData quoteData, AvgMarkView markView) {
        viewHolder.onCrossData(quoteData, markView);
    }

    @Override
    public void onCrossDataOnKline(@Nullable QuoteData quoteData, double basePrice, KlineMarkView markView) {
        viewHolder.onCrossData(quoteData, basePrice, markView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Repeats the onPause cleanup without its empty-field check, so teardown runs even if the
        // subscription key was never set.
        mQuoDetailViewModel.unRegisterStockObserver();
        // Unsubscribes with the raw market and instrument extras, the same pair onResume
        // subscribed with.
        QuotationApi.getInstance().unsubscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Delivered on the main thread; an ApiEvent with code 9001 makes the screen request the signal
     * data for the current symbol again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    void onEvent(ApiEvent event) {
        if (event != null && event.getCode() == 9001) {
            mQuoDetailViewModel.reqStockInfoSignal(LandscapeQuotationDetailActivity.this, mQuoDetailViewModel.stock.symbol);
        }
    }

    /**
     * When the crosshair hides, the flag is cleared first, otherwise onBind(Params) would return
     * early; the last stored live values are then redrawn.
     */
    @Override
    public void onHide() {
        showCrossData = false;
        viewHolder.onBind(viewHolder.params);
    }

    @Override
    public void onHideCross() {
        showCrossData = false;
        viewHolder.onBind(viewHolder.params);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing was subscribed in onResume when either key is empty, so there is nothing to
        // release.
        if (TextUtils.isEmpty(mQuoDetailViewModel.marketOfInstrument) || TextUtils.isEmpty(mQuoDetailViewModel.instrument)) {
            return;
        }
        mQuoDetailViewModel.unRegisterStockObserver();
        QuotationApi.getInstance().unsubscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(LandscapeQuotationDetailActivity.class.getName());
        super.onResume();
        // Subscribes to live quotes only when both the market and instrument extras were supplied;
        // onPause releases the same pair.
        if (!TextUtils.isEmpty(mQuoDetailViewModel.marketOfInstrument) && !TextUtils.isEmpty(mQuoDetailViewModel.instrument)) {
            mQuoDetailViewModel.registerStockObserver();
            QuotationApi.getInstance().subscribeDyna(mQuoDetailViewModel.marketOfInstrument, mQuoDetailViewModel.instrument);
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only raises the flag; the crosshair callbacks then write the panel directly.
     */
    @Override
    public void onShow() {
        showCrossData = true;
    }

    @Override
    public void onShowCross() {
        showCrossData = true;
    }

    @Override
    public void showAvgQuote(Entry entry, ChartView chartView) {
        viewHolder.onCrossDataAvg(entry, (AvgChartView) chartView);
    }

    @Override
    public void showKlineQuote(Entry entry, BaseKlineChartView chartView) {
        viewHolder.onCrossDataKline(entry, chartView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, LandscapeQuotationDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(LandscapeQuotationDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(LandscapeQuotationDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(LandscapeQuotationDetailActivity.class.getName());
        super.onStop();
    }

    /**
     * 码表
     */
    public class ViewHolder {
        View view;
        private NumberTextView tv_deal_price;
        private NumberTextView tv_ud;
        private NumberTextView tv_udr;
        private NumberTextView tv_highest;
        private NumberTextView tv_lowest;
        private NumberTextView tv_open;
        private NumberTextView tv_volume;
        protected RelativeLayout rlVolume;
        protected RelativeLayout rlPrePrice;
        private NumberTextView tvPrePrice;
        private Params params;

        /**
         * Last live values bound into the panel; ud is price minus previous close, e.g. 10.5 -
         * 10.0 = 0.5.
         */
        class Params {
            double price;
            double highest;
            double lowest;
            double preCloPrice;
            double open;
            long volume;
            double ud;
            double udr;
            int udColor;
        }

        public ViewHolder() {
            // Inflated with a null parent; initView gives it layout params before adding it to the
            // top layout.
            view = LayoutInflater.from(LandscapeQuotationDetailActivity.this).inflate(R.layout.landscape_handicap, null);
            tv_deal_price = (NumberTextView) view.findViewById(R.id.tv_deal_price);
            tv_ud = (NumberTextView) view.findViewById(R.id.tv_ud);
            tv_udr = (NumberTextView) view.findViewById(R.id.tv_udr);
            tv_highest = (NumberTextView) view.findViewById(R.id.tv_highest);
            tv_lowest = (NumberTextView) view.findViewById(R.id.tv_lowest);
            tv_open = (NumberTextView) view.findViewById(R.id.tv_open);
            tv_volume = (NumberTextView) view.findViewById(R.id.tv_volume);
            rlVolume = (RelativeLayout) view.findViewById(R.id.rl_volume);
            rlPrePrice = (RelativeLayout) view.findViewById(R.id.rl_pre_close);
            tvPrePrice = (NumberTextView) view.findViewById(R.id.tv_pre_close);
            params = new Params();
        }

        void bindFlat(TextView tv_flat, long flat) {
            DataHelper.setText(tv_flat, flat);
        }

        void bindUp(TextView tv_up, long up) {
            DataHelper.setText(tv_up, up);
        }

        void bindDown(TextView tv_down, long down) {
            DataHelper.setText(tv_down, down);
        }

        /**
         * Strips every '+', e.g. "+0.50" becomes "0.50"; null or empty input is returned
         * unchanged.
         */
        private String subString(String src) {
            if (TextUtils.isEmpty(src)) {
                return src;
            }
            if (src.contains("+")) {
                return src.replace("+", "");
            }
            return src;
        }

        /**
         * Multiplies the fraction by 100 before formatting, so 0.0123 is formatted as 1.23 and
         * followed by "%"; index quotes leave the view untouched.
         */
        void bindTurnoverRate(TextView tv_raise, double amplitude) {
            if (!mQuoDetailViewModel.isIndex) {
                DataHelper.setText(tv_raise, DataHelper.setFormatNum(null, amplitude * 100) + "%");
            }
        }

        void bindAmountOfDeal(TextView tv_amount_of_deal, double amountOfDeal) {
            if (mQuoDetailViewModel.categoryInfo.getValue().type == CategoryInfo.US_TYPE && mQuoDetailViewModel.isIndex) {
                return;
            }
            DataHelper.setFormatBigNum(tv_amount_of_deal, amountOfDeal);
        }

        void bindCirculate(TextView tv_circulate, double circulate) {
            if (mQuoDetailViewModel.isIndex) {
                return;
            }
            DataHelper.setFormatBigNum(tv_circulate, circulate);
        }

        void bindHighest(TextView tv_highest, double highest, double basePrice) {
            DataHelper.setNum(tv_highest, highest, basePrice, true);
        }

        void bindLowest(TextView tv_lowest, double lowest, double basePrice) {
            DataHelper.setNum(tv_lowest, lowest, basePrice, true);
        }

        void bindOpen(TextView tv_open, double open, double basePrice) {
            // A non-positive open, for example before any trade, is shown with the neutral colour
            // rather than compared against the base price.
            if (open > 0) {
                DataHelper.setNum(tv_open, open, basePrice, true);
            } else {
                DataHelper.setNumColor(tv_open, open, ColorValue.COLOR_EQUAL);
            }
        }

        /**
         * Volume is divided by 100 to show it in lots, e.g. 12345 becomes 123.45 with the lot
         * unit.
         */
        void bindTotalVolume(TextView tv_volume, long volume) {
            String unit = getVolumeUnit(true);
            tv_volume.setText(QuoteUtil.formatCommitNumber(volume / 100d, 2, unit));
        }

        void bindTotalValue(TextView tv_totalValue, double totalValue) {
            if (mQuoDetailViewModel.isIndex) {
                return;
            }
            DataHelper.setFormatBigNum(tv_totalValue, totalValue);
        }

        void bindDealPrice(TextView tv_deal_price, Params data) {
            DataHelper.setNum(tv_deal_price, data.price, data.preCloPrice, true);
        }

        /**
         * The change is coloured against 0, so a rise and a fall get opposite colours.
         */
        void bindUD(TextView tv_ud, Params data) {
            DataHelper.setNum(tv_ud, data.ud, 0.0, true);
        }

        /**
         * The percentage is computed from ud and the previous close rather than from the stored
         * udr; an empty result shows "--".
         */
        void bindUDR(TextView tv_udr, Params data) {
            String udr = DataHelper.calculatePercent(data.ud, data.preCloPrice);
            if (TextUtils.isEmpty(udr)) {
                DataHelper.setText(tv_udr, "--");
                return;
            }
            DataHelper.setRate(tv_udr, udr, 0.0, true);
        }

        /**
         * Writes a snapshot to every panel field, or does nothing while a crosshair is shown.
         */
        public void onBind(Params quoData) {
            if (showCrossData) {
                return;
            }
            bindDealPrice(tv_deal_price, quoData);
            bindUD(tv_ud, quoData);
            bindUDR(tv_udr, quoData);
            bindOpen(tv_open, quoData.open, quoData.preCloPrice);
            bindHighest(tv_highest, quoData.highest, quoData.preCloPrice);
            bindLowest(tv_lowest, quoData.lowest, quoData.preCloPrice);
            bindTotalVolume(tv_volume, quoData.volume);
            tvPrePrice.setText(BigDecimalUtil.format(quoData.preCloPrice, 2));
        }

        /**
         * Copies the AQuote into params and derives change and ratio. With a zero previous close,
         * the double division gives an infinite or NaN udr.
         */
        public void onBind(AQuote aQuote) {
            params.price = aQuote.LsPri;
            params.highest = aQuote.HiPri;
            params.lowest = aQuote.LoPri;
            params.preCloPrice = aQuote.PreClPri;
            params.open = aQuote.OpPri;
            params.volume = aQuote.TotalVol;
            params.ud = (params.price) - params.preCloPrice;
            params.udr = params.ud / params.preCloPrice;
            params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
            onBind(params);
        }

        /**
         * Returns without changes unless both the live quotation and the statistics are present.
         * params is filled before the crosshair check, so a later onHide can redraw these values;
         * the text shown here comes from FdStockUtils formatting instead.
         */
        void onBind(Stock data) {
            DynaQuotation dynaQuotation = data.dynaQuotation;
            if (dynaQuotation == null) {
                return;
            }
            Stock.Statistics statistics = data.statistics;
            if (statistics == null) {
                return;
            }
            params.price = dynaQuotation.lastPrice;
            params.highest = dynaQuotation.highestPrice;
            params.lowest = dynaQuotation.lowestPrice;
            params.preCloPrice = statistics.preClosePrice;
            params.open = statistics.openPrice;
            params.volume = dynaQuotation.volume;
            params.ud = (params.price) - params.preCloPrice;
            params.udr = params.ud / params.preCloPrice;
            params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
            if (showCrossData) {
                return;
            }
            int priceColor = FdStockUtils.getPriceColor(view.getContext(), data);
            tv_deal_price.setText(FdStockUtils.formatClosePrice(data, true, 0));
            tv_deal_price.setTextColor(priceColor);

            tv_ud.setText(subString(FdStockUtils.formatUpDrop(data, true, 0)));
            tv_ud.setTextColor(priceColor);

            tv_udr.setText(subString(FdStockUtils.formatUpDropPercent(data, true, 0)));
            tv_udr.setTextColor(priceColor);

            tv_highest.setText(FdStockUtils.formatHightest(data, true));
            tv_highest.setTextColor(FdStockUtils.getHighPriceColor(view.getContext(), data));

            tv_lowest.setText(FdStockUtils.formatLowest(data, true));
            tv_lowest.setTextColor(FdStockUtils.getLowPriceColor(view.getContext(), data));

            tv_open.setText(FdStockUtils.formatOpenPrice(data, true));
            tv_open.setTextColor(FdStockUtils.getOpenPriceColor(view.getContext(), data));

            // Any category type other than HS_TYPE passes 100 to the volume formatter.
            int type = 0;
            if (mQuoDetailViewModel.categoryInfo.getValue().type != CategoryInfo.HS_TYPE) {
                type = 100;
            }
            tv_volume.setText(FdStockUtils.formatVolum(data, type, true));
        }

        /**
         * Returns the lot unit for true and the share unit for false; every caller here passes
         * true.
         */
        private String getVolumeUnit(boolean isHand) {
            return isHand ? "手" : "股";
        }

        /**
         * A null argument rebinds the Intent's quoteData when there is one; that call is non-null,
         * so it recurses only once.
         */
        public void onBind(QuoteData quoData) {
            if (quoData == null) {
                if (mQuoDetailViewModel.quoteData != null) {
                    onBind(mQuoDetailViewModel.quoteData);
                }
            } else {
                params.price = quoData.LsPri;
                params.highest = quoData.high;
                params.lowest = quoData.low;
                params.preCloPrice = quoData.preClose;
                params.open = quoData.open;
                params.volume = (long) quoData.totalVolume;
                params.ud = (params.price) - params.preCloPrice;
                params.udr = params.ud / params.preCloPrice;
                params.udColor = ColorValue.countColor(params.price, params.preCloPrice);
                onBind(params);
            }
        }

        /**
         * Ignores a null point. The colour is rise when the close is at or above the cached
         * previous close, and fall otherwise, with no neutral case.
         */
        public void onCrossData(QuoteData quoData, AvgMarkView markView) {
            if (quoData == null) {
                return;
            }
            float basePrice = (float) getPrePrice();
            int priceColor = quoData.close >= basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;

            tv_deal_price.setText(BigDecimalUtil.format(quoData.close, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_deal_price.setTextColor(priceColor);

            tv_ud.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(quoData.close, basePrice), true, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_ud.setTextColor(priceColor);

            tv_udr.setText(QuoteUtil.getUpdropPercent(quoData, basePrice, 2));
            tv_udr.setTextColor(priceColor);

            // Guards the volume view, which is assigned in the constructor from the inflated
            // layout.
            if (tv_volume == null) {
                return;
            }
            tv_volume.setText(QuoteUtil.formatCommitNumber(quoData.volume / 100d, 2, getVolumeUnit(true)));
        }

        public void onCrossData(QuoteData quoData, double basePrice, KlineMarkView markView) {
            if (quoData == null) {
                return;
            }
            // Each field gets the neutral colour when FloatUtil.isEqual matches it to the base,
            // otherwise rise or fall against the base.
            float lastClose = (float) basePrice;
            int highColor = FloatUtil.isEqual(quoData.high, lastClose) ? ColorValue.COLOR_EQUAL : (quoData.high > basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
            int lowColor = FloatUtil.isEqual(quoData.low, lastClose) ? ColorValue.COLOR_EQUAL : (quoData.low > basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
            int openColor = FloatUtil.isEqual(quoData.open, lastClose) ? ColorValue.COLOR_EQUAL : (quoData.open > basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
            int closeColor = FloatUtil.isEqual(quoData.close, lastClose) ? ColorValue.COLOR_EQUAL : (quoData.close > basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);

            tv_deal_price.setText(BigDecimalUtil.format(quoData.close, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_deal_price.setTextColor(closeColor);

            int decimalDigits = mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits();
            tv_highest.setText(BigDecimalUtil.format(quoData.high, decimalDigits));
            tv_highest.setTextColor(highColor);

            tv_lowest.setText(BigDecimalUtil.format(quoData.low, decimalDigits));
            tv_lowest.setTextColor(lowColor);

            tv_open.setText(BigDecimalUtil.format(quoData.open, decimalDigits));
            tv_open.setTextColor(openColor);

            float ud = QuoteUtil.getUpdrop(quoData.close, lastClose);
            String udr = QuoteUtil.getUpdropPercent(quoData.close, lastClose);
            // The change colour uses an exact zero test, unlike the tolerant test used for the
            // field colours above.
            int priceColor = ud > 0 ? ColorValue.COLOR_RISE : (ud == 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_FALL);
            tv_ud.setText(QuoteUtil.formatNumber(ud, true, decimalDigits));
            tv_ud.setTextColor(priceColor);
            tv_udr.setText(udr);
            tv_udr.setTextColor(priceColor);

            if (tv_volume == null) {
                return;
            }
            tv_volume.setText(QuoteUtil.formatCommitNumber(quoData.volume / 100d, 2, getVolumeUnit(true)));
        }

        /**
         * 分时图码表信息
         *
         * @param entry     分时图表数据
         * @param chartView 分时图view
         */
        public void onCrossDataAvg(Entry entry, AvgChartView chartView) {
            // Ignores a null entry; the entry's x index selects the matching point on the CLOSE
            // line.
            if (entry == null) {
                return;
            }
            int index = entry.getXIndex();
            AvgLineChartData avgLineChartData = chartView.getData();
            Line line = avgLineChartData.getLineByLabel(Label.CLOSE);
            com.nortevio.chart.model.QuoteData quoteData = (com.nortevio.chart.model.QuoteData) ((DataEntry) line.getPoints().get(index)).data;
            long lastVolume = 0;
            // The point's volume is cumulative within a trading day, so the previous point's
            // volume is subtracted only when both fall on the same yyyyMMdd day. For example, 1500
            // after 1000 gives 500, shown as 5 lots; the first point of a day keeps its full
            // volume.
            if (index != 0) {
                com.nortevio.chart.model.QuoteData last = (com.nortevio.chart.model.QuoteData) ((DataEntry) line.getPoints().get(index - 1)).data;
                if (last.getTradingDay().toString("yyyyMMdd").equals(quoteData.getTradingDay().toString("yyyyMMdd"))) {
                    lastVolume = last.getVolume();
                }
            }

            // The base is the previous close of the point's own trading day, so a chart spanning
            // several days compares each day with its own previous close.
            float basePrice = (float) getAvgPrePrice(quoteData.getTradingDay());
            int priceColor = quoteData.getPrice() >= basePrice ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL;

            tv_deal_price.setText(BigDecimalUtil.format(quoteData.getPrice(), mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_deal_price.setTextColor(priceColor);

            tv_ud.setText(QuoteUtil.formatNumber(QuoteUtil.getUpdrop(quoteData.getPrice(), basePrice), true, mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
            tv_ud.setTextColor(priceColor);

            tv_udr.setText(QuoteUtil.getUpdropPercentPrice(quoteData, basePrice, 2));
            tv_udr.setTextColor(priceColor);

            if (tv_volume == null) {
                return;
            }
            String unit = getVolumeUnit(true);
            tv_volume.setText(QuoteUtil.formatCommitNumber((quoteData.getVolume() - lastVolume) / 100d, 2, unit));
        }

        /**
         * k线图十字分线
         *
         * @param entry      k线图表数据
         * @param candleView k线图view
         */
        public void onCrossDataKline(Entry entry, BaseKlineChartView candleView) {
            // Only entries whose data is the chart's QuoteData are shown; any other entry leaves
            // the panel unchanged.
            if (entry == null) {
                return;
            }
            Object data = entry.getData();
            if (data instanceof com.nortevio.chart.model.QuoteData) {
                com.nortevio.chart.model.QuoteData quoteData = (com.nortevio.chart.model.QuoteData) data;
                int highX = entry.getXIndex();
                float lastClose;
                // The first candle has no previous candle, so its own open is the base; every
                // other candle uses the close of the candle before it in the first data set.
                if (highX == 0) {
                    lastClose = quoteData.getOpen();
                } else {
                    Entry lastCloseEntry = candleView.getCandleData().getDataSetByIndex(0).getEntryForXIndex(highX - 1);
                    lastClose = ((com.nortevio.chart.model.QuoteData) lastCloseEntry.getData()).getClose();
                }
                int highColor = FloatUtil.isEqual(quoteData.getHigh(), lastClose) ? ColorValue.COLOR_EQUAL : (quoteData.getHigh() > lastClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
                int lowColor = FloatUtil.isEqual(quoteData.getLow(), lastClose) ? ColorValue.COLOR_EQUAL : (quoteData.getLow() > lastClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
                int openColor = FloatUtil.isEqual(quoteData.getOpen(), lastClose) ? ColorValue.COLOR_EQUAL : (quoteData.getOpen() > lastClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);
                int closeColor = FloatUtil.isEqual(quoteData.getClose(), lastClose) ? ColorValue.COLOR_EQUAL : (quoteData.getClose() > lastClose ? ColorValue.COLOR_RISE : ColorValue.COLOR_FALL);

                tv_deal_price.setText(BigDecimalUtil.format(quoteData.getClose(), mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits()));
                tv_deal_price.setTextColor(closeColor);

                int decimalDigits = mQuoDetailViewModel.categoryInfo.getValue().getDecimalDigits();
                tv_highest.setText(BigDecimalUtil.format(quoteData.getHigh(), decimalDigits));
                tv_highest.setTextColor(highColor);

                tv_lowest.setText(BigDecimalUtil.format(quoteData.getLow(), decimalDigits));
                tv_lowest.setTextColor(lowColor);

                tv_open.setText(BigDecimalUtil.format(quoteData.getOpen(), decimalDigits));
                tv_open.setTextColor(openColor);

                float ud = QuoteUtil.getUpdrop(quoteData.getClose(), lastClose);
                String udr = QuoteUtil.getUpdropPercent(quoteData.getClose(), lastClose);
                // Zero change gets the neutral colour; positive gets rise and negative gets fall.
                int priceColor = ud > 0 ? ColorValue.COLOR_RISE : (ud == 0 ? ColorValue.COLOR_EQUAL : ColorValue.COLOR_FALL);
                tv_ud.setText(QuoteUtil.formatNumber(ud, true, decimalDigits));
                tv_ud.setTextColor(priceColor);
                tv_udr.setText(udr);
                tv_udr.setTextColor(priceColor);

                //成交量转换为手为单位
                if (tv_volume == null) {
                    return;
                }
                // The candle's volume is divided by 100 to show it in lots, e.g. 250000 becomes
                // 2500 with the lot unit.
                String unit = getVolumeUnit(true);
                tv_volume.setText(QuoteUtil.formatCommitNumber(quoteData.getVolume() / 100d, 2, unit));
            }
        }
    }

}
