/*
 * Binds one video entry into a recycled RecyclerView row, showing its cover, title, play count,
 * duration, publish time and a share button. The constructor looks up the views once. renderView
 * is called on each bind and replaces every click listener, so nothing from an earlier item stays
 * attached. A cover tap passes the adapter position to the listener given through
 * setOnPlayclickListener, which has to be set before the first tap. A title tap opens the video
 * detail screen by room number, and a share tap starts a WeChat session share that reports a click
 * event for each share callback.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.content.Context;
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
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.constant.DiscoverConstant;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.view.GlideRoundTransform;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.jetbrains.annotations.NotNull;

public class LcsInverstmentVideoHolder extends RecyclerView.ViewHolder {
    private TextView tvVideoText;

    private TextView tvTime;
    private ImageView reShare;
    ImageView albumImage;
    private TextView tv_video_duration, playCountView;
    private onPlayListener onPlayListener;
    public FrameLayout layoutContainer;
    public RelativeLayout layoutBox;
    RelativeLayout albumLayout;


    public LcsInverstmentVideoHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }


    /**
     * Turns a count of seconds into a clock string. The hour part appears only from one hour up,
     * for example "3725" gives "01:02:05" and "65" gives "01:05". Hours above 99 are printed in
     * full. Empty input gives "", and text that doesn't parse counts as 0, giving "00:00".
     */
    private String formatString2Time(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) return "";
        int timeInt = string2int(timeStr);
        StringBuilder stringBuilder = new StringBuilder();
        // Hours are taken out first so that the minute and second parts below work on the
        // remainder only.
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
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        reShare = (ImageView) view.findViewById(R.id.re_share);
        tv_video_duration = (TextView) view.findViewById(R.id.tv_video_duration);
        playCountView = (TextView) view.findViewById(R.id.tv_video_play_count);
        layoutContainer = (FrameLayout) view.findViewById(R.id.layoutContainer);
        layoutBox = (RelativeLayout) view.findViewById(R.id.layBox);
        albumLayout = view.findViewById(R.id.album_layout);
        albumImage = view.findViewById(R.id.albumImage);
    }


    /**
     * str 转化为 int
     */
    private int string2int(String tempStr) {
        // Returns 0 on empty or non-numeric input rather than throwing, so a bad duration still
        // renders.
        if (TextUtils.isEmpty(tempStr)) return 0;
        int result;
        try {
            result = Integer.parseInt(tempStr);
        } catch (Exception e) {
            return 0;
        }
        return result;
    }

    public void renderView(final Context context, final VideoModel.VideoBean model, final int position) {
        // Returns without binding when there is no detail object, so the row keeps whatever an
        // earlier bind left on screen.
        if (context == null || model == null || model.data == null) {
            return;
        }
        final VideoModel.VideoBean.VideoBeanDetail videoModel = model.data;
        // Removes child views that an earlier bind of this recycled holder may have placed in the
        // container.
        layoutContainer.removeAllViews();
        RequestOptions options = RequestOptions.bitmapTransform(
                new GlideRoundTransform(context, 8));
        Glide.with(context).load(videoModel.video_img).apply(options).into(albumImage);
        // Reads onPlayListener when the tap happens, not at bind time, so it can be set after
        // renderView.
        albumLayout.setOnClickListener(v -> onPlayListener.onplayclick(position));

        String playCount = model.data.playCount;
        try {
            int count = Integer.parseInt(playCount);
            // Counts of 10000 or more are shown in units of 万 to one decimal, rounded half up. For
            // example 123456 becomes "12.3万" and 15000 becomes "1.5万". Dividing by 10000 always
            // ends in a finite decimal, so the divide doesn't throw.
            if (10000 <= count) {
                BigDecimal temp = BigDecimal.valueOf(count).divide(BigDecimal.valueOf(10000));
                playCount = temp.setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "万";
            }
        } catch (Exception ex) {
        }
        playCountView.setText(playCount + "次播放");
        tvVideoText.setText(videoModel.video_title);

        tvVideoText.setOnClickListener(v->{
            ModuleProtocolUtils.getCommonModuleProtocol(itemView.getContext()).
                    turn2VideoDetailActivity(itemView.getContext(), videoModel.room_no);
        });

        // The string concatenation turns the duration into text for formatString2Time, and any
        // value that doesn't parse is shown as "00:00".
        tv_video_duration.setText(formatString2Time(videoModel.video_duration + ""));
        try {
            // The publish time is parsed with one TimeUtils pattern and shown with another. If
            // parsing fails, the time text is cleared.
            Date date = TimeUtils.dateFormat.parse(videoModel.publish_time);
            tvTime.setText(TimeUtils.timeFormat.format(date));
        } catch (Exception e) {
            tvTime.setText("");
        }
        reShare.setOnClickListener(v -> new ShareProxy.Builder()
                .setTitle(videoModel.lcs_name + "的动态：" + videoModel.video_title)
                .setDescription("陪伴，让股民生活更美好。")
                .setUrl(DiscoverConstant.getShareVideoUrl(videoModel.p_uid, videoModel.video_id, videoModel.unique_value))
                .setOnShareListener(new OnShareListener() {
                    @Override
                    public void onShare(@NotNull EnumShareEvent shareEvent) {
                        // Reports each share event with the channel number taken from the event.
                        ReportEvent event = new ClickEvent();
                        event.setEventName("理财师主页_视频tab_分享");
                        event.setChannel(Integer.toString(shareEvent.getChannel()));
                        EventReporter.report(event);
                    }
                }).create(null).shareByWechatSession(context));

    }

    public void setOnPlayclickListener(onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    public interface onPlayListener {
        void onplayclick(int position);
    }
}
