/*
 * Renders a plain text chat message as a speech bubble, with an optional reply quoted below it.
 * Tapping the text or the reply opens a full-screen BigContentActivity. After the base holder
 * renders the shared parts, renderData styles the bubble by side and sender, fills both
 * ExpandableTextViews through SpannableUtils, and attaches click callbacks through the common
 * module protocol. Both callbacks build the same extras from the message and add a reply line when
 * reply_info is present. All of renderData runs inside one try, so an exception is logged and the
 * remaining steps are skipped.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.android.uilib.view.RelativeInclude;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.ExpandableTextView;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.BigContentActivity;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.protocol.OnLinkUrlCallback;
import com.pelrezo.framework.network.core.log.ErrorLogUtils;
import com.pelrezo.framework.util.ScreenUtil;
import com.pelrezo.framework.util.SpannableUtils;

public class CircleDetailTextViewHolder extends CircleDetailBaseViewHolder {

    /**
     * Expand state handed to both the content and the reply view; both get position 0 with this
     * same array.
     */
    private SparseBooleanArray mCollapsedStatus;

    /**
     * Kept to start BigContentActivity; the transition call casts it to Activity, so the holder
     * must be built with an Activity context.
     */
    private Context context;

    public CircleDetailTextViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        super(context, layoutId, parent);
        this.context = context;
        mCollapsedStatus = new SparseBooleanArray();
        if (mItemView instanceof RelativeInclude) {
            ((RelativeInclude) mItemView).setAnchorLayoutId(R.id.fl_circle_detail_content);
            ((RelativeInclude) mItemView).setCustomLayoutId(R.id.ll_circle_detail_content_with_comment);
        }
        // A long press anywhere on the item goes to a listener built around the content text view.
        itemView.setOnLongClickListener(new CircleDetailLongClickListener(getView(R.id.tv_circle_detail_content)));
    }

    @Override
    public void renderData(MCircleMSGModel mCircleMSGModel) {
        super.renderData(mCircleMSGModel);
        // With a null model only the base render runs.
        if (mCircleMSGModel == null)
            return;
        try {
            ViewGroup container_height = ((ViewGroup) getView(R.id.ll_circle_detail_content_with_comment));
            // mIsLeft and mP_uid come from the base holder. Left bubbles are blue when
            // isManager(mP_uid) holds and white otherwise; right bubbles are pink.
            if (mIsLeft) {
                int resId = mCircleMSGModel.isManager(mP_uid) ? R.drawable.lcs_circle_detail_pop_blue : R.drawable.lcs_circle_detail_pop_white;
                container_height.setBackgroundResource(resId);
            } else {
                container_height.setBackgroundResource(R.drawable.lcs_circle_detail_pop_pink);
            }
            // Padding is mirrored between sides: left bubbles get 18dp left and 14dp right, right
            // bubbles the reverse, with 10dp top and bottom.
            container_height.setPadding(ScreenUtil.dipToPx(getContext(), mIsLeft? 18.0F : 14.0F), ScreenUtil.dipToPx(getContext(), 10.0F),
                    ScreenUtil.dipToPx(getContext(), mIsLeft? 14.0F : 18.0F), ScreenUtil.dipToPx(getContext(), 10.0F));
            //处理内容
            final ExpandableTextView content = (ExpandableTextView) getView(R.id.tv_circle_detail_content);
            ((ExpandableTextView) content).setMaxCollapsedLines(1000);
            // The size passed to buildSpannable is 28dp when the screen is under 720 pixels wide
            // and 60dp otherwise; the cast assumes the builder returns a SpannableString.
            content.setText((SpannableString) SpannableUtils.getInstance().buildSpannable(mContext, mCircleMSGModel.getContent(), ScreenUtil.dipToPx(getContext(), getContext().getResources().getDisplayMetrics().widthPixels < 720  ? 28.0F : 60.0F)), mCollapsedStatus, 0);
            //内容点击事件
            final boolean isLCS = !TextUtils.isEmpty(mCircleMSGModel.getU_type()) && mCircleMSGModel.getU_type().equals("2");
            // The callback reads reply_info at click time, not at bind time, to choose between the
            // reply extras and the plain extras.
            ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(content.mTv, itemView, new OnLinkUrlCallback() {
                @Override
                public void onLinkUrl(View view) {
                    if (mCircleMSGModel.reply_info != null) {
                        String replay_user = mCircleMSGModel.reply_info.getName();
                        // The display name is the second underscore piece when there is one:
                        // "a_Tom_x" gives "Tom", and "Tom" stays "Tom".
                        String[] split = replay_user.split("_");
                        if (split.length > 1) {
                            replay_user = split[1];
                        } else {
                            replay_user = split[0];
                        }
                        Intent bigIntent = new Intent(context, BigContentActivity.class);
                        // content holds the message and the reply line joined, while content_one
                        // and content_two carry the two parts separately.
                        bigIntent.putExtra("content", mCircleMSGModel.getContent() + "回复@" + replay_user + ":  " + mCircleMSGModel.reply_info.getContent());
                        bigIntent.putExtra("content_one", mCircleMSGModel.getContent());
                        bigIntent.putExtra("content_two", "回复@" + replay_user + ":  " + mCircleMSGModel.reply_info.getContent());
                        bigIntent.putExtra("lcs_img", mCircleMSGModel.getImage());
                        bigIntent.putExtra("lcs_name", mCircleMSGModel.getName());
                        bigIntent.putExtra("lcs_content", mCircleMSGModel.getCompany());
                        bigIntent.putExtra("time", mCircleMSGModel.getC_time());
                        bigIntent.putExtra("is_lcs", isLCS);
                        bigIntent.putExtra("hide_share", mCircleMSGModel.isHideShare());
                        context.startActivity(bigIntent);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    } else {
                        // Without a reply no content_two extra is sent.
                        Intent bigIntent = new Intent(context, BigContentActivity.class);
                        bigIntent.putExtra("content", mCircleMSGModel.getContent());
                        bigIntent.putExtra("content_one", mCircleMSGModel.getContent());
                        bigIntent.putExtra("lcs_img", mCircleMSGModel.getImage());
                        bigIntent.putExtra("lcs_name", mCircleMSGModel.getName());
                        bigIntent.putExtra("lcs_content", mCircleMSGModel.getCompany());
                        bigIntent.putExtra("time", mCircleMSGModel.getC_time());
                        bigIntent.putExtra("is_lcs", isLCS);
                        bigIntent.putExtra("hide_share", mCircleMSGModel.isHideShare());
                        context.startActivity(bigIntent);
                        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
            });

            //处理回复
            ExpandableTextView comment = (ExpandableTextView) getView(R.id.tv_circle_detail_comment);
            // 1000 collapsed lines, as for the content above.
            comment.setMaxCollapsedLines(1000);
            View v_circle_detail_item_divider = getView(R.id.v_circle_detail_item_divider);
            // With a reply, the quote is shown, its click is wired and the divider appears.
            if (mCircleMSGModel.reply_info != null) {
                comment.setVisibility(View.VISIBLE);
                // The quoted reply shows the full, unsplit name, while the popup extras show only
                // the second underscore piece.
                String replay_content = mCircleMSGModel.reply_info.getName() + ":  " + mCircleMSGModel.reply_info.getContent();
                // A fixed 60dp size here, with no screen-width check as for the content.
                comment.setText((SpannableString) SpannableUtils.getInstance().buildSpannable(mContext, replay_content, ScreenUtil.dipToPx(getContext(), 60.0F)), mCollapsedStatus, 0);
                //回复点击事件
                ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(comment.mTv, itemView, new OnLinkUrlCallback() {
                    @Override
                    public void onLinkUrl(View view) {
                        if (mCircleMSGModel.reply_info != null) {
                            String reply_name = mCircleMSGModel.reply_info.getName();
                            String replay_user = reply_name;
                            // Same name split as the content callback; keeping the full name when
                            // there is no underscore gives the same result.
                            String[] split = reply_name.split("_");
                            Intent bigIntent = new Intent(context, BigContentActivity.class);
                            if (split != null && split.length > 1) {
                                replay_user = split[1];
                            }
                            bigIntent.putExtra("content", mCircleMSGModel.getContent() + "回复@" + replay_user + ":  " + mCircleMSGModel.reply_info.getContent());
                            bigIntent.putExtra("content_one", mCircleMSGModel.getContent());
                            bigIntent.putExtra("content_two", "回复@" + replay_user + ":  " + mCircleMSGModel.reply_info.getContent());
                            bigIntent.putExtra("lcs_img", mCircleMSGModel.getImage());
                            bigIntent.putExtra("lcs_name", mCircleMSGModel.getName());
                            bigIntent.putExtra("lcs_content", mCircleMSGModel.getCompany());
                            bigIntent.putExtra("time", mCircleMSGModel.getC_time());
                            bigIntent.putExtra("is_lcs", isLCS);
                            bigIntent.putExtra("hide_share", mCircleMSGModel.isHideShare());
                            context.startActivity(bigIntent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        } else {
                            Intent bigIntent = new Intent(context, BigContentActivity.class);
                            bigIntent.putExtra("content", mCircleMSGModel.getContent());
                            bigIntent.putExtra("content_one", mCircleMSGModel.getContent());
                            bigIntent.putExtra("lcs_img", mCircleMSGModel.getImage());
                            bigIntent.putExtra("lcs_name", mCircleMSGModel.getName());
                            bigIntent.putExtra("lcs_content", mCircleMSGModel.getCompany());
                            bigIntent.putExtra("time", mCircleMSGModel.getC_time());
                            bigIntent.putExtra("is_lcs", isLCS);
                            bigIntent.putExtra("hide_share", mCircleMSGModel.isHideShare());
                            context.startActivity(bigIntent);
                            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                });
                // The divider is shown in #e0e0e0 on both sides.
                v_circle_detail_item_divider.setVisibility(View.VISIBLE);
                if (mIsLeft) {
                    v_circle_detail_item_divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
                } else {
                    v_circle_detail_item_divider.setBackgroundColor(Color.parseColor("#e0e0e0"));
                }
            } else {
                // GONE, so a recycled holder that showed a reply drops both the reply and the
                // divider and their space.
                comment.setVisibility(View.GONE);
                v_circle_detail_item_divider.setVisibility(View.GONE);
            }

        }catch (Exception e){
            // Any exception thrown during the bind is logged here, and the steps after it are
            // skipped.
            ErrorLogUtils.logException(e);
        }
    }
}
