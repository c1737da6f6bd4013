/*
 * Binds one VIP video card in a RecyclerView list. renderView loads the cover, styles the
 * subscribe badge, shows the elapsed time, and wires the top area, share button and praise counter
 * to click handlers. The praise flow changes the bound model in place through updatePraiseModel
 * and redraws it through refreshPraise, so that model object is the state shared between clicks
 * and redraws. The share button opens a bottom popup, and initShareView wires that popup to build
 * a share payload from the same model. The type field is stored on each renderView and read later
 * by the share handlers.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.model.ShareModel;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.PopupwindowUtil;
import com.pelrezo.framework.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LcsPageVideoVipHolder extends RecyclerView.ViewHolder {

    /**
     * Base page opened from the top area; its click handler appends showBuyDialog=0 and the
     * model's service_id to this string.
     */
    private final static String VIP_URL = "http://wap.finance.example/lcs/wap/vipService.html#/main";

    private TextView tvVipSuscribe;
    private TextView tvTime;
    private RelativeLayout reShare;
    private TextView tvPraiseNum;
    /**
     * Item kind from the latest renderView. The values "dynamic" and "view" select the praise
     * handler, and the share handlers read the field when clicked to choose the link and title.
     */
    private String type;
    private RelativeLayout re_top;

    /**
     * Written only by the top area's click handler, just before that handler builds the link from
     * it.
     */
    private String vipurl;
    private String service_id;

    private ImageView img_video_cover;
    private ImageView img_vip;

    public LcsPageVideoVipHolder(View view) {
        super(view);
        initView(view);
    }


    private void initView(View itemView) {
        tvVipSuscribe = itemView.findViewById(R.id.tv_vip_suscribe);
        tvTime = itemView.findViewById(R.id.tv_time);
        reShare = itemView.findViewById(R.id.re_share);
        tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        re_top = itemView.findViewById(R.id.re_top);
        img_video_cover = itemView.findViewById(R.id.img_video_cover);
        img_vip = itemView.findViewById(R.id.img_vip);
    }

    /**
     * Redraws the praise counter from the model alone, so it must run after any change to
     * is_praise or praisenums. is_praise equal to 1 selects the highlighted icon and red text; any
     * other value selects the plain icon and grey text.
     */
    public void refreshPraise(Context context, final VideoModel.VideoBean.VideoBeanDetail model) {
        Drawable drawable;
        if (model.is_praise == 1) {
            drawable = itemView.getContext().getResources().getDrawable(com.sina.licaishi_library.R.drawable.lcs_discover_zan_light);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable = itemView.getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        int praiseNum = model.praisenums;

        String num = "";
        // Counts above 99 are capped and counts of zero or less show no text: 150 shows "99+", 7
        // shows "7", and 0 or -1 show nothing.
        if (praiseNum > 99) {
            num = "99+";
        } else if (praiseNum > 0) {
            num = praiseNum + "";
        } else {
            num = "";
        }
        tvPraiseNum.setText(num);

        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }

    /**
     * Returns without binding when context or the bean is null, which leaves the views and
     * listeners from the previous bind in place. The bean's data must be non-null, because its
     * fields are read straight away.
     */
    public void renderView(final Context context, VideoModel.VideoBean videoBean, final int position) {
        if (context == null || videoBean == null) {
            return;
        }
        final VideoModel.VideoBean.VideoBeanDetail model = videoBean.data;
        type = videoBean.type;
        LcsImageLoader.loadImage(img_video_cover, model.video_img);

        // A new pill background with 15dp corners is built on every bind instead of being shared
        // between holders.
        GradientDrawable drawable = new GradientDrawable();//创建drawable
        drawable.setCornerRadius(DimensionUtils.dp2px(context, 15));
        drawable.setColor(Color.parseColor("#D3A16B"));
        tvVipSuscribe.setBackground(drawable);

        // The current time is formatted with the shared TimeUtils formatter and passed along with
        // c_time, so formatTimeSince can produce the elapsed-time text.
        Date date = new Date();
        SimpleDateFormat sim = TimeUtils.dateFormat;
        String s = sim.format(date);
        tvTime.setText(TimeUtils.formatTimeSince(model.c_time, s));

        refreshPraise(itemView.getContext(), model);

        // The listener captures this bind's context and model as finals, so each rebind replaces
        // it with one tied to the new item.
        re_top.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                vipurl = VIP_URL;
                ModuleProtocolUtils.getCommonModuleProtocol(context).turn2LinkDetailActivity(context, vipurl + "?showBuyDialog=0&service_id=" + model.service_id, "VIP服务", "", true);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        reShare.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sets the static flag in VideoUtils before the popup opens.
                VideoUtils.isSharePageLive = true;
                // The popup inflates dialog_share at the bottom at full width. Its renderView
                // callback passes the inflated view and this item's model to initShareView.
                PopupwindowUtil.showPopwindow(context, new PopupwindowUtil.DefaultPopSetting() {
                    @Override
                    public int windowAnimations() {
                        return R.style.share_dialog_style;
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_share;
                    }

                    @Override
                    public void renderView(View view) {
                        initShareView(view, context, model);
                    }

                    @Override
                    public int gravity() {
                        return Gravity.BOTTOM;
                    }

                    @Override
                    public int lpWidth() {
                        return ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                });
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Praise handling depends on type. For any other type, tvPraiseNum has no click handler.
        if ("dynamic".equals(type)) {
            // The context is cast to Activity, so this branch needs an Activity context or the
            // cast throws. The model is toggled and redrawn first, so getDynamicZan gets the new
            // is_praise, for example 1 right after a tap that praises.
            tvPraiseNum.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void onSingleClick(View v) {
                    updatePraiseModel(model);
                    refreshPraise(context, model);
                    getDynamicZan(model.id, position, model.is_praise);
                }

                @Override
                public void praiseDynamicSuccess() {
                    // In this branch the click event is reported only from praiseDynamicSuccess,
                    // not on every tap.
                    ReportEvent event = new ClickEvent();
                    event.setEventName("理财师主页_视频tab_点赞");
                    EventReporter.report(event);

                }
            });
        } else if ("view".equals(type)) {
            tvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);

                    // In this branch the click event is reported on every tap, before the model
                    // changes.
                    ReportEvent event = new ClickEvent();
                    event.setEventName("理财师主页_视频tab_点赞");
                    EventReporter.report(event);

                    // Gets the old is_praise and praisenums, so it must be built before
                    // updatePraiseModel below.
                    new OnViewPointPraiseClickListener((Activity) context, tvPraiseNum, model.id, position, model.is_praise, model.praisenums);

                    // refreshPraise is not called in this branch, unlike the dynamic branch.
                    updatePraiseModel(model);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Holders are recycled, so a listener set by an earlier bind of another type is
            // cleared here.
            tvPraiseNum.setOnClickListener(null);
        }

    }

    /**
     * Toggles praise in place on the shared model. A value of 1 becomes 0 and the count drops by
     * one; any other value becomes 1 and the count rises by one, so 0 with 12 praises becomes 1
     * with 13. A null model is ignored, and the count is not clamped, so 1 with 0 praises becomes
     * 0 with -1.
     */
    public void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model == null) {
            return;
        }
        if (model.is_praise == 1) {
            model.is_praise = 0;
            model.praisenums -= 1;
        } else {
            model.is_praise = 1;
            model.praisenums += 1;
        }
    }

    /**
     * Wires the freshly inflated share popup, so the IDs looked up here belong to dialog_share and
     * not to the list item.
     */
    private void initShareView(View itemView, final Context context, final VideoModel.VideoBean.VideoBeanDetail model) {
        ImageView iv_weibo = itemView.findViewById(R.id.iv_weibo);
        ImageView iv_wechat = itemView.findViewById(R.id.iv_wechat);
        ImageView iv_wechat_user = itemView.findViewById(R.id.iv_wechat_user);
        TextView btn_cancel = itemView.findViewById(R.id.btn_cancel);

        iv_weibo.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                //微博
                NBSActionInstrumentation.onClickEventEnter(view, this);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                //微信
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The popup is dismissed before the null check, so it closes even when sharing is
                // skipped. The early return still calls the exit and tracking hooks, so every
                // enter call is paired.
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ShareModel shareModel = new ShareModel();
                // type is read from the field at click time, so it reflects the latest renderView
                // on this holder. "dynamic" shares a dynamic-detail link and any other value
                // shares a view-info link, and both links carry the same fr parameter.
                if ("dynamic".equals(type)) {
                    shareModel.mShare_url = "http://wap.finance.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=syl_speed_android";
                    shareModel.mShare_title = model.lcs_name + "的视频动态";//标题
                } else {
                    shareModel.mShare_url = "http://m.finance.example/wap/viewInfo?v_id=" + model.id + "&fr=syl_speed_android";
                    shareModel.mShare_title = model.lcs_name + "的视频观点";//标题
                }
                shareModel.mShare_summary = model.video_title;//摘要
                // The boolean passed here is false and the event value is "1"; the next handler
                // passes true and reports "0".
                BaseShareUtil.shareByWechat(context, false, null, shareModel);

                ReportEvent event = new ClickEvent();
                event.setEventName("视频直播_视频分享");
                event.setValue("1");
                event.report();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        iv_wechat_user.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                //微信朋友圈
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PopupwindowUtil.dismissPopwindow();
                if (context == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                ShareModel shareModel = new ShareModel();
                if ("dynamic".equals(type)) {
                    shareModel.mShare_url = "http://wap.finance.example/lcs/wap/dynamicDetail.html#/main?id=" + model.id + "&fr=syl_speed_android";
                    shareModel.mShare_title = model.lcs_name + "的视频动态";//标题
                } else {
                    shareModel.mShare_url = "http://m.finance.example/wap/viewInfo?v_id=" + model.id + "&fr=syl_speed_android";
                    shareModel.mShare_title = model.lcs_name + "的视频观点";//标题
                }
                shareModel.mShare_summary = model.video_title;
                // The payload matches the handler above and differs only in the boolean passed and
                // the event value.
                BaseShareUtil.shareByWechat(context, true, null, shareModel);

                ReportEvent event = new ClickEvent();
                event.setEventName("视频直播_视频分享");
                event.setValue("0");
                event.report();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        // Cancel only closes the popup.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                PopupwindowUtil.dismissPopwindow();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
