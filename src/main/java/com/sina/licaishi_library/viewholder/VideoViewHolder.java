/*
 * Binds one video post to a feed row: author avatar and name, time, cover image, text, tag,
 * duration badge and praise counter, plus taps for share, praise, play and a second action.
 * Callers create it through getViewHolder, set nowTime and the two click listeners, then call the
 * four-argument setViewData, since the one-argument override does nothing. Praise state lives in
 * the model: refreshPraise flips is_praise and praisenums through updatePraiseModel. When no user
 * is logged in, a per-item boolean in PrefUtil keeps the local praise across rebinds. getFrom()
 * decides which widgets show and which VideoUtils share flag is raised.
 */
package com.sina.licaishi_library.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

import androidx.appcompat.app.AppCompatActivity;

import com.reporter.ClickEvent;
import com.reporter.EventReporter;
import com.reporter.ReportEvent;
import com.sina.lib.sdkproxy.share.EnumShareEvent;
import com.sina.lib.sdkproxy.share.OnShareListener;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.utils.ShareBitmapUtils;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_library.R;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.model.DynamicDetailModel;
import com.sina.licaishi_library.utils.ApiUtil;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.view.LcsShareMiniProgramView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.PrefUtil;
import com.pelrezo.framework.util.TimeUtils;

import org.jetbrains.annotations.NotNull;

public class VideoViewHolder extends LcsHomeBaseViewHolder<DynamicDetailModel> {

    private ImageView imgVip;
    private ImageView imgPraise;
    public TextView tvPraiseNum;
    public TextView tvVideoDuration;
    private RelativeLayout rePraise;
    private RelativeLayout reShare;
    public FrameLayout layoutContainer;
    private RelativeLayout relativelayout;
    public RelativeLayout layoutBox;
    private RelativeLayout albumLayout;
    private ImageView userPhoto;
    public TextView lcsUserName;
    private TextView tv_label;
    public TextView tvTime;
    private ImageView albumImage;
    public TextView viewTop;
    /**
     * Reference time passed with each post time to TimeUtils.formatTime; set it before binding so
     * the time text uses it.
     */
    private String nowTime;
    private onPlayListener onPlayListener;
    private OnSecondClickListener onSecondClickListener;
    public TextView viewLabel;
    public TextView tvVideoText;
    private RelativeLayout reGradient;
    int height;

