/*
 * Binds a circle chat message of type LCSG:IM:DYNAMIC to a card that previews a planner's dynamic
 * post. renderData shows one of two panels. The first is a locked VIP card that opens a purchase
 * page when the viewer lacks permission on a VIP post. The second is the content panel, which
 * shows the first image, an audio marker or plain text. The whole message goes on the item view's
 * tag so the image tap can read sender details, and the dynamic model goes on the content panel's
 * tag so the panel tap can open the detail page. The panel tap only navigates while the
 * show-detail row is visible.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.uilib.view.RelativeInclude;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishilibrary.model.MDynamicModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.ui.fragment.PhotoViewFragment;
import com.pelrezo.framework.util.ScreenUtil;

/**
 * 理财师动态vh
 */
public class CircleDetailDynamicViewHolder extends CircleDetailBaseViewHolder {

    /**
     * Context passed to the constructor; the photo viewer handler casts it to AppCompatActivity,
     * so a single-image tap needs an AppCompatActivity here.
     */
    private Context mContext;

    private RelativeInclude relativeInclude;

    /**
     * When the item view is a RelativeInclude it is given the anchor layout and the card layout to
     * place; the base class long-click listener is attached to the content panel so long presses
     * work on this card too.
     */
    public CircleDetailDynamicViewHolder(Context context, int resId, ViewGroup parent) {
        super(context, resId, parent);
        mContext = context;
        if (mItemView instanceof RelativeInclude) {
            relativeInclude = (RelativeInclude) mItemView;
            relativeInclude.setAnchorLayoutId(R.id.fl_circle_detail_content);
            relativeInclude.setCustomLayoutId(R.id.rl_circle_detail_item_card);
        }
        setOnLongClickListener(R.id.rl_circle_detail_item_is_vip, getOnLongClickListener());
    }

