/*
 * A pull-to-refresh reloads Lcs_Course_Fragment's courses with the current type and filters,
 * swapping the two leading flags compared with CourseScrollListener's bottom load.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final Lcs_Course_Fragment fragment;

    RefreshListener(Lcs_Course_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(final RefreshLayout refreshlayout) {
        fragment.loadCourses(true, false, fragment.courseType, fragment.payFilter, fragment.statusFilter);
    }

}