    /**
     * Looks up every child view once here so each later bind reuses the references instead of
     * searching the tree again.
     */
    public VideoViewHolder(View itemView) {
        super(itemView);
        imgVip = (ImageView) itemView.findViewById(R.id.img_vip);
        imgPraise = (ImageView) itemView.findViewById(R.id.img_praise);
        albumImage = (ImageView) itemView.findViewById(R.id.albumImage);
        tvPraiseNum = (TextView) itemView.findViewById(R.id.tv_praise_num);
        tvVideoDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);
        rePraise = (RelativeLayout) itemView.findViewById(R.id.re_praise);
        reShare = (RelativeLayout) itemView.findViewById(R.id.re_share);
        layoutContainer = (FrameLayout) itemView.findViewById(R.id.layoutContainer);
        relativelayout = (RelativeLayout) itemView.findViewById(R.id.relativelayout);
        layoutBox = (RelativeLayout) itemView.findViewById(R.id.layoutBox);
        albumLayout = (RelativeLayout) itemView.findViewById(R.id.album_layout);
        userPhoto = (ImageView) itemView.findViewById(R.id.lcs_usergoto);
        lcsUserName = (TextView) itemView.findViewById(R.id.lcs_userName);
        tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        viewTop = (TextView) itemView.findViewById(R.id.view_top);
        viewLabel = (TextView) itemView.findViewById(R.id.view_label);
        tvVideoText = (TextView) itemView.findViewById(R.id.tv_video_text);
        reGradient = (RelativeLayout) itemView.findViewById(R.id.re_gradient);
        tv_label = (TextView) findViewById(R.id.tv_label);
    }

    /**
     * Turns a duration in seconds into [HH:]MM:SS with each part zero-padded to two digits. The
     * hour part appears only when nonzero and is not capped. For example 3725 gives "01:02:05", 75
     * gives "01:15", and 0 or non-numeric text gives "00:00"; empty input returns "".
     */
    private String formatString2Time(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        int time = string2int(key);
        StringBuilder stringBuilder = new StringBuilder();
        int hour = time / 3600;
        if (hour > 0) {

            if (hour > 9) {
                stringBuilder.append(hour);
                stringBuilder.append(":");
            } else {
                stringBuilder.append("0");
                stringBuilder.append(hour);
                stringBuilder.append(":");
            }
        }
        // Seconds left after whole hours; for 3725 this is 125, which splits into 2 minutes and 5
        // seconds below.
        int secondSurplus = time % 3600;
        int munite = secondSurplus / 60;
        if (munite > 0) {
            if (munite > 9) {
                stringBuilder.append(munite);
                stringBuilder.append(":");
            } else {
                stringBuilder.append("0");
                stringBuilder.append(munite);
                stringBuilder.append(":");
            }
        } else {
            stringBuilder.append("00:");
        }
        int secondSurplus2 = secondSurplus % 60;
        if (secondSurplus2 > 9) {
            stringBuilder.append(secondSurplus2);
        } else {
            stringBuilder.append("0");
            stringBuilder.append(secondSurplus2);
        }
        return stringBuilder.toString();
    }

    /**
     * Callback for a tap on the cover area, given the position captured when the row was bound.
     */
    public interface onPlayListener {
        void onplayclick(int position);
    }

    public void setOnPlayclickListener(onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }

    /**
     * Callback for the second action area; when none is set, that area is hidden at bind time.
     */
    public interface OnSecondClickListener {
        void onSecondClick(int position);
    }

    public void setOnSecondPlayListener(OnSecondClickListener onSecondClickListener) {
        this.onSecondClickListener = onSecondClickListener;
    }

    /**
     * Parses key as an int, returning 0 for empty or non-numeric text instead of throwing.
     */
    private int string2int(String key) {
        int result = 0;
        if (TextUtils.isEmpty(key)) {
            return result;
        }
        try {
            result = Integer.parseInt(key);
        } catch (Exception e) {
            // 非数字时按 0 处理
        }

        return result;
    }

    /**
     * Shows the praise state straight from the model without changing it: grey icon and grey text
     * when is_praise is 0, otherwise the lit icon and red text.
     */
    private void setAgree(DynamicDetailModel model) {

        // 点赞处理

        tvPraiseNum.setVisibility(View.VISIBLE);
        if (model.getIs_praise() == 0) {//暂未点赞
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_icon);
            tvPraiseNum.setTextColor(Color.parseColor("#7F7F7F"));
        } else {
            imgPraise.setImageResource(R.drawable.lcs_discover_zan_light);
            tvPraiseNum.setTextColor(getContext().getResources().getColor(R.color.lcs_red));
        }
        tvPraiseNum.setText(getRealIntPraisenum(model, model.getPraisenums()));
    }

    /**
     * Turns a count string into label text: null counts as 0, and 0 gives an empty label so only
     * the icon shows. Above 99 it gives "99+" (for example "150"), otherwise the number itself.
     * The string is parsed with Integer.parseInt directly, so it must be numeric.
     */
    private String getRealIntPraisenum(DynamicDetailModel inModel, String count) {
        int num;
        if (count == null) {
            num = 0;
        } else {
            num = Integer.parseInt(count);
        }

        if (num > 99) {
            return "99+";
        } else if (num == 0) {
            return "";
        } else {
            return "" + num;
        }
    }

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Binding for this holder happens in the four-argument setViewData below; this override leaves
     * the views unchanged.
     */
    @Override
    public void setViewData(DynamicDetailModel model) {

    }

    /**
     * Returns early when the view is missing or time is empty, so the text from an earlier bind
     * stays in place.
     */
    private void setTimeText(TextView textview, String time) {

        if (textview == null || TextUtils.isEmpty(time)) {
            return;
        }
        textview.setText(TimeUtils.formatTime(time, nowTime));

    }

    /**
     * Inflates the row layout with attachToRoot false; the parent supplies the context and layout
     * params, and the list attaches the view itself.
     */
    public static LcsHomeBaseViewHolder getViewHolder(ViewGroup parent) {

        LcsHomeBaseViewHolder vh =
                new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lcs_dynaic_video_item, parent, false));
        return vh;
    }

    /**
     * Shows the first tag only when getFrom() is not 1; a null or empty tag array hides the label.
     */
    private void setLabel(DynamicDetailModel model) {
        if (model.tag != null && model.tag.length > 0) {
            if (getFrom() != 1) {
                viewLabel.setText(model.tag[0]);
                viewLabel.setVisibility(View.VISIBLE);
            } else {
                viewLabel.setVisibility(View.GONE);
            }
        } else {
            viewLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Binds model to the views and installs fresh listeners that capture this model and position.
     * context must be an Activity, because the praise listener casts it, and the share sheet opens
     * only when it is an AppCompatActivity. A null model returns at once and leaves the row as it
     * was last bound.
     */
    public void setViewData(final DynamicDetailModel model, final int position, final Context context, final Activity activity) {

        if (model == null) {
            return;
        }
        //头像
        if (model.getPlanner() != null) {
            setImage(userPhoto, lcsUserName, model.getPlanner().getImage(), model.getPlanner_tab(), model.getPlanner().getP_uid());
        }
        // Clears any child views an earlier bind left in the container.
        layoutContainer.removeAllViews();

        // The top badge can show only for getFrom() 4, and there only when is_top is 1.
        if (getFrom() == 4) {
            viewTop.setVisibility(model.getIs_top() == 1 ? View.VISIBLE : View.GONE);
            viewTop.setText(model.getIs_top_text());
        } else {
            viewTop.setVisibility(View.GONE);
        }

        // Source label is hidden for getFrom() 7 and 8, and whenever source is empty.
        if (getFrom() != 7 && getFrom() != 8 && !TextUtils.isEmpty(model.source)) {
            tv_label.setVisibility(View.VISIBLE);
            tv_label.setText(model.source);
        } else {
            tv_label.setVisibility(View.GONE);
        }

        imgVip.setVisibility(model.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        lcsUserName.setText(model.getPlanner() == null ? "" : model.getPlanner().getName());
        // Prefers showTime and falls back to c_time when showTime is null.
        setTimeText(tvTime, model.getShowTime() == null ? model.getC_time() : model.getShowTime());
        imgVip.setVisibility(model.getIs_vip() == 1 ? View.VISIBLE : View.GONE);
        // 加载视频图片
        albumImage.setImageDrawable(null);
        if (model.getImgurl() != null && model.getImgurl().size() > 0) {
            if (!TextUtils.isEmpty(model.getImgurl().get(0).getUrl())) {
                LcsImageLoader.loadImage(albumImage, model.getImgurl().get(0).getUrl());
            }
        }
        tvVideoText.setText(model.getContent());
        setLabel(model);
        // Logged-in users see the server praise state unchanged.
        if (ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context)) {
            setAgree(model);
        } else {
            // When logged out, praise is kept locally as a boolean stored under the item id.
            // refreshPraise flips the model, so it is applied only while is_praise is still 0, and
            // the flip then shows the stored praise as server count + 1.
            if ((boolean) PrefUtil.get(getContext(), model.getId(), false)) {
                if (model.getIs_praise() == 0) {
                    refreshPraise(context, model);
                }
                setAgree(model);
            } else {
                setAgree(model);
            }
        }
        tvVideoDuration.setText(formatString2Time(model.getVideo_duration()+""));
        // Black background with corners rounded to 15dp, converted to pixels for the duration
        // badge.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setCornerRadius(DimensionUtils.dp2px(context, 15));
        gd.setColor(Color.parseColor("#000000"));
        tvVideoDuration.setBackground(gd);
        reShare.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Raises one VideoUtils share flag by getFrom(): 1 and 4 set isShareAttention, 0
                // sets isShareRecommend, 3 sets isShareNewsMoment, and other values set none.
                if (getFrom() == 1) {
                    VideoUtils.isShareAttention = true;
                } else if (getFrom() == 0) {
                    VideoUtils.isShareRecommend = true;
                } else if (getFrom() == 4) {
                    VideoUtils.isShareAttention = true;
                } else if (getFrom() == 3) {
                    VideoUtils.isShareNewsMoment = true;
                }
                String desc = model.getContent();
                String shareUrl = "http://share.example/lcs/wap/dynamicDetail.html#/main?id=" + model.getId() + "&fr=syl_speed_android";
                String shareSource = model.getShowTime() == null ? model.getC_time() : model.getShowTime();
                String webUrl = "/pages/vipDynamicDetail/main?did=" + model.getId() + "&p_uid=" + model.getP_uid() + "&fr=syl_speed_android";
                SharedPreferences mPreferences = context.getSharedPreferences("xcx_id", Context.MODE_PRIVATE);
                String xcx_id = mPreferences.getString("xcx_id", "");
                LcsShareMiniProgramView shareView = new LcsShareMiniProgramView(context);
                String titleStr = "";
                // Title is the planner_tab name when present and non-empty, otherwise the planner
                // name, or "" when there is no planner.
                if (!(model.getPlanner_tab() == null || TextUtils.isEmpty(model.getPlanner_tab().getName()))) {
                    titleStr = model.getPlanner_tab().getName();
                } else {
                    titleStr = model.getPlanner() == null ? "" : model.getPlanner().getName();
                }
                // The share card takes a bitmap drawn from the cover ImageView, so it shows
                // whatever albumImage holds at tap time.
                shareView.setData(titleStr, shareSource, "video", ShareBitmapUtils.decodeFromView(albumImage), desc);
                // The share sheet is built only for an AppCompatActivity context, since it needs
                // the support fragment manager.
                if (context instanceof AppCompatActivity) {
                    new ShareProxy.Builder()
                            .setParams(titleStr, desc, model.id, model.p_uid)
                            .setBigBitmap(shareView.getBitmap())
                            .setOnShareListener(new OnShareListener() {
                                @Override
                                public void onShare(@NotNull EnumShareEvent enumShareEvent) {
                                    // A click event carrying the share channel is reported only
                                    // for getFrom() 4.
                                    if (getFrom() == 4) {
                                        ReportEvent clickEvent = new ClickEvent();
                                        clickEvent.setEventName("理财师主页_直播tab_分享");
                                        clickEvent.setContent(model.content);
                                        clickEvent.setVideoId(model.video_id);
                                        clickEvent.setChannel(Integer.toString(enumShareEvent.getChannel()));
                                        EventReporter.report(clickEvent);
                                    }
                                }
                            })
                            .create("dynamic_video")
                            .show(((AppCompatActivity) context).getSupportFragmentManager());
                }
            }
        });
        rePraise.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
            @Override
            public void praiseDynamicSuccess() {
                // Logged in: flip the model and redraw.
                if (ModuleProtocolUtils.getCommonModuleProtocol(context).isLogin(context)) {
                    refreshPraise(context, model);
                } else {
                    // Logged out: the stored flag is the local praise state. Each branch saves the
                    // flag's opposite and sets is_praise to the opposite of the target state, so
                    // the flip in refreshPraise lands on the target. For example, stored true sets
                    // is_praise to 1, and the flip then shows 0 with the count minus 1.
                    boolean zan = (boolean) PrefUtil.get(context, model.getId(), false);
                    if (zan) {
                        PrefUtil.put(context, model.getId(), !zan);
                        model.setIs_praise(1);
                        refreshPraise(context, model);
                    } else {
                        VideoUtils.is_click = true;//注意顺序
                        PrefUtil.put(context, model.getId(), !zan);
                        model.setIs_praise(0);// 点赞就是要展示0+1操作
                        refreshPraise(context, model);
                    }
                    // Sends the resulting is_praise (1 after praising, 0 after un-praising) with
                    // the item id and position.
                    ApiUtil.getDynamicZan(model.getId(), position, model.getIs_praise(), activity);
                }
                // For getFrom() 4, also reports a praise click event of type "2".
                if (getFrom() == 4) {
                    ReportEvent clickEvent = new ClickEvent();
                    clickEvent.setEventName("理财师主页_直播tab_点赞");
                    clickEvent.setContent(model.content);
                    clickEvent.setVideoId(model.video_id);
                    clickEvent.setType("2");
                    EventReporter.report(clickEvent);
                }
            }

            @Override
            public void onSingleClick(View v) {
                // Marks a video praise tap in VideoUtils, then starts the request with the current
                // is_praise, read before any flip.
                VideoUtils.isVideoPraiseClick = true;
                getDynamicZan(model.getId(), position, model.is_praise);
            }
        });
        albumLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // onPlayListener is not null-checked, so setOnPlayclickListener must be called
                // before the cover can be tapped.
                onPlayListener.onplayclick(position);
            }
        });
        // The second action area appears only if its listener was set before this bind.
        if (onSecondClickListener == null) {
            relativelayout.setVisibility(View.GONE);
        } else {
            relativelayout.setVisibility(View.VISIBLE);
            relativelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onSecondClickListener.onSecondClick(position);
                }
            });
        }

        // 来源为 4 时隐藏头像和用户名
        lcsUserName.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
        userPhoto.setVisibility(getFrom() == 4 ? View.GONE : View.VISIBLE);
    }

    /**
     * Flips the model through updatePraiseModel, then redraws the icon, count and colour from the
     * new values. Each call toggles, so two calls restore the original state. For example, "99"
     * with is_praise 0 becomes 1 and "100", shown as "99+" in red.
     */
    public void refreshPraise(Context context, DynamicDetailModel model) {
        updatePraiseModel(model);
        imgPraise.setImageDrawable(model.is_praise == 0 ? context.getResources().getDrawable(R.drawable.lcs_discover_zan_icon) : context.getResources().getDrawable(R.drawable.lcs_discover_zan_light));
        // Unlike setAgree, this hides the count view when the count is 0 or less.
        tvPraiseNum.setVisibility(Integer.parseInt(model.praisenums.trim()) > 0 ? View.VISIBLE : View.GONE);
        tvPraiseNum.setText(Integer.parseInt(model.praisenums.trim()) > 99 ? "99+" : "" + model.praisenums);
        tvPraiseNum.setTextColor(model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red) : Color.parseColor("#7F7F7F"));
    }

    /**
     * Toggles is_praise between 0 and 1 and moves praisenums by one in the same direction.
     * praisenums must parse as an int after trimming; a null model is ignored.
     */
    private void updatePraiseModel(DynamicDetailModel model) {
        if (model == null) {
            return;
        }
        if (model.is_praise == 1) {// 取消点赞
            model.is_praise = 0;
            model.praisenums = (Integer.parseInt(model.praisenums.trim()) - 1) + "";
        } else { // 点赞
            model.is_praise = 1;
            model.praisenums = (Integer.parseInt(model.praisenums.trim()) + 1) + "";
        }
    }
}
