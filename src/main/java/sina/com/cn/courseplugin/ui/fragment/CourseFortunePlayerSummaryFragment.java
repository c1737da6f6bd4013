/*
 * Shows a course introduction in a vertical RecyclerView whose adapter gets the course detail of
 * the host CourseFortunePlayerActivity. initData first builds the list and adapter, then passes
 * the same detail to bindSummary.
 */
package sina.com.cn.courseplugin.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.adapter.CourseFortuneSummaryAdapter;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.CourseFortunePlayerActivity;
import sina.com.cn.courseplugin.ui.baseCommon.CourseBaseFragment;

/**
 * 课程简介
 *
 */
public class CourseFortunePlayerSummaryFragment extends CourseBaseFragment {
    private RecyclerView summaryList;
    private CourseFortuneSummaryAdapter adapter;


    private void initView() {
        summaryList = (RecyclerView) findViewById(R.id.rv_summary);
        summaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The detail is read once here; under any other host the adapter receives null.
        adapter = new CourseFortuneSummaryAdapter(getActivity(), getCourseDetail());
        summaryList.setAdapter(adapter);

    }

    /**
     * Returns null when detached or when the host is not CourseFortunePlayerActivity.
     */
    public CourseDetailModel getCourseDetail() {
        if (getActivity() == null || !(getActivity() instanceof CourseFortunePlayerActivity)) {
            return null;
        }
        CourseFortunePlayerActivity activity = (CourseFortunePlayerActivity) getActivity();
        if (activity == null) {
            return null;
        }
        return activity.getCourseDetail();
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.lcs_course_fragment_summary;
    }

    @Override
    public void initData() {
        initView();
        bindSummary(getCourseDetail());
    }

    private void bindSummary(CourseDetailModel courseDetailModel) {
    }
}
