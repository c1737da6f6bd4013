/*
 * Shows the detail screen for one security. onCreate binds the views and the view model, then
 * parseIntent resolves a Stock from either a parcelable or a symbol extra, normalizes the symbol
 * and derives market and instrument codes into the view model. After the first layout pass the
 * content is shown at once, or the market info is taken from GlobalCommonStockCache or fetched by
 * the view model. The view model's LiveData then drives adding the fragment or closing the screen.
 * showContent adds QuotationDetailFragment once, reusing one the fragment manager restored. An
 * orientation LiveData toggles a full-screen container, and the lifecycle callbacks report page
 * visit and leave events plus tracing hooks.
 */
package com.sina.lcs.quotation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.nortevio.chart.model.LineType;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.reporter.EventReporter;
import com.reporter.PageLeaveEvent;
import com.reporter.PageVisitEvent;
import com.reporter.ReportEvent;
import com.sina.lcs.aquote.home.model.MHKUSStockInfo;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.model.QuotationType;
import com.sina.lcs.quotation.fragment.QuotationDetailFragment;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.quotation.widget.ProgressLayout;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.stock_chart.util.QuoteUtil;
import com.sina.lcs.utils.LcsTimeUtils;
import com.pelrezo.framework.util.ToastUtil2;

@NBSInstrumented
public class QuotationDetailActivity extends AppCompatActivity {

    public static final String STOCK_KEY = "stock_key";
    public static final String STOCK_LIST_KEY = "stock_list_key";
    public static final String KEY_MARKET_OF_INSTRUMENT = "key_market_of_instrument";
    public static final String KEY_INSTRUMENT = "key_instrument";
    public static final String NAME_KEY = "name_key";
    public static final String SHOW_DK_TREND_POP = "show_dk_trend_pop";
    public static final String SHOW_SIGNAL_POP = "show_signal_pop";
    public static final String GROUP_ID = "group_id";
    public NBSTraceUnit _nbs_trace;
    private FrameLayout fragmentContainerView;
    private ProgressLayout progressLayout;
    private FrameLayout fram_player_fullscreen;
    private boolean orientation = false;

    private QuotationDetailViewModel mViewModel;


