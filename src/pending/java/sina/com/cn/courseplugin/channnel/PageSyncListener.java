/*
 * Keeps the tab strip in step with the pager by selecting the matching tab when a page is
 * selected; scroll events are ignored.
 */
package sina.com.cn.courseplugin.channnel;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * ViewPager页面滑动同步TabLayoutListener
 */
@NBSInstrumented
class PageSyncListener implements ViewPager.OnPageChangeListener {
    final HomeLiveFragment owner;

    PageSyncListener(HomeLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Relies on the tab count matching the page count. LiveDataCallback adds one tab and one
        // fragment per group, so both lists grow together.
        owner.tabLayout.getTabAt(position).select();
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
