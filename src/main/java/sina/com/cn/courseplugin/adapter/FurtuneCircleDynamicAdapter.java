/*
 * Lists posts of a group in either a collapsed or an expanded state. When collapsed, at most three
 * rows show, all with the no-permission layout, and the current noPermission flag is passed to
 * each holder when it is made. When expanded, every post shows, and the layout depends on how many
 * images it has. setExpanded, setNoPermission and appendItems each redraw the whole list, and each
 * holder binds the post at its position.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.holder.BaseFCDynamicViewHolder;
import sina.com.cn.courseplugin.holder.FCDynamicMorePicViewHolder;
import sina.com.cn.courseplugin.holder.FCDynamicNoPermissionViewHolder;
import sina.com.cn.courseplugin.holder.FCDynamicOnePicViewHolder;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class FurtuneCircleDynamicAdapter extends RecyclerView.Adapter<BaseFCDynamicViewHolder> {
    private List<FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo> dynamicList;
    private FortuneCircleDetailListener listener;
    /**
     * View type constants. typeNoPermission and typeNoPermissionOff share one layout and differ
     * only in the flag given to the holder.
     */
    private final int typeNoPermission = 1;
    private final int typeOnePic = 2;
    private final int typeMorePic = 3;
    private final int typeNoPermissionOff = 4;
    private boolean noPermission;
    private boolean expanded;

    /**
     * A null listener leaves the field null, and that null is then passed to every holder.
     */
    public FurtuneCircleDynamicAdapter(FortuneCircleDetailListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    public List<FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo> getDynamicList() {
        return dynamicList;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Expanded shows every post. Collapsed caps the count at three, so 5 posts show 3 and 2
        // posts show 2. A null list gives 0 in either state.
        if (expanded) {
            if (dynamicList == null) {
                return 0;
            }
            return dynamicList.size();
        } else {
            // collapsed: show at most three items
            if (dynamicList != null && 3 < dynamicList.size()) {
                return 3;
            } else {
                return (dynamicList == null) ? 0 : dynamicList.size();
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        if (expanded) {
            // A null post, a post with no content or images, or a post with at most one image gets
            // the one-picture layout. Two or more images get the multi-picture layout.
            FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo bean = dynamicList.get(position);
            if (bean == null || bean.content_info == null || bean.content_info.images == null || 1 >= bean.content_info.images.size()) {
                return typeOnePic;
            } else {
                return typeMorePic;
            }
        } else {
            // The type also carries the noPermission flag, so holders made with another flag are
            // not reused.
            return noPermission ? typeNoPermission : typeNoPermissionOff;
        }
    }

    public void appendItems(List<FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo> data, boolean refresh) {
        // A null or empty batch is ignored even when refresh is true, so the current posts stay.
        if (data == null || data.size() == 0) {
            return;
        }
        if (this.dynamicList == null) {
            this.dynamicList = new ArrayList<>();
        }
        // refresh replaces the posts, otherwise the batch is added after them.
        if (refresh) {
            this.dynamicList.clear();
        }

        this.dynamicList.addAll(data);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseFCDynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == typeOnePic) {
            return new FCDynamicOnePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_onepic, null, false), listener);
        } else if (viewType == typeMorePic) {
            return new FCDynamicMorePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_morepic, null, false), listener);
        } else {
            // The flag is read only here, when the holder is made. This is why getItemViewType
            // puts it into the view type.
            return new FCDynamicNoPermissionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_course_item_furtune_circle_dynamic_nopermission, null, false), noPermission, listener);
        }
    }

    public void setNoPermission(boolean noPermission) {
        this.noPermission = noPermission;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseFCDynamicViewHolder holder, int position) {
        // The post is bound as stored, null included.
        holder.bind(dynamicList.get(position));
    }
}
