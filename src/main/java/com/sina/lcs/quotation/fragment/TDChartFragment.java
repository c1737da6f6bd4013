/*
 * Shows the trading chart for one instrument on top of BaseChartFragment, and changes its layout
 * for landscape and for the GOLD market. onViewCreated sets up the views and a size rule applied
 * to every chart page the base class creates. It observes the view model's dyna, tick and day-K
 * signal data and starts the cache load and the signal request. The quote and tick subscriptions
 * follow the lifecycle: they open in onResume and close in onPause and again in onDestroy. In
 * landscape, period changes are also posted on the EventBus.
 */
package com.sina.lcs.quotation.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.util.QuotationHelper;
import com.sina.lcs.quotation.view.AvgChartPage;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.utils.ScreenUtils;
import com.sina.lcs.viewmodels.VMDyna;
import com.sina.licaishi.commonuilib.utils.StatusBarUtil;
import com.pelrezo.framework.network.volley.ApiEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TDChartFragment extends BaseChartFragment {

    /**
     * Packs only the category under "key_category" into a bundle; unlike BuildFragment it creates
     * no fragment and sets no period or orientation.
     */
    public static Bundle BuildArguments(CategoryInfo categoryInfo){
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", categoryInfo);
        return bundle;
    }

    /**
     * Puts category, default period and landscape flag into the fragment arguments, which Android
     * keeps when the fragment is recreated.
     */
    public static TDChartFragment BuildFragment(CategoryInfo categoryInfo, LineType defaultPeriod, boolean isLandscape){
        TDChartFragment fragment = new TDChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", categoryInfo);
        bundle.putParcelable("key_default_period",defaultPeriod);
        bundle.putBoolean("key_is_landscape",isLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tdchart;
    }

    /**
     * Left empty, so no trade-signal popup is shown from this fragment.
     */
    @Override
    public void onShowTradeSignalPop() {
    }

    @Override
    public void onDestroy() {
        // Unsubscribes again on destroy, so both lifecycle exits release the quote and tick
        // streams, not just onPause.
        mChartViewModel.unSubscribeQuoMsg();
        unsubscribeTick();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mChartViewModel.unSubscribeQuoMsg();
        unsubscribeTick();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Subscribes before super.onResume so live quotes and ticks resume each time the fragment
        // becomes visible again; this mirrors onPause.
        mChartViewModel.subscribeQuoMsg();
        subscribeTick();
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ApiEvent event) {
        // An ApiEvent of type 9001 triggers a fresh signal request for the current stock symbol;
        // other types and null are ignored.
        if (event != null && event.getType() == 9001) {
            mQuoDetailViewModel.reqStockInfoSignal(getActivity(), mChartViewModel.category.getStock().symbol);
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
        ImageView ivFullscreen = rootView.findViewById(R.id.iv_fullscreen);
        // Asks the host for landscape with all-null arguments; if no listener is set, nothing
        // happens except the click tracking.
        ivFullscreen.setOnClickListener(v -> {
            if (onRequestLandscapeListener != null) {
                onRequestLandscapeListener.onRequestLandscape(null, null, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Landscape hides the fullscreen button and both mark views and moves the tab bar; only
        // portrait GOLD instruments get the resized pager instead.
        if (mChartViewModel.landscape) {
            ivFullscreen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);
            fitLandscapeLayout(rootView);
        } else if ("GOLD".equalsIgnoreCase(mChartViewModel.category.getMarketOfInstrument())) {
            specialTDStyle();
        }
        // Runs for each chart page the base class creates, sizing the main and sub charts by
        // orientation and instrument market.
        setOnCreateChartPageListener((lineType, page) -> {

            //竖屏特殊逻辑
            float density = tabLayout.getResources().getDisplayMetrics().density;
            if (!mChartViewModel.landscape) {
                if ("GOLD".equalsIgnoreCase(mChartViewModel.category.getMarketOfInstrument())) {
                    // Portrait height is the screen's longer side minus 220dp and the status bar.
                    // Example: 2400px, density 3, status bar 90px gives 2400 - 660 - 90 = 1650,
                    // main 1034 (1650 × 0.627, truncated), sub 616.
                    int maxHeight = (int) (ScreenUtils.getMaxLength(tabLayout.getContext()) - (170+50) * density - StatusBarUtil.getStatusBarHeight(getActivity()));
                    int mainHeight = (int) (maxHeight * 0.627);
                    int subHeight = maxHeight - mainHeight;
                    // The average (intraday) page uses almost the full height minus 10dp, with no
                    // sub chart and its volume chart hidden. Other pages use the main/sub split.
                    // Non-GOLD portrait pages keep their default size.
                    if (page instanceof AvgChartPage) {
                        page.resetSize((int) (maxHeight-10*density), 0);
                        ((AvgChartPage) page).hideVolumeChart();
                    } else {
                        page.resetSize(mainHeight, subHeight);
                    }
                }
            } else {
                //横屏特殊逻辑
                int maxHeight = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 140 * density);
                // Landscape height comes from screen height minus 140dp. Example: 1080px at
                // density 3 gives 660, main 413, sub 247.
                int mainHeight = (int) (maxHeight * 0.627);
                int subHeight = maxHeight - mainHeight;
                // This test reads getMarket(), not getMarketOfInstrument() as the portrait branch
                // does. A GOLD average page gets 20dp more than maxHeight and no sub chart; every
                // other page gets the main/sub split.
                if (!(page instanceof AvgChartPage) || !"GOLD".equalsIgnoreCase(mChartViewModel.category.getMarket())) {
                    page.resetSize(mainHeight, subHeight);
                } else {
                    page.resetSize((int) (maxHeight+20*density), 0);
                    ((AvgChartPage) page).hideVolumeChart();
                }
            }
        });

        //订阅数据
        mChartViewModel.vmDyna.observe(getViewLifecycleOwner(), this::onRtnDyna);
        // Tick updates are dropped while the grades view holder is null.
        mChartViewModel.tickList.observe(getViewLifecycleOwner(), data -> {
            if (vhGradeDetailsStatistic != null) {
                vhGradeDetailsStatistic.setDetails(mChartViewModel.category.getMarketOfInstrument(),
                        mChartViewModel.category.getInstrument(), data);
            }
        });
        // Loads cached stock data through the view model so the chart has content before live data
        // arrives.
        mChartViewModel.getStockCacheData();
        // The day-K signal's source banner decides whether the jump text link is shown.
        mQuoDetailViewModel.dayKSignalModel.observe(getViewLifecycleOwner(),
                dayKSignalModel -> showOrHideJumpPosition(rootView, dayKSignalModel.source_banner));
        // Sends the first signal request; the 9001 event handler repeats this same request later.
        mQuoDetailViewModel.reqStockInfoSignal(getActivity(), mChartViewModel.category.getStock().symbol);
    }

    /**
     * 动态刷新
     */
    private void onRtnDyna(VMDyna dyna) {
        // Pushes the latest buy and sell price and volume into the order-book grades view. This
        // path has no null check on the view holder, unlike the tick observer.
        vhGradeDetailsStatistic.setGrades(mChartViewModel.category.getMarketOfInstrument(),
                mChartViewModel.category.getInstrument(), dyna.getBuyPrice(), dyna.getSellPrice(),
                dyna.getBuyVolume(), dyna.getSellVolume());
    }

    @Override
    public void onLineTypeChanged(LineType lastType, LineType newType, String mobileType) {
        // The base class handles the change first; the broadcast below happens only afterwards.
        super.onLineTypeChanged(lastType, newType, mobileType);
        if (mChartViewModel.landscape) {
            // Only in landscape, after the base class has handled the change, the period change is
            // broadcast. The first parameter holds the new type despite its name (see
            // BaseChartFragment.onLineTypeChanged(now, old, ...)).
            EventBus.getDefault().post(new ChangeChartPeriod(lastType.value, mobileType));
        }
    }

    /**
     * Moves the tab bar from its parent to the bottom of the root container. It must be removed
     * first because an Android view with a parent cannot be added again.
     */
    private void fitLandscapeLayout(View rootView) {
        //调整档口View的显示
        vgGradesDetailsContainer.setVisibility(View.GONE);

        //调整tabLayout的位置
        ((ViewGroup)tabLayout.getParent()).removeView(tabLayout);
        float density = tabLayout.getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A fixed 38dp bar; at density 3 that is 114px.
        params.height = (int) (38 * density);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));
        ((RelativeLayout)rootView.findViewById(R.id.container)).addView(tabLayout, params);
    }

    /**
     * 黄金TD页面特殊样式处理
     */
    private void specialTDStyle() {
        // Hides the grades panel and sets the pager height with the same formula as the portrait
        // page sizing, so the pages fill it. The cast requires the pager's parent to be a
        // FrameLayout.
        vgGradesDetailsContainer.setVisibility(View.GONE);
        //修改图表的高度
        float density = tabLayout.getResources().getDisplayMetrics().density;
        int maxHeight = (int) (ScreenUtils.getMaxLength(tabLayout.getContext())-(170+50)*density - StatusBarUtil.getStatusBarHeight(getActivity()));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.height = (int) maxHeight;
        viewPager.setLayoutParams(layoutParams);
    }

    /**
     * Hides the link when there is no banner, its text is empty, it has no route, or the chart is
     * in landscape; otherwise shows it with the banner text.
     */
    private void showOrHideJumpPosition(View rootView, DayKSignalModel.SourceBannerModel model) {
        if (model == null || TextUtils.isEmpty(model.text) || model.route == null || mChartViewModel.landscape) {
            rootView.findViewById(R.id.tv_jump_route).setVisibility(View.GONE);
            return;
        }
        TextView jumpRouteTV = rootView.findViewById(R.id.tv_jump_route);
        jumpRouteTV.setText(model.text);
        jumpRouteTV.setVisibility(View.VISIBLE);
        jumpRouteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Hands the route, serialized as a JSON string, to the app navigator for handling.
                QuotationHelper.getInstance().getNavigator().setBannerClickListener(getContext(), view, model.route.toJSONString());
                // Reports a click event under a fixed name, with the banner's title attached.
                ReportEvent event = new ClickEvent();
                event.setEventName("个股详情页_文字资源位");
                event.setTitle(model.title);
                event.report();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
