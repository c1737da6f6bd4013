/*
 * Shows a course introduction inside CoursePlayerActivity as a vertical RecyclerView whose adapter
 * gets the activity's course detail. initData builds the list first, then passes the same detail
 * to loadPlannerImage.
 */
package sina.com.cn.courseplugin.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseSummaryAdapter;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.CoursePlayerActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;

/**
 * 课程简介
 *
 */
public class CoursePlayerSummaryFragment extends CourseBaseFragment {
    private RecyclerView summaryList;
    private CourseSummaryAdapter adapter;


    private void initView() {
        summaryList = (RecyclerView) findViewById(R.id.rv_summary);
        summaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The detail is read once at setup; under another host the adapter gets null.
        adapter = new CourseSummaryAdapter(getActivity(), getCourseDetail());
        summaryList.setAdapter(adapter);

    }

    /**
     * Returns null when detached or when the host is not CoursePlayerActivity.
     */
    public CourseDetailModel getCourseDetail() {
        if (getActivity() == null || !(getActivity() instanceof CoursePlayerActivity)) {
            return null;
        }
        CoursePlayerActivity activity = (CoursePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseDetail();
    }

    private void loadPlannerImage(CourseDetailModel courseDetail) {
        // A null detail or null planner info skips the getImage call.
        if (courseDetail != null && courseDetail.getPlanner_info() != null) {
            courseDetail.getPlanner_info().getImage();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_summary;
    }

    @Override
    public void initData() {
        initView();
        loadPlannerImage(getCourseDetail());

    }
}
