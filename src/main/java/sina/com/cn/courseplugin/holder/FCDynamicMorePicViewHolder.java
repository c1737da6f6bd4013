/*
 * Row holder for dynamics with several pictures. It shows up to three thumbnails plus a "+N" badge
 * for the rest, on top of the count and header binding from its base classes. Each thumbnail gets
 * a click listener with a fixed index of 0, 1 or 2 at construction. In bind, each step shows its
 * own slot and hides the later ones, so a recycled row that showed more pictures before is reset.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.pelrezo.framework.util.DisplayUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class FCDynamicMorePicViewHolder extends BaseFCDynamicPicViewHolder {
    private View picBlock;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;
    private TextView picNumView;
    private RelativeLayout thirdPicBlock;

    public FCDynamicMorePicViewHolder(@NonNull View itemView, FortuneCircleDetailListener mListener) {
        super(itemView, mListener);
        // Full-width, content-height row params, so the row spans the list width.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        picBlock = itemView.findViewById(R.id.ll_picture_block);
        firstImageView = itemView.findViewById(R.id.iv_picture_one);
        secondImageView = itemView.findViewById(R.id.iv_picture_two);
        thirdImageView = itemView.findViewById(R.id.iv_picture_three);
        thirdPicBlock = itemView.findViewById(R.id.rl_picture_three);
        picNumView = itemView.findViewById(R.id.tv_pic_num);
        bindPicClick(firstImageView, mListener, 0);
        bindPicClick(secondImageView, mListener, 1);
        bindPicClick(thirdImageView, mListener, 2);
    }

    /**
     * A null view gets no listener, so a missing slot in the layout is skipped instead of failing.
     */
    private void bindPicClick(View contentView, FortuneCircleDetailListener mListener, int pos) {
        if (contentView != null) {
            contentView.setOnClickListener(new MorePicClickListener(this, mListener, pos));
        }
    }

    @Override
    public void bind(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        super.bind(dynamicInfo);
        if (dynamicInfo == null) {
            return;
        }
        // No images: the whole picture block is hidden and nothing else is changed.
        if (dynamicInfo.content_info == null || dynamicInfo.content_info.images == null || dynamicInfo.content_info.images.size() == 0) {
            picBlock.setVisibility(View.GONE);
            return;
        }
        picBlock.setVisibility(View.VISIBLE);
        // Two images: this step shows slot one and hides the later slots, the next step shows slot
        // two, and the third step is skipped, so the third block and the badge stay hidden.
        if (dynamicInfo.content_info.images.size() > 0) {
            Glide.with(itemView.getContext()).load(dynamicInfo.content_info.images.get(0).url).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 4))).into(firstImageView);
            firstImageView.setVisibility(View.VISIBLE);
            secondImageView.setVisibility(View.GONE);
            thirdPicBlock.setVisibility(View.GONE);
        }
        if (dynamicInfo.content_info.images.size() > 1) {
            Glide.with(itemView.getContext()).load(dynamicInfo.content_info.images.get(1).url).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 4))).into(secondImageView);
            secondImageView.setVisibility(View.VISIBLE);
            thirdPicBlock.setVisibility(View.GONE);
        }
        if (dynamicInfo.content_info.images.size() > 2) {
            Glide.with(itemView.getContext()).load(dynamicInfo.content_info.images.get(2).url).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 4))).into(thirdImageView);
            // The third slot is shown through its wrapping block, not through the image view
            // itself.
            thirdPicBlock.setVisibility(View.VISIBLE);
        }
        // The badge counts pictures past the third: 5 images give "+2", and 3 or fewer hide it.
        if (dynamicInfo.content_info.images.size() > 3) {
            picNumView.setVisibility(View.VISIBLE);
            picNumView.setText(String.format("+%d", dynamicInfo.content_info.images.size() - 3));
        } else {
            picNumView.setVisibility(View.GONE);
        }
    }
}
