/*
 * Answers a grid layout's span-size queries by passing each position to the adapter's getGridSpan,
 * so the adapter alone decides how many columns a row takes.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import androidx.recyclerview.widget.GridLayoutManager;

class HeaderFooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final RecyclerViewHeaderFooterAdapter adapter;

    HeaderFooterSpanSizeLookup(RecyclerViewHeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.getGridSpan(position);
    }
}
