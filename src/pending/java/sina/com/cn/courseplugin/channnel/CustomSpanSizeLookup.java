/*
 * Gives each cell of HomeLiveSubCustomFragment's grid a span from the adapter's view type: two
 * spans for type 0 and one otherwise. This is the same rule the attention grid applies to its own
 * video adapter.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.recyclerview.widget.GridLayoutManager;

class CustomSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HomeLiveSubCustomFragment fragment;

    CustomSpanSizeLookup(HomeLiveSubCustomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.adapter.getItemViewType(position);
        int size = 0;
        // 头部视频占满两列，其余各占一列
        if (viewType == 0) {
            size = 2;
        } else {
            size = 1;
        }
        return size;
    }
}
