/*
 * Lets the indicator code ask for a redraw: each notifyInvalidate call invalidates the owning
 * CustomTabLayout.
 */
package sina.com.cn.courseplugin.ui.view;

import sina.com.cn.courseplugin.widget.indicator.InvalidateListener;

class TabLayoutInvalidateListener implements InvalidateListener {
    final CustomTabLayout tabLayout;

    TabLayoutInvalidateListener(CustomTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void notifyInvalidate() {
        tabLayout.invalidate();
    }
}
