/*
 * Renders a gift message as a bubble holding the gift title in a large red span, the gift image
 * and an xN count. The bubble is blue when the message is from a manager for mP_uid and white
 * otherwise. The image prefers the left-side image and falls back to the generic one. When the
 * model's showscaleView flag is set and the count is above 1, the count label shrinks from double
 * size to normal over 200 ms, and the flag is cleared when the animation ends so rebinding the
 * same message does not replay it.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.uilib.view.RelativeInclude;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.pelrezo.framework.AppConstants;
import com.pelrezo.framework.util.ScreenUtil;

/**
 * 圈子礼物
 */
public class CircleDetailGiftLeftViewHolder extends CircleDetailBaseViewHolder {

    public CircleDetailGiftLeftViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }
    }

    /**
     * Scales X and Y together from 2 to 1 with a linear interpolator over duration ms; the end
     * callback sets the model's showscaleView to false.
     */
    public void scaleView(View target, long duration, MCircleMSGModel mCircleMSGModel) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(target, "scaleX", 2f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 2f, 1f);
        animSet.setDuration(duration);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.play(scaleY).with(scaleX1);
        animSet.start();
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCircleMSGModel.setShowscaleView(false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel mCircleMSGModel) {
        super.renderData(mCircleMSGModel);
        // A null model or one without a reward returns after base rendering, so gift views keep
        // whatever the previous bind showed.
        if (mCircleMSGModel == null) {
            return;
        }
        if (mCircleMSGModel.getDiscussion_reward() == null) {
            return;
        }
        final ViewGroup view = getView(R.id.chat_bg_layout);
        int bg = mCircleMSGModel.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_blue : R.drawable.lcs_circle_detail_pop_white;
        view.setBackgroundResource(bg);
        // Padding mirrors the bubble tail: a left bubble gets 18dp left and 14dp right, otherwise
        // 14dp and 18dp; top 12dp, bottom 0.
        view.setPadding(ScreenUtil.dip2pxInt(getContext(), mIsLeft ? 18 : 14), ScreenUtil.dip2pxInt(getContext(), 12), ScreenUtil.dip2pxInt(getContext(), mIsLeft ? 14 : 18), ScreenUtil.dip2pxInt(getContext(), 0));
        TextView expandable_text = getView(R.id.expandable_text);
        expandable_text.setText(Html.fromHtml("送出&nbsp" + "<big><font color='#ff484a'>" + mCircleMSGModel.getDiscussion_reward().getTitle() + "</font></big>"));
        ImageView ivGift = getView(R.id.iv_gift);
        String url = TextUtils.isEmpty(mCircleMSGModel.getDiscussion_reward().getImage_left()) ? mCircleMSGModel.getDiscussion_reward().getImage() : mCircleMSGModel.getDiscussion_reward().getImage_left();
        ImageLoader.getInstance().displayImage(url, ivGift, AppConstants.no_radius_options);
        TextView tv_gift_num = getView(R.id.tv_sendgift_num);
        int up_down = mCircleMSGModel.getUp_down();
        // A count of 3 shows x3, while a count of 1 or less shows nothing so a single gift has no
        // number.
        if (up_down > 1) {
            tv_gift_num.setText("x" + up_down);
        } else {
            tv_gift_num.setText("");
        }
        if (mCircleMSGModel.isShowscaleView() && up_down > 1) {
            scaleView(tv_gift_num, 200, mCircleMSGModel);
        }
    }
}
