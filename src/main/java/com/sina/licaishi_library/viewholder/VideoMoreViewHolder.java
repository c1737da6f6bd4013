/*
 * Binds a video post to a row with author, time, cover, caption, duration badge, praise count,
 * follow button and share action. setViewData(model, position, context) does the actual binding;
 * the one-argument override does nothing. Tapping praise calls the inherited praise request, and
 * on success refreshPraise flips the model's praise flag and count and redraws them. Tapping the
 * cover reports the bound position to the play listener. Sharing builds a mini-program card from
 * the current cover and opens the share sheet. Several share and praise taps also set static flags
 * on VideoUtils according to getFrom().
 */
package com.sina.licaishi_library.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.utils.ShareBitmapUtils;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.view.LcsShareMiniProgramView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtils;

public class VideoMoreViewHolder extends LcsHomeBaseViewHolder<DynamicDetailModel> {

    private ImageView userPhoto;
    private TextView lcsUserName;
    private ImageView imgPraise, albumImage;
    private TextView tvTime, tvPraiseNum, tvVideoText, tvVideoDuration;
    private String nowTime;
    private TextView tv_attention;

    public RelativeLayout layoutBox, albumLayout, reGradient, rePraise, reShare, rv_background;
    public FrameLayout layoutContainer;

    int height;

    public VideoMoreViewHolder(@NonNull View itemView) {
        super(itemView);
        imgPraise = itemView.findViewById(R.id.img_praise);
        albumImage = itemView.findViewById(R.id.albumImage);
        tvPraiseNum = itemView.findViewById(R.id.tv_praise_num);
        tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
        rePraise = itemView.findViewById(R.id.re_praise);
        reShare = itemView.findViewById(R.id.re_share);
        layoutContainer = itemView.findViewById(R.id.layoutContainer);
        layoutBox = itemView.findViewById(R.id.layoutBox);
        albumLayout = itemView.findViewById(R.id.album_layout);
        userPhoto = itemView.findViewById(R.id.lcs_usergoto);
        lcsUserName = itemView.findViewById(R.id.lcs_userName);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvVideoText = itemView.findViewById(R.id.tv_video_text);
        reGradient = itemView.findViewById(R.id.re_gradient);
        tv_attention = itemView.findViewById(R.id.tv_attention);
        rv_background = itemView.findViewById(R.id.rv_background);
    }

