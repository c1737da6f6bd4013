/*
 * Two-tab row that chooses between the 前复权 and 不复权 data types, with one settings adapter stored
 * under 复权 and wired to the shared settings listener. The first current tab follows the first
 * value of the 复权 index config.
 */
package com.nortevio.chart.widget.indexTab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.FqIndexSettingAdapter;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.index.Index;
import com.nortevio.chart.index.IndexFactory;

import java.util.Map;

public class KlineDataTypeContainer extends AbsKlineIndexContainer {

    public KlineDataTypeContainer(Context context) {
        super(context);
    }

    public KlineDataTypeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineDataTypeContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_kline_index_container;
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        IndexSettingBaseAdapter fqIndexSettingAdapter = new FqIndexSettingAdapter(context);
        fqIndexSettingAdapter.setOnIndexSettingChangedListener(indexSettingChangedListener);
        indexSettingAdapters.put("复权", fqIndexSettingAdapter);
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        addView();
        // Found by the ids the factory set; an entry is null if the factory returned no tab.
        indexes.put("前复权", findViewById(R.id.index_qfq));
        indexes.put("不复权", findViewById(R.id.index_bfq));
    }

    public void addView() {
        LinearLayout ll = findViewById(R.id.ll_kline_index_container);
        // Emptying the row first means a repeated call adds each tab only once.
        ll.removeAllViews();
        IndexTab tab = IndexTabFactory.getIndexTab(mContext, "前复权");
        if (tab != null) {
            LinearLayout parent = (LinearLayout) tab.getParent();
            // Removing all views of the old parent also drops every other view in it, such as the
            // 不复权 tab when both sat in the same row.
            if (null != parent) {
                parent.removeAllViews();
            }
            // A cached tab may still be selected from an earlier container; initIndexes selects
            // the current one afterwards.
            tab.setSelected(false);
            ll.addView(tab);
        }

        tab = IndexTabFactory.getIndexTab(mContext, "不复权");
        if (tab != null) {
            tab.setSelected(false);
            ll.addView(tab);
        }
    }

    @Override
    protected void setCurrentIndex() {
        Index index = IndexFactory.getIndexConfig("复权");
        // A first value of 0 picks 前复权 and any other value picks 不复权; for example, a value of 1
        // gives 不复权.
        String indexKey = index.getIndexValues()[0].value == 0 ? "前复权" : "不复权";
        currentIndex = indexes.get(indexKey);
    }

}
