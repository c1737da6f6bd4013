/*
 * Sizes cells in the attention video grid by the video adapter's view type. Type 0 takes two spans
 * and any other type takes one, so in a two-span grid the head item fills its row while the others
 * sit two to a row.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.recyclerview.widget.GridLayoutManager;

class AttentionSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private HomeLiveSubAttentionFragment fragment;

    AttentionSpanSizeLookup(HomeLiveSubAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int viewType = fragment.videoAdapter.getItemViewType(position);
        // 头部视频占满两列，其余各占一列
        if (viewType == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
