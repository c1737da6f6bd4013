/*
 * A row of buttons above a K-line chart that open three bottom popups (trade signals, a trend web
 * page and the miracle band page), plus a floating notice that points users without a band
 * subscription to that page. All of it reads the activity-scoped QuotationDetailViewModel. Its
 * dayKSignalModel decides the button styling, the popup content and whether the notice shows. Each
 * popup sets showVFrame to VISIBLE while open and to GONE on dismiss. setRelativeInfo must run
 * before the popups or setMagicBandShow are useful, because it supplies the stock name, symbol,
 * orientation and notice view. Notice dismissals are counted in preferences for each app version.
 */
package com.sina.lcs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.nortevio.chart.model.LineType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.popupwindow.TradeSignalsPop;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.DKTrendPop;
import com.sina.lcs.quotation.view.MiracleBandPop;
import com.sina.lcs.quotation.viewmodel.QuotationDetailViewModel;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.licaishi.commonuilib.widget.webview.FixedWebView;
import com.pelrezo.framework.network.httpserver.UrlHelper;
import com.pelrezo.framework.util.PrefUtil;

import common.android.ui.helper.ViewHelper;

public class MainKlineButtonsContainer extends LinearLayout {

    /**
     * Because inflation attaches to this view, the returned root is this container itself. It is
     * the parent for findViewById and the anchor for every popup's showAtLocation.
     */
    private View rootView;
    /**
     * Created and loaded on the first trend popup only, then reused through the cached dkTrendPop
     * and scrolled back to the top on each dismiss.
     */
    private FixedWebView dkTrendWebView;
    private DKTrendPop dkTrendPop;
    /**
     * Built lazily on first show and reused afterwards, so it keeps the stock name, symbol and
     * orientation that were current when it was built.
     */
    private MiracleBandPop miracleBandPop;
    private String stockName;
    private String symbol;
    private boolean landscape;
    private TextView openMiracleBand;
    private View openTrendPopView;
    private View openSignalPopView;
    /**
     * Scoped to the host activity, so other views of that activity get the same instance; it
     * carries the signal data and the shared overlay flags.
     */
    private QuotationDetailViewModel mQuoDetailViewModel;
    /**
     * Supplied from outside through setRelativeInfo; while it is null, the notice methods return
     * without doing anything.
     */
    private View magicBandBlockView;
    private TextView tvMagicBandView;

    public MainKlineButtonsContainer(Context context) {
        this(context, null);
    }

