/*
 * Shows one fortune-circle row in a RecyclerView: the constructor finds the child views and
 * installs a FurtuneCircleItemClickListener once, and bind fills the views and stores the info in
 * itemInfo. The listener reads itemInfo when tapped, so that shared field ties a tap to the row's
 * current data.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelrezo.framework.util.DensityUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleItemClickListener;
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;
import sina.com.cn.courseplugin.tools.CountFormatter;
import sina.com.cn.courseplugin.ui.view.RoundedCornerTransformation;

public class FurtuneCircleItemViewHolder extends RecyclerView.ViewHolder {
    
    private ImageView coverImage;
    private TextView nameView;
    private final TextView plannerNameView;
    private LinearLayout tagBlock;
    private final View tag0View, tag1View;
    /**
     * Package-visible so FurtuneCircleItemClickListener can read it; null until the first non-null
     * bind.
     */
    FurtuneCircleItemModel.FurtuneCircleItemInfo itemInfo;
    private FortuneCircleItemClickListener listener;
    
    public FurtuneCircleItemViewHolder(@NonNull View itemView, FortuneCircleItemClickListener listener) {
        super(itemView);
        
        // Replaces the inflated view's params so the row spans the list's width and its height
        // follows its content.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.listener = listener;
        coverImage = itemView.findViewById(R.id.iv_fc_corver);
        nameView = itemView.findViewById(R.id.tv_fc_name);
        plannerNameView = itemView.findViewById(R.id.tv_lcs_name);
        tagBlock = itemView.findViewById(R.id.ll_fc_tag_block);
        tag0View = itemView.findViewById(R.id.tv_course_tag0);
        tag1View = itemView.findViewById(R.id.tv_course_tag1);
        
        itemView.setOnClickListener(new FurtuneCircleItemClickListener(this, listener));
    }
    
    public void bind(FurtuneCircleItemModel.FurtuneCircleItemInfo info) {
        // A null info returns before anything changes, so the views and itemInfo from the previous
        // bind stay as they were.
        if (info == null) {
            return;
        }
        itemInfo = info;
        Glide.with(itemView.getContext()).load(itemInfo.surface_image).transform(new RoundedCornerTransformation(itemView.getContext(), 3, false, false, false, false)).into(coverImage);
        nameView.setText(info.name);
        // The planner name is followed by " | " and CountFormatter's text for show_sale_num inside
        // the learner-count phrase.
        plannerNameView.setText(info.planner_name + String.format(" | %s人正在学习", CountFormatter.formatCount(info.show_sale_num)));
        
        // Both visibility branches are set because holders are reused and would otherwise keep the
        // previous row's tags.
        if (info.is_relation_cource) {
            tag0View.setVisibility(View.VISIBLE);
        } else {
            tag0View.setVisibility(View.GONE);
        }
        if (info.is_relation_dynamic) {
            tag1View.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tag1View.getLayoutParams();
            if (layoutParams != null) {
                // The second tag gets a 4dp gap only beside a visible first tag; otherwise the
                // margin is reset to 0 so a reused holder drops an old gap.
                if (info.is_relation_cource) {
                    layoutParams.leftMargin = (int) DensityUtil.dp2px(itemView.getContext(), 4);
                } else {
                    layoutParams.leftMargin = 0;
                }
                tag1View.setLayoutParams(layoutParams);
            }
        } else {
            tag1View.setVisibility(View.GONE);
        }
    }
}
