/*
 * Adapts course chapters to an ExpandableListView. Each chapter is a group showing its title and
 * fold arrow, and each class in chapter_content is a child showing its title, minutes or update
 * date plus minutes, and one of three markers. The markers come from playingGroup and
 * playingChild, set by setPlaying, and from each class's last_read flag. A separate lastLearnIv
 * icon is shown and hidden together with the last-read text. setPlaying(-1, -1) also clears
 * last_read on the very last class before the redraw.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.ui.activity.CourseFortunePlayerActivity;

public class CourseFortuneCatalogAdapter extends BaseExpandableListAdapter {


    /**
     * Held by reference and indexed by group position; setPlaying can change the last_read flag of
     * a class inside it.
     */
    private List<CourseDetailModel.CourseListBean> chapters;
    private CourseFortunePlayerActivity activity;
    private String courseId;
    /**
     * False shows only the length; true prefixes the update date.
     */
    private boolean showUpdateTime = false;

    public CourseFortuneCatalogAdapter(CourseFortunePlayerActivity activity, String courseId, boolean showUpdateTime, List<CourseDetailModel.CourseListBean> chapters) {
        this.activity = activity;
        this.courseId = courseId;
        this.chapters = chapters;
        this.showUpdateTime = showUpdateTime;
    }

    /**
     * -1 matches no position, so no class shows as playing.
     */
    private int playingGroup = -1;//正在播放的chater group pos
    private int playingChild = -1;//正在播放的chater child pos

    public void setPlaying(int group, int child) {
        playingGroup = group;
        playingChild = child;
        // Only the pair -1, -1 clears a flag, and in that case the last chapter must have a
        // non-empty chapter_content. Example: 3 chapters, the last holding 5 classes, sets
        // last_read 0 on class 4 of chapter 2.
        if (playingGroup == -1 && playingChild == -1) {
            chapters.get(chapters.size() - 1).getChapter_content().get(chapters.get(chapters.size() - 1).getChapter_content().size() - 1).setLast_read(0);
        }
        // Rebinding all visible rows moves the playing marker and hides the cleared last-read
        // marker.
        notifyDataSetChanged();
    }

    /**
     * 获取某个父项的某个子项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null chapter_content yields a fresh empty ClassBean instead of null; otherwise
        // childPosition must be in range.
        if (chapters.get(groupPosition).getChapter_content() != null) {
            return chapters.get(groupPosition).getChapter_content().get(childPosition);
        } else {
            return new CourseDetailModel.CourseListBean.ClassBean();
        }
    }

    /**
     * 获取子项的id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, unique only within one group.
        return childPosition;
    }

    /**
     * 获取子项的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Views are looked up once per inflation and then reached through the tag.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.lcs_course_item_catalog_child, null);
            holder.childTitleTv = convertView.findViewById(R.id.tv_child_title);
            holder.timeTextTv = convertView.findViewById(R.id.tv_time_text);
            holder.lastLearnTv = convertView.findViewById(R.id.tv_last_learn);
            holder.lastLearnIv = convertView.findViewById(R.id.tv_last_learn_play);
            holder.learningView = convertView.findViewById(R.id.ll_learning);
            holder.playIv = convertView.findViewById(R.id.iv_play);
            holder.playGif = convertView.findViewById(R.id.play_gif);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // When a check fails, nothing is rebound and a recycled row keeps its previous class's
        // content.
        if (chapters != null && !chapters.isEmpty() && groupPosition < chapters.size() && chapters.get(groupPosition) != null
                && chapters.get(groupPosition).getChapter_content() != null && !chapters.get(groupPosition).getChapter_content().isEmpty()) {
            if (childPosition < chapters.get(groupPosition).getChapter_content().size()) {
                CourseDetailModel.CourseListBean.ClassBean classBean = chapters.get(groupPosition).getChapter_content().get(childPosition);
                holder.childTitleTv.setText(classBean.getClass_title());
                if (!showUpdateTime) {
                    // Example: video_length 8 shows "8分钟".
                    holder.timeTextTv.setText(classBean.getVideo_length() + "分钟");
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // u_time is in seconds; multiplying by 1000L yields milliseconds as a long.
                    calendar.setTimeInMillis(classBean.getU_time() * 1000L);
                    //跨年就显示年份，否则只显示时间
                    SimpleDateFormat simpleDateFormat = null;
                    // Compared in the default time zone. The same year as now gives, for example,
                    // "03-05更新   8分钟", and any other year puts the year first.
                    if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
                        simpleDateFormat = new SimpleDateFormat("MM-dd更新", Locale.CHINA);
                    } else {
                        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd更新", Locale.CHINA);
                    }
                    holder.timeTextTv.setText(simpleDateFormat.format(new Date(classBean.getU_time() * 1000L)) + "   " + classBean.getVideo_length() + "分钟");
                }
                if (playingGroup == groupPosition && playingChild == childPosition) {//正在播放
                    // The cast needs play_gif to hold a GifDrawable; seekTo(0) restarts it
                    // whenever the playing row binds.
                    GifDrawable gifDrawable = (GifDrawable) holder.playGif.getDrawable();
                    gifDrawable.seekTo(0);
                    gifDrawable.start();
                    holder.playIv.setVisibility(View.GONE);
                    holder.lastLearnTv.setVisibility(View.GONE);
                    holder.lastLearnIv.setVisibility(View.GONE);
                    holder.learningView.setVisibility(View.VISIBLE);
                } else if (classBean.getLast_read() == 1) {//上次学到这里
                    holder.playIv.setVisibility(View.GONE);
                    holder.lastLearnTv.setVisibility(View.VISIBLE);
                    holder.lastLearnIv.setVisibility(View.VISIBLE);
                    holder.learningView.setVisibility(View.GONE);
                } else {
                    holder.playIv.setVisibility(View.VISIBLE);
                    holder.lastLearnTv.setVisibility(View.GONE);
                    holder.lastLearnIv.setVisibility(View.GONE);
                    // INVISIBLE keeps learningView's space in the layout, unlike the GONE used in
                    // the other branches.
                    holder.learningView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * 获取某个父项的子项数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null chapter_content counts as 0 children.
        if (chapters.get(groupPosition).getChapter_content() != null) {
            return chapters.get(groupPosition).getChapter_content().size();
        } else {
            return 0;
        }
    }

    /**
     * 获取某个父项
     */
    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    /**
     * 获取父项的数目
     */
    @Override
    public int getGroupCount() {
        return chapters.size();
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.lcs_course_item_catalog_group, null);
            holder.groupTitleTv = (TextView) convertView.findViewById(R.id.tv_group_title);
            holder.arrowIv = convertView.findViewById(R.id.iv_up_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Same icon in both states: 0 degrees when expanded, rotated 180 when collapsed.
        holder.arrowIv.setImageResource(R.drawable.icon_course_fold);
        if (isExpanded) {
            holder.arrowIv.setRotation(0f);
        } else {
            holder.arrowIv.setRotation(180f);
        }
        holder.groupTitleTv.setText(chapters.get(groupPosition).getChapter_title());
        return convertView;
    }

    //子项是否可选中，如果需要设置子项的点击事件，需要返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // True is required for child clicks to be delivered.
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
        public TextView groupTitleTv;
        public ImageView arrowIv;
    }

    /**
     * Caches a child row's views, including lastLearnIv, which follows lastLearnTv's visibility in
     * each branch.
     */
    class ChildViewHolder {
        public TextView childTitleTv;
        public TextView timeTextTv;
        public TextView lastLearnTv;
        public ImageView lastLearnIv;
        public ImageView playIv;
        public GifImageView playGif;
        public View learningView;
    }
}
