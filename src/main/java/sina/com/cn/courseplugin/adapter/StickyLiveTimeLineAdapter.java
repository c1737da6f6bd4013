/*
 * Lists live broadcasts in a RecyclerView with sticky date headers, grouping rows whose start_time
 * has the same date part. getHeaderId gives each row a key built from that date text, and the
 * sticky-header adapter interface uses this key for grouping. Each row also compares its key with
 * the previous row's to style the start of a group. Clicks on a row's reservation button go to
 * OrderClickListener, and clicks on the whole row go to RouterClickListener. The holder's order
 * and cancle helpers both call CourseApi.cancelLiveOrder, with different arguments and callbacks.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.licaishi.commonuilib.imageloader.GlideApp;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.pelrezo.framework.util.SugarDateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

public class StickyLiveTimeLineAdapter extends RecyclerView.Adapter<StickyLiveTimeLineAdapter.ItemViewHolder> implements com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter<StickyLiveTimeLineAdapter.HeaderViewHolder>{

    FragmentManager fragmentManager;
    ArrayList<RespCourseLiveItemModel> items;

    public StickyLiveTimeLineAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;

        items = new ArrayList<>();
    }

    public void addData(List<RespCourseLiveItemModel> data){
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it need a notify call
     * before they show.
     */
    public ArrayList<RespCourseLiveItemModel> getData(){
        return items;
    }

    @Override
    public long getHeaderId(int i) {
        // Out-of-range positions get -1. This includes position -1, which bind asks for on the
        // first row, so that row is treated as the start of a group.
        if (items==null||items.isEmpty()||i<0||i>=items.size()){
            return -1;
        }
        RespCourseLiveItemModel bean = items.get(i);
        // The key is the hash of the text before the first space in start_time. Rows with the same
        // date text therefore share one header whatever their time of day. start_time must not be
        // null.
        return bean.getStart_time().split(" ")[0].hashCode();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void refreshData(List<RespCourseLiveItemModel> data){
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(position, items.get(position));
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(parent);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.bind(items.get(position).getStart_time(), position);
    }


    /**
     * An inner, non-static class, so bind can call the adapter's getHeaderId for the neighbouring
     * position.
     */
    public  class ItemViewHolder extends RecyclerView.ViewHolder {

        /** The adapter of this row, for the reservation callbacks. */
        final StickyLiveTimeLineAdapter adapter = StickyLiveTimeLineAdapter.this;

        private ImageView ivLcsAvatar;
        private TextView tvTime;
        private TextView tvContent;
        private TextView tvLcsName;
        private TextView tvPre;

        private View viewDivider;

        private ImageView ivNoticeTD;

        public ItemViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_item_course_list, parent, false));

            ivLcsAvatar = itemView.findViewById(R.id.iv_lcs_avatar);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvLcsName = itemView.findViewById(R.id.tv_lcs_name);
            tvPre = itemView.findViewById(R.id.tv_pre);

            LinearLayout layout = itemView.findViewById(R.id.ll_back);
            viewDivider = itemView.findViewById(R.id.view_divider);
            ivNoticeTD = itemView.findViewById(R.id.iv_notice_td);

            layout.setVisibility(View.GONE);
            tvPre.setVisibility(View.VISIBLE);

            tvPre.setOnClickListener(new OrderClickListener(this, StickyLiveTimeLineAdapter.this));
            itemView.setOnClickListener(new RouterClickListener(this, StickyLiveTimeLineAdapter.this));
        }

        /**
         * Both helpers cast the context to AppCompatActivity, so they must be given an activity of
         * that type. cancle passes "-1" with a CancelOrderCallback, while order passes null with a
         * SubscribeCallback; each callback receives this holder and the row position.
         */
        final void cancle(Context context, int position, String video_id){
            CourseApi.cancelLiveOrder((AppCompatActivity) context, video_id, "-1", new CancelOrderCallback(this, position));
        }

        final void order(Context context, int position, String video_id){
            CourseApi.cancelLiveOrder((AppCompatActivity) context, video_id, null, new SubscribeCallback(this, position, context));
        }

        public void bind(int position, RespCourseLiveItemModel bean) {
            long left = getHeaderId(position - 1);
            long right = getHeaderId(position);

            // For the first row of a date group, the divider is hidden and the top margin is 0.
            // Later rows in the same group show the divider and get a 21dp top margin, converted
            // to pixels by screen density; at density 3.0 that is 63px.
            if (left != right) {
                viewDivider.setVisibility(View.GONE);
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) tvTime.getLayoutParams();
                params.topMargin = 0;
                tvTime.setLayoutParams(params);
            } else {
                viewDivider.setVisibility(View.VISIBLE);
                ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) tvTime.getLayoutParams();
                params.topMargin = (int) (viewDivider.getResources().getDisplayMetrics().density * 21);
                tvTime.setLayoutParams(params);
            }

            // Spacing is set before this check, so a null item still gets the right spacing but
            // keeps whatever content the holder showed before.
            if (bean == null) {
                return;
            }

            // The position and the model are stored as tags because the listeners were attached
            // once, in the constructor, and the holder may be bound to other rows later.
            tvPre.setTag(position);
            itemView.setTag(bean);

            SimpleDateFormat sdf = SugarDateHelper.TIME_FORMAT;
            tvTime.setText(sdf.format(SugarDateHelper.parseDate(bean.getStart_time())) + "-" + sdf.format(SugarDateHelper.parseDate(bean.getEnd_time())));
            tvContent.setText(bean.getTitle());
            // An is_order of "1" means reserved: text 已预约 on a light grey tint. Any other value
            // shows 预约 on red.
            tvPre.setText(TextUtils.equals(bean.is_order(), "1") ? "已预约" : "预约");
            tvPre.setBackgroundTintList(TextUtils.equals(bean.is_order(), "1") ? ColorStateList.valueOf(Color.parseColor("#FFE6E6E6")) : ColorStateList.valueOf(Color.parseColor("#f74143")));
            tvLcsName.setText(bean.getName());

            // INVISIBLE, rather than GONE, keeps the icon's space, so the row layout does not
            // shift between rows with and without it.
            ivNoticeTD.setVisibility(bean.is_td()==1?View.VISIBLE:View.INVISIBLE);

            GlideApp.with(itemView.getContext())
                    .load(bean.getImage())
                    .placeholder(R.drawable.avatar_default)
                    .error(R.drawable.avatar_default)
                    .transform(new GlideRoundCenterCropTransform(1000))
                    .into(ivLcsAvatar);
        }

    }

     static public class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate;
        View viewDivider;

        public HeaderViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_header_time_line_live, parent, false));
             tvDate = itemView.findViewById(R.id.tv_date);
            viewDivider = itemView.findViewById(R.id.view_divider);
        }

        /**
         * Every header after the first gets 15dp of top padding and a visible divider. The first
         * header has no padding, and its divider is made invisible so it still keeps its space.
         */
        public void bind(String startTime, int position) {
            if (position > 0) {
                itemView.setPadding(0, (int) (15 * itemView.getResources().getDisplayMetrics().density), 0, 0);
                viewDivider.setVisibility(View.VISIBLE);
            } else {
                itemView.setPadding(0, 0, 0, 0);
                viewDivider.setVisibility(View.INVISIBLE);
            }

            SimpleDateFormat right = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            // 判断是否是今天、明天
            Calendar cal_left = Calendar.getInstance();
            Date date = SugarDateHelper.parseDate(startTime);
            cal_left.setTime(date);
            Calendar cal_current = Calendar.getInstance(Locale.CHINA);
            cal_current.setTimeInMillis(System.currentTimeMillis());

            // Adding 8 hours to the epoch milliseconds before dividing by one day (86,400,000 ms)
            // gives a day number whose boundaries fall at midnight UTC+8. For example, now at
            // 01:00 and a start at 23:00 on the same UTC+8 day give the same number, so the header
            // shows 今天. A start whose number is exactly one more than now's shows 明天. Any other
            // day, past or later, shows the date as MM月dd日.
            if ((cal_current.getTimeInMillis() + 3600 * 1000 * 8) / (3600 * 24 * 1000) == (cal_left.getTimeInMillis() + 3600 * 1000 * 8) / (3600 * 24 * 1000)) {
                tvDate.setText("今天");
            } else if ((cal_current.getTimeInMillis() + 3600 * 1000 * 8 + 3600 * 24 * 1000) / (3600 * 24 * 1000) == (cal_left.getTimeInMillis() + 3600 * 1000 * 8) / (3600 * 24 * 1000)) {
                tvDate.setText("明天");
            } else {
                tvDate.setText(right.format(date));
            }
        }
    }

}
