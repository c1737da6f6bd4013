/*
 * An ImageView that ignores the sizes its parent offers and sets an exact size worked out from the
 * screen width, so every grid cell gets the same image size.
 */
package com.sina.licaishicircle.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.uilib.FlowLayout.UIUtils;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;

public class GiftResizeImageView extends ImageView {
    public GiftResizeImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A quarter of the screen width less 13dp, minus 32dp. On a 1080px screen at density 3
        // this is (1080 - 39) / 4 - 96 = 164.25, truncated to 164. The height is 164 times the
        // fixed factor, about 165.
        int itemWidth = (int) ((ScreenUtils.getWidth(getContext())-UIUtils.dp2px(13,getContext()))/4.0F-UIUtils.dp2px(32,getContext()));
        float newWidth = itemWidth;
        double newHeigt = itemWidth*1.0083333333333333;
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) newHeigt, MeasureSpec.EXACTLY));
    }

    public GiftResizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftResizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GiftResizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
