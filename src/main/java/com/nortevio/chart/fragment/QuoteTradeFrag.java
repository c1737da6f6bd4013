/*
 * Hosts the trade page. A custom action bar shows the contract name, code, latest price, change
 * and change percent, and a ViewPager of tab pages from QuoteTradeTabAdp is linked to a TabLayout.
 * parseArgument builds the toolbar first so its text views exist, then fills them and the pager
 * from the arguments. While resumed, the fragment listens for quotes: static data stores the
 * decimal count, statistics store the previous close, and each live Dyna update redraws the
 * toolbar prices using both.
 */
package com.nortevio.chart.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import com.nortevio.base.adpater.AbsStatePagerAdp;
import com.nortevio.chart.R;
import com.nortevio.chart.adapter.QuoteTradeTabAdp;
import com.google.android.material.tabs.TabLayout;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.co_quote_service.service.QuoteService;
import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StaticProto;
import com.sina.lcs.lcs_quote_service.proto.quote.StatisticsProto;

import helper.android.view.binding.TextHelper;
import common.android.ui.helper.ViewHelper;

/**
 * description : 交易页面
 */
@NBSInstrumented
public class QuoteTradeFrag extends AbsQuoteFrag implements ViewPager.OnPageChangeListener {
    /**
     * Tab indexes passed in STOCK_PAGE; the detail page is the default.
     */
    public static final int PAGE_QUOTE_TRADE_DETAIL = 0;
    public static final int PAGE_QUOTE_TRADE_STATISTICS = 1;

    private TabLayout tlQuoteTrade;
    private ViewPager vpQuoteTrade;

    private AppCompatTextView tvToolbarContractName;
    private AppCompatTextView tvToolbarContractCode;
    private AppCompatTextView tvToolbarContractLatestValue;
    private AppCompatTextView tvToolbarContractProfitLossValue;
    private AppCompatTextView tvToolbarContractProfitLossPercentValue;

    private String market;
    private String contractCode;

    /**
     * Last live snapshot received; null until the first updateDyna.
     */
    private DynaProto.Dyna dyna = null;

    /**
     * Decimal places for the latest price; 0 until the first static data arrives.
     */
    private int priceDecimalBitNum;
    /**
     * Previous close; 0 until the first statistics arrive, which updateToolbarPrice treats as
     * unknown.
     */
    private float prePrice;

    @Override
    protected int getFragLayoutId() {
        return R.layout.frag_quote_trade;
    }

    @Override
    protected void stepAllViews(View rootView, Bundle savedInstanceState) {
        tlQuoteTrade = rootView.findViewById(R.id.tl_quote_trade);
        vpQuoteTrade = rootView.findViewById(R.id.vp_quote_trade);
    }

    @Override
    protected void parseArgument(Bundle bundle) {
        // Must run before the setText calls below, because it assigns the toolbar text views. If
        // there is no activity or action bar, those views stay null.
        initToolbar();
        market = bundle.getString("CONTRACT_MARKET");
        contractCode = bundle.getString("CONTRACT_CODE");
        String contractName = bundle.getString("CONTRACT_NAME");
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        TextHelper.setText(tvToolbarContractName, contractName);
        // AHZSECTOR contracts show only the code. Others append the upper-cased market, so code
        // 600000 on market sh shows "(600000.SH)".
        if (android.text.TextUtils.equals("AHZSECTOR", market.toUpperCase())) {
            TextHelper.setText(tvToolbarContractCode, "(" + contractCode + ")");
        } else {
            TextHelper.setText(tvToolbarContractCode, "(" + contractCode + "." + market.toUpperCase() + ")");
        }

        int page = bundle.getInt("STOCK_PAGE", PAGE_QUOTE_TRADE_DETAIL);
        AbsStatePagerAdp pagerAdp = new QuoteTradeTabAdp(getChildFragmentManager(), mContext, market, contractCode);
        int pageCount = pagerAdp.getTitles().length;
        vpQuoteTrade.setAdapter(pagerAdp);
        // Page 0 is already selected by default. Other pages are only selected if they are in
        // range: with two titles, page 1 is selected and page 5 is ignored.
        if (page != PAGE_QUOTE_TRADE_DETAIL && page < pageCount) {
            vpQuoteTrade.setCurrentItem(page);
        }
        // Setting the limit to the page count keeps every tab page alive off screen.
        vpQuoteTrade.setOffscreenPageLimit(pageCount);
        tlQuoteTrade.setupWithViewPager(vpQuoteTrade);
        // Removing before adding prevents a double registration if parseArgument runs again.
        vpQuoteTrade.removeOnPageChangeListener(this);
        vpQuoteTrade.addOnPageChangeListener(this);
    }

