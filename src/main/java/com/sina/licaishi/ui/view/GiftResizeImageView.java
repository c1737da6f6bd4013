package com.sina.licaishi.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.android.uilib.FlowLayout.UIUtils;
import com.sina.lcs.playerlibrary.AlivcLiveRoom.ScreenUtils;

/**
 * A gift's picture in the app's gift panel: sized from the screen width as four to a row (as the
 * circle's gift picture). When the panel also shows a banner, the picture is drawn smaller so that
 * the two rows of gifts still fit under it.
 */
public class GiftResizeImageView extends ImageView {

    private boolean isHaveBanner;

    public GiftResizeImageView(Context context) {
        super(context);
    }

    public GiftResizeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftResizeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsHaveBanner(boolean isHaveBanner) {
        if (this.isHaveBanner != isHaveBanner) {
            this.isHaveBanner = isHaveBanner;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = (int) ((ScreenUtils.getWidth(getContext()) - UIUtils.dp2px(13, getContext())) / 4.0F - UIUtils.dp2px(32, getContext()));
        if (isHaveBanner) {
            itemWidth = itemWidth * 3 / 4;
        }
        int itemHeight = (int) (itemWidth * 1.0083333333333333);
        super.onMeasure(MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
    }
}
