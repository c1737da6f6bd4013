/*
 * Main-chart index row. Its tabs come from the user's main index list with closed indexes removed,
 * or from ChartConstants.ALL_MAIN_KLINE_INDEX when that leaves nothing, and MA, BOLL and ENE each
 * get a settings adapter. The first tab is the configured default, or MA when that tab is not in
 * the row. The show methods and showDKIndexTabs set tab visibility by id inside llIndexContainer
 * and move the selection through setCurrentIndex(String).
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.BollIndexSettingAdapter;
import com.nortevio.chart.adapter.EneIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.MaIndexSettingAdapter;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.IndexHelper;

import lib.common.util.helper.CollectionUtils;
import common.android.ui.helper.ViewHelper;

import java.util.List;
import java.util.Map;

public class MainKlineIndexContainer extends AbsKlineIndexContainer {
    /**
     * Assigned in addViewBySort during the base constructor; an initializer here would run after
     * that constructor and reset it to null.
     */
    private LinearLayout llIndexContainer;

    public MainKlineIndexContainer(Context context) {
        super(context);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_kline_index_container;
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        IndexSettingBaseAdapter maIndexSettingAdapter = new MaIndexSettingAdapter(context);
        maIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter bollIndexSettingAdapter = new BollIndexSettingAdapter(context);
        bollIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter eneIndexSettingAdapter = new EneIndexSettingAdapter(context);
        eneIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        indexSettingAdapters.put("MA", maIndexSettingAdapter);
        indexSettingAdapters.put("BOLL", bollIndexSettingAdapter);
        indexSettingAdapters.put("ENE", eneIndexSettingAdapter);
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        addViewBySort();
        // Every name in the full list gets an entry, but findViewById returns null for tabs not
        // added to the row, so the map holds null values that initIndexes skips.
        for (String tag : ChartConstants.ALL_MAIN_KLINE_INDEX) {
            indexes.put(tag, findViewById(IndexHelper.getAllIndexIdByIndexName(tag)));
        }
    }

    public void addViewBySort() {
        llIndexContainer = findViewById(R.id.ll_kline_index_container);
        // Emptying the parent of the cached MA tab clears whichever row now holds it, this one or
        // another container's, before the tabs are added.
        IndexTab maTab = IndexTabFactory.getIndexTab(mContext, "MA");
        if (maTab != null) {
            LinearLayout parent = (LinearLayout) maTab.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
        }

        // Closed names are removed from the main list, and an empty result falls back to the full
        // list. Example: main [MA, BOLL] with closed [BOLL] gives [MA]; closed [MA, BOLL] gives
        // the full list.
        List<String> mainIndex = IndexFactory.getMainKlineIndex(mContext);
        if (!CollectionUtils.isEmpty(mainIndex)) {
            List<String> closeIndex = IndexFactory.getCloseKlineIndex(mContext);
            if (!CollectionUtils.isEmpty(closeIndex)) {
                mainIndex.removeAll(closeIndex);
            }
        }
        List<String> indexList = CollectionUtils.isEmpty(mainIndex) ? ChartConstants.ALL_MAIN_KLINE_INDEX : mainIndex;
        for (String tag : indexList) {
            // Names the factory does not know return null and are skipped.
            maTab = IndexTabFactory.getIndexTab(mContext, tag);
            if (maTab != null) {
                // A cached tab can still sit in another container's row, and Android rejects
                // adding a view that already has a parent, so it is detached first.
                if (maTab.getParent() != null) {
                    ((LinearLayout) maTab.getParent()).removeView(maTab);
                }
                // Cleared so that only the tab chosen in initIndexes ends up selected.
                maTab.setSelected(false);
                llIndexContainer.addView(maTab);
            }
        }
    }

    @Override
    protected void setCurrentIndex() {
        String indexStr = IndexFactory.getDefaultIndexName(mContext, 0, null, 1);

        // A default name whose tab was not added to the row maps to null here.
        currentIndex = indexes.get(indexStr);

        // The second check drops a tab that is in the tree but not inside the row, and MA is used
        // instead.
        if (currentIndex == null || llIndexContainer.findViewById(currentIndex.getId()) == null) {
            currentIndex = this.indexes.get("MA");
        }
    }

    public void showBdwIndexTab(boolean show) {
        IndexTab bdwTab = llIndexContainer.findViewById(R.id.index_bdw);
        // The selection moves to MA before the tab is hidden, whether or not that tab was current;
        // hiding a tab that is already hidden leaves the selection alone.
        if (ViewHelper.isVisible(bdwTab) && !show) {
            setCurrentIndex("MA");
        }
        ViewHelper.setVisibility(bdwTab, show ? View.VISIBLE : View.GONE);
    }


    public void showDkqsIndexTab(boolean show) {
        IndexTab dkqsTab = llIndexContainer.findViewById(R.id.index_dkqs);
        if (ViewHelper.isVisible(dkqsTab) && !show) {
            setCurrentIndex("MA");
        }
        ViewHelper.setVisibility(dkqsTab, show ? View.VISIBLE : View.GONE);
    }

    public void showHlcdIndexTab(boolean show) {
        IndexTab hlcdTab = llIndexContainer.findViewById(R.id.index_hlcd);
        if (ViewHelper.isVisible(hlcdTab) && !show) {
            setCurrentIndex("MA");
        }
        ViewHelper.setVisibility(hlcdTab, show ? View.VISIBLE : View.GONE);
    }

    public void showGoldBsIndexTab(boolean show) {
        IndexTab goldBsTab = llIndexContainer.findViewById(R.id.index_hjbs);
        if (ViewHelper.isVisible(goldBsTab) && !show) {
            setCurrentIndex("MA");
        }
        ViewHelper.setVisibility(goldBsTab, show ? View.VISIBLE : View.GONE);
    }

    public void showDKIndexTabs(LineType current, String currentTag, boolean hjtdVisible) {
        // On dkk1d, MA and BOLL are hidden and 蓝粉彩带 is shown; on every other line type it is the
        // reverse.
        boolean shouldHideMaBoll = current == LineType.dkk1d;
        IndexTab maTab = llIndexContainer.findViewById(R.id.index_ma);
        ViewHelper.setVisibility(maTab, shouldHideMaBoll ? View.GONE : View.VISIBLE);
        IndexTab bollTab = llIndexContainer.findViewById(R.id.index_boll);
        ViewHelper.setVisibility(bollTab, shouldHideMaBoll ? View.GONE : View.VISIBLE);
        IndexTab hlcdTab = llIndexContainer.findViewById(R.id.index_hlcd);
        ViewHelper.setVisibility(hlcdTab, shouldHideMaBoll ? View.VISIBLE : View.GONE);
        IndexTab hjtdTrendTab = llIndexContainer.findViewById(R.id.index_hjtd_qs);
        // Both 黄金通道 tabs show only on k1d and only when hjtdVisible is true.
        boolean visible = hjtdVisible && (current == LineType.k1d);
        ViewHelper.setVisibility(hjtdTrendTab, visible ? View.VISIBLE : View.GONE);
        IndexTab hjtdAccelerationTab = llIndexContainer.findViewById(R.id.index_hjtd_js);
        visible = hjtdVisible && (current == LineType.k1d);
        ViewHelper.setVisibility(hjtdAccelerationTab, visible ? View.VISIBLE : View.GONE);
        // The shown tab whose type equals currentTag keeps the selection, checked in the order MA,
        // BOLL, 蓝粉彩带, then the two 黄金通道 tabs; the first match returns.
        if (ViewHelper.isShown(maTab) && TextUtils.equals(maTab.getIndexType(), currentTag)) {
            setCurrentIndex("MA");
            return;
        }

        if (ViewHelper.isShown(bollTab) && TextUtils.equals(bollTab.getIndexType(), currentTag)) {
            setCurrentIndex("BOLL");
            return;
        }

        if (ViewHelper.isShown(hlcdTab) && TextUtils.equals(hlcdTab.getIndexType(), currentTag)) {
            setCurrentIndex("蓝粉彩带");
            return;
        }

        if (ViewHelper.isShown(hjtdTrendTab) && TextUtils.equals(hjtdTrendTab.getIndexType(), currentTag)) {
            setCurrentIndex("黄金通道-趋势版");
            return;
        }

        if (ViewHelper.isShown(hjtdAccelerationTab) && TextUtils.equals(hjtdAccelerationTab.getIndexType(), currentTag)) {
            setCurrentIndex("黄金通道-加速版");
            return;
        }
        // No shown tab matched, so the default follows the line type. Example: dkk1d with
        // currentTag MA skips the hidden MA tab, matches nothing and selects 蓝粉彩带.
        String defTag;
        if (shouldHideMaBoll) {
            defTag = "蓝粉彩带";
        } else {
            defTag = "MA";
        }
        setCurrentIndex(defTag);
    }

}
