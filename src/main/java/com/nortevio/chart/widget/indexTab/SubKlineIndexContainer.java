/*
 * Sub-chart index row built the same way as the main row. Its tabs come from the user's sub index
 * list minus closed indexes, or from ChartConstants.ALL_SUB_KLINE_INDEX when that list is empty,
 * and each of the eight indexes from 成交量 to OBV gets a settings adapter wired to the shared
 * settings listener. The first tab is the configured default, with 成交量 as the fallback when that
 * tab is not in the row.
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.BiasIndexSettingAdapter;
import com.nortevio.chart.adapter.CciIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.KDJIndexSettingAdapter;
import com.nortevio.chart.adapter.MacdIndexSettingAdapter;
import com.nortevio.chart.adapter.ObvIndexSettingAdapter;
import com.nortevio.chart.adapter.RsiIndexSettingAdapter;
import com.nortevio.chart.adapter.VolumeIndexSettingAdapter;
import com.nortevio.chart.adapter.WrIndexSettingAdapter;
import com.nortevio.chart.config.ChartConstants;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.util.IndexHelper;

import lib.common.util.helper.CollectionUtils;

import java.util.List;
import java.util.Map;

public class SubKlineIndexContainer extends AbsKlineIndexContainer {
    /**
     * Assigned in addViewBySort while the base constructor runs; it must keep having no
     * initializer, or it would be reset to null after that constructor.
     */
    private LinearLayout llIndexContainer;

    /**
     * Each constructor chains to the three-argument one, which runs the base setup.
     */
    public SubKlineIndexContainer(Context context) {
        this(context, null);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_kline_index_container;
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        IndexSettingBaseAdapter volumeIndexSettingAdapter = new VolumeIndexSettingAdapter(context);
        volumeIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter macdIndexSettingAdapter = new MacdIndexSettingAdapter(context);
        macdIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter kdjIndexSettingAdapter = new KDJIndexSettingAdapter(context);
        kdjIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter rsiIndexSettingAdapter = new RsiIndexSettingAdapter(context);
        rsiIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter biasIndexSettingAdapter = new BiasIndexSettingAdapter(context);
        biasIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter cciIndexSettingAdapter = new CciIndexSettingAdapter(context);
        cciIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter wrIndexSettingAdapter = new WrIndexSettingAdapter(context);
        wrIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        IndexSettingBaseAdapter obvIndexSettingAdapter = new ObvIndexSettingAdapter(context);
        obvIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);

        indexSettingAdapters.put("成交量", volumeIndexSettingAdapter);
        indexSettingAdapters.put("MACD", macdIndexSettingAdapter);
        indexSettingAdapters.put("KDJ", kdjIndexSettingAdapter);
        indexSettingAdapters.put("RSI", rsiIndexSettingAdapter);
        indexSettingAdapters.put("BIAS", biasIndexSettingAdapter);
        indexSettingAdapters.put("CCI", cciIndexSettingAdapter);
        indexSettingAdapters.put("WR", wrIndexSettingAdapter);
        indexSettingAdapters.put("OBV", obvIndexSettingAdapter);
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        addViewBySort();
        // Each name in the full list gets an entry; tabs left out of the row give null values,
        // which initIndexes skips.
        for (String tag : ChartConstants.ALL_SUB_KLINE_INDEX) {
            indexes.put(tag, findViewById(IndexHelper.getAllIndexIdByIndexName(tag)));
        }
    }

    public void addViewBySort() {
        llIndexContainer = findViewById(R.id.ll_kline_index_container);
        // Emptying the parent of the cached 成交量 tab clears whichever row holds it, so when that is
        // this row the rebuild starts from an empty row.
        IndexTab volumeTab = IndexTabFactory.getIndexTab(mContext, "成交量");
        if (volumeTab != null) {
            LinearLayout parent = (LinearLayout) volumeTab.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
        }
        // Example: sub [成交量, MACD, KDJ] with closed [KDJ] gives [成交量, MACD]; if every name is
        // closed, the full list is used.
        List<String> subIndex = IndexFactory.getSubKlineIndex(mContext);
        if (!CollectionUtils.isEmpty(subIndex)) {
            List<String> closeIndex = IndexFactory.getCloseKlineIndex(mContext);
            if (!CollectionUtils.isEmpty(closeIndex)) {
                subIndex.removeAll(closeIndex);
            }
        }

        List<String> indexList = CollectionUtils.isEmpty(subIndex) ? ChartConstants.ALL_SUB_KLINE_INDEX : subIndex;
        for (String tag : indexList) {
            // Unknown names give null and are skipped; a tab still in another row is detached
            // before it is added here.
            volumeTab = IndexTabFactory.getIndexTab(mContext, tag);
            if (volumeTab != null) {
                if (volumeTab.getParent() != null) {
                    ((LinearLayout) volumeTab.getParent()).removeView(volumeTab);
                }
                // Deselected so that only the tab chosen in initIndexes ends up selected.
                volumeTab.setSelected(false);
                llIndexContainer.addView(volumeTab);
            }
        }

    }

    @Override
    protected void setCurrentIndex() {
        // Asks for the sub-chart default; the main row passes 1 in the same position.
        String indexStr = IndexFactory.getDefaultIndexName(mContext, 0, null, 2);

        // A default name with no tab in indexes maps to null here.
        currentIndex = indexes.get(indexStr);

        // Falls back to 成交量 when the default has no tab or its tab is not inside the row.
        if (currentIndex == null || llIndexContainer.findViewById(currentIndex.getId()) == null) {
            currentIndex = indexes.get("成交量");
        }
    }


}
