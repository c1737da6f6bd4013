/*
 * Reacts to tab selection by moving the owning fragment's pager to the same position and reporting
 * the click with its title and index.
 */
package sina.com.cn.courseplugin.channnel;

import com.google.android.material.tabs.TabLayout;
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TabReportListener implements TabLayout.OnTabSelectedListener {
    final HomeLiveFragment owner;

    TabReportListener(HomeLiveFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // No page animation, so the pager switches at once.
        owner.viewPager.setCurrentItem(position, false);
        // 上报
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("直播_顶部tab点击");
        // Needs titles to have an entry for every tab position, otherwise get throws
        // IndexOutOfBoundsException.
        event.setTitle(owner.titles.get(position));
        event.setIndex(Integer.toString(position));
        event.prepare();
        ReportManager.report(event);
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab neither moves the pager nor
     * reports.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
