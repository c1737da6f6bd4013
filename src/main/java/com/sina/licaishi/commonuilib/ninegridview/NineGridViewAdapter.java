package com.sina.licaishi.commonuilib.ninegridview;

import android.content.Context;
import android.widget.ImageView;

import com.sina.licaishi.commonuilib.ninegridview.preview.NavPrevieImageHelper;

import java.util.List;

/**
 * The pictures of a NineGridView and what a tap on one does: by default, the preview of all of
 * them, opened at the one tapped.
 */
public class NineGridViewAdapter {

    protected final Context context;
    private final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        NavPrevieImageHelper.navPreImage(context, imageInfo, index);
    }

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFF2F2F2);
        return imageView;
    }
}
