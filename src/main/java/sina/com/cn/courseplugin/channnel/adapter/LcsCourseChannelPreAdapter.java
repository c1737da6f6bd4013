/*
 * Binds upcoming live items into list rows. Each row shows the start time as rendered by
 * formateTime plus a fixed suffix, the title, an avatar loaded by Glide, the name, and one of two
 * buttons chosen by the order flag. A tap on the row's cover is handed to LiveDetailClickListener,
 * built with this adapter and the row's model. setListener only stores a callback in the listener
 * field.
 */
package sina.com.cn.courseplugin.channnel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.lcs_share.views.CircleImageView;
import com.pelrezo.framework.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

public class LcsCourseChannelPreAdapter extends RecyclerView.Adapter<LcsCourseChannelPreAdapter.PreViewHolder> {
    private List<RespCourseLiveItemModel> items = new ArrayList<>();
    Context context;
    private OnPreClickListener listener;

    /**
     * The given list replaces the default empty one and backs counting and binding directly, so it
     * must not be null.
     */
    public LcsCourseChannelPreAdapter(List<RespCourseLiveItemModel> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Shows only the time for today, "明天" plus the time for tomorrow,
     * a short date within the current year and the raw string otherwise.
     */
    private String formateTime(String date) {
        String dateStr = "";
        try {
            // Any parse failure jumps to the catch and leaves dateStr empty, so the row then shows
            // only the suffix appended in onBindViewHolder.
            String timeStr = DateUtil.TIME_FORMAT.format(DateUtil.parseDateTime(date));
            Date dateTemp = DateUtil.DAY_FORMAT.parse(date);
            Calendar cdA = Calendar.getInstance();
            cdA.setTime(dateTemp);
            int dayA = cdA.get(Calendar.DAY_OF_YEAR);
            int yearA = cdA.get(Calendar.YEAR);

            Date dateB = new Date();
            Calendar calendarB = Calendar.getInstance();
            // Today is formatted and parsed back through DAY_FORMAT, the same format dateTemp came
            // from, so both calendars carry the same precision before they are compared.
            calendarB.setTime(DateUtil.DAY_FORMAT.parse(DateUtil.DAY_FORMAT.format(dateB)));
            int dayB = calendarB.get(Calendar.DAY_OF_YEAR);
            int yearB = calendarB.get(Calendar.YEAR);

            // Today is matched by year and day of year, so a start earlier today still shows the
            // time only.
            if ((yearA == yearB) && (dayA == dayB)) {
                dateStr += timeStr;
            } else {
                long theDay = cdA.getTimeInMillis() - calendarB.getTimeInMillis();
                // Tomorrow is detected only by a difference of exactly 86,400,000 ms between the
                // two parsed days. A start two days ahead (172,800,000 ms) or any earlier day
                // falls through to the date branch.
                if (theDay == 24 * 60 * 60 * 1000) {
                    dateStr += "明天 " + timeStr;
                } else {
                    // Within the same year this gives the short SAME_YEAR_FORMAT date; another
                    // year returns the input string unchanged.
                    dateStr = (yearA == yearB) ? DateUtil.SAME_YEAR_FORMAT.format(dateTemp) : date;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

    @NonNull
    @Override
    public PreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row keep its layout parameters
        // while RecyclerView adds it itself.
        PreViewHolder holder = new PreViewHolder(LayoutInflater.from(context).inflate(R.layout.lcs_course_pre_item_layout, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PreViewHolder holder, int position) {
        RespCourseLiveItemModel model = items.get(position);
        holder.mTimeTv.setText(formateTime(model.getStart_time()) + " 开播");
        holder.mContentTv.setText(model.getTitle());
        Glide.with(context).load(model.getImage()).into(holder.mHeadCl);
        holder.mNameTv.setText(model.getName());
        // Comparing with the literal first means a null flag counts as not "0" and shows the ready
        // button. Both buttons are set on every bind so recycled rows never keep the old state.
        if ("0".equals(model.is_order())) {
            holder.mPreBtn.setVisibility(View.VISIBLE);
            holder.mPreReadyBtn.setVisibility(View.GONE);
        } else {
            holder.mPreBtn.setVisibility(View.GONE);
            holder.mPreReadyBtn.setVisibility(View.VISIBLE);
        }
        holder.mCover.setOnClickListener(new LiveDetailClickListener(this, model));
    }

    public void setListener(OnPreClickListener listener) {
        this.listener = listener;
    }

    public interface OnPreClickListener {
        void onPreClick(String id, int position);
    }

    class PreViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeTv;
        TextView mContentTv;
        CircleImageView mHeadCl;
        TextView mPreBtn;
        TextView mPreReadyBtn;
        TextView mNameTv;
        RelativeLayout mCover;

        public PreViewHolder(@NonNull View itemView) {
            super(itemView);
            mTimeTv = itemView.findViewById(R.id.lcs_course_pre_time);
            mContentTv = itemView.findViewById(R.id.lcs_course_pre_content_tv);
            mHeadCl = itemView.findViewById(R.id.lcs_course_pre_head_ci);
            mPreBtn = itemView.findViewById(R.id.lcs_course_pre_btn);
            mPreReadyBtn = itemView.findViewById(R.id.lcs_course_pre_ready_btn);
            mNameTv = itemView.findViewById(R.id.lcs_course_pre_name_tv);
            mCover = itemView.findViewById(R.id.cover);
        }
    }

}
