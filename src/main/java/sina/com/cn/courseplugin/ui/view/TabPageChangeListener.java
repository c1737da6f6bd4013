/*
 * Keeps the tab strip in step with the ViewPager. When a page is selected, it marks the matching
 * tab selected, animates the indicator to it, clears the previous tab and records the new one as
 * currentTab. Scroll callbacks are ignored.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final CustomTabLayout tabLayout;

    TabPageChangeListener(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Out-of-range positions and reselecting the current tab both return early, each after
        // closing the instrumentation span.
        if (position < 0 || position >= tabLayout.tabs.size()) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }
        View tab = tabLayout.tabs.get(position);
        if (tab == tabLayout.currentTab) {
            NBSActionInstrumentation.onPageSelectedExit();
            return;
        }

        // The new tab is selected before the old one is cleared. When no tab was current yet, only
        // the new tab changes.
        tab.setSelected(true);
        tabLayout.anim.animateTo(tabLayout.getTabIndicatorOffset(tab));
        if (tabLayout.currentTab != null) {
            tabLayout.currentTab.setSelected(false);
        }
        tabLayout.currentTab = tab;
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
