/*
 * Binds one row of the circle list from an MBaseCircleListModel and picks one of two layouts by
 * liveType. A value of 1 fills a circle row with the title, a preview of the latest message, the
 * time, a pinned background and a live icon. Any other value fills a live-broadcast card from the
 * nested live model, with a viewer count and a start time. Holders are recycled, so each branch
 * resets the visibility of the views the other layout uses; the live branch does this only when
 * live is non-null. The helpers subtwo, setUnReadNumText and setCommentContent build the preview
 * text, and a row click opens the planner's home page.
 */
package com.sina.licaishicircle.sections.circlelist.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.model.HotLiveModel;
import com.sina.licaishicircle.model.MBaseCircleListModel;
import com.sina.licaishicircle.model.MBaseCommentModel;
import com.sina.licaishicircle.model.MBaseNoticeModel;
import com.sina.licaishilibrary.protocol.ModuleProtocolUtils;
import com.sina.licaishilibrary.util.SinaLcsUtil;

import java.text.DecimalFormat;

public class CircleMsgViewHolder extends BaseViewHolder<MBaseCircleListModel> {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public ImageView iv_msg_icon;
    public TextView tv_unread_num;//未读消息数
    public TextView tv_msg_type;//消息类型
    public TextView tv_pkg_or_plan;//套餐or计划
    public TextView tv_msg_time;//消息时间
    public TextView tv_msg_content;//消息内容
    public TextView tv_msg_content1;//消息内容
    /**
     * Divider under the row, shown or removed by show_line.
     */
    public View mCircleDividerView;
    /**
     * Row container whose background tells pinned rows (is_top not 0) from the others.
     */
    public View rl_msg;
    public TextView tv_plan_status;//计划执行状态
    private TextView tv_isoption;
    private LinearLayout ll_option_layout;
    private ImageView lcs_vip;
    /**
     * Badges and start-time text used only by the live-card layout.
     */
    private TextView lcs_circle_advance, lcs_circle_hotlive, tv_livetime;
    private TextView tv_lcs_name;
    /**
     * Used to resolve colour and drawable resources and to start navigation on click.
     */
    private Context mContext;

    /**
     * The item view is already inflated, so every child is looked up once here and renderData only
     * changes content and visibility.
     */
    public CircleMsgViewHolder(Context context, View view) {
        super(context, view);
        this.mContext = context;
        iv_msg_icon = view.findViewById(R.id.iv_msg_icon);
        tv_unread_num = view.findViewById(R.id.tv_unread_num);

        tv_msg_type = view.findViewById(R.id.tv_msg_type);

        tv_pkg_or_plan = view.findViewById(R.id.tv_pkg_or_plan);
        tv_msg_time = view.findViewById(R.id.tv_msg_time);

        tv_msg_content =  view.findViewById(R.id.tv_msg_content);
        tv_msg_content1 =  view.findViewById(R.id.tv_msg_content1);
        rl_msg = view.findViewById(R.id.rl_msg);

        tv_plan_status = view.findViewById(R.id.tv_plan_status);
        tv_isoption = view.findViewById(R.id.tv_isoption);
        ll_option_layout = view.findViewById(R.id.ll_option_layout);
        lcs_vip = view.findViewById(R.id.lcs_vip);
        mCircleDividerView = view.findViewById(R.id.v_lcs_circle_divider);
        lcs_circle_advance = view.findViewById(R.id.lcs_circle_advance);
        lcs_circle_hotlive = view.findViewById(R.id.lcs_circle_hotlive);
        tv_livetime = view.findViewById(R.id.tv_livetime);
        tv_lcs_name = view.findViewById(R.id.tv_lcs_name);
    }

    /**
     * setCompoundDrawables draws a drawable within its bounds, so the bounds are set to the
     * drawable's minimum size first; without them the icon would not appear.
     */
    private Drawable getDrawableByResourcesId(final int resourcesId) {
        Drawable drawables = mContext.getResources().getDrawable(resourcesId);
        drawables.setBounds(0, 0, drawables.getMinimumWidth(),
                drawables.getMinimumHeight());
        return drawables;

    }

    /**
     * Prefixes an unread count only when num is positive. For example, 3 and "Ann:hi" give
     * "[3条]Ann:hi", while 0 or a negative count returns str unchanged.
     */
    private String setUnReadNumText(int num, String str) {
        String res = str;

        if (num > 0) {
            res = "[" + num + "\u6761]" + str;
        }

        return res;
    }

