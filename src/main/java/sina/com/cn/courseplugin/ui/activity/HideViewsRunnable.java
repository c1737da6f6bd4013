/*
 * Hides the player activity's share tip and gift views and clears the static AppUtils.enabled
 * flag; because it touches views, it must run on the UI thread.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import sina.com.cn.courseplugin.tools.AppUtils;

class HideViewsRunnable implements Runnable {

    final PlayerCourseActivity activity;

    HideViewsRunnable(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.shareTipLayout.setVisibility(View.GONE);
        activity.shareGiftView.setVisibility(View.GONE);
        AppUtils.enabled = false;
    }
}
