/*
 * Binds one video item of a home feed to a recycled RecyclerView row. It shows the cover, title,
 * author avatar and name, duration, publish time, follow button and like count, and wires clicks
 * for playback, the author page, sharing, following and liking. The adapter calls renderView for
 * each bind, and it reads VideoModel.VideoBean.VideoBeanDetail and also mutates it when follow or
 * like state flips, so the model stays the source the views are redrawn from. Playback is handed
 * back to the adapter through the onPlayListener set with setOnPlayclickListener. The type stored
 * on each bind decides how a like click is handled.
 */
package com.sina.licaishi_discover.sections.ui.adatper.videoadapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lib.sdkproxy.share.ShareProxy;
import com.sina.lib.sdkproxy.utils.ShareBitmapUtils;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishi.lcs_share.utils.DimensionUtils;
import com.sina.licaishi_discover.R;
import com.sina.licaishi_discover.model.VideoModel;
import com.sina.licaishi_library.listener.OnAttentionLcsClickListener;
import com.sina.licaishi_library.listener.OnDynmicPraiseClickListener;
import com.sina.licaishi_library.listener.OnViewPointPraiseClickListener;
import com.sina.licaishi_library.utils.VideoUtils;
import com.sina.licaishi_library.view.GlideRoundTransform;
import com.sina.licaishi_library.view.LcsShareMiniProgramView;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.pelrezo.framework.util.TimeUtils;

import java.util.Date;

/**
 * All child views are looked up once in the constructor. renderView then rebinds every listener
 * and value, so state left over from a previous item is overwritten on each bind.
 */
public class LcsHomePageVideoHolder extends RecyclerView.ViewHolder {
    private TextView tvVideoText;
    public RelativeLayout re_gradient;
    private ImageView imgLcs;
    private RelativeLayout re_lcs_photo_name;
    private TextView tvLcsName;
    private TextView tvPublishTime;
    private RelativeLayout reShare;
    private TextView tvPraiseNum;
    private TextView tvLcsFocus;
    private TextView tv_video_duration;
    public FrameLayout layoutContainer;
    public RelativeLayout layoutBox;
    RelativeLayout albumLayout;
    ImageView albumImage;
    int height;
    /**
     * The type of the last bound item, either "dynamic", "view" or anything else, which selects
     * the like-click behaviour in renderView.
     */
    String type;
    private onPlayListener onPlayListener;

    public LcsHomePageVideoHolder(View itemView) {
        super(itemView);
        initView(itemView);

    }

    private void initView(View itemView) {
        tvVideoText = (TextView) itemView.findViewById(R.id.tv_video_text);
        re_gradient = (RelativeLayout) itemView.findViewById(R.id.re_gradient);
        imgLcs = (ImageView) itemView.findViewById(R.id.img_lcs);
        re_lcs_photo_name = (RelativeLayout) itemView.findViewById(R.id.re_lcs_photo_name);
        tvLcsName = (TextView) itemView.findViewById(R.id.tv_lcs_name);
        tvPublishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
        reShare = (RelativeLayout) itemView.findViewById(R.id.re_share);
        tvPraiseNum = (TextView) itemView.findViewById(R.id.tv_praise_num);
        tvLcsFocus = (TextView) itemView.findViewById(R.id.tv_lcs_focus);
        tv_video_duration = (TextView) itemView.findViewById(R.id.tv_video_duration);
        layoutContainer = (FrameLayout) itemView.findViewById(R.id.layoutContainer);
        layoutBox = (RelativeLayout) itemView.findViewById(R.id.layBox);
        albumLayout = (RelativeLayout) itemView.findViewById(R.id.album_layout);
        albumImage = (ImageView) itemView.findViewById(R.id.albumImage);
    }


