/*
 * Forwards each pull-to-refresh gesture from the refresh layout to the course main activity, which
 * reloads its courses with the flag false.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CourseMainRefreshListener implements OnRefreshListener {
    final CourseMainActivityNew activity;

    CourseMainRefreshListener(final CourseMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.loadCourses(false);
    }
}
