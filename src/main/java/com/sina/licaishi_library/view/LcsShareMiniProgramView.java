package com.sina.licaishi_library.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * The card that a share to a mini program carries as its picture: the author's name and the
 * time, the content's picture and a line of its text, drawn into a bitmap by getBitmap.
 */
public class LcsShareMiniProgramView extends LinearLayout {
    private static final int WIDTH = 500;
    private static final int HEIGHT = 400;
    private final TextView tvName;
    private final TextView tvTime;
    private final ImageView ivImage;
    private final TextView tvDesc;

    public LcsShareMiniProgramView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tvName = new TextView(context);
        tvName.setTextColor(Color.parseColor("#333333"));
        tvTime = new TextView(context);
        tvTime.setTextColor(Color.parseColor("#999999"));
        ivImage = new ImageView(context);
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tvDesc = new TextView(context);
        tvDesc.setTextColor(Color.parseColor("#333333"));
        tvDesc.setMaxLines(2);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        addView(tvName, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(tvTime, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(ivImage, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(tvDesc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The card of a content of the given type ("video", ...) whose picture is already at hand. */
    public void setData(String name, String time, String type, Bitmap image, String desc) {
        setTexts(name, time, desc);
        ivImage.setImageBitmap(image);
        ivImage.setVisibility(image == null ? GONE : VISIBLE);
    }

    /** The card of a content whose picture is loaded from imageUrl. */
    public void setData(String name, String time, String type, String imageUrl, String desc) {
        setTexts(name, time, desc);
        if (TextUtils.isEmpty(imageUrl)) {
            ivImage.setVisibility(GONE);
        } else {
            ivImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(imageUrl).into(ivImage);
        }
    }

    private void setTexts(String name, String time, String desc) {
        tvName.setText(name);
        tvTime.setText(time);
        tvDesc.setText(desc);
        tvDesc.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
    }

    /** The card drawn at 500 x 400 pixels. */
    public Bitmap getBitmap() {
        measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        layout(0, 0, WIDTH, HEIGHT);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
