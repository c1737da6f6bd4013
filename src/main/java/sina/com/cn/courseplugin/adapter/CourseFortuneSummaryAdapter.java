/*
 * Shows the course summary card of a CourseDetailModel in a RecyclerView. setup pulls the summary,
 * group banner and fortune circle info from the model and refreshes. The adapter then reports one
 * row when a summary exists and none otherwise. Position 0 maps to view type 100, which creates a
 * VHCourseFortuneDetailPlayerSummary and binds all three parts to it. Other view types are
 * inflated by a CourseIntermediary whose item clicks go to a CourseFortuneItemClickAction built
 * with this adapter.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sina.com.cn.courseplugin.channnel.adapter.CourseIntermediary;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.viewholder.VHCourseFortuneDetailPlayerSummary;

public class CourseFortuneSummaryAdapter extends RecyclerView.Adapter  {
    private CourseIntermediary intermediary;
    private CourseDetailModel.CourseSummaryBean courseSummary;
    private CourseDetailModel.GroupBannerBean groupBanner;
    private CourseDetailModel.FourtuneCircleInfoBean fortuneCircleInfo;

    public CourseFortuneSummaryAdapter(Context context, CourseDetailModel courseDetailModel) {
        this.intermediary = new CourseIntermediary(context);
        this.intermediary.setItemClickListener(new CourseFortuneItemClickAction(this, context));
        setup(courseDetailModel);
    }

    public void setup(CourseDetailModel courseDetailModel) {
        // A null model keeps the earlier data and skips the refresh, so a constructor given null
        // still yields an empty list.
        if(courseDetailModel == null){
            return;
        }
        groupBanner = courseDetailModel.getGroup_banner();
        courseSummary = courseDetailModel.getCourse_summary();
        fortuneCircleInfo = courseDetailModel.getFortune_circle_info();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The row count depends only on the summary; the banner and fortune circle info may be
        // null and are still passed to the holder.
        return courseSummary != null ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0){
            return 100;
        }
        return 102;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The view type is checked again, so a holder created by the intermediary is left unbound
        // here.
        int viewType = getItemViewType(position);
        if (viewType == 100) {
            VHCourseFortuneDetailPlayerSummary vh = (VHCourseFortuneDetailPlayerSummary) holder;
            vh.bind(courseSummary,groupBanner,fortuneCircleInfo);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payloads are ignored, so every partial update becomes a full rebind.
        onBindViewHolder(holder, position);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 100) {
            return new VHCourseFortuneDetailPlayerSummary(parent);
        }
        return intermediary.inflateViewHolder(parent);
    }
}
