/*
 * Shows an image message as a bubble thumbnail, or as a locked VIP card when the image comes from
 * a VIP dynamic the viewer cannot see. renderData loads dynamic_image for images from a dynamic
 * and a 200/-prefixed URL built from the media url for others. Messages without a media list load
 * localMediaUrl if it is set. The tap handler is created once in the constructor and takes the
 * message from the item view's tag, which renderData sets or clears on every bind. The handler
 * opens PhotoViewFragment with the full image.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.sina.licaishilibrary.util.ImageUrlUtil;
import com.pelrezo.framework.ui.widget.BubbleImageView;

/**
 * 圈子图片viewholder
 */
public class CircleDetailImageViewHolder extends CircleDetailBaseViewHolder {
    public CircleDetailImageViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        if (mItemView instanceof RelativeInclude) {
            RelativeInclude relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_dynamic_image_card);
        }
        // Because the listener outlives individual binds it must read per-bind data from the tag;
        // any exception while wiring listeners is caught and printed.
        try {
            setOnClickListener(R.id.iv_circle_detail_image, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // renderData sets this tag when the message has a media list and clears it otherwise.
                    MCircleMSGModel circleMSGModel = (MCircleMSGModel) itemView.getTag();
                    // Images from a dynamic open dynamic_image with the flag true; other images
                    // open the media url with an empty size prefix, and the flag is true only when
                    // u_type is 2. A null tag opens nothing.
                    if (circleMSGModel != null && circleMSGModel.getMedia_list() != null && circleMSGModel.getMedia_list().size() > 0 && circleMSGModel.getMedia_list().get(0).from_dynamic == 1) {
                        PhotoViewFragment.newInstance(circleMSGModel.getMedia_list().get(0).dynamic_image, circleMSGModel.getImage(), circleMSGModel.getName(), circleMSGModel.getC_time(), true, circleMSGModel.getCompany(), "circle_img").show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    } else if (circleMSGModel != null) {
                        boolean isLicaishi = !TextUtils.isEmpty(circleMSGModel.getU_type()) && circleMSGModel.getU_type().equals("2");
                        PhotoViewFragment.newInstance(ImageUrlUtil.getImageUrl("", circleMSGModel.getMedia_list().get(0).url), circleMSGModel.getImage(), circleMSGModel.getName(), circleMSGModel.getC_time(), isLicaishi, circleMSGModel.getCompany(), "circle_img").show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Long presses on the image use the base class listener, as on the rest of the item.
            getView(R.id.iv_circle_detail_image).setOnLongClickListener(getOnLongClickListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void renderData(MCircleMSGModel mCircleMSGModel) {
        super.renderData(mCircleMSGModel);
        final BubbleImageView ivImage = getView(R.id.iv_circle_detail_image);
        final ImageView ivVip = getView(R.id.iv_circle_image_is_vip);
        final ViewGroup fl_no_vip = getView(R.id.rl_circle_detail_is_vip);
        final ViewGroup rl_no_vip = getView(R.id.rl_circle_detail_item_dynamic_no_vip_card);
        // Left bubbles are white and right bubbles pink; the drawable is passed to load along with
        // avatar_default.
        int bg = mIsLeft ? R.drawable.lcs_circle_detail_pop_white : R.drawable.lcs_circle_detail_pop_pink;
        if (mCircleMSGModel.getMedia_list() != null && mCircleMSGModel.getMedia_list().size() > 0) {
            // The image is shown when the viewer has the dynamic or the image is not VIP; only a
            // VIP image the viewer does not have shows the locked card.
            if (mCircleMSGModel.getMedia_list().get(0).is_dynamic_has || !mCircleMSGModel.getMedia_list().get(0).is_dynamic_vip) {
                fl_no_vip.setVisibility(View.VISIBLE);
                rl_no_vip.setVisibility(View.GONE);
                if (mCircleMSGModel.getMedia_list().get(0).from_dynamic == 1) {
                    ivImage.load(mCircleMSGModel.getMedia_list().get(0).dynamic_image, bg, R.drawable.avatar_default);
                } else {
                    // The thumbnail uses the 200/ prefix while the tap handler asks for the same
                    // url with an empty prefix.
                    ivImage.load(ImageUrlUtil.getImageUrl("200/", mCircleMSGModel.getMedia_list().get(0).url), bg, R.drawable.avatar_default);
                }
                // The VIP badge follows is_dynamic_vip alone, so a VIP image the viewer owns is
                // shown with the badge.
                if (mCircleMSGModel.getMedia_list().get(0).is_dynamic_vip) {
                    ivVip.setVisibility(View.VISIBLE);
                } else {
                    ivVip.setVisibility(View.GONE);
                }
            } else {
                fl_no_vip.setVisibility(View.GONE);
                rl_no_vip.setVisibility(View.VISIBLE);
                setOnClickListener(R.id.rl_circle_detail_item_dynamic_no_vip_card, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The purchase URL is vip_url followed by fixed flags and the service id,
                        // e.g. X?showBuyDialog=0&refill=0&service_id=7 for service 7.
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2LinkDetailActivity(mContext, (mCircleMSGModel.getMedia_list().get(0).vip_url + "?showBuyDialog=0&refill=0&service_id=" + mCircleMSGModel.getMedia_list().get(0).service_id), "VIP服务", "", false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            // Set in both the visible and locked cases, so the constructor's tap handler always
            // has a message with a non-empty media list.
            itemView.setTag(mCircleMSGModel);
        } else {
            // Clearing the tag makes a tap do nothing; if localMediaUrl is empty nothing is loaded
            // and the image view keeps its earlier content.
            itemView.setTag(null);
            if (!TextUtils.isEmpty(mCircleMSGModel.localMediaUrl)) {
                ivImage.loadLocal(mCircleMSGModel.localMediaUrl, bg, R.drawable.avatar_default);
            }
        }
    }
}
