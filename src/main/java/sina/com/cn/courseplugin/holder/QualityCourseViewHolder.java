/*
 * Shows one quality-course row in a RecyclerView. The constructor finds the cover, title,
 * description and tag container and installs a QualityCourseItemClickListener built from the
 * holder; bind stores the info in the package-visible info field and rebuilds the tag row from its
 * tags list.
 */
package sina.com.cn.courseplugin.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.pelrezo.framework.util.DensityUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.QualityCourseClickListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class QualityCourseViewHolder extends RecyclerView.ViewHolder {
    private ImageView coverImage;
    private TextView titleView;
    private TextView descView;
    private LinearLayout tagContainer;
    FurtuneCirlceDetailModel.QualityCourseInfo info;
    QualityCourseClickListener listener;
    
    public QualityCourseViewHolder(@NonNull View itemView, QualityCourseClickListener listener) {
        super(itemView);
        
        // Width spans the list; height is fixed at 114dp converted to pixels.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) DensityUtil.dp2px(itemView.getContext(), 114)));
        this.listener = listener;
        coverImage = itemView.findViewById(R.id.iv_course_cover);
        titleView = itemView.findViewById(R.id.tv_course_title);
        descView = itemView.findViewById(R.id.tv_course_desc);
        tagContainer = itemView.findViewById(R.id.ll_course_tags);
        
        itemView.setOnClickListener(new QualityCourseItemClickListener(this));
    }
    
    public void bind(FurtuneCirlceDetailModel.QualityCourseInfo info) {
        // A null info returns early, leaving the previous row's content and info in place.
        if (info == null) {
            return;
        }
        this.info = info;
        // The cover goes through GlideRoundCenterCropTransform with a 4dp value converted to
        // pixels.
        Glide.with(itemView.getContext()).load(info.image)
                .transform(new GlideRoundCenterCropTransform(DensityUtil.dp2px(itemView.getContext(), 4)))
                .into(coverImage);
        titleView.setText(info.title);
        descView.setText(info.summary);
        // A null or empty tags list hides the container, so no tag views are built.
        if (null == info.tags || info.tags.size() == 0) {
            tagContainer.setVisibility(View.GONE);
        } else {
            tagContainer.setVisibility(View.VISIBLE);
            // Clears tags added by an earlier bind of this reused holder; without it tags would
            // pile up.
            tagContainer.removeAllViews();
            for (int i = 0; i < info.tags.size(); i++) {
                // Inflated without a parent, so each tag's size comes from the params built below
                // rather than from the layout file.
                TextView tagView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.lcs_course_view_fc_tag, null, false);
                tagView.setText(info.tags.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DensityUtil.dp2px(itemView.getContext(), 18));
                // Only tags after the first get a 4dp left gap: three tags get margins of 0, 4 and
                // 4dp.
                if (i > 0) {
                    layoutParams.leftMargin = (int) DensityUtil.dp2px(itemView.getContext(), 4);
                }
                tagContainer.addView(tagView, layoutParams);
            }
        }
    }
}
