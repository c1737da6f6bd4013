/*
 * Avatar frame that switches between a live look and a plain one. All three constructors chain to
 * the three-argument one, which builds the CircleImageView and a 16dp badge holding an inflated
 * Lottie view and adds both in code. liveStatus restores the red 2dp ring, the 5dp bottom margin
 * and the badge. normalStatus removes the ring and margin and hides the badge. getImageView lets
 * callers load the avatar image.
 */
package com.sina.licaishi.commonuilib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.sina.licaishi.commonuilib.R;

/**
 * 直播头像框
 * 头像为 CircleImageView，底部留出5dp，直播环位于底部居中
 * 直播动画的宽高为10dp
 */

public class LiveLottieImageViewGroup extends FrameLayout {
    //使用 CircleImageView 去显示头像
    private CircleImageView imageView;
    private RelativeLayout container;

    public LiveLottieImageViewGroup(@NonNull Context context) {
        this(context, null);
    }

    public LiveLottieImageViewGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLottieImageViewGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Density converts dp to pixels; at density 3, the 2dp border becomes 6px, the 5dp margin
        // 15px, the badge 48px and the animation 30px.
        float density = context.getResources().getDisplayMetrics().density;
        imageView = new CircleImageView(context);
        imageView.setBorderColor(Color.parseColor("#F74143"));
        imageView.setBorderWidth((int) (2 * density));
        imageView.setBorderOverlay(true);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin lifts the avatar so the badge, aligned to the frame's bottom center,
        // overlaps its lower edge.
        layoutParams.setMargins(0, 0, 0, (int) (5 * density));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.avatar_default);

        container = new RelativeLayout(context);
        int rlWidth = (int) (16 * density);
        LayoutParams frameLayout = new LayoutParams(rlWidth, rlWidth);
        frameLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(frameLayout);
        container.setBackgroundResource(R.drawable.white_stroke_red_solid);

        // The Lottie view is inflated without a parent, so its size and centering come from the
        // params set just below.
        LottieAnimationView liveLottieView = (LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.live_lottie_view, null, false);
        int liveWidth = (int) (10 * density);
        RelativeLayout.LayoutParams lottieLayoutParams = new RelativeLayout.LayoutParams(liveWidth, liveWidth);
        lottieLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        liveLottieView.setLayoutParams(lottieLayoutParams);

        // The avatar is added before the badge container, so the badge is drawn on top of it.
        addView(imageView);
        container.addView(liveLottieView);
        addView(container);
    }

    /**
     * 返回显示头像的 CircleImageView
     * 示例 liveImageView.getImageView().setImageResource(R.drawable.avatar_default);
     *
     */
    public CircleImageView getImageView() {
        return imageView;
    }

    public void liveStatus() {
        float density = getResources().getDisplayMetrics().density;
        imageView.setBorderColor(Color.parseColor("#F74143"));
        imageView.setBorderWidth((int) (2 * density));
        imageView.setBorderOverlay(true);
        // The cast holds because the constructor gave imageView FrameLayout.LayoutParams, and
        // setLayoutParams then asks for a new layout pass with the restored margin.
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, (int) (5 * density));
        imageView.setLayoutParams(layoutParams);
        container.setVisibility(VISIBLE);
    }

    public void normalStatus() {
        // A zero width and a transparent color remove the ring drawn by liveStatus.
        imageView.setBorderWidth(0);
        imageView.setBorderColor(0);
        LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
        // Clearing the bottom margin lets the avatar fill the frame while the badge is GONE.
        layoutParams.setMargins(0, 0, 0, 0);
        container.setVisibility(GONE);
    }
}
