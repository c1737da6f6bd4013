/*
 * LinearLayoutManager whose vertical scrolling can be switched off at construction or later
 * through setScrollEnabled; it scrolls by default.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 不可滑動的liermanger
 */
public class NoScrollLinerLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public NoScrollLinerLayoutManager(Context context) {
        super(context);
    }

    public NoScrollLinerLayoutManager(Context context, boolean scrollEnabled) {
        super(context);
        this.scrollEnabled = scrollEnabled;
    }

    /**
     * Scrolls vertically only when enabled and the list is vertical; horizontal scrolling is
     * unaffected.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    public void setScrollEnabled(boolean enable){
        scrollEnabled = enable;
    }
}