    /**
     * Returns without touching any view when context or videoBean is null. Otherwise context must
     * be an Activity for the follow and like listeners and an AppCompatActivity for sharing,
     * because it is cast to those types inside the click handlers. Position is captured by the
     * handlers and passed on as the adapter position.
     */
    public void renderView(final Context context, VideoModel.VideoBean videoBean, final int position) {
        if (context == null || videoBean == null)
            return;
        final VideoModel.VideoBean.VideoBeanDetail model = videoBean.data;
        type = videoBean.type;
        // Drops any child views left in the container from an earlier bind, since the holder is
        // reused for other items.
        layoutContainer.removeAllViews();
        // Cover image is loaded through Glide with corners rounded by GlideRoundTransform at 8.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(context, 8));
        Glide.with(context)
                .load(model.video_img)
                .apply(options)
                .into(albumImage);

        albumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Forwards the bound position to whoever registered through
                // setOnPlayclickListener, and the caller starts playback there.
                onPlayListener.onplayclick(position);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tvVideoText.setText(model.video_title);
        LcsImageLoader.loadCircleImage(imgLcs, model.lcs_img);
        tvLcsName.setText(model.lcs_name);

        re_lcs_photo_name.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Opens the author's home page through the common module protocol, using the
                // item's p_uid.
                ModuleProtocolUtils.getCommonModuleProtocol(context).turnToLcsHomePageActivity(context, model.p_uid);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The duration is turned into text and then parsed back as whole seconds by
        // formatString2Time, so text that does not parse shows as 00:00.
        tv_video_duration.setText(formatString2Time(model.video_duration + ""));
        // Rounded black badge behind the duration, with a corner radius of 15dp converted to
        // pixels.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(DimensionUtils.dp2px(context, 15f));
        gd.setColor(Color.parseColor("#000000"));
        tv_video_duration.setBackground(gd);

        // is_attention 0 means the author is not followed yet, so the follow button is shown. Any
        // other value hides it. refreshAttention repeats this same rule after a change.
        if (model.is_attention == 0) {
            tvLcsFocus.setVisibility(View.VISIBLE);
            tvLcsFocus.setText("+关注");
            tvLcsFocus.setTextColor(Color.parseColor("#ff484a"));
            tvLcsFocus.setBackgroundResource(R.drawable.lcs_discover_lib_bg_btn_lcs_focus);
        } else {
            tvLcsFocus.setVisibility(View.GONE);
        }
        // The listener gets p_uid and the follow state as they were at bind time. On success it
        // shows a centred toast whose text depends on whether msg equals the success literal, then
        // calls refreshAttention, which flips is_attention in the model and redraws the button.
        tvLcsFocus.setOnClickListener(new OnAttentionLcsClickListener((Activity) context, model.p_uid, model.is_attention, 0) {
            @Override
            public void attentionSuccess(String msg) {
                Toast toast;
                if ("成功".equals(msg)) {
                    toast = Toast.makeText(context, "关注理财师成功", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);

                } else {
                    toast = Toast.makeText(context, "已关注理财师", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);

                }
                toast.show();
                refreshAttention(context, model);
            }
        });
        Date date = new Date();
        // The publish time is formatted by TimeUtils relative to today's date string, which comes
        // from TimeUtils.dateFormat.
        String currentDay = TimeUtils.dateFormat.format(date);
        String publish_time = TimeUtils.formatTime(model.c_time, currentDay);
        tvPublishTime.setText(publish_time);
        // Draws the like icon, count and colour from the model before any click happens.
        refreshPraise(itemView.getContext(), model);
        reShare.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                VideoUtils.isShareHomeVideo = true;
                // The share card is drawn from a bitmap of albumImage as it currently looks. That
                // bitmap becomes the big image of the share dialog, which is shown on the
                // activity's support fragment manager.
                LcsShareMiniProgramView lcsShareMiniProgramView = new LcsShareMiniProgramView(context);
                lcsShareMiniProgramView.setData(model.lcs_name, model.c_time, "video", ShareBitmapUtils.decodeFromView(albumImage), null);
                new ShareProxy.Builder().
                        setParams(model.video_title,
                                model.video_title,
                                model.id,
                                model.p_uid)
                        .setBigBitmap(lcsShareMiniProgramView.getBitmap())
                        .create("view")
                        .show(((AppCompatActivity) context).getSupportFragmentManager());
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // For "dynamic" items the like is applied locally first: the model is toggled and redrawn,
        // and only then is getDynamicZan called with the id, the position and the is_praise value
        // that has already been flipped.
        if ("dynamic".equals(type)) {
            tvPraiseNum.setOnClickListener(new OnDynmicPraiseClickListener((Activity) context) {
                @Override
                public void onSingleClick(View v) {
                    updatePraiseModel(model);
                    refreshPraise(context, model);
                    getDynamicZan(model.id, position, model.is_praise);
                }

                @Override
                public void praiseDynamicSuccess() {
                }
            });
        } else if ("view".equals(type)) {
            tvPraiseNum.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // This listener is built with the praise state and count from before the
                    // click. Both is_praise and praisenums are updated in the model afterwards.
                    new OnViewPointPraiseClickListener((Activity) context, tvPraiseNum, model.id, position, model.is_praise, model.praisenums);
                    updatePraiseModel(model);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // Other types get no like handler, which also removes one left on the reused view by a
            // previous item.
            tvPraiseNum.setOnClickListener(null);
        }
    }

