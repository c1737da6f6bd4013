package com.sina.licaishi_discover.sections.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sina.licaishi_discover.R;

/**
 * The video cover's layer of floating hearts: each addHeart() puts a heart at the bottom centre,
 * which rises and fades out, then is removed.
 */
public class PeriscopeLayout extends RelativeLayout {
    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.lcs_video_like);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        addView(heart, params);
        float rise = getHeight() > 0 ? getHeight() * 0.8f : 200 * getResources().getDisplayMetrics().density;
        heart.animate().translationY(-rise).alpha(0f).setDuration(1500).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(heart);
            }
        }).start();
    }
}
