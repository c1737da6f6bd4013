/*
 * Adapts InfinityCourseGroup entries to an ExpandableListView. Each group shows its title and an
 * up or down arrow, and each item in its classX list becomes a child row with the title, the
 * formatted u_time followed by 更新, and a status marker. The marker depends on two flags: not
 * updated shows the textPlay text, updated and bought shows a play image, and updated but not
 * bought shows a lock image. Positions serve as ids.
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

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;

public class InfinityCourseAdapter extends BaseExpandableListAdapter {

    /**
     * Held by reference; getGroupCount reads its size, so it must not be null.
     */
    private List<InfinityModel.InfinityCourseGroup> groups = null;
    private Context context;

    public InfinityCourseAdapter(Context context, List<InfinityModel.InfinityCourseGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * 获取某个父项的某个子项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null classX yields a fresh empty item instead of null.
        if (groups.get(groupPosition).getClassX() != null) {
            return groups.get(groupPosition).getClassX().get(childPosition);
        } else {
            return new InfinityModel.InfinityCourseGroup.InfinityCourseItem();
        }
    }

    /**
     * 获取子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Positions as ids, unique only within a group.
        return childPosition;
    }

    /**
     * 获取子项的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Views are found once per inflation and then reused through the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_child_item, null);
            holder.childName = convertView.findViewById(R.id.tv_child_title);
            holder.textTime = convertView.findViewById(R.id.tv_child_time);
            holder.textPlay = convertView.findViewById(R.id.tv_play);
            holder.imagePlay = convertView.findViewById(R.id.image_play);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Reads classX directly; getChildrenCount gives 0 for a null list, so no child row is
        // requested for such a group.
        holder.childName.setText(groups.get(groupPosition).getClassX().get(childPosition).getTitle());
        holder.textTime.setText(TimeUtils.formatTime(groups.get(groupPosition).getClassX().get(childPosition).getU_time()) + "更新");
        // update 1 with is_buy 1 shows the play image; update 1 with any other is_buy shows the
        // lock; any other update shows textPlay instead of the image.
        if (1 == groups.get(groupPosition).getClassX().get(childPosition).getUpdate()) {
            if(groups.get(groupPosition).getClassX().get(childPosition).getIs_buy() ==1){
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_play_child);
            }else {
                holder.textPlay.setVisibility(View.GONE);
                holder.imagePlay.setVisibility(View.VISIBLE);
                holder.imagePlay.setBackgroundResource(R.drawable.lcs_course_ic_child_course_lock);
            }
        } else {
            // Both views are set in every branch, so a recycled row never keeps the other state's
            // visibility.
            holder.textPlay.setVisibility(View.VISIBLE);
            holder.imagePlay.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 获取某个父项的子项数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null classX counts as 0 children.
        if (groups.get(groupPosition).getClassX() != null) {
            return groups.get(groupPosition).getClassX().size();
        } else {
            return 0;
        }
    }

    /**
     * 获取某个父项
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * 获取父项的数目
     */
    @Override
    public int getGroupCount() {
        return groups.size();
    }

    /**
     * 获取父项的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取父项的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.lcs_course_expandable_group_item, null);
            holder.groupName = convertView.findViewById(R.id.tv_group_title);
            holder.arrow = convertView.findViewById(R.id.ic_up_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // getChild returns a new item when getClassX() is null, so this test passes for such
        // groups too. An empty list passes without index 0 being read.
        if (getChildrenCount(groupPosition) == 0 || getChild(groupPosition, 0) != null) {
            // Up arrow when expanded, down arrow when collapsed, reset on every bind.
            if (isExpanded) {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_up);
            } else {
                holder.arrow.setBackgroundResource(R.drawable.lcs_course_buy_menu_down);
            }
            holder.groupName.setText(groups.get(groupPosition).getTitle());
        }
        return convertView;
    }

    //子项是否可选中，如果需要设置子项的点击事件，需要返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True lets child clicks be delivered.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * ViewHolder样式复用
     **/
    class GroupViewHolder {
        public TextView groupName;
        public ImageView arrow;
    }

    /**
     * Caches a child row's views; textPlay and imagePlay are shown alternately by getChildView.
     */
    class ChildViewHolder {
        public TextView childName;
        public TextView textPlay;
        public TextView textTime;
        public ImageView imagePlay;
    }
}
