/*
 * Reacts to the app bar's scroll offset on the fortune marketing page. It derives an alpha from
 * how far the bar has scrolled, updates the header color through the activity and paints the
 * background view with it. It then picks a white or black back button depending on whether the tab
 * bar has reached the status bar.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import sina.com.cn.courseplugin.R;

/**
 * 财富圈课程营销页 AppBar 偏移变化监听器
 * 处理 AppBar 滚动偏移时背景颜色和返回按钮样式
 */
class CourseFortuneAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /** Activity外部类引用 */
    private final CourseFortuneMarketingActivity activity;
    /** 用于计算透明度的最大滚动距离 */
    private final int maxScrollHeight;
    /** 背景视图引用，用于动态设置背景颜色 */
    private final View backgroundView;

    CourseFortuneAppBarOffsetListener(CourseFortuneMarketingActivity activity, int maxScrollHeight, View backgroundView) {
        this.activity = activity;
        this.maxScrollHeight = maxScrollHeight;
        this.backgroundView = backgroundView;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // 根据滚动距离计算背景透明度
        float alpha = 1.0f * Math.abs(verticalOffset) / maxScrollHeight;
        // verticalOffset is zero or negative, so its absolute value is the distance scrolled; an
        // offset of -150 with a maximum of 300 gives alpha 0.5. The result is stored back in
        // headerColor and fed into the next call.
        activity.headerColor = activity.alphaColor(alpha, activity.headerColor);
        backgroundView.setBackgroundColor(activity.headerColor);

        // 根据 Tab 的位置切换返回按钮样式
        if ((-verticalOffset + activity.statusBarHeight) < activity.tabLayout.getTop()) {
            activity.backButton.setColorFilter(Color.WHITE);
            activity.backButton.setBackgroundResource(R.drawable.back_icon_bg);
        } else {
            activity.backButton.setColorFilter(Color.BLACK);
            activity.backButton.setBackground(null);
        }
    }
}
