/*
 * Supplies each page of the circle home's banner. createView makes one ImageView cropped to fill,
 * and onBind loads the ad's picture into it and sets a click that hands the ad, its position and
 * the "圈子" source label to the app's common banner handler.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sina.licaishi.commonuilib.SinaBanner.SinaViewHolder;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishilibrary.model.TalkTopModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;

/**
 * A page of the circle home's banner: the ad's picture, which opens the ad through the app's
 * banner click handling.
 */
public class CircleHomeBannerViewHolder implements SinaViewHolder<TalkTopModel> {

    /**
     * Set by createView and used by onBind, so createView must run first.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(final Context context, final int position, final TalkTopModel data) {
        // A null ad leaves the view untouched, so any earlier picture and click stay.
        if (data == null) {
            return;
        }
        LcsImageLoader.loadImage(imageView, data.getImg());
        imageView.setOnClickListener(v -> ModuleProtocolUtils.getCommonModuleProtocol(context)
                .BannerClickListener(v, context, data, position, "圈子", 0));
    }
}