    private void initToolbar() {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity == null) {
            return;
        }
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar == null) {
            return;
        }
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setDisplayShowCustomEnabled(true);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Inflated without a parent; the custom view's size comes from the MATCH_PARENT, centred
        // params above.
        View toolbarLayout = LayoutInflater.from(mContext).inflate(R.layout.toolbar_quote_trade, null);

        tvToolbarContractName = toolbarLayout.findViewById(R.id.tv_toolbar_contract_name);
        tvToolbarContractCode = toolbarLayout.findViewById(R.id.tv_toolbar_contract_code);
        tvToolbarContractLatestValue = toolbarLayout.findViewById(R.id.tv_toolbar_contract_latest_value);
        tvToolbarContractProfitLossValue = toolbarLayout.findViewById(R.id.tv_toolbar_contract_profit_loss_value);
        tvToolbarContractProfitLossPercentValue = toolbarLayout.findViewById(R.id.tv_toolbar_contract_profit_loss_percent_value);

        // The back icon finishes the activity, then reports the click to analytics.
        ViewHelper.setClickListener(toolbarLayout.findViewById(R.id.iv_toolbar_contract_back), v -> {
            finishActivity();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        supportActionBar.setCustomView(toolbarLayout, layoutParams);
    }

    @Override
    public void onPageSelected(int position) {
        // Page selection only feeds the instrumentation hooks and has no other effect.
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void subscribeQuote() {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        QuoteService.getInstance().subscribe(market, contractCode, quoteListener);
    }

    private void unSubscribeQuote() {
        if (TextUtils.isEmpty(market) || TextUtils.isEmpty(contractCode)) {
            return;
        }
        QuoteService.getInstance().unSubscribe(market, contractCode, quoteListener);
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
    protected void updateStatic(StaticProto.Static metaData) {
        priceDecimalBitNum = metaData.getPriceDecimalBitNum();
    }

    @Override
    protected void updateStatistics(StatisticsProto.Statistics statData) {
        prePrice = (float) statData.getPreClosePrice();
    }

    @Override
    protected void updateDyna(DynaProto.Dyna liveData) {
        dyna = liveData;
        updateToolbarPrice();
    }

    private void updateToolbarPrice() {
        if (dyna == null) {
            return;
        }
        float latestValue = (float) dyna.getLastPrice();
        float preClosePrice = prePrice;
        // With no previous close, change and percent come out as zero. For example, a latest price
        // of 12.5 with prePrice 0 compares 12.5 against 12.5.
        if (preClosePrice == 0) {
            //没有记录过昨收，就默认等于最新价
            preClosePrice = latestValue;
        }

        // The price text uses the stored decimal count and is compared against the effective
        // previous close.
        TextHelper.setPriceValue(tvToolbarContractLatestValue, latestValue, priceDecimalBitNum, preClosePrice, true);
        TextHelper.setProfitLossValue(tvToolbarContractProfitLossValue, latestValue, preClosePrice, 0, true);
        TextHelper.setProfitLossPercent(tvToolbarContractProfitLossPercentValue, latestValue, preClosePrice, 0, true);
    }

}
