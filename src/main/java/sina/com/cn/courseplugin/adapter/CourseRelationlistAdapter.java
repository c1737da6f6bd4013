/*
 * Shows the courses related to one course as rows with a cover, title, price, planner avatar and
 * name, a time line and a status tag. Nothing is shown until setData supplies both the model and
 * the current date. The date decides each row's status and so its tag and time text. Clicking a
 * row hands the adapter and that row's course to CourseRelationClickListener.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.util.CourseStatusUtil;
import com.pelrezo.framework.util.TimeFormatUtil;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;

public class CourseRelationlistAdapter extends RecyclerView.Adapter<CourseRelationlistAdapter.ViewHolder> {
    Context context;
    private InfinityModel infinityModel;
    private List<InfinityModel.InfinityCourseRef> relationCourses;
    /**
     * Date passed to CourseStatusUtil to decide whether each course is on sale, running or
     * finished. It stays null until setData runs.
     */
    private String currentDate;

    public CourseRelationlistAdapter(Context context, InfinityModel infinityModel) {
        this.context = context;
        this.infinityModel = infinityModel;
    }


    /**
     * Returns 0 before setData runs or when the related list is null or empty. Otherwise it
     * returns the list size.
     */
    @Override
    public int getItemCount() {
        if (relationCourses == null || relationCourses.size() <= 0) {
            return 0;
        } else {
            return relationCourses.size();
        }

    }

    /**
     * Ignores the call, with no refresh, if either argument is null, so the model, the date and
     * the row count always change together.
     */
    public void setData(InfinityModel mInfinityModel, String mCurrentDate) {
        if (mInfinityModel == null || mCurrentDate == null) {
            return;
        }
        this.infinityModel = mInfinityModel;
        this.currentDate = mCurrentDate;
        this.relationCourses = mInfinityModel.getRelation_courses();
        this.notifyDataSetChanged();
    }

    @Override
    public CourseRelationlistAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建 ViewHolder
        CourseRelationlistAdapter.ViewHolder viewHolder = new CourseRelationlistAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_toplist_item, parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CourseRelationlistAdapter.ViewHolder holder, final int position) {
        // The tag holds the adapter position for code that reads it from the row view.
        holder.itemView.setTag(position);
        // Reads from the model's related-course list, the same list that setData stores as
        // relationCourses for the row count.
        InfinityModel.InfinityCourseRef bean = infinityModel.getRelation_courses().get(position);
        InfinityModel.PlannerInfoBean plannerInfo = infinityModel.getPlanner_info();
        if (bean.getImage() != null) {
            LcsImageLoader.loadImage(holder.lcs_iv_topimg, bean.getImage(), 4); //课程封面
        }
        if (bean.getTitle() != null) {
            holder.lcs_tv_toptxt.setText(bean.getTitle());  //课程名称
        }
        if (bean.getSubscription_price() != null) {
            String topprice = bean.getSubscription_price();
            // Only the exact string "0.00" counts as free. Any other price is cut at the decimal
            // point, so "199.50" shows "¥199" and "88" shows "¥88".
            if ("0.00".equals(topprice)) {
                holder.lcs_tv_topprice.setText("免费");
            } else {
                int dot = topprice.indexOf(".");
                holder.lcs_tv_topprice.setText("¥" + (dot < 0 ? topprice : topprice.substring(0, dot)));
            }

        }

        if (plannerInfo != null && plannerInfo.getImage() != null) {
            LcsImageLoader.loadCircleImage(holder.lcs_iv_topavter, plannerInfo.getImage(), 2);   //头像
        }
        if (plannerInfo != null && plannerInfo.getName() != null) {
            holder.lcs_tv_topname.setText(plannerInfo.getName());   //姓名
        }
        if (bean.getStart_date() != null && bean.getEnd_date() != null) {
            // "开课中" and "--" show the last update time with the open tag, and "已结课" shows it with
            // the finished tag. "预售中" shows the start date followed by "开讲" with the presale tag.
            // Any other status leaves the time text and tag untouched.
            String utime = CourseStatusUtil.getStatus(currentDate, bean.getStart_date(), bean.getEnd_date());
            if ("开课中".equals(utime)) {
                String last_time = TimeFormatUtil.formatTime(bean.getLast_utime());
                holder.lcs_tv_toptime.setText(last_time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            } else if ("已结课".equals(utime)) {
                String last_time = TimeFormatUtil.formatTime(bean.getLast_utime());
                holder.lcs_tv_toptime.setText(last_time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_covertag);
            } else if ("预售中".equals(utime)) {
                String last_time = TimeFormatUtil.formatDate(bean.getStart_date());
                holder.lcs_tv_toptime.setText(last_time + " 开讲");
                holder.course_type.setImageResource(R.drawable.lcs_course_cselltag);
            } else if ("--".equals(utime)) {
                String last_time = TimeFormatUtil.formatTime(bean.getLast_utime());
                holder.lcs_tv_toptime.setText(last_time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            }
        }
        if (bean.getType() != null) {
            // Types "3" and "6" hide the status tag with INVISIBLE, so its space in the layout is
            // kept. A null type leaves the visibility as it was.
            if ("3".equals(bean.getType()) || "6".equals(bean.getType())) {
                holder.course_type.setVisibility(View.INVISIBLE);
            } else {
                holder.course_type.setVisibility(View.VISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new CourseRelationClickListener(this,bean));
    }


    /**
     * Caches the row's views once per inflated layout so binding does not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView lcs_iv_topimg, lcs_iv_topavter,course_type;
        TextView lcs_tv_toptxt, lcs_tv_topprice, lcs_tv_toptime, lcs_tv_topname;

        public ViewHolder(View itemView) {
            super(itemView);
            lcs_iv_topimg = itemView.findViewById(R.id.lcs_iv_topimg);
            lcs_tv_toptxt = itemView.findViewById(R.id.lcs_tv_toptxt);
            lcs_iv_topavter = itemView.findViewById(R.id.lcs_iv_topavter);
            lcs_tv_toptime = itemView.findViewById(R.id.lcs_tv_toptime);
            lcs_tv_topname = itemView.findViewById(R.id.lcs_tv_topname);
            lcs_tv_topprice = itemView.findViewById(R.id.lcs_tv_topprice);
            course_type = itemView.findViewById(R.id.course_type);
        }
    }

}
