/*
 * Feeds a course detail screen's list from one CourseDetailModel. setup copies the summary,
 * planner, banner and recommendations out of it, turning each recommendation into an NCourseModel.
 * Binding then sends position 0 to VHCourseDetailPlayerSummary when a summary exists and every
 * other row to CourseIntermediary. Because the header offset is applied in getItemCount,
 * getItemViewType and onBindViewHolder alike, these three must change together.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.channnel.adapter.CourseIntermediary;
import sina.com.cn.courseplugin.channnel.model.NCourseModel;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseDetailPlayerSummary;

/**
 * Position 0 is the course summary header (type 100) when a summary exists. Every other row is a
 * recommended course (type 102) taken from courseList.
 */
public class CourseSummaryAdapter extends RecyclerView.Adapter {
    private CourseDetailModel.CourseSummaryBean courseSummary;
    private CourseDetailModel.PlannerInfoBean plannerInfo;
    private CourseDetailModel.GroupBannerBean groupBanner;
    /**
     * Rebuilt in place by setup and never null, so the null check in getItemCount never trips.
     */
    private List<NCourseModel> courseList = new ArrayList<>();
    /**
     * Creates, binds and titles recommendation rows, and sends their clicks to
     * CourseSummaryClickListener.
     */
    private CourseIntermediary intermediary;

    public CourseSummaryAdapter(Context context, CourseDetailModel mCurrCourseDetail) {
        intermediary = new CourseIntermediary(context);
        intermediary.setItemClickListener(new CourseSummaryClickListener(this,context));
        setup(mCurrCourseDetail);
    }

    @Override
    public int getItemCount() {
        // One header row when a summary exists, plus one row per recommendation. For example, a
        // summary and 3 recommendations give 4 rows.
        int count = 0;
        if (courseSummary != null) {
            count++;
        }

        if (courseList != null) {
            count += courseList.size();
        }

        return count;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        int type = getItemViewType(position);
        // 100: course summary header, 102: recommended course item
        switch (type) {
            case 100:
                ((VHCourseDetailPlayerSummary) viewHolder).bind(courseSummary, groupBanner, plannerInfo);
                break;

            case 102:
                // The header row, when present, is skipped. Only the first recommendation
                // shows the "推荐" group title.
                int index = courseSummary != null ? position - 1 : position;
                intermediary.bindCourseModel(viewHolder,courseList.get(index));
                if (index == 0){
                    intermediary.showGroupTitle(viewHolder,"推荐");
                }else {
                    intermediary.hideGroupTitle(viewHolder);
                }
                break;

            default:
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 100) {
            return new VHCourseDetailPlayerSummary(viewGroup);
        } else {
            // Every type other than 100 gets a recommendation holder from the intermediary.
            return intermediary.inflateViewHolder(viewGroup);
        }
    }

    public void setup(CourseDetailModel currCourseDetail) {
        // A null detail keeps the previous data and sends no refresh.
        if (currCourseDetail == null){
            return;
        }
        groupBanner = currCourseDetail.getGroup_banner();
        courseSummary = currCourseDetail.getCourse_summary();
        plannerInfo = currCourseDetail.getPlanner_info();
        // Cleared first so that calling setup again replaces the recommendations rather than
        // adding to them.
        courseList.clear();
        List<CourseDetailModel.CourseRecommendBean> course_recommend = currCourseDetail.getCourse_recommend();
        if (course_recommend != null){
            for (CourseDetailModel.CourseRecommendBean courseRecommendBean : course_recommend) {
                NCourseModel model = new NCourseModel();
                model.setTitle(courseRecommendBean.getTitle());
                model.setDesc(courseRecommendBean.getSummary());
                model.setClass_number(courseRecommendBean.getClass_number());
                model.setImage(courseRecommendBean.getImage());
                model.setId(courseRecommendBean.getId());
                model.setPrice(courseRecommendBean.getPrice());
                model.setTag(courseRecommendBean.getTag());
                // Only the string "1" sets free_show to 1. Any other value, null included, gives
                // 0.
                model.setFree_show("1".equals(courseRecommendBean.getFree_show())?1:0);

                courseList.add(model);
            }


        }

        notifyDataSetChanged();

    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        //不需要处理
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header only when a summary exists, matching the offset used in
        // onBindViewHolder.
        if (position == 0 && courseSummary != null) {
            return 100;
        } else {
            return 102;
        }
    }
}
