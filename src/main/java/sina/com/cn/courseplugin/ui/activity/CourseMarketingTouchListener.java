/*
 * Forwards touches on a view to the marketing activity's list, then syncs the tab bar with what
 * the list shows: the last tab once the final item is fully visible, otherwise the tab mapped from
 * the first visible item's view type.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

class CourseMarketingTouchListener implements View.OnTouchListener {
    CourseMarketingActivity activity;
    /**
     * Maps an item view type to a tab index, and is read with the view type as key.
     */
    HashMap typeTabMap;

    CourseMarketingTouchListener(CourseMarketingActivity activity, HashMap typeTabMap) {
        this.activity = activity;
        this.typeTabMap = typeTabMap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.recyclerView.onTouchEvent(motionEvent);
        LinearLayoutManager layoutManager = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        // This check comes first, so reaching the end selects the last tab even when the first
        // visible item belongs to an earlier section.
        if (layoutManager.findLastCompletelyVisibleItemPosition() == activity.adapter.getItemCount() - 1) {
            activity.tabLayout.performSelectTab(activity.tabLayout.getTabSize() - 1);
        } else {
            // select the tab that belongs to the first visible item's view type
            int firstPosition = layoutManager.findFirstVisibleItemPosition();
            int viewType = activity.adapter.getItemViewType(firstPosition);
            activity.tabLayout.performSelectTab((Integer) typeTabMap.get(viewType));
        }
        // Returning true marks the touch as consumed.
        return true;
    }
}
