/*
 * Backs an ExpandableListView whose groups are InfinityCourseGroup entries and whose children are
 * the items in each group's getClassX() list. Group rows show the title and an up or down arrow
 * that follows the expanded state. Child rows show the title, the update time and one badge,
 * chosen from the item's update flag, purchase flag, price and playnow marker and from a match
 * against lastPlayId. Both row kinds reuse recycled views through a holder kept in the view's tag.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrezo.framework.util.TimeUtils;

import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.SharedPrefsUtils;

public class ExpandableCourseAdapter extends BaseExpandableListAdapter {
    private List<InfinityModel.InfinityCourseGroup> groups;
    private Context context;
    /**
     * Id of the item to mark as last watched. The constructor overwrites the initial value with
     * the stored "lastplay" preference, passing "" as the fallback.
     */
    private String lastPlayId = "";

    public ExpandableCourseAdapter(Context c, List<InfinityModel.InfinityCourseGroup> list) {
        this.context = c;
        this.groups = list;
        // The preference is read once, at construction; later changes reach the adapter only
        // through setLastPlayId.
        lastPlayId = SharedPrefsUtils.getString(c, "lastplay", "");
    }

    /**
     * Only the field changes; child rows already on screen keep their old "上次观看" marker until
     * getChildView binds them again.
     */
    public void setLastPlayId(String lastPlayId) {
        this.lastPlayId = lastPlayId;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // When a group has no item list, a new empty item is returned instead of null, while
        // getChildrenCount reports 0 for that group.
        if (groups.get(groupPosition).getClassX() != null) {
            return groups.get(groupPosition).getClassX().get(childPosition);
        } else {
            return new InfinityModel.InfinityCourseGroup.InfinityCourseItem();
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // convertView为空则新生成View出来，否则利用之前缓存的ConvertView来显示内容
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_child_item2, null);
            holder.childName = convertView.findViewById(R.id.tv_child_title);
            holder.textTime = convertView.findViewById(R.id.tv_child_time);
            holder.textPlay = convertView.findViewById(R.id.tv_play);
            holder.imagePlay = convertView.findViewById(R.id.image_play);
            holder.lastplay = convertView.findViewById(R.id.last_play);
            holder.gifImageView = convertView.findViewById(R.id.play_gif);
            // Keeping the holder in the tag lets a recycled convertView skip the findViewById
            // lookups in the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.childName.setText(groups.get(groupPosition).getClassX().get(childPosition).getTitle());
        // If formatting throws, the stack trace is printed and textTime keeps its current text,
        // which on a recycled view is the previous row's time.
        try {
            holder.textTime.setText(TimeUtils.formatTime(groups.get(groupPosition).getClassX().
                    get(childPosition).getU_time()) + "更新");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an update value of 1 leads to a play-state badge; any other value goes to the "待更新"
        // branch below.
        if (1 == groups.get(groupPosition).getClassX().get(childPosition).getUpdate()) {
            // price stays -1 when the price string is null or not a number. For example, "0"
            // parses to 0.0 and gets the try-learning icon, "9.9" gets the lock, and "abc" stays
            // -1 and also gets the lock.
            double price = -1;
            try {
                price = Double.valueOf(groups.get(groupPosition).getClassX().get(childPosition).getSubscription_price());
            } catch (Exception e) {

            }
            // The checks run in order, so a bought item wins over a free one: a bought item priced
            // "0" shows the play icon, not try-learning.
            if (groups.get(groupPosition).getClassX().get(childPosition).getIs_buy() == 1) {
                //已经购买的课程
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_play);
                holder.gifImageView.setVisibility(View.GONE);
                holder.lastplay.setVisibility(View.GONE);
                //未购买
            } else if (price == 0) {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_try_learning);
                holder.gifImageView.setVisibility(View.GONE);
                holder.lastplay.setVisibility(View.GONE);
                //未购买
            } else {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
                holder.gifImageView.setVisibility(View.GONE);
                holder.lastplay.setVisibility(View.GONE);
            }
            // This marker overrides the purchase icon set just above, and it is checked before the
            // lastPlayId match, so an item that is both playing and last watched shows "正在播放".
            if ("playnow".equals(groups.get(groupPosition).getClassX().get(childPosition).getPlaynow())) {
                holder.lastplay.setVisibility(View.GONE);
                holder.textPlay.setVisibility(View.VISIBLE);
                holder.textPlay.setText("正在播放");
                holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_red));
                holder.gifImageView.setVisibility(View.VISIBLE);
                holder.imagePlay.setVisibility(View.GONE);
                // The play_gif view's drawable is cast to GifDrawable; seekTo(0) then start
                // restarts the animation from its first frame on every bind.
                GifDrawable gifDrawable = (GifDrawable) holder.gifImageView.getDrawable();
                gifDrawable.seekTo(0);
                gifDrawable.start();
            } else if (groups.get(groupPosition).getClassX().get(childPosition).getId().equals(lastPlayId)) {
                holder.lastplay.setVisibility(View.VISIBLE);
                holder.textPlay.setVisibility(View.VISIBLE);
                holder.textPlay.setText("上次观看");
                holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_course_color_9C9C9C));
                holder.gifImageView.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.GONE);
            }
        } else {
            // Items not marked as updated show only the grey "待更新" text, with every icon and the
            // animation hidden.
            holder.textPlay.setVisibility(View.VISIBLE);
            holder.textPlay.setText("待更新");
            holder.textPlay.setTextColor(context.getResources().getColor(R.color.lcs_course_color_9C9C9C));
            holder.lastplay.setVisibility(View.GONE);
            holder.gifImageView.setVisibility(View.GONE);
            holder.imagePlay.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null item list counts as zero children, matching the placeholder case in getChild.
        if (groups.get(groupPosition).getClassX() != null) {
            return groups.get(groupPosition).getClassX().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // convertView为空则新生成View出来，否则利用之前缓存的ConvertView来显示内容
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_group_item, null);
            holder.groupName = convertView.findViewById(R.id.tv_group_title);
            holder.arrow = convertView.findViewById(R.id.ic_up_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //根据ExpandableListView的展开或者收缩状态，改变分组指示图片
        if (isExpanded) {
            holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_up);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_down);
        }
        holder.groupName.setText(groups.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child returns true, so the list treats child rows as selectable and delivers their
        // clicks.
        return true;
    }

    /**
     * 二级布局中的组件
     */
    class ChildViewHolder {
        public TextView childName;
        public TextView textTime;
        public TextView textPlay;
        public ImageView imagePlay;
        /**
         * Marker image shown only on the item whose id equals lastPlayId.
         */
        public ImageView lastplay;
        /**
         * Animated badge shown only on the item whose playnow value is "playnow".
         */
        public GifImageView gifImageView;
    }

    /**
     * 一级布局中的组件
     */
    class GroupViewHolder {
        public TextView groupName;
        public ImageView arrow;
    }
}