    @Override
    public void renderData(MCircleMSGModel mCircleMSGModel) {
        super.renderData(mCircleMSGModel);
        final ImageView ivImage = getView(R.id.iv_circle_detail_item_image);
        final ImageView ivAudio = getView(R.id.iv_circle_detail_item_audio);
        final ImageView ivVip = getView(R.id.iv_circle_is_vip);
        final RelativeLayout rlShow = getView(R.id.rl_circle_show_detail);
        final RelativeLayout rlImageAudio = getView(R.id.rl_circle_show_image_audio);
        final TextView tvContent = getView(R.id.tv_circle_detail_item_content);
        final ViewGroup rlDynamicNoVip = getView(R.id.rl_circle_detail_item_is_vip);
        final ViewGroup fl_no_vip = getView(R.id.rl_circle_detail_item_dynamic_no_vip_card);
        // Any other message type leaves every view as the base class rendered it; msg_type must be
        // non-null or equals throws.
        if (mCircleMSGModel.msg_type.equals("LCSG:IM:DYNAMIC")) {
            final MDynamicModel dynamicModel = mCircleMSGModel.getDiscussion_dynamic();
            itemView.setTag(mCircleMSGModel);
            // Locked case is is_vip 1 with has_permission 0: the content panel is hidden and the
            // purchase card shown. A null dynamic matches neither branch and leaves visibility as
            // the previous bind set it.
            if (dynamicModel != null && dynamicModel.getHas_permission() == 0 && dynamicModel.getIs_vip() == 1) {
                rlDynamicNoVip.setVisibility(View.GONE);
                fl_no_vip.setVisibility(View.VISIBLE);
                setOnClickListener(R.id.rl_circle_detail_item_dynamic_no_vip_card, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // The purchase URL appends fixed flags and the service id to vip_url, so a
                        // vip_url of X with service id 7 gives
                        // X?showBuyDialog=0&refill=0&service_id=7.
                        ModuleProtocolUtils.getCommonModuleProtocol(mContext).turn2LinkDetailActivity(mContext, (dynamicModel.getVip_url() + "?showBuyDialog=0&refill=0&service_id=" + dynamicModel.getService_id()), "VIP服务", "", false);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (dynamicModel != null) {
                // The panel's click listener, set below, reads the dynamic back from this tag.
                rlDynamicNoVip.setTag(dynamicModel);
                fl_no_vip.setVisibility(View.GONE);
                rlDynamicNoVip.setVisibility(View.VISIBLE);
                // Margins are rewritten on every bind because holders are reused: left 12dp and
                // top 10dp always, right 0 when the VIP badge is shown and 12dp when it is hidden.
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
                if (dynamicModel.getIs_vip() == 1) {
                    ivVip.setVisibility(View.VISIBLE);
                    p.setMargins((int) ScreenUtil.dip2px(getContext(), 12), (int) ScreenUtil.dip2px(getContext(), 10), 0, 0);
                } else {
                    ivVip.setVisibility(View.GONE);
                    p.setMargins((int) ScreenUtil.dip2px(getContext(), 12), (int) ScreenUtil.dip2px(getContext(), 10), (int) ScreenUtil.dip2px(getContext(), 12), 0);
                }
                tvContent.setLayoutParams(p);
                // Media priority: a non-empty first image URL wins over an audio URL, which wins
                // over text only; empty content falls back to a fixed hint string.
                if (dynamicModel.getImgurls() != null && dynamicModel.getImgurls().size() > 0 && !TextUtils.isEmpty(dynamicModel.getImgurls().get(0).getUrl())) {
                    ivImage.setVisibility(View.VISIBLE);
                    rlImageAudio.setVisibility(View.VISIBLE);
                    ivAudio.setVisibility(View.GONE);
                    LcsImageLoader.loadImage(ivImage, dynamicModel.getImgurls().get(0).getUrl(), -1);
                    if (!TextUtils.isEmpty(dynamicModel.getContent())) {
                        setDynamicText(tvContent, dynamicModel.getContent());
                    } else {
                        setDynamicText(tvContent, "点击详情查看更多图片");
                    }
                    // With two or more images the thumbnail is not clickable and the show-detail
                    // row is visible, so a panel tap opens the full dynamic; with exactly one the
                    // thumbnail opens the photo viewer and the hidden row makes panel taps do
                    // nothing.
                    if (dynamicModel.getImgurls().size() > 1) {
                        rlShow.setVisibility(View.VISIBLE);
                        ivImage.setOnClickListener(null);
                        ivImage.setClickable(false);
                    } else {
                        rlShow.setVisibility(View.GONE);
                        try {
                            setOnClickListener(R.id.iv_circle_detail_item_image, new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // Reads the message stored on the item view at the start of
                                    // this bind to supply avatar, name, time and company to the
                                    // viewer.
                                    MCircleMSGModel circleMSGModel = (MCircleMSGModel) itemView.getTag();
                                    PhotoViewFragment.newInstance(dynamicModel.getImgurls().get(0).getUrl(), circleMSGModel.getImage(), circleMSGModel.getName(), circleMSGModel.getC_time(), true, circleMSGModel.getCompany(), "circle_img").show(((AppCompatActivity) mContext).getSupportFragmentManager(), PhotoViewFragment.class.getSimpleName());
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (!TextUtils.isEmpty(dynamicModel.getRadio_url())) {
                    // Audio shows only a marker icon and makes the show-detail row visible, so a
                    // tap on the panel opens the detail page.
                    ivImage.setVisibility(View.GONE);
                    ivAudio.setVisibility(View.VISIBLE);
                    rlImageAudio.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(dynamicModel.getContent())) {
                        setDynamicText(tvContent, dynamicModel.getContent());
                    } else {
                        setDynamicText(tvContent, "点击详情听语音");
                    }
                    rlShow.setVisibility(View.VISIBLE);
                } else {
                    // Text only: every media view and the show-detail row are hidden, so panel
                    // taps do nothing.
                    rlShow.setVisibility(View.GONE);
                    ivImage.setVisibility(View.GONE);
                    ivAudio.setVisibility(View.GONE);
                    rlImageAudio.setVisibility(View.GONE);
                    setDynamicText(tvContent, dynamicModel.getContent());
                }
            }

            // Re-registered on every bind. It uses the view's tag rather than this bind's model,
            // navigates only while rlShow is visible, and reports a click event carrying the
            // dynamic's content and id. Exceptions are caught and printed so a failing navigation
            // or report does not end the click handling.
            setOnClickListener(R.id.rl_circle_detail_item_is_vip, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    try {
                        if (rlShow.getVisibility() == View.VISIBLE) {
                            Object tag = v.getTag();
                            if (tag instanceof MDynamicModel) {
                                final MDynamicModel mDynamicModel = (MDynamicModel) tag;
                                ModuleProtocolUtils.getBaseApp(mContext).getCommonModuleProtocol().turnToDynamicDetailActivity(mContext, mDynamicModel.getId());
                                ReportEvent event = new ClickEvent();
                                event.setEventName("理财师主页_聊天tab_直播间内容卡片");
                                event.setContent(mDynamicModel.getContent());
                                event.setTargetId(mDynamicModel.getId());
                                event.setType("1");
                                EventReporter.report(event);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Sets the text, then hands the TextView and item view to the common module so links inside
     * the text react to taps.
     */
    private void setDynamicText(final TextView textView, final String sb) {
        textView.setText(sb);
        ModuleProtocolUtils.getCommonModuleProtocol(getContext()).setURLClickEvent(textView, itemView);//点击事件
    }
}
