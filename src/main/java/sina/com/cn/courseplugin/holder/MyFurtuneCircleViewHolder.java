/*
 * Shows one of the user's own fortune circles in a RecyclerView row. The constructor finds the
 * child views and installs a CourseClickListener built from the holder itself; bind stores the
 * model in the package-visible model field and fills the cover, update flag, title, planner line,
 * tags and expiry text from it.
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
import sina.com.cn.courseplugin.listener.CourseItemClickListener;
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;
import sina.com.cn.courseplugin.tools.CountFormatter;
import sina.com.cn.courseplugin.ui.view.RoundedCornerTransformation;

public class MyFurtuneCircleViewHolder extends RecyclerView.ViewHolder {
    
    private ImageView coverImage;
    private TextView nameView;
    private TextView plannerNameView;
    private TextView statusView;
    private TextView expireTimeView;
    private LinearLayout tagBlock;
    private final TextView tag0View, tag1View;
    private final View updateFlagView;
    /**
     * Final and package-visible; the click listener is given the holder, not this field.
     */
    final CourseItemClickListener listener;
    MyFurtuneCircleModel model;
    
    public MyFurtuneCircleViewHolder(@NonNull View itemView, CourseItemClickListener listener) {
        super(itemView);
        
        this.listener = listener;
        // Fixes the row height at 130dp converted to pixels for the device density, while the
        // width spans the list.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dp2px(itemView.getContext(), 130)));
        coverImage = itemView.findViewById(R.id.iv_fc_corver);
        nameView = itemView.findViewById(R.id.tv_fc_name);
        plannerNameView = itemView.findViewById(R.id.tv_lcs_name);
        expireTimeView = itemView.findViewById(R.id.tv_expire_time);
        tagBlock = itemView.findViewById(R.id.ll_fc_tag_block);
        statusView = itemView.findViewById(R.id.tv_course_status);
        tag0View = itemView.findViewById(R.id.tv_course_tag0);
        tag1View = itemView.findViewById(R.id.tv_course_tag1);
        updateFlagView = itemView.findViewById(R.id.iv_update_flag);
        
        itemView.setOnClickListener(new CourseClickListener(this));
    }
    
    public void bind(MyFurtuneCircleModel info) {
        // A null model returns early and leaves the previous bind's views and model in place.
        if (info == null) {
            return;
        }
        model = info;
        Glide.with(itemView.getContext()).load(info.surface_image).transform(new RoundedCornerTransformation(itemView.getContext(), 3, false, false, false, false)).into(coverImage);
        // The flag shows only for a changed, unexpired circle: is_changed 1 with is_expired false
        // shows it, while an expired circle or any other is_changed value hides it.
        if (model.is_changed == 1 && !info.is_expired) {
            updateFlagView.setVisibility(View.VISIBLE);
        } else {
            updateFlagView.setVisibility(View.GONE);
        }
        // The title comes from surface_summary, not a name field.
        nameView.setText(info.surface_summary);
        plannerNameView.setText(info.planner_name + " | "+ String.format("%s人正在学习", CountFormatter.formatCount(model.show_sale_num)));
        if (info.is_relation_cource) {
            tag0View.setVisibility(View.VISIBLE);
        } else {
            tag0View.setVisibility(View.GONE);
        }
        if (info.is_relation_dynamic) {
            tag1View.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tag1View.getLayoutParams();
            if (layoutParams != null) {
                // The second tag gets a 4dp left margin only beside a visible first tag; otherwise
                // the margin is reset to 0 so a recycled row does not keep the gap.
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
        
        // An expired circle shows a fixed expired label instead of any date.
        if (info.is_expired) {
            expireTimeView.setText("已到期");
        } else {
            String e_time = info.e_time;
            // Keeps only the text before the first space, so a value like "A B" becomes "A" and is
            // then shown with the 到期 suffix.
            try {
                //只展示年月日
                e_time = e_time.split(" ")[0];
            } catch (Exception e) {
            }
            // A null e_time makes split throw, and the catch swallows it. e_time then stays null
            // and no expiry text is shown. Text without a space is used whole.
            expireTimeView.setText(e_time == null ? "" : String.format("%s到期", e_time));
        }
    }
}