    public MainKlineButtonsContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainKlineButtonsContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_main_kline_buttons, this, true);
        // The cast requires the context to be a FragmentActivity. This must come before initView,
        // which observes this model.
        mQuoDetailViewModel = new ViewModelProvider((FragmentActivity) getContext()).get(QuotationDetailViewModel.class);
        initView();
    }

    /**
     * Returns the explanation text of the band section, or null when the signal data or its band
     * section is missing.
     */
    private String getMagicBandNoticeText() {
        if (mQuoDetailViewModel.dayKSignalModel.getValue() == null
                || mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range() == null) {
            return null;
        }
        return mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range().getExplain();
    }

    /**
     * True only when the band section exists and its subscription flag is 1; missing data counts
     * as no permission.
     */
    private boolean hasMagicBandPermission() {
        return mQuoDetailViewModel.dayKSignalModel.getValue() != null
                && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range() != null
                && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range().getIs_subscription() == 1;
    }

    // 提示浮层是否已被关闭过
    private boolean hasShowMagicBand = false;

    /**
     * Records a dismissal by appending the current epoch millis to a comma-separated preference
     * list, so the first dismissal stores "t1" and the next "t1,t2"; showFloatingNotify reads that
     * list. It also sets the flag that keeps the notice hidden for the life of this view.
     */
    private void hideMagicBandNoticeBlock() {
        hasShowMagicBand = true;
        String timesStr = (String) PrefUtil.get(getContext(), "show_miracle_band_floating_notify_time", "");
        if (timesStr.isEmpty()) {
            PrefUtil.put(getContext(), "show_miracle_band_floating_notify_time", Long.toString(System.currentTimeMillis()));
        } else {
            PrefUtil.put(getContext(), "show_miracle_band_floating_notify_time", timesStr + "," + System.currentTimeMillis());
        }

        ViewHelper.setVisibility(magicBandBlockView, GONE);
    }

    private void initMagicBandBlockView() {
        if (magicBandBlockView == null) {
            return;
        }
        // Marquee scrolling on a TextView needs single-line mode and the view being selected,
        // which the following calls set up.
        tvMagicBandView = magicBandBlockView.findViewById(R.id.tv_miracle_band_notify);
        tvMagicBandView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvMagicBandView.setSingleLine(true);
        tvMagicBandView.setSelected(true);
        tvMagicBandView.setFocusable(true);
        tvMagicBandView.setFocusableInTouchMode(true);

        // Tapping the notice block counts as a dismissal and opens the band popup.
        magicBandBlockView.setOnClickListener(v -> {
            hideMagicBandNoticeBlock();
            showMiracleBandPop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The text inside the block has its own listener, so taps on it do not reach the block
        // listener. It records a dismissal only when the subscription flag is 0, and it opens the
        // popup in every case.
        magicBandBlockView.findViewById(R.id.tv_miracle_band_notify).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                boolean hasNoMagicBandPermission = mQuoDetailViewModel.dayKSignalModel.getValue() != null
                        && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range() != null
                        && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range().getIs_subscription() == 0;
                if (hasNoMagicBandPermission) {
                    hideMagicBandNoticeBlock();
                    showMiracleBandPop();
                } else {
                    showMiracleBandPop();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cancel icon only records a dismissal and does not open the popup.
        magicBandBlockView.findViewById(R.id.iv_miracle_band_notify_cancel).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                hideMagicBandNoticeBlock();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initView() {
        openSignalPopView = rootView.findViewById(R.id.tv_open_signal_pop);
        openTrendPopView = rootView.findViewById(R.id.tv_open_trend_pop);
        openMiracleBand = (TextView) rootView.findViewById(R.id.tv_miracle_band);
        openSignalPopView.setOnClickListener(v -> {
            showTradeSignalPop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        openTrendPopView.setOnClickListener(v -> {
            showTrendPop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        openMiracleBand.setOnClickListener(v -> {
            showMiracleBandPop();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Restyles the band button on every new signal value. Subscribers get a plain button;
        // anyone else, including when the data or its band section is null, gets the lock icon and
        // the locked background.
        mQuoDetailViewModel.dayKSignalModel.observe((FragmentActivity) getContext(), dayKSignalModel -> {
            boolean userPermission = mQuoDetailViewModel.dayKSignalModel.getValue() != null
                    && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range() != null
                    && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range().getIs_subscription() == 1;
            if (userPermission) {
                openMiracleBand.setCompoundDrawables(null, null, null, null);
                openMiracleBand.setTextColor(Color.parseColor("#3076FF"));
                openMiracleBand.setBackgroundResource(R.drawable.day_k_features_bg);
            } else {
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set
                // explicitly. At density 3 this gives 25 by 30 pixels, because 8.5 * 3 = 25.5 is
                // truncated.
                Drawable drawableLeft = openMiracleBand.getResources().getDrawable(R.drawable.icon_miracle_band_lock);

                float density = openMiracleBand.getResources().getDisplayMetrics().density;
                drawableLeft.setBounds(0, 0, (int) (8.5 * density), (int) (10 * density));
                openMiracleBand.setCompoundDrawables(drawableLeft, null, null, null);
                openMiracleBand.setTextColor(Color.parseColor("#333333"));

                openMiracleBand.setBackgroundResource(R.drawable.miracle_band_locked_bg);

            }
        });
    }

    /**
     * Decides whether the floating notice may appear from the stored dismissal list. The version
     * write and list reset below happen on every call, even when the method then returns false.
     */
    private boolean showFloatingNotify() {

        String versionCodeStr = QuotationHelper.getInstance().getNavigator().getMainModuleAppVersion(getContext()); // 当前版本
        String lastVerCodeStrInSp = (String) PrefUtil.get(getContext(), "miracle_band_last_version", "");
        // A version change, including the first run with no stored version, stores the version
        // and resets the dismissal history.
        if (!versionCodeStr.equals(lastVerCodeStrInSp)) {
            // 更新
            PrefUtil.put(getContext(), "miracle_band_last_version", versionCodeStr);
            PrefUtil.put(getContext(), "show_miracle_band_floating_notify_time", "");
        }

        // Despite its name, this is true when the user is not subscribed, meaning the data is
        // present and the flag is anything other than 1.
        boolean hasMagicBandPower = mQuoDetailViewModel.dayKSignalModel.getValue() != null
                && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range() != null
                && mQuoDetailViewModel.dayKSignalModel.getValue().getMagical_range().getIs_subscription() != 1;

        if (!hasMagicBandPower) {
            return false;
        }

        String timesStr = (String) PrefUtil.get(getContext(), "show_miracle_band_floating_notify_time", "");
        // No dismissal has been recorded for this version yet, so the notice may show.
        if (timesStr.isEmpty()) {
            return true;
        }

        String[] times = timesStr.split(",");
        // Four or more dismissals in the current version suppress the notice until the version
        // changes.
        if (times.length >= 4) {
            return false;
        }

        try {
            long lastOneMillis = Long.parseLong(times[times.length - 1]);
            // Integer division by 86,400,000 ms gives whole days since the epoch in UTC. For
            // example, 0 and 86,399,999 are both day 0, while 86,400,000 is day 1.
            long lastOneDays = lastOneMillis / (1000 * 60 * 60 * 24);

            long currentMillis = System.currentTimeMillis();
            long currentDays = currentMillis / (1000 * 60 * 60 * 24);

            // With two or three entries, the notice shows again only on a UTC day other than that
            // of the last dismissal. With exactly one entry, it shows only on the same UTC day as
            // that dismissal.
            if (times.length >= 2) {
                return lastOneDays != currentDays;
            } else {
                return lastOneDays == currentDays;
            }

        } catch (NumberFormatException e) {
            return true;
        }
    }

    public DayKSignalModel getDayKSignalModel() {
        return mQuoDetailViewModel.dayKSignalModel.getValue();
    }

    /**
     * Acts only when line data has loaded and no load is running; otherwise the block keeps its
     * current visibility. The notice shows for a non-index stock on the daily line when the user
     * lacks permission, explanation text exists, showFloatingNotify allows it and it was not
     * dismissed in this view. Because of short-circuit order, showFloatingNotify and its
     * preference writes run only after the earlier checks pass.
     */
    public void setMagicBandShow(LineType lineType, boolean isIndex, boolean hasMagicLineData, boolean mLoading) {
        if (magicBandBlockView == null) {
            return;
        }
        if (hasMagicLineData && !mLoading) {
            if (!isIndex && lineType == LineType.k1d
                    && !hasMagicBandPermission() && !TextUtils.isEmpty(getMagicBandNoticeText())
                    && showFloatingNotify()
                    && !hasShowMagicBand
            ) {
                ViewHelper.setVisibility(magicBandBlockView, VISIBLE);
                // The text is set only while it is empty, so a later change to the explanation
                // does not replace it while this view lives.
                if (TextUtils.isEmpty(tvMagicBandView.getText())) {
                    tvMagicBandView.setText(getMagicBandNoticeText());
                }
            } else {
                ViewHelper.setVisibility(magicBandBlockView, GONE);
            }
        }
    }

    /**
     * Must be called before any popup opens, since the popups read these fields. It also wires the
     * notice block's listeners, so calling it again with a new view wires that view.
     */
    public void setRelativeInfo(String stockName, String symbol, boolean landscape, View magicBandBlockView) {
        this.stockName = stockName;
        this.symbol = symbol;
        this.landscape = landscape;
        this.magicBandBlockView = magicBandBlockView;
        initMagicBandBlockView();
    }

    public void showMiracleBandPop() {

        // Stops here when the navigator's isToLogin check returns true.
        if (QuotationHelper.getInstance().getNavigator().isToLogin(getContext())) {
            return;
        }

        if (miracleBandPop == null) {
            miracleBandPop = new MiracleBandPop((Activity) getContext(), stockName, symbol, landscape);
        }
        // The web cache is cleared and the page reloaded on every show, so the reused popup
        // fetches its page again each time.
        miracleBandPop.clearWebCache();
        miracleBandPop.loadUrl();
        mQuoDetailViewModel.showVFrame.setValue(VISIBLE);
        miracleBandPop.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        // The dismiss listener resets the shared overlay flag that was set just above.
        miracleBandPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mQuoDetailViewModel.showVFrame.setValue(GONE);
            }
        });
    }

    public void showOrHide(boolean show) {
        if (show) {
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
        }
    }

    public void showTradeSignalPop() {
        // A click event is reported on every call, before the method chooses which popup to build.
        ReportEvent event = new ClickEvent();
        event.setEventName("\u4e2a\u80a1\u8be6\u60c5\u9875_\u6280\u672f\u6307\u6807");
        EventReporter.report(event);
        DayKSignalModel dayKSignalModel = getDayKSignalModel();
        // With at least one signal, the popup shows the first signal, the advanced-learning
        // entries and a click handler; otherwise a plain popup is built. Both branches create a
        // new popup on each call.
        if (dayKSignalModel != null && dayKSignalModel.getSignal() != null && !dayKSignalModel.getSignal().isEmpty()) {

            TradeSignalsPop popWindow = new TradeSignalsPop(getContext(), symbol,
                    stockName, dayKSignalModel.getSignal().get(0),
                    dayKSignalModel.getAdvanced_learning(),
                    landscape, v -> {
                // The clicked view's tag carries the learning entry; a view without one is only
                // tracked.
                DayKSignalModel.AdvancedLearningBean learningBean = (DayKSignalModel.AdvancedLearningBean) v.getTag();
                if (learningBean == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Each route type reports its own event with the symbol and stock name. "planner"
                // and "course" navigate using the route's relation id, "trend" sets
                // controlShadowFrame to false, and any other type only reaches the tracking call
                // below.
                switch (learningBean.getRoute().getType()) {
                    case "planner":
                        ReportEvent event1 = new ClickEvent();
                        event1.setEventName("\u6280\u672f\u4fe1\u53f7\u8be6\u60c5\u9875_\u540d\u5e08\u89e3\u7b54");
                        event1.setSymbol(symbol);
                        event1.setStockName(stockName);
                        EventReporter.report(event1);
                        QuotationHelper.getInstance().getNavigator().turnToLcsHomeActivityWithQuestions(v.getContext(), symbol, learningBean.getRoute().getRelation_id(),
                                learningBean.getRoute().getIndex(),
                                learningBean.getRoute().getSpeechArray(), true);
                        break;
                    case "course":
                        ReportEvent event2 = new ClickEvent();
                        event2.setEventName("\u6280\u672f\u4fe1\u53f7\u8be6\u60c5\u9875_10\u5206\u949f\u8bfe\u5802");
                        event2.setSymbol(symbol);
                        event2.setStockName(stockName);
                        event2.setRelationId(learningBean.getRoute().getRelation_id());
                        EventReporter.report(event2);
                        QuotationHelper.getInstance().getNavigator().turnToCourseDetailActivity(v.getContext(), learningBean.getRoute().getRelation_id());
                        break;
                    case "trend":
                        ReportEvent event3 = new ClickEvent();
                        event3.setEventName("\u6280\u672f\u4fe1\u53f7\u8be6\u60c5\u9875_\u591a\u7a7a\u8d8b\u52bf");
                        event3.setSymbol(symbol);
                        event3.setStockName(stockName);
                        EventReporter.report(event3);
                        mQuoDetailViewModel.controlShadowFrame.setValue(false);
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, -(popWindow.getHeight()));
            mQuoDetailViewModel.showVFrame.setValue(VISIBLE);
            popWindow.setOnDismissListener(() -> {
                mQuoDetailViewModel.showVFrame.setValue(GONE);
            });
        } else {
            TradeSignalsPop popWindow = new TradeSignalsPop(getContext(), symbol, stockName, landscape);
            popWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, -popWindow.getHeight());
            mQuoDetailViewModel.showVFrame.setValue(VISIBLE);
            popWindow.setOnDismissListener(() -> {
                mQuoDetailViewModel.showVFrame.setValue(GONE);
            });
        }
    }

    public void showTrendPop() {
        DayKSignalModel dayKSignalModel = getDayKSignalModel();
        // Does nothing until signal data exists.
        if (dayKSignalModel == null) {
            return;
        }
        // A missing trend section or an empty is_show value makes the last DKTrendPop argument
        // true.
        String is_show = dayKSignalModel.getStock_trend() == null ? null : dayKSignalModel.getStock_trend().getIs_show();

        // The web view and popup are built on the first call only. The URL includes the symbol
        // current at that time, so a later symbol change through setRelativeInfo does not reload
        // it.
        if (this.dkTrendPop == null) {
            if (this.dkTrendWebView == null) {
                dkTrendWebView = new FixedWebView(getContext());
                QuotationHelper.getInstance().getNavigator().setWebProtocol(true, (Activity) getContext(), dkTrendWebView, null);
                StringBuilder trendUrl = new StringBuilder();
                trendUrl.append("http://quotes.example/FE_vue_wap/trend.html#/trend?")
                        .append("symbol=").append(symbol);
                // The address goes through UrlHelper's convertUrl before loading, and the same
                // converted string is passed to the tracking helper.
                String trendUrlHttpsStr = UrlHelper.Companion.convertUrl(trendUrl.toString());
                dkTrendWebView.loadUrl(trendUrlHttpsStr);
                SensorsDataAutoTrackHelper.loadUrl2(dkTrendWebView, trendUrlHttpsStr);
            }
            dkTrendPop = new DKTrendPop(getContext(), dkTrendWebView, stockName, symbol, landscape, TextUtils.isEmpty(is_show));
        }
        dkTrendPop.showAtLocation(rootView, Gravity.BOTTOM, 0, -dkTrendPop.getHeight());
        mQuoDetailViewModel.showVFrame.setValue(VISIBLE);
        dkTrendPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Scrolling the shared web view back to the top makes the next show start at the
                // top of the page.
                dkTrendWebView.scrollTo(0, 0);
                mQuoDetailViewModel.showVFrame.setValue(GONE);
            }
        });
    }

}
