/*
 * Clicks the tab at the layout's initial position, or the first tab when that position is past the
 * end, so the initial selection goes through the normal click path.
 */
package sina.com.cn.courseplugin.ui.view;

import android.view.View;

class InitialTabRunnable implements Runnable {
    final CustomTabLayout tabLayout;

    InitialTabRunnable(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void run() {
        int position = 0;
        if (tabLayout.initPosition < tabLayout.tabs.size()) {
            position = tabLayout.initPosition;
        }
        View tab = tabLayout.tabs.get(position);
        tab.performClick();
    }
}
