/*
 * Row holder for a dynamic with a single picture, shown in either a portrait or a landscape image
 * view depending on the image's stored width and height. Only the first image in the list is used.
 * The two views have different click listeners, so the visible view also decides how a tap on the
 * picture is handled.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sina.licaishi.commonuilib.imageloader.GlideRoundCenterCropTransform;
import com.pelrezo.framework.util.DisplayUtil;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

public class FCDynamicOnePicViewHolder extends BaseFCDynamicPicViewHolder {
    private final View picBlock;
    private final ImageView landscapeImageView;
    private final ImageView portraitImageView;

    public FCDynamicOnePicViewHolder(@NonNull View view, FortuneCircleDetailListener mListener) {
        super(view, mListener);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        picBlock = view.findViewById(R.id.rl_picture_block);
        landscapeImageView = view.findViewById(R.id.iv_picture2);
        portraitImageView = view.findViewById(R.id.iv_picture1);
        landscapeImageView.setOnClickListener(new OnePicClickListener(this, mListener));
        portraitImageView.setOnClickListener(new OnePicPreviewClickListener(this, mListener));
    }

    @Override
    public void bind(FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo dynamicInfo) {
        super.bind(dynamicInfo);
        if (dynamicInfo == null) {
            return;
        }
        // No image: the picture block is hidden and bind returns early.
        if (dynamicInfo.content_info == null || dynamicInfo.content_info.images == null || dynamicInfo.content_info.images.size() == 0) {
            picBlock.setVisibility(View.GONE);
            return;
        }
        // Only the first entry is read, even when the list holds more.
        FurtuneCirlceDetailModel.ImageInfo imageInfo = dynamicInfo.content_info.images.get(0);
        picBlock.setVisibility(View.VISIBLE);
        // Taller than wide selects the portrait view, so w 600 and h 800 give portrait; square
        // images, where w equals h, go to landscape. The other view is hidden so a recycled row
        // never shows both.
        if (imageInfo.w < imageInfo.h) {
            landscapeImageView.setVisibility(View.GONE);
            portraitImageView.setVisibility(View.VISIBLE);
            // Uses the same 4 dp rounded center-crop as the thumbnails in the multi-picture row.
            Glide.with(itemView.getContext()).load(imageInfo.url).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 4))).into(portraitImageView);
        } else {
            landscapeImageView.setVisibility(View.VISIBLE);
            portraitImageView.setVisibility(View.GONE);
            Glide.with(itemView.getContext()).load(imageInfo.url).transform(new GlideRoundCenterCropTransform(DisplayUtil.dp2px(itemView.getContext(), 4))).into(landscapeImageView);
        }
    }
}
