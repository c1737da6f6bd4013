/*
 * Builds a chart fragment from a category and default period passed as arguments, and adapts it
 * when the shared view model's landscape flag is set. In portrait, a full-screen icon asks the
 * registered listener for landscape. In landscape, that icon and both mark views are hidden, the
 * tab strip moves to the bottom of the root layout, each new chart page is resized from the screen
 * height, and period changes are posted on the default EventBus.
 */
package com.sina.lcs.stock_chart;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sina.lcs.quotation.R;
import com.sina.lcs.quotation.fragment.BaseChartFragment;
import com.sina.lcs.stock_chart.events.ChangeChartPeriod;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;

import org.greenrobot.eventbus.EventBus;

public class HKUSStockChartFragment extends BaseChartFragment {

    /**
     * Stores only the category and default period, under the same keys as the longer overload.
     */
    public static HKUSStockChartFragment buildFragment(CategoryInfo categoryInfo, LineType lineType) {
        HKUSStockChartFragment fragment = new HKUSStockChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", categoryInfo);
        bundle.putParcelable("key_default_period", lineType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static HKUSStockChartFragment buildFragment(CategoryInfo categoryInfo, boolean isFullScreenLandscape, LineType defaultLineType, String mainIndicator, String subIndicator) {
        HKUSStockChartFragment fragment = new HKUSStockChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_category", categoryInfo);
        bundle.putParcelable("key_default_period", defaultLineType);
        bundle.putString("key_main_indicator", mainIndicator);
        bundle.putString("key_sub_indicator", subIndicator);
        bundle.putBoolean("key_is_landscape", isFullScreenLandscape);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hk_us_stock_chart;
    }

    @Override
    public void onShowTradeSignalPop() {

    }

    @Override
    public int getTabYInWindow() {
        // The array starts as zeros, so with no tab layout the method returns 0 instead of a
        // window position.
        int[] location = new int[2];
        if (tabLayout != null) {
            tabLayout.getLocationInWindow(location);
        }
        return location[1];
    }

    @Override
    public void onLineTypeChanged(LineType oldLineType, LineType currentLineType, String lineName) {
        super.onLineTypeChanged(oldLineType, currentLineType, lineName);
        // Only landscape posts the event, and the event carries the previous period's value
        // together with the new line name.
        if (mChartViewModel.landscape) {
            EventBus.getDefault().post(new ChangeChartPeriod(oldLineType.value, lineName));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageView ivFullScreen = view.findViewById(R.id.iv_fullscreen);
        // The tracking call runs after the listener on every click, whether or not a listener is
        // registered, and all four request arguments are passed as null.
        ivFullScreen.setOnClickListener(v2 -> {
            if (onRequestLandscapeListener != null) {
                onRequestLandscapeListener.onRequestLandscape(null, null, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v2);
        });

        if (mChartViewModel.landscape) {
            ivFullScreen.setVisibility(View.GONE);
            avgMarkView.setVisibility(View.GONE);
            klineMarkView.setVisibility(View.GONE);

            //将tabLayout放在底部容器中
            fitLandscapeLayout(view);
        }

        // Runs for each chart page created, but portrait pages keep their own size. At
        // heightPixels 1080 and density 3, realHeight is 1080 - 420 = 660, the first size is
        // (int)(660 * 0.627) = 413 and the second is 660 - 413 = 247.
        setOnCreateChartPageListener((period, chart) -> {
            if (!mChartViewModel.landscape) {
                return;
            }
            float density = tabLayout.getResources().getDisplayMetrics().density;
            int realHeight = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 140 * density);
            int width = (int) (realHeight * 0.627);
            chart.resetSize(width, realHeight - width);
        });
    }

    /**
     * The tabs must leave their frame container before joining the root layout, because an Android
     * view can have only one parent. The chart's bottom margin equals the tab height so the bottom
     * tabs do not cover it. At density 3 the tabs are 114 px tall and the chart is heightPixels -
     * 300 px.
     */
    private void fitLandscapeLayout(View view) {
        float density = tabLayout.getResources().getDisplayMetrics().density;

        FrameLayout flTabContainer = view.findViewById(R.id.fl_tab_container);
        flTabContainer.removeView(tabLayout);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.height = (int) (38 * density);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tabLayout.setLayoutParams(params);
        tabLayout.setBackgroundColor(Color.parseColor("#FAFAFCFF"));
        RelativeLayout llContainer = view.findViewById(R.id.container);
        llContainer.addView(tabLayout);

        FrameLayout flChartContainer = view.findViewById(R.id.fl_chart_container);
        RelativeLayout.LayoutParams chartParams = (RelativeLayout.LayoutParams) flChartContainer.getLayoutParams();
        chartParams.setMargins(0, 0, 0, params.height);
        int realHeight = (int) (tabLayout.getResources().getDisplayMetrics().heightPixels - 100 * density);
        chartParams.height = realHeight;
        flChartContainer.setLayoutParams(chartParams);
    }

}