    /**
     * Seconds become zero-padded fields, for example "3725" gives "01:02:05" and "65" gives
     * "01:05". An hour field appears only when it is non-zero, and hours of ten or more are not
     * padded. Text that does not parse gives 0 and so "00:00".
     */
    private String formatString2Time(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            int time = string2int(str);
            StringBuilder t = new StringBuilder();
            int hour = time / 3600;
            if (hour > 0) {
                if (hour > 9) {
                    t.append(hour);
                    t.append(":");
                } else {
                    t.append("0").append(hour).append(":");
                }
            }
            time = time % 3600;
            int minute = time / 60;
            if (minute > 0) {
                if (minute > 9) {
                    t.append(minute);
                    t.append(":");
                } else {
                    t.append("0").append(minute).append(":");
                }
            } else {
                t.append("00:");
            }
            time = time % 60;
            if (time > 9) {
                t.append(time);
            } else {
                t.append("0").append(time);
            }
            return t.toString();
        }
    }


    /**
     * The count is parsed; null counts as 0, and 0 also hides the view as a side effect. Above 99
     * it is capped, so "150" shows "99+" and "5" shows "5".
     */
    private String getRealIntPraisenum(DynamicDetailModel m, String num) {
        int f = num == null ? 0 : Integer.parseInt(num);
        tvPraiseNum.setVisibility(f == 0 ? View.GONE : View.VISIBLE);
        return f > 99 ? "99+" : (f + "");
    }

    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_more_video, parent, false);
        return new VideoMoreViewHolder(view);
    }

    /**
     * Binding is done only through the three-argument overload below.
     */
    @Override
    public void setViewData(DynamicDetailModel LcsHomeDynamicViewModel) {
    }

    /**
     * 点赞状态显示
     *
     * @param m 动态数据
     */
    private void setAgree(DynamicDetailModel m) {
        // 0 means not praised and shows the grey icon and text; any other value shows the lit icon
        // in red.
        if (m.getIs_praise() == 0) {
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_icon);
            tvPraiseNum.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_light);
            tvPraiseNum.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
        }
        tvPraiseNum.setText(getRealIntPraisenum(m, m.getPraisenums()));
    }


    /**
     * 设置时间显示
     */
    private void setTimeText(TextView v, String time) {
        if (v != null && !TextUtils.isEmpty(time))
            v.setText(TimeUtils.formatTimeText(time, nowTime));

    }

    /**
     * Empty or unparsable text yields 0; the parse exception is swallowed.
     */
    private int string2int(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {

            }
        }
        return 0;
    }

    /**
     * 更新点赞信息
     */
    private void updatePraiseModel(DynamicDetailModel videoDetailModel) {
        // The flag and count are toggled together, for example praised with "10" becomes unpraised
        // with "9". The count is trimmed before parsing.
        if (videoDetailModel == null) return;
        if (videoDetailModel.is_praise == 1) {
            videoDetailModel.is_praise = 0;
            videoDetailModel.praisenums = "" + (Integer.parseInt(videoDetailModel.praisenums.trim()) - 1);
        } else {
            videoDetailModel.is_praise = 1;
            videoDetailModel.praisenums = "" + (Integer.parseInt(videoDetailModel.praisenums.trim()) + 1);
        }
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * The model is flipped first and then redrawn from the new values, so each call toggles once.
     * Two calls for one tap would undo the change.
     */
    public void refreshPraise(Context context, DynamicDetailModel videoDetailModel) {
        updatePraiseModel(videoDetailModel);
        imgPraise.setImageDrawable(videoDetailModel.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        // A count of zero or below hides the number. At 100 or more the text at the next line
        // shows "99+".
        tvPraiseNum.setVisibility(Integer.parseInt(videoDetailModel.praisenums.trim()) <= 0 ? View.GONE : View.VISIBLE);
        tvPraiseNum.setText(Integer.parseInt(videoDetailModel.praisenums.trim()) > 99 ? "99+" : videoDetailModel.praisenums + "");
        tvPraiseNum.setTextColor(videoDetailModel.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }
   /**
    * The listener must be set before the cover can be tapped, since the album click calls it
    * directly.
    */
   private onPlayListener onPlayListener;

    public void setOnPlayclickListener(VideoMoreViewHolder.onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface onPlayListener{
        void onplayclick(int position);
    }


    /**
     * context must be an Activity because of the praise listener cast below; the share sheet opens
     * only for an AppCompatActivity. position is captured by the click listeners as it is at bind
     * time.
     */
    public void setViewData(final DynamicDetailModel detailModel, final int position, final Context context) {
        if (detailModel == null) {
            return;
        }
        if (detailModel.getPlanner() != null) {
            setImage(userPhoto, lcsUserName, detailModel.getPlanner().getImage(), detailModel.getPlanner_tab(),detailModel.getPlanner().getP_uid());
        }
        // The container is emptied on each bind, so children left from an earlier bind are
        // dropped.
        layoutContainer.removeAllViews();
        // When video_obscuration is set, the background is hidden for this bind and the flag is
        // reset, so the next bind of the same model shows it again.
        if (detailModel.video_obscuration){
            rv_background.setVisibility(View.GONE);
            detailModel.video_obscuration = false;
        }else {
            rv_background.setVisibility(View.VISIBLE);
        }

        lcsUserName.setText(detailModel.getPlanner() == null || TextUtils.isEmpty(detailModel.getPlanner().getName()) ? "" : detailModel.getPlanner().getName());
        setTimeText(tvTime, detailModel.getShowTime() == null ? detailModel.getC_time() : detailModel.getShowTime());

        // The cover loads only when the first imgurl entry has a non-empty url; otherwise
        // albumImage is left empty.
        albumImage.setImageDrawable(null);
        if (detailModel.getImgurl() != null && detailModel.getImgurl().size() > 0 && !TextUtils.isEmpty(detailModel.getImgurl().get(0).getUrl())) {
            LcsImageLoader.loadImage(albumImage, detailModel.getImgurl().get(0).getUrl());
        }
        tvVideoText.setText(detailModel.getContent());
        setAgree(detailModel);
        // The follow button hides when the author is already followed (is_attention 1) or there is
        // no planner. Its click reads the planner's p_uid.
        if (1 == detailModel.is_attention || detailModel.getPlanner() == null) {
            tv_attention.setVisibility(View.GONE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
        }
        tv_attention.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                ModuleProtocolUtils.getCommonModuleProtocol(context).addTvLcs(detailModel.getPlanner().getP_uid(), "add", context, tv_attention);
            }
        });
        // The duration is turned into text and formatted, so a missing or non-numeric value shows
        // "00:00".
        tvVideoDuration.setText(formatString2Time(detailModel.getVideo_duration() + ""));
        // A new black pill background with 15dp corners is built on each bind.
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(DimensionUtils.dp2px(context, 15));
        shape.setColor(Color.parseColor("#000000"));
        tvVideoDuration.setBackground(shape);

        reShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The source decides which static share flag is set: 1 and 4 set the attention
                // flag, 0 the recommend flag and 3 the news-moment flag. Other values set none,
                // and nothing here resets them.
                if(getFrom()==1){//我关注的视频分享
                    VideoUtils.isShareAttention = true;
                    }else if(getFrom()==0){//推荐视频分享
                    VideoUtils.isShareRecommend = true;
                }else if(getFrom()==4){
                    VideoUtils.isShareAttention = true;
                }else if(getFrom()==3){
                    VideoUtils.isShareNewsMoment=true;
                }
                String comment = detailModel.getContent();
                String timestamp = detailModel.getShowTime() == null ? detailModel.getC_time() : detailModel.getShowTime();
                context.getSharedPreferences("xcx_id", Context.MODE_PRIVATE).getString("xcx_id", "");
                LcsShareMiniProgramView view = new LcsShareMiniProgramView(context);
                // The planner_tab name wins when non-empty; otherwise the planner's name is used,
                // or "" without a planner.
                String plannerName = detailModel.getPlanner_tab() != null && !TextUtils.isEmpty(detailModel.getPlanner_tab().getName()) ? detailModel.getPlanner_tab().getName() : detailModel.getPlanner() == null ? "" : detailModel.getPlanner().getName();
                // The card's image is taken from albumImage as it is shown at tap time.
                view.setData(plannerName, timestamp, "video", ShareBitmapUtils.decodeFromView(albumImage), comment);

                // For any other context the card is built but no share sheet is shown.
                if (context instanceof AppCompatActivity) {
                    ShareProxy.Builder builder = new ShareProxy.Builder();
                    builder.setParams(new String[]{plannerName, comment, detailModel.id, detailModel.p_uid}).setBigBitmap(view.getBitmap()).create("dynamic_video").show(((AppCompatActivity) context).getSupportFragmentManager());
                }
            }
        });
        // This cast throws if context is not an Activity.
        rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {

            @Override
            public void praiseDynamicSuccess() {
                // Runs after a successful praise request and toggles the model, so the shown state
                // matches the server.
                VideoMoreViewHolder.this.refreshPraise(context, detailModel);
            }

            @Override
            public void onSingleClick(View v) {
                VideoUtils.isVideoPraiseClick = true;
                // The praise flag passed here is the value before toggling; refreshPraise flips it
                // only after success.
                getDynamicZan(detailModel.getId(), position, detailModel.is_praise);
            }
        });

        albumLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The position is the one captured at bind time.
                onPlayListener.onplayclick(position);
            }
        });

       // A source value of 4 hides both the author name and photo.
       lcsUserName.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
       userPhoto.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
    }
}
