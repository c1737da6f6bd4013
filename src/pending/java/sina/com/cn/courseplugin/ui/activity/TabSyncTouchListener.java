/*
 * Keeps the fortune marketing page's tab bar in step with the course list as the user touches it.
 * Each touch is passed on to the RecyclerView, then a tab is selected from what the list shows. If
 * the last item is fully visible, the last tab is chosen. Otherwise the first visible item's view
 * type is looked up in the type-to-tab map.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.HashMap;

/**
 * TabLayout和RecyclerView滚动同步触摸监听器
 * 处理用户在RecyclerView上的触摸事件，同步Tab选中状态
 */
class TabSyncTouchListener implements View.OnTouchListener {
    /** Activity外部类引用 */
    private final CourseFortuneMarketingActivity activity;
    /** View类型与Tab索引的映射关系 */
    private final HashMap typeTabMap;

    TabSyncTouchListener(CourseFortuneMarketingActivity activity, HashMap typeTabMap) {
        this.activity = activity;
        this.typeTabMap = typeTabMap;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event){
        // 转发触摸事件到RecyclerView
        activity.recyclerView.onTouchEvent(event);
        LinearLayoutManager lm = (LinearLayoutManager) activity.recyclerView.getLayoutManager();
        int lastCompletelyVisiblePosition = lm.findLastCompletelyVisibleItemPosition();
        // With 10 items, a last completely visible position of 9 means the list is at its end, so
        // the last tab wins even if the first visible row maps elsewhere.
        if(lastCompletelyVisiblePosition == activity.courseAdapter.getItemCount() - 1){ //当列表最后一个item完全可见时
            // 滚动到底部，选中最后一个Tab
            activity.tabLayout.performSelectTab(activity.tabLayout.getTabSize()-1);
        } else {
            int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
            int itemViewType = activity.courseAdapter.getItemViewType(firstVisibleItemPosition);
            // 根据可见View类型同步Tab选中状态
            activity.tabLayout.performSelectTab((int)typeTabMap.get(itemViewType));
        }
        // Returning true consumes the touch, so the view this listener is attached to does not
        // handle it further.
        return true;
    }
}
