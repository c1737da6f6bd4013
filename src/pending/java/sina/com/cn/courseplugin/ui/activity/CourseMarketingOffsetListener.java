/*
 * Follows the app bar's vertical offset on the marketing screen to fade a header frame's color and
 * restyle the back button.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import sina.com.cn.courseplugin.R;

class CourseMarketingOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    CourseMarketingActivity activity;
    int maxDistance;
    View v_frame;

    CourseMarketingOffsetListener(CourseMarketingActivity activity, int maxDistance, View v_frame) {
        this.activity = activity;
        this.maxDistance = maxDistance;
        this.v_frame = v_frame;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // The offset is zero or negative as the bar collapses; its size divided by maxDistance
        // gives, for example, 0.5 at offset -150 with maxDistance 300.
        float alpha = 1.0f * Math.abs(i) / maxDistance;
        // The result is written back to toolbarColor, so the next call starts from this color.
        activity.toolbarColor = activity.alphaColor(alpha, activity.toolbarColor);
        v_frame.setBackgroundColor(activity.toolbarColor);
        // -i is the distance scrolled. While the status bar height plus that distance stays above
        // the tab layout's top, the button is white on its background drawable; otherwise it is
        // black with no background.
        if (activity.statusBarHeight + -i < activity.tabLayout.getTop()) {
            activity.backButton.setColorFilter(Color.WHITE);
            activity.backButton.setBackgroundResource(R.drawable.back_icon_bg);
        } else {
            activity.backButton.setColorFilter(Color.BLACK);
            activity.backButton.setBackground(null);
        }
    }
}
