/*
 * Swaps between a solid top bar and a floating back button as the detail page's NestedScrollView
 * scrolls. The threshold is 180dp minus the top bar's height. For example, at density 3 with a
 * 150px bar, a scroll of 390px or more shows the bar and hides the back button, and anything less
 * does the reverse.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.pelrezo.framework.util.ScreenUtil;

class FortuneCircleScrollListener implements NestedScrollView.OnScrollChangeListener {
    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleScrollListener(LcsFortuneCircleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
                               int oldScrollX, int oldScrollY) {
        int scrollYDistance = (int) (ScreenUtil.dip2px(owner, 180.0F) - owner.topBarBlock.getHeight());
        // Uses the absolute scroll offset, so a negative scrollY is measured by its size alone.
        if (scrollYDistance <= Math.abs(scrollY)) {
            owner.topBarBlock.setVisibility(View.VISIBLE);
            owner.topBack.setVisibility(View.GONE);
        } else {
            owner.topBarBlock.setVisibility(View.GONE);
            owner.topBack.setVisibility(View.VISIBLE);
        }
    }
}
