/*
 * Binds one video entry into a row of a planner's video list. The row shows cover, title, duration
 * badge, VIP mark, relative time and praise count, plus a share button controlled by a stored
 * preference. renderView is called on every bind and resets listeners, and refreshPraise redraws
 * the praise icon, count and colour from the model alone. Praise taps change the VideoBeanDetail
 * in place, so later redraws and rebinds show the new state. The model's type decides which praise
 * handler is installed: "dynamic", "view", or none at all.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.constant.DiscoverConstant;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.view.GlideRoundTransform;
import com.sina.licaishilibrary.model.RecommendModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.TimeUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class LcsPageVideoHolder extends RecyclerView.ViewHolder {
    private TextView tvVideoText;
    private TextView tvPraiseNum;
    private ImageView imgVip;

    private TextView tvTime;
    private RelativeLayout reShare;
    private TextView tv_video_duration;
    private String service_id;
    private LcsPageVideoHolder.onPlayListener onPlayListener;
    public FrameLayout layoutContainer;
    public RelativeLayout layoutBox;
    /**
     * The type of the item bound most recently, which chooses the praise handler in renderView.
     */
    String type;
    RelativeLayout albumLayout;
    ImageView albumImage;
    int height;
    private String vipurl;

    public LcsPageVideoHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }


    private String formatString2Time(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return "";
        int timeInt = string2int(timeStr);
        StringBuilder stringBuilder = new StringBuilder();
        if (timeInt / (60 * 60) > 0) {
            if (timeInt / (60 * 60) > 9) {
                stringBuilder.append(timeInt / (60 * 60)).append(":");
            } else {
                stringBuilder.append("0").append(timeInt / (60 * 60)).append(":");
            }
            timeInt = timeInt % (60 * 60);
        }
        if (timeInt / 60 > 0) {
            if (timeInt / 60 > 9) {
                stringBuilder.append(timeInt / 60).append(":");
            } else {
                stringBuilder.append("0").append(timeInt / 60).append(":");
            }
        } else {
            stringBuilder.append("00:");
        }
        timeInt = timeInt % 60;
        if (timeInt > 9) {
            stringBuilder.append(timeInt);
        } else {
            stringBuilder.append("0").append(timeInt);
        }
        return stringBuilder.toString();
    }


    private void initView(View view) {
        tvVideoText = (TextView) view.findViewById(R.id.tv_video_text);
        imgVip =  view.findViewById(R.id.img_vip);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        reShare = (RelativeLayout) view.findViewById(R.id.re_share);
        tvPraiseNum = (TextView) view.findViewById(R.id.tv_praise_num);
        tv_video_duration = (TextView) view.findViewById(R.id.tv_video_duration);
        layoutContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
        layoutBox = (RelativeLayout) view.findViewById(R.id.layBox);
        albumLayout = (RelativeLayout) view.findViewById(R.id.album_layout);
        albumImage = (ImageView) view.findViewById(R.id.albumImage);
    }


    /**
     * str 转化为 int
     */
    private int string2int(String tempStr) {
        if (TextUtils.isEmpty(tempStr)) return 0;
        int result;
        try {
            result = Integer.parseInt(tempStr);
        } catch (Exception e) {
            return 0;
        }
        return result;
    }

    /**
     * Flips the praise state in place: 1 becomes 0 and the count drops by one, while any other
     * value becomes 1 and the count rises by one. A null model is ignored.
     */
    private void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail videoModel){
        if (null == videoModel) return;
        if (videoModel.is_praise == 1){
            videoModel.is_praise = 0;
            videoModel.praisenums -= 1;
        }else{
            videoModel.is_praise = 1;
            videoModel.praisenums += 1;
        }
    }

    /**
     * Picks the lit or plain praise icon and the red or grey text colour from is_praise == 1. The
     * count shows as "99+" above 99, as the number from 1 to 99, and as empty at 0 or below; for
     * example 150 shows "99+" and 0 shows nothing.
     */
    public void refreshPraise(final Context context, final VideoModel.VideoBean.VideoBeanDetail videoBean) {
        if (videoBean.is_praise == 1) {
            Drawable praiseImg = itemView.getContext().getResources().getDrawable(com.sina.licaishi_library.R.drawable.lcs_discover_zan_light);
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(praiseImg, null, null, null);
        } else {
            Drawable noPraiseImg = itemView.getContext().getResources().getDrawable(R.drawable.lcs_discover_zan_icon);
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(noPraiseImg, null, null, null);
        }
        int num = videoBean.praisenums;
        String praiseNum;
        if (num > 99) {
            praiseNum = "99+";
        } else if (num > 0) {
            praiseNum = String.valueOf(num);
        } else {
            praiseNum = "";
        }
        tvPraiseNum.setText(praiseNum);
        tvPraiseNum.setTextColor(videoBean.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }


    public void renderView(final Context context, final VideoModel.VideoBean model, final int position) {
        // Only context and model are checked. model.data is used directly below, so callers have
        // to pass beans whose data is set.
        if (context == null || model == null) {
            return;
        }
        final VideoModel.VideoBean.VideoBeanDetail videoModel = model.data;

        type = model.type;
        layoutContainer.removeAllViews();
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundTransform(context, 8));
        Glide.with(context).load(videoModel.video_img).apply(options).into(albumImage);
        // Reads onPlayListener when the tap happens, so setOnPlayclickListener has to be called
        // before the cover can be tapped.
        albumLayout.setOnClickListener(v -> onPlayListener.onplayclick(position));

        itemView.findViewById(R.id.view_click).setOnClickListener(v -> {
            // Copies the fields the more-videos screen needs into a RecommendModel. image receives
            // the planner image and content receives the video cover.
            RecommendModel recommendModel = new RecommendModel();
            recommendModel.id = videoModel.id;
            recommendModel.video_id = videoModel.video_id;
            recommendModel.image = videoModel.lcs_img;
            recommendModel.c_time = videoModel.c_time;
            recommendModel.content = videoModel.video_img;
            recommendModel.video_duration = videoModel.video_duration;
            recommendModel.p_uid = videoModel.p_uid;
            recommendModel.planner_name = videoModel.lcs_name;
            recommendModel.unique_value = videoModel.unique_value;
            ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsMoreVideoActivity(context, recommendModel, "LIST_FROM_HOME_PLANNER",videoModel.p_uid);
        });

        tvVideoText.setText(videoModel.video_title);
        tv_video_duration.setText(formatString2Time(videoModel.video_duration + ""));
        // Builds a fresh black badge with 15dp corners on each bind rather than sharing one
        // drawable between rows.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DimensionUtils.dp2px(context,15));
        shape.setColor(Color.parseColor("#000000"));
        tv_video_duration.setBackground(shape);

        imgVip.setVisibility(videoModel.is_vip==1?View.VISIBLE:View.GONE);
        // Formats the current time with the same TimeUtils pattern so formatRelative can compare
        // c_time against it.
        Date currentTime = new Date();
        String dateString = TimeUtils.dateFormat.format(currentTime);
        tvTime.setText( TimeUtils.formatRelative(videoModel.c_time,dateString));
        refreshPraise(itemView.getContext(), videoModel);
        // The default of 1 hides the share button whenever the preference is absent. Only a stored
        // value other than 1 shows it. The cast assumes an Integer is stored under this key.
        int result = (int) PrefUtil.get(context, "is_share_hide", 1);
        if (result == 1) {
            reShare.setVisibility(View.GONE);
        } else {
            reShare.setVisibility(View.VISIBLE);
            reShare.setOnClickListener(v -> new ShareProxy.Builder()
                    .setTitle(videoModel.lcs_name + "的动态：" + videoModel.video_title)
                    .setDescription("陪伴，让股民生活更美好。")
                    .setUrl(DiscoverConstant.getShareVideoUrl(videoModel.p_uid, videoModel.video_id, videoModel.unique_value))
                    .setOnShareListener(new OnShareListener() {
                        @Override
                        public void onShare(@NotNull EnumShareEvent shareEvent) {
                            ReportEvent event = new ClickEvent();
                            event.setEventName("理财师主页_视频tab_分享");
                            event.setChannel(Integer.toString(shareEvent.getChannel()));
                            EventReporter.report(event);
                        }
                    }).create(null).shareByWechatSession(context));
        }
        // Both praise branches cast context to Activity, so this holder must be bound with an
        // Activity context when type is "dynamic" or "view".
        if ("dynamic".equals(type)) {
            tvPraiseNum.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void onSingleClick(View view) {
                    // Flips the model and redraws before the request is made, so the row updates
                    // at once. getDynamicZan then receives the already flipped is_praise.
                    updatePraiseModel(videoModel);
                    refreshPraise(context, videoModel);
                    getDynamicZan(videoModel.id, position, videoModel.is_praise);
                }

                @Override
                public void praiseDynamicSuccess() {
                    // Reports the praise click only from the success callback, so a failed request
                    // reports nothing.
                    ReportEvent event = new ClickEvent();
                    event.setEventName("理财师主页_视频tab_点赞");
                    EventReporter.report(event);

                }
            });
        } else if ("view".equals(type)) {
            tvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Unlike the dynamic branch, this reports the click before any request is
                    // made.
                    ReportEvent event = new ClickEvent();
                    event.setEventName("理财师主页_视频tab_点赞");
                    EventReporter.report(event);
                    // The listener receives is_praise and praisenums as they were before this
                    // click, because the model is flipped only in the lines that follow.
                    new OnViewPointPraiseClickListener((Activity) context, tvPraiseNum, videoModel.id, position, videoModel.is_praise, videoModel.praisenums);
                    if (videoModel.is_praise == 0) {
                        videoModel.praisenums++;
                    } else {
                        videoModel.praisenums--;
                    }
                    videoModel.is_praise = videoModel.is_praise == 0 ? 1 : 0;

                }
            });
        } else {
            // Clears any praise handler left from an earlier bind of this recycled row when the
            // type is neither "dynamic" nor "view".
            tvPraiseNum.setOnClickListener(null);
        }
    }

    public void setOnPlayclickListener(LcsPageVideoHolder.onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface onPlayListener {
        void onplayclick(int position);
    }

}