    /**
     * 格式化时间字符串
     */
    private String formatString2Time(String time) {
        if (TextUtils.isEmpty(time)) return "";
        int timeLength = string2int(time);
        int temp;
        StringBuilder sb = new StringBuilder();
        temp = timeLength / 3600;
        if (temp > 0) {
            if (temp > 9) {
                sb.append(temp).append(":");
            } else {
                sb.append("0").append(temp).append(":");
            }
        }
        timeLength = timeLength % 3600;
        temp = timeLength / 60;
        if (temp > 0) {
            if (temp > 9) {
                sb.append(temp).append(":");
            } else {
                sb.append("0").append(temp).append(":");
            }
        } else {
            // Minutes are always written, even when zero, so short clips still show a minutes
            // field.
            sb.append("00:");
        }
        timeLength = timeLength % 60;
        temp = timeLength;
        if (temp > 9) {
            sb.append(temp);
        } else {
            sb.append("0").append(temp);
        }

        return sb.toString();
    }

    /**
     * Returns 0 for empty text or for any text Integer.parseInt rejects.
     */
    private int string2int(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        int insValue = 0;
        try {
            insValue = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return insValue;
    }

    /**
     * Must be registered before the album area is clicked, since the click handler calls
     * onplayclick on this field directly.
     */
    public void setOnPlayclickListener(onPlayListener onPlayListener) {
        this.onPlayListener = onPlayListener;
    }


    public interface onPlayListener {
        void onplayclick(int position);
    }

    /**
     * Flips the follow flag: 1 becomes 0, and any other value becomes 1.
     */
    private void updateAttentionModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model == null)
            return;
        if (model.is_attention == 1) {
            model.is_attention = 0;
        } else {
            model.is_attention = 1;
        }

    }

    /**
     * 添加或者取消点赞
     */
    private void updatePraiseModel(VideoModel.VideoBean.VideoBeanDetail model) {
        if (model == null)
            return;
        if (model.is_praise == 1) {
            model.is_praise = 0;
            model.praisenums -= 1;
        } else {
            model.is_praise = 1;
            model.praisenums += 1;
        }
    }

    /**
     * Flips the model's follow state before redrawing, so calling this once per successful follow
     * keeps the view and the model in agreement.
     */
    public void refreshAttention(Context context, VideoModel.VideoBean.VideoBeanDetail model) {
        updateAttentionModel(model);
        if (model.is_attention == 0) {
            tvLcsFocus.setVisibility(View.VISIBLE);
            tvLcsFocus.setText("+关注");
            tvLcsFocus.setTextColor(Color.parseColor("#ff484a"));
            tvLcsFocus.setBackgroundResource(R.drawable.lcs_discover_lib_bg_btn_lcs_focus);
        } else {
            tvLcsFocus.setVisibility(View.GONE);
        }
    }

    /**
     * The icon and text colour follow is_praise: lit icon and the lcs_red colour when it is 1, the
     * plain icon and grey otherwise. Drawables come from itemView's context, while the red colour
     * is read from the context argument.
     */
    public void refreshPraise(Context context, VideoModel.VideoBean.VideoBeanDetail model) {
        Drawable drawable;
        if (model.is_praise == 1) {
            drawable = itemView.getContext().getResources()
                    .getDrawable(com.sina.licaishi_library.R.drawable.lcs_discover_zan_light);
            // 设置边界
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable = itemView.getContext().getResources()
                    .getDrawable(R.drawable.lcs_discover_zan_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        String praiseStr = "";
        // Counts above 99 show as "99+", counts from 1 to 99 show as the number, and zero or
        // negative counts show empty text. For example 100 gives "99+" and 5 gives "5".
        if (model.praisenums > 99) {
            praiseStr = "99+";
        } else {
            if (model.praisenums > 0)
                praiseStr = String.valueOf(model.praisenums);
        }
        tvPraiseNum.setText(praiseStr);
        int color = model.is_praise == 1 ? context.getResources().getColor(R.color.lcs_red)
                : Color.parseColor("#7F7F7F");
        tvPraiseNum.setTextColor(color);
    }
}
