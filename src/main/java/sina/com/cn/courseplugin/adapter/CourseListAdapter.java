/*
 * Lists the program items of an InfinityModel, one row per item. Each row shows the item's title
 * and update time. A "new" marker and red time appear when the item was updated on the adapter's
 * date. An icon is picked from the purchase flag, the update flag, the parsed price and the course
 * type. Clicks go to a CoursePlayClickListener that gets this adapter, the item and its parsed
 * price. refreshData swaps in a new list and date.
 */
package sina.com.cn.courseplugin.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrezo.framework.util.TimeUtil;

import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;

public class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {
    Context context;
    private List<InfinityModel.ProgramItem> programs;
    private Activity activity;
    private String date;
    private InfinityModel infinityModel;
    String courseType;

    /**
     * alLcsDetaiModel must be non-null, since its program list is read at once; that list may
     * itself be null, which gives zero rows.
     */
    public CourseListAdapter(Context context, Activity activity, InfinityModel alLcsDetaiModel, String mDate, String courseType) {
        this.context = context;
        this.programs = alLcsDetaiModel.getProgram();
        this.infinityModel = alLcsDetaiModel;
        this.date = mDate;
        this.activity = activity;
        this.courseType = courseType;
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows, so onBindViewHolder is only
        // called when the list has items.
        return programs != null && programs.size() > 0 ? programs.size() : 0;
    }

    /**
     * The new list replaces the old one only when the current list is non-null. An adapter built
     * with a null program list ignores every refresh, and passing null here makes later refreshes
     * ignored as well. The date changes only together with the list.
     */
    public void refreshData(List<InfinityModel.ProgramItem> programsInfos, String date) {
        if (programs != null) {
            programs = programsInfos;
            this.date = date;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final InfinityModel.ProgramItem infosBean = programs.get(position);
        if (infosBean.getTitle() != null) {
            holder.lcs_tv_title.setText(infosBean.getTitle());
        }
        // Each branch sets the time text, its color and the marker visibility, because recycled
        // holders keep the values of their previous item.
        if (infosBean.getUpdate() == 1) {                                 //可播放
            holder.lcs_tv_toptime.setText("");
            holder.lcs_iv_topimg.setVisibility(View.GONE);
            holder.lcs_tv_toptime.setTextColor(Color.parseColor("#333333"));
            if (infosBean.getU_time() != null) {
                String trimTime = TimeUtil.formatTime(infosBean.getU_time());//时间处理
                holder.lcs_tv_toptime.setText(trimTime + "更新");
                // Compares the first 10 characters, the date part of "yyyy-MM-dd HH:mm:ss". Both
                // date and u_time are length-checked before the comparison.
                if (date != null && date.length() > 11 && infosBean.getU_time().length() >= 10) {
                    // The red color and the marker appear only when the first ten characters of
                    // the adapter's date and of the item's update time match, that is, when both
                    // fall on the same day.
                    String time = date.substring(0, 10);
                    String infosTime = infosBean.getU_time().substring(0, 10);
                    if (time.equals(infosTime)) {
                        holder.lcs_iv_topimg.setVisibility(View.VISIBLE);
                        holder.lcs_tv_toptime.setTextColor(Color.parseColor("#FF484A"));
                    }
                }
            }
        } else {                              //-----------------不可播放---------//
            holder.lcs_tv_toptime.setText("待更新");
            holder.lcs_tv_toptime.setTextColor(Color.parseColor("#9b9b9b"));
            holder.lcs_iv_topimg.setVisibility(View.GONE);
        }
        // -1 marks a missing or unparseable price, so it can never pass the 0.00 test used for
        // free items.
        double subscription_price = -1;
        subscription_price = getPrice(infosBean);

        // Bought and playable shows the play icon. Not bought but playable shows the trial icon
        // and trial label only when the price parses to 0 and courseType is "6"; otherwise it
        // shows the lock icon. Any other case, such as an item not yet updated, hides the icon
        // with INVISIBLE so its space is kept. For example, price "0.00" with type "6" parses to
        // 0.0 and shows the trial icon, while "abc" gives -1 and shows the lock.
        if (infosBean.getIs_buy() == 1 && infosBean.getUpdate() == 1) {//1 已购买
            holder.lcs_iv_play.setVisibility(View.VISIBLE);
            holder.tv_course_try.setVisibility(View.GONE);
            holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_play);
        } else if (infosBean.getIs_buy() == 0 && infosBean.getUpdate() == 1) {    //0 未购买
            if (!TextUtils.isEmpty(infosBean.getSubscription_price())) {
                if (subscription_price == 0.00 && "6".equals(courseType)) {
                    holder.lcs_iv_play.setVisibility(View.VISIBLE);
                    holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_try_learning);
                    holder.tv_course_try.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_course_try.setVisibility(View.GONE);
                    holder.lcs_iv_play.setVisibility(View.VISIBLE);
                    holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
                }
            } else {
                holder.tv_course_try.setVisibility(View.GONE);
                holder.lcs_iv_play.setVisibility(View.VISIBLE);
                holder.lcs_iv_play.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
            }
        } else {
            holder.tv_course_try.setVisibility(View.GONE);
            holder.lcs_iv_play.setVisibility(View.INVISIBLE);
        }
        // The parsed price, -1 when unusable, is handed with the item and this adapter to
        // CoursePlayClickListener, which handles the row click.
        double finalSubscription_price = subscription_price;
        holder.itemView.setOnClickListener(new CoursePlayClickListener(this,infosBean,finalSubscription_price));
    }

    private double getPrice(InfinityModel.ProgramItem infosBean) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null; both are caught and leave -1.
        double subscription_price = -1;
        try {
            subscription_price = Double.parseDouble(infosBean.getSubscription_price());
        } catch (Exception e) {

        }
        return subscription_price;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // applies its layout parameters.
        View convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_item_course_have_time, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        return viewHolder;
    }

    /**
     * Holds the row views: lcs_iv_topimg is the marker for items updated on the adapter's date,
     * lcs_tv_toptime the update time text, and lcs_iv_play the play, trial or lock icon.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_course_try;
        ImageView lcs_iv_topimg;
        TextView lcs_tv_title;
        ImageView lcs_iv_play;
        TextView lcs_tv_toptime;

        public ViewHolder(View itemView) {
            super(itemView);
            lcs_iv_topimg = itemView.findViewById(R.id.image_course_new);
            lcs_tv_title = itemView.findViewById(R.id.tv_course_title);
            lcs_iv_play = itemView.findViewById(R.id.image_play);
            lcs_tv_toptime = itemView.findViewById(R.id.tv_time);
            tv_course_try = itemView.findViewById(R.id.tv_course_try);
        }
    }
}
