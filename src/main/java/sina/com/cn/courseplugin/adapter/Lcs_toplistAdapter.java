/*
 * Renders recommended courses as cards with an image, title, price, planner avatar and name, a
 * time line, and a status tag computed from currentDate and the course's start and end dates. Most
 * fields are set only when their source value is non-null, so a missing value leaves whatever the
 * recycled card showed before. Every card opens InfinityCourseActivity with the course id and
 * type.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.pelrezo.framework.util.CourseStatusUtil;
import com.pelrezo.framework.util.TimeUtils;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseRemmmoundModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

/**
 * Cards for recommended courses. context, items and currentDate are given to the constructor, and
 * currentDate is the reference date for the status tag.
 */
public class Lcs_toplistAdapter extends RecyclerView.Adapter<Lcs_toplistAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference from the constructor; this adapter has no method to replace it.
     */
    private List<CourseRemmmoundModel> items;
    private String currentDate;

    public Lcs_toplistAdapter(Context context, List<CourseRemmmoundModel> items, String currentDate) {
        this.context = context;
        this.items = items;
        this.currentDate = currentDate;
    }

    @Override
    public void onBindViewHolder(Lcs_toplistAdapter.ViewHolder holder, int position) {
        // The tag holds the adapter position at bind time.
        holder.itemView.setTag(position);
        final CourseRemmmoundModel model = items.get(position);
        if (model.getImage() != null) {
            // Skipped when the image is null, so the recycled card keeps its previous picture.
            LcsImageLoader.loadImage(holder.lcs_iv_topimg, model.getImage(), 4);
        }
        if (model.getTitle() != null) {
            holder.lcs_tv_toptxt.setText(model.getTitle());
        }
        if (model.getSubscription_price() != null) {
            String price = model.getSubscription_price();
            // Exactly "0.00" shows "免费". Any other price is cut at its first '.': "199.50" shows
            // "¥199", and "0.0" shows "¥0". A price without a '.' is shown whole.
            int dot = price.indexOf(".");
            if ("0.00".equals(price))
                holder.lcs_tv_topprice.setText("免费");
            else
                holder.lcs_tv_topprice.setText("¥" + (dot < 0 ? price : price.substring(0, dot)));
        }
        // The avatar and the name each need both planner_info and their own field; a missing one
        // keeps the recycled card's value.
        if (model.getPlanner_info() != null) {
            if (model.getPlanner_info().getImage() != null) {
                LcsImageLoader.loadUserCircleImage(holder.lcs_iv_topavter, model.getPlanner_info().getImage());
            }
        }
        if (model.getPlanner_info() != null) {
            if (model.getPlanner_info().getName() != null) {
                holder.lcs_tv_topname.setText(model.getPlanner_info().getName());
            }
        }
        if(model.getStart_date()!=null &&model.getEnd_date()!=null){
            // Each branch sets both the time line and the tag image. 开课中 ("in progress") and 已结课
            // ("ended") show the last update time with " 更新" ("updated"). 预售中 ("presale") shows
            // the start date with " 开讲" ("starts"). Any other status string leaves both views as
            // they were.
            String status = CourseStatusUtil.getStatus(currentDate,model.getStart_date(),model.getEnd_date());
            if("开课中".equals(status)){
                String time = TimeUtils.formatUpdateTime(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            }else if("已结课".equals(status)){
                String time = TimeUtils.formatUpdateTime(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_covertag);
            }else if("预售中".equals(status)){
                String time = TimeUtils.formatStartDate(model.getStart_date());
                holder.lcs_tv_toptime.setText(time + " 开讲");
                holder.course_type.setImageResource(R.drawable.lcs_course_cselltag);
            }else if("--".equals(status)){
                String time = TimeUtils.formatUpdateTime(model.getLast_utime());
                holder.lcs_tv_toptime.setText(time + " 更新");
                holder.course_type.setImageResource(R.drawable.lcs_course_copentag);
            }
        }

        if(model.getType() !=null){
            // Types "3" and "6" hide the tag but keep its space, since INVISIBLE is used and not
            // GONE. A null type leaves visibility as the recycled card had it.
            if ("3".equals(model.getType())||"6".equals(model.getType())){
                holder.course_type.setVisibility(View.INVISIBLE);
            }else{
                holder.course_type.setVisibility(View.VISIBLE);
            }
        }

        // model is final and captured, so the click opens the course bound here even if the list
        // later shifts.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent();
                intent.putExtra("course_id", model.getCourse_id());
                intent.putExtra("type", model.getType());
                // The tag extra is always 全部 ("all").
                intent.putExtra("tag", "全部");
                intent.setClass(context, InfinityCourseActivity.class);
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public Lcs_toplistAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.lcs_course_lcs_toplist_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    /**
     * Looks up the card's views once per created holder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView lcs_iv_topimg;
        TextView lcs_tv_toptxt;
        ImageView lcs_iv_topavter;
        TextView lcs_tv_toptime;
        TextView lcs_tv_topname;
        TextView lcs_tv_topprice;
        ImageView course_type;


        public ViewHolder(View itemView) {
            super(itemView);
            lcs_iv_topimg = (ImageView) itemView.findViewById(R.id.lcs_iv_topimg);
            lcs_tv_toptxt = (TextView) itemView.findViewById(R.id.lcs_tv_toptxt);
            lcs_iv_topavter = (ImageView) itemView.findViewById(R.id.lcs_iv_topavter);
            lcs_tv_toptime = (TextView) itemView.findViewById(R.id.lcs_tv_toptime);
            lcs_tv_topname = (TextView) itemView.findViewById(R.id.lcs_tv_topname);
            lcs_tv_topprice = (TextView) itemView.findViewById(R.id.lcs_tv_topprice);
            course_type = (ImageView) itemView.findViewById(R.id.course_type);
        }
    }
}
