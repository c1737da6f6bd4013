/*
 * RecyclerView row holder for a dynamic item, and the shared base of the picture and locked
 * variants. bind stores the item and fills the author's avatar, name and time plus the title and
 * text. Subclasses call super.bind first and then change or add views. Clicks on the row, avatar,
 * title and description go to separate listener objects built from this holder and the shared
 * listener.
 */
package sina.com.cn.courseplugin.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.pelrezo.framework.util.DisplayUtil;
import com.pelrezo.framework.util.TimeUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class BaseFCDynamicViewHolder extends RecyclerView.ViewHolder {
    private final View headBlock;
    private final ImageView avatarView;
    private final TextView nameView;
    private final TextView publishTimeView;
    protected final TextView titleView;
    protected final TextView descView;
    /**
     * The item most recently passed to bind; it is set even when the item is null, while bindView
     * then leaves the views untouched.
     */
    protected FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo;

    public BaseFCDynamicViewHolder(@NonNull View itemView, FortuneCircleDetailListener mListener) {
        super(itemView);
        headBlock = itemView.findViewById(R.id.rl_head_block);
        avatarView = itemView.findViewById(R.id.iv_avator);
        nameView = itemView.findViewById(R.id.tv_name);
        publishTimeView = itemView.findViewById(R.id.tv_publish_time);
        titleView = itemView.findViewById(R.id.tv_title);
        descView = itemView.findViewById(R.id.tv_desc);
        itemView.setOnClickListener(new DynamicHeadClickListener(this, mListener));
        avatarView.setOnClickListener(new DynamicAvatarClickListener(this,mListener));
        titleView.setOnClickListener(new DynamicHeadNameClickListener(this,mListener));
        descView.setOnClickListener(new DynamicHeadPhotoClickListener(this,mListener));
    }

    public void bindView(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo){
        if (dynamicInfo == null) {
            return;
        }
        // The avatar is center-cropped with 20 dp rounded corners.
        Glide.with(itemView.getContext()).load(dynamicInfo.planner_avatar).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 20))).into(avatarView);
        nameView.setText(dynamicInfo.planner_name);
        publishTimeView.setText(TimeUtil.formatTime(dynamicInfo.p_time));
        // Visibility is set in both branches because holders are recycled, and an earlier item may
        // have hidden or shown this view.
        if (TextUtils.isEmpty(dynamicInfo.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(dynamicInfo.title);
        }
        // The description needs both content_info and a non-empty strip_content; otherwise it is
        // hidden.
        if (dynamicInfo.content_info != null && !TextUtils.isEmpty(dynamicInfo.content_info.strip_content)) {
            descView.setVisibility(View.VISIBLE);
            descView.setText(dynamicInfo.content_info.strip_content);
        } else {
            descView.setVisibility(View.GONE);
        }
    }

    public void bind(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
        bindView(dynamicInfo);
    }
}