    /**
     * Joins str1 and str2, colours str1 with the resource color1 and str2 with color; the colour
     * arguments come in the reverse order of the strings. For example, "[公告] " and "Ann：hi" colour
     * indices 0..5 with color1 and 5..11 with color. Exclusive flags keep text inserted at either
     * edge from taking the colour.
     */
    public SpannableString setCommentContent(String str1, String str2, int color, int color1) {
        SpannableString span = new SpannableString(str1 + str2);
        //利用Span设置文字颜色
        int color_str1 = mContext.getResources().getColor(color1);
        ForegroundColorSpan cSpan_str1 = new ForegroundColorSpan(color_str1);
        span.setSpan(cSpan_str1, 0, (str1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color_str2 = mContext.getResources().getColor(color);
        ForegroundColorSpan cSpan_str2 = new ForegroundColorSpan(color_str2);
        span.setSpan(cSpan_str2, (str1).length(), (str1 + str2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes no height.
     */
    public void show_line(boolean show) {
        if (show) {
            mCircleDividerView.setVisibility(View.VISIBLE);
        } else {
            mCircleDividerView.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the part before the first underscore and joins the rest without underscores. For
     * example, "x_Ann" gives "Ann" and "a_b_c" gives "bc". Because split discards trailing empty
     * parts, "abc_" gives "". Null, empty or underscore-free input is returned as is.
     */
    public String subtwo(String s) {
        if (TextUtils.isEmpty(s)||!s.contains("_")) {
            return s;
        }
        String[] splitString = s.split("_");
        String res = "";
        for (int i = 1; i < splitString.length; i++) {
            res = res + splitString[i];
        }
        return res;
    }

    /**
     * Runs on every bind, so each view it touches must be set for this model and not left in the
     * state of the previous row.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void renderData(final MBaseCircleListModel circleListModel) {
        LcsImageLoader.loadUserCircleImage(iv_msg_icon, circleListModel.image);
        // Only the exact string "1" shows the VIP badge.
        if ("1".equals(circleListModel.identify)) {
            lcs_vip.setVisibility(View.VISIBLE);
        } else {
            lcs_vip.setVisibility(View.GONE);
        }
        if (circleListModel.liveType == 1) {//圈子行
            lcs_circle_hotlive.setVisibility(View.GONE);
            lcs_circle_advance.setVisibility(View.GONE);
            // title must be non-null here. Every "圈子" in it is replaced by "直播间".
            if (circleListModel.title.contains("圈子")) {
                tv_msg_type.setText(circleListModel.title.replace("圈子", "直播间"));
            } else {
                tv_msg_type.setText(circleListModel.title);
            }
            tv_msg_content1.setVisibility(View.GONE);
            tv_msg_content.setVisibility(View.VISIBLE);
            // The summary is the default preview. The branches below overwrite it only when they
            // build a message preview.
            tv_msg_content.setText(circleListModel.summary);
            tv_lcs_name.setVisibility(View.GONE);
            tv_msg_content.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));

            // Cleared first so that a recycled row shows no stale time when neither a notice nor a
            // comment supplies one.
            tv_msg_time.setText("");
            tv_msg_time.setVisibility(View.VISIBLE);
            tv_livetime.setVisibility(View.GONE);

            // With a pending notice, the time comes from the notice and the latest comment is
            // shown as an announcement.
            MBaseNoticeModel noticeModel = circleListModel.unread_notice_info;//圈子有新消息
            if (noticeModel != null) {
                tv_msg_time.setText(noticeModel.c_time_fmt);
                MBaseCommentModel commentModel = circleListModel.lasest_comment;
                // A missing comment or an empty msg_type leaves the summary in place.
                if (commentModel != null && !TextUtils.isEmpty(commentModel.msg_type)) {
                    SpannableString string;
                    // Text-like types show the sender's content. Media types show a bracketed tag.
                    // Any other type, including VIDEO and DYNAMIC, which only the no-notice branch
                    // handles, sets string to null.
                    switch (circleListModel.lasest_comment.msg_type) {

                        case "LCSG:IM:TXT":
                        case "LCSG:IM:PLAN":
                        case "LCSG:IM:VIEW":
                        case "LCSG:IM:PKG":
                        case "LCSG:IM:ASK":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：" + circleListModel.lasest_comment.content, R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            break;
                        case "LCSG:IM:IMG":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：[图片]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            // The red span starts after the name and the one-character colon, so
                            // only the bracketed tag is red. For example, with name "Ann", "[公告]
                            // Ann" is 8 chars, so red covers 9..13, "[图片]".
                            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：[图片]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        // Voice, reward, course and silk repeat the image case with their own tag.
                        // Each red span is measured from the same prefix string, so it must match
                        // the text passed to setCommentContent.
                        case "LCSG:IM:VOICE":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：[语音]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：[语音]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "LCSG:IM:REWARD":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：[礼物]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：[礼物]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "LCSG:IM:COURSE":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：[课程]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：[课程]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                        case "LCSG:IM:SILK":
                            string = setCommentContent("[公告] ", subtwo(circleListModel.lasest_comment.name) + "：[锦囊]", R.color.color_heavy_grey, R.color.yellow_ff9b2f);
                            string.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.lcs_red)), ("[公告] " + subtwo(circleListModel.lasest_comment.name)).length() + 1, ("[公告] " + subtwo(circleListModel.lasest_comment.name) + "：[锦囊]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            break;
                         default:
                                string=null;
                 }
                    // TextView treats null as empty text, so an unmatched type clears the preview.
                    tv_msg_content.setText(string);
                }
            } else {//圈子没有新消息时
                // Without a notice, the latest comment gives the time and the preview, and the
                // unread count is put in front.
                MBaseCommentModel commentModel = circleListModel.lasest_comment;
                if (commentModel != null) {//有消息
                    tv_msg_time.setText(commentModel.c_time_fmt);

                    if (!TextUtils.isEmpty(circleListModel.lasest_comment.msg_type)) {
                        switch (circleListModel.lasest_comment.msg_type) {
                            // Plain text shows the trimmed sender name and the content; plan,
                            // view, pkg and ask show a fixed label in place of the sender.
                            case "LCSG:IM:TXT":
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":" + circleListModel.lasest_comment.content));
                                break;
                            case "LCSG:IM:PLAN":
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "计划:" + circleListModel.lasest_comment.content));
                                break;
                            case "LCSG:IM:VIEW":
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "观点:" + circleListModel.lasest_comment.content));
                                break;
                            case "LCSG:IM:PKG":
                                String lhbStr = "观点包:";
                                // App sources 3 and 4 label packages "锦囊:" in place of "观点包:".
                                if (ModuleProtocolUtils.getAppSource(mContext) == 3 || ModuleProtocolUtils.getAppSource(mContext) == 4) {
                                    lhbStr = "锦囊:";
                                }
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, lhbStr + circleListModel.lasest_comment.content));
                                break;
                            case "LCSG:IM:ASK":
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, "问答:" + circleListModel.lasest_comment.content));
                                break;
                            // Media types colour the count and name grey and the tag red. For
                            // example, un_read_num 2 and name "x_Ann" give "[2条]Ann:" in grey,
                            // then " [图片]" in red.
                            case "LCSG:IM:IMG":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [图片]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;
                            case "LCSG:IM:REWARD":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [礼物]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;
                            case "LCSG:IM:VOICE":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [语音]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;
                            case "LCSG:IM:VIDEO":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [视频]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;

                            case "LCSG:IM:COURSE":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [课程]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;
                            case "LCSG:IM:SILK":
                                tv_msg_content.setText(setCommentContent(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":"), " [锦囊]", R.color.lcs_red, R.color.color_heavy_grey));
                                break;
                            case "LCSG:IM:DYNAMIC":
                                tv_msg_content.setText(setUnReadNumText(circleListModel.un_read_num, subtwo(circleListModel.lasest_comment.name) + ":" + circleListModel.lasest_comment.content));
                                break;
                            // Unknown types keep the summary set above.
                            default:
                                break;

                        }
                    }

                } else {
                    // With no comment at all, the preview welcomes the user to the planner's room
                    // using planner_name.
                    tv_msg_content.setText("欢迎加入" + circleListModel.planner_name + "的直播间");

                }
            }

            if (circleListModel.is_top == 0) {
                rl_msg.setBackgroundResource(R.color.white);
            } else {
                rl_msg.setBackgroundResource(R.color.white_fafafa);
            }


            // The numeric type is turned into a label that only drives the second switch and is
            // never displayed. Codes 1001 and 2001 also show the plan or package tag.
            String type = "" + circleListModel.type;
            switch (type) {
                case "0":
                    type = "既定消息";
                    break;
                case "1001":
                    type = "任务";
                    tv_pkg_or_plan.setText("计划");
                    tv_pkg_or_plan.setVisibility(View.VISIBLE);
                    break;
                case "2001":
                    type = "观点";
                    tv_pkg_or_plan.setText("观点包");
                    tv_pkg_or_plan.setVisibility(View.VISIBLE);
                    break;
                case "3001":
                    type = "直播间";
                    break;
                case "4001":
                    type = "直播预告";
                    break;
                case "5001":
                    type = "圈子推荐";
                    break;
                case "6001":
                    type = "公告";
                    break;
                // An unknown code keeps its digits, matches no case below and leaves the tag and
                // icon as they were.
                default:
                    break;
            }


            // These labels hide the tag. The live icon is shown when is_live is 1 and cleared
            // otherwise.
            switch (type) {
                case "直播预告":
                case "公告":
                case "圈子推荐":
                case "既定消息":
                case "直播间":
                    tv_pkg_or_plan.setVisibility(View.GONE);
                    if (circleListModel.is_live == 1) {
                        tv_msg_type.setCompoundDrawables(null, null, getDrawableByResourcesId(R.drawable.lcs_circle_live_icon), null);
                    } else {
                        tv_msg_type.setCompoundDrawables(null, null, null, null);
                    }
                    break;
            }
        } else {
            // Live-card layout: the title comes from the live model, the time and the second
            // content line swap roles, and pinning is ignored.
            HotLiveModel liveModel = circleListModel.live;
            // A null live model leaves every view as the previous bind left it.
            if (liveModel != null) {
                tv_msg_type.setText(liveModel.liveTitle);
                tv_msg_content.setVisibility(View.GONE);
                tv_msg_content1.setVisibility(View.VISIBLE);
                tv_msg_time.setVisibility(View.GONE);
                tv_msg_type.setCompoundDrawables(null, null, null, null);
                rl_msg.setBackgroundResource(R.color.white);
                // Status 1 shows the advance badge with a grey follower count; any other status
                // shows the hot-live badge with a red viewer count.
                if (circleListModel.live.status == 1) {
                    lcs_circle_hotlive.setVisibility(View.GONE);
                    lcs_circle_advance.setVisibility(View.VISIBLE);
                    tv_msg_content1.setTextColor(mContext.getResources().getColor(R.color.color_lcs_grey));
                    // people must be a decimal integer string, otherwise Integer.valueOf throws
                    // NumberFormatException. Only counts above 10000 switch to units of 万, so
                    // exactly 10000 prints "10000人关注".
                    int hot = Integer.valueOf(circleListModel.live.people);
                    if (hot > 10000) {
                        // Whole multiples print without a decimal. For example, 30000 gives
                        // "3万人关注".
                        if (hot % 10000 == 0) {
                            tv_msg_content1.setText(hot / 10000 + "万人关注");
                        } else {
                            // Other counts keep one decimal place. For example, 15000 gives
                            // "1.5万人关注" and 12345 gives "1.2万人关注".
                            DecimalFormat decimalFormat = new DecimalFormat("#.0");
                            String p = decimalFormat.format((double) hot / (double) 10000);
                            tv_msg_content1.setText(p + "万人关注");
                        }
                    } else {
                        tv_msg_content1.setText(hot + "人关注");
                    }


                } else {
                    tv_msg_content1.setTextColor(mContext.getResources().getColor(R.color.lcs_red));
                    // Same scaling as above, with the watching suffix.
                    int hot = Integer.valueOf(circleListModel.live.people);
                    if (hot > 10000) {
                        if (hot % 10000 == 0) {
                            tv_msg_content1.setText(hot / 10000 + "万人正在观看");
                        } else {
                            DecimalFormat decimalFormat = new DecimalFormat("#.0");
                            String p = decimalFormat.format((double) hot / (double) 10000);
                            tv_msg_content1.setText(p + "万人正在观看");
                        }
                    } else {
                        // At or below 10000 the raw people string is printed as received.
                        tv_msg_content1.setText(circleListModel.live.people + "人正在观看");
                    }
                    lcs_circle_hotlive.setVisibility(View.VISIBLE);
                    lcs_circle_advance.setVisibility(View.GONE);
                }
                tv_lcs_name.setVisibility(View.VISIBLE);
                tv_lcs_name.setText(circleListModel.planner_name);
                // begin_time is formatted by SinaLcsUtil.formatTime and followed by "开播".
                tv_livetime.setText(SinaLcsUtil.formatTime(circleListModel.live.begin_time) + "开播");
                tv_livetime.setVisibility(View.VISIBLE);
            }
        }

        // Replaced on every bind, so a click always uses the model now bound to this row.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The instrumentation enter and exit calls wrap the navigation to the planner home
                // page, which uses p_uid and a page model built from planner_info and circle_id.
                // Sensors then records the click.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                ModuleProtocolUtils.getCommonModuleProtocol(mContext)
                        .turnToLcsHomePageActivity(mContext, circleListModel.p_uid, SinaLcsUtil.getLcsNewPageModel(circleListModel.planner_info, circleListModel.circle_id));
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