    /**
     * A Stock passed here is used directly by parseIntent, and its symbol fills in the missing
     * symbol extra.
     */
    public static Intent buildIntent(Context context, Stock stock) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(STOCK_KEY, stock);
        return intent;
    }

    public static final String SYMBOL_KEY = "symbol_key";
    public static final String LINE_TYPE = "line_type";

    /**
     * The symbol is later lowercased into a new Stock, and the line type is resolved through
     * LineType.getByValue.
     */
    public static Intent buildIntentWithLineType(Context context, String symbol, String lineType) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbol);
        intent.putExtra(LINE_TYPE, lineType);
        return intent;
    }

    /**
     * Must run after the views and mViewModel are assigned, as onCreate does, because it writes
     * into mViewModel and registers a listener on fragmentContainerView.
     */
    private void parseIntent() {
        if (getIntent() == null) {
            return;
        }
        Stock stock = getIntent().getParcelableExtra(STOCK_KEY);

        String symbol = getIntent().getStringExtra(SYMBOL_KEY);

        // A symbol extra takes precedence over the parcelable stock's own symbol.
        if (TextUtils.isEmpty(symbol) && stock != null) {
            symbol = stock.symbol;
        }
        // Every lowercase "hk" is removed, e.g. "hk00700" becomes "00700"; the check is
        // case-sensitive, so "HK00700" keeps its prefix.
        if (!TextUtils.isEmpty(symbol) && symbol.contains("hk")) {
            symbol = symbol.replace("hk", "");
        }

        String name = getIntent().getStringExtra(NAME_KEY);
        // With neither a stock nor a symbol the screen closes, leaving the view model fields unset
        // and no layout listener registered.
        if (stock == null) {
            if (TextUtils.isEmpty(symbol)) {
                finish();
                return;
            }
            // Built from the lowercased symbol, while mViewModel.symbol keeps the case from the
            // intent.
            stock = Stock.buildStock(symbol.toLowerCase(), name);

        } else {
            // Prefixes the parcel's stock in place: with isShExchange true, "600000" becomes
            // "sh600000", otherwise "sz600000".
            if (stock.isHsExchange()) {

                if (stock.isShExchange()) {
                    stock.symbol = "sh" + stock.symbol;
                } else {
                    stock.symbol = "sz" + stock.symbol;
                }
            }
        }

        boolean isIndex = QuoteUtil.getQuotationType(stock.getMarketCode()) == QuotationType.INDEX;
        mViewModel.stock = stock;
        mViewModel.symbol = symbol;
        mViewModel.isIndex = isIndex;

        mViewModel.groupId = getIntent().getStringExtra(GROUP_ID);
        mViewModel.lineType = LineType.getByValue(getIntent().getStringExtra(LINE_TYPE));

        mViewModel.autoShowDKTrendPop = getIntent().getBooleanExtra(SHOW_DK_TREND_POP, false);
        mViewModel.autoShowSignalPop = getIntent().getBooleanExtra(SHOW_SIGNAL_POP, false);

        String marketOfInstrument = null;
        String instrument = null;

        // Splits letters from digits, e.g. "sh600000" gives instrument "600000" and market "sh".
        if (stock.isHsExchange()) {
            instrument = stock.symbol.replaceAll("[a-zA-Z]", "");
            marketOfInstrument = stock.symbol.replaceAll("[0-9]", "");
        } else {
            // Only indices get codes here; a non-index HK or US stock leaves both null, which
            // forces the lookup path after layout.
            if (isIndex && stock.isHkExchange()) {
                String[] info = ConvertDataHelper.getHKIndexMarketInstrument(stock.symbol);
                marketOfInstrument = info[0];
                instrument = info[1];
            }
            if (isIndex && stock.isUsExchange()) {
                marketOfInstrument = ConvertDataHelper.getUSIndexMarket(stock.symbol);
                instrument = stock.symbol;
            }
        }

        mViewModel.marketOfInstrument = marketOfInstrument;
        mViewModel.instrument = instrument;

        // Deferred until the first layout pass, and the listener removes itself first so the body
        // runs only once.
        fragmentContainerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                fragmentContainerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // && binds tighter than ||, so the lookup runs for a non-index, non-HS stock with
                // a symbol, or whenever either market field is empty; "sh600000" with both fields
                // set goes straight to showContent.
                Stock stock = mViewModel.stock;
                // HK/US stocks and unresolved market info are looked up in the cache or fetched before showing content
                if (stock != null && !stock.isHsExchange() && !isIndex && !TextUtils.isEmpty(stock.symbol)
                        || TextUtils.isEmpty(mViewModel.marketOfInstrument) || TextUtils.isEmpty(mViewModel.instrument)) {
                    // A cache hit fills market, exchange and name, and uses the full symbol as the
                    // instrument, so no fetch is needed. A miss shows progress and leaves the
                    // result to the simpleInfoSuccess or activityFinish observers.
                    MHKUSStockInfo mhkusStockInfo = GlobalCommonStockCache.getInstance().getHKUSStockInfo(stock.symbol);
                    if(mhkusStockInfo==null){
                        progressLayout.showProgress();
                        mViewModel.getSimpleInfoFromFd(QuotationDetailActivity.this);
                    } else {
                        stock.market = mhkusStockInfo.getMarket();
                        stock.exchange = mhkusStockInfo.getExchange();
                        stock.name = mhkusStockInfo.getName();
                        mViewModel.marketOfInstrument = stock.market;
                        mViewModel.instrument = stock.symbol;
                        showContent();
                    }
                }else {
                    showContent();
                }
            }
        });
    }

    /**
     * Guards against a second fragment when both the layout path and a later simpleInfoSuccess
     * reach showContent; the flag resets with each new activity instance.
     */
    private boolean initialized = false;

    private void showContent() {
        if (initialized) {
            return;
        }
        initialized = true;
        // After recreation the fragment manager already holds the fragment in the container, so it
        // is reused instead of stacking a second one.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (restored instanceof QuotationDetailFragment) {
            ggtQuotationFragment = (QuotationDetailFragment) restored;
            return;
        }
        ggtQuotationFragment = QuotationDetailFragment.buildFragment(mViewModel.marketOfInstrument,
                mViewModel.instrument, mViewModel.stock, mViewModel.symbol,
                mViewModel.lineType, mViewModel.autoShowDKTrendPop, mViewModel.autoShowSignalPop);
        // Allowing state loss keeps a call that arrives after state was saved from throwing,
        // though that transaction may then be dropped.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, ggtQuotationFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Gives the fragment a container that the orientation observer shows in landscape.
     */
    public FrameLayout getFullScreenRootView() {
        return fram_player_fullscreen;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only requests portrait; mOrientation is updated when the resulting
        // configuration change reaches onConfigurationChanged.
        Boolean orientation = mViewModel.mOrientation.getValue();
        if (orientation != null && orientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // True only for landscape; the observer in onCreate reacts by showing or hiding the
        // full-screen container.
        mViewModel.mOrientation.setValue(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public static Intent buildIntent(Context context, String symbolKey) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbolKey);
        return intent;
    }

    public static Intent buildIntent(Context context, String symbolKey, String nameKey) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbolKey);
        intent.putExtra(NAME_KEY, nameKey);
        return intent;
    }

    public static Intent buildIntent(Context context, String groupId, String symbolKey, String nameKey) {
        Intent intent = new Intent(context, QuotationDetailActivity.class);
        intent.putExtra(SYMBOL_KEY, symbolKey);
        intent.putExtra(NAME_KEY, nameKey);
        intent.putExtra(GROUP_ID, groupId);
        return intent;
    }

    private QuotationDetailFragment ggtQuotationFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(QuotationDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lcs_quotation_detatil_activity);
        progressLayout = findViewById(R.id.progress_widget);
        fragmentContainerView = findViewById(R.id.fragment_container);
        fram_player_fullscreen = findViewById(R.id.fram_player_fullscreen);
        // The view model outlives recreation, but parseIntent rewrites its fields each time from
        // the same intent.
        mViewModel = new ViewModelProvider(this).get(QuotationDetailViewModel.class);
        parseIntent();

        // LiveData delivers its current value once this activity is started, so results posted
        // before registration still reach these observers.
        mViewModel.activityFinish.observe(this, aBoolean -> {
            if(aBoolean) {
                // Shows a fixed message and closes when the view model posts true.
                ToastUtil2.showToast("该证券数据维护中");
                finish();
            }
        });

        mViewModel.simpleInfoSuccess.observe(this, aBoolean -> {
            if(aBoolean){
                // Hides the progress shown on a cache miss before adding the fragment.
                progressLayout.showContent();
                showContent();
            }
        });

        // True makes the full-screen container visible with the fullscreen flag; false hides it,
        // and View.VISIBLE (zero) clears the system UI flags.
        mViewModel.mOrientation.observe(this, aBoolean -> {
            if (aBoolean) {
                if (fram_player_fullscreen != null) {
                    fram_player_fullscreen.setVisibility(View.VISIBLE);
                    fram_player_fullscreen.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            } else {
                if (fram_player_fullscreen != null) {
                    fram_player_fullscreen.setVisibility(View.GONE);
                    fram_player_fullscreen.setSystemUiVisibility(View.VISIBLE);
                }
            }
        });
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Started in onResume and read in onPause, so each leave event carries the time since the last
     * resume.
     */
    private LcsTimeUtils timeUtils = new LcsTimeUtils();

    @Override
    protected void onPause() {
        super.onPause();
        // The visit time is taken from the timer started in onResume.
        ReportEvent event = new PageLeaveEvent();
        event.setEventName("行情_个股详情页离开");
        event.setVisitTime(timeUtils.getVisitStringTime());
        EventReporter.report(event);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QuotationDetailActivity.class.getName());
        super.onResume();
        // The timer restarts on every resume, so each visit is measured on its own; the event
        // reads the stock from the view model filled by parseIntent.
        timeUtils.startVisiting();
        ReportEvent event = new PageVisitEvent();
        event.setEventName("个股_个股详情页访问");
        event.setStockSymbol(mViewModel.symbol);
        event.setStockName(mViewModel.stock.name);
        EventReporter.report(event);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracing hook only; key handling itself is left to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode,QuotationDetailActivity.class.getName());
        return super.onKeyDown(keyCode,event);
    }
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QuotationDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart() {
        // The state monitor is notified before super.onStart, and the start-end hook runs after
        // it.
        NBSApplicationStateMonitor.getInstance().activityStarted(QuotationDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop() {
        // Mirrors onStart for the tracing state monitor.
        NBSApplicationStateMonitor.getInstance().activityStopped(QuotationDetailActivity.class.getName());
        super.onStop();
    }

}
