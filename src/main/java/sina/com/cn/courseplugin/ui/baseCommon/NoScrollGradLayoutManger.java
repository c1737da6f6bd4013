/*
 * GridLayoutManager whose vertical scrolling can be switched off at construction or later through
 * setScrollEnabled; it scrolls by default.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 不可滑動的网格linermanger
 */
public class NoScrollGradLayoutManger extends GridLayoutManager {
    private boolean scrollEnabled = true;

    public NoScrollGradLayoutManger(Context context, int spanCount) {
        super(context, spanCount);
    }

    public NoScrollGradLayoutManger(Context context, int spanCount, boolean scrollEnabled) {
        super(context, spanCount);
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Scrolls vertically only when enabled and the grid's own orientation allows it; horizontal
     * scrolling is unaffected.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean enable){
        scrollEnabled = enable;
    }
}
