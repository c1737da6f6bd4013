/*
 * A base list view holder for circle chat messages that draws the header shared by every message
 * kind: avatar, VIP crown, name style, level tag, service flag, manager badge and upload progress.
 * renderData reads the model into these views and leaves the model and the user id in view tags.
 * The click and long-click listeners set in the constructor read those tags, so they act on the
 * most recent binding. Callers set the look flag, side, planner id and match flag through setters
 * before binding, since renderData reads them.
 */
package com.sina.licaishicircle.sections.circledetail.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.uilib.adapter.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.imageloader.LcsImageLoader;
import com.sina.licaishicircle.R;
import com.sina.licaishicircle.common.CircleUtils;
import com.sina.licaishicircle.model.MCircleMSGModel;
import com.sina.licaishicircle.sections.circledetail.utils.CircleVipIconUtil;
import com.sina.licaishicircle.sections.circledetail.view.CircleItemLongClickWindow;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.protocol.CircleEnum;
import com.sina.licaishilibrary.protocol.CircleProtocol;
import com.pelrezo.framework.network.core.error.NetworkErrorLogger;
import com.pelrezo.framework.util.ScreenUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleDetailBaseViewHolder extends BaseViewHolder<MCircleMSGModel> {
    String mC_id;
    String mP_uid;
    /**
     * Read by renderData to hide the level image for managers on the left side.
     */
    boolean mIsLeft;
    String is_tutor;
    private boolean is_open;// 判断是否是投顾是否展示
    /**
     * A look-only mode: it hides sharing on the model, blocks profile clicks and selects the
     * long-click menu type 4.
     */
    boolean isLook;
    /**
     * 投顾级别和版本
     */
    ImageView version_img;
    private TextView version_tv;
    View.OnClickListener mRequestClickListener;
    private View.OnLongClickListener mOnLongClickListener;

    /**
     * The long-click listener gets a null anchor so it anchors to the first view long-pressed. The
     * avatar and name clicks both open the planner page with the uid left in the view tag;
     * exceptions raised while wiring are passed to the logger.
     */
    CircleDetailBaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        super(context, layoutRes, parent);
        try {
            mOnLongClickListener = new CircleDetailLongClickListener(null);
            getView(R.id.fl_circle_detail_content).setOnLongClickListener(mOnLongClickListener);

            setOnClickListener(R.id.iv_user_img, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // is_tutor is filled in by renderData, so this check reflects the message that
                    // was bound last.
                    if (is_tutor.equals("1")||isLook) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    CircleProtocol protocol = CircleUtils.getCircleProtocol(getContext());
                    if (protocol != null) {
                        // renderData stores the uid here only for managers, so clicks on other
                        // users find an empty tag and do nothing.
                        String tag = (String) v.getTag(R.string.app_name);
                        if (!TextUtils.isEmpty(tag)) {
                            Map<String, Object> obj = new HashMap<>();
                            obj.put("p_uid", tag);
                            protocol.turn2Activity(getContext(), CircleEnum.PLANNER, obj);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            setOnClickListener(R.id.tv_circle_detail_username, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (is_tutor.equals("1")||isLook) {
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    CircleProtocol protocol = CircleUtils.getCircleProtocol(getContext());
                    if (protocol != null) {
                        String tag = (String) v.getTag(R.string.app_name);
                        if (!TextUtils.isEmpty(tag)) {
                            Map<String, Object> obj = new HashMap<>();
                            obj.put("p_uid", tag);
                            protocol.turn2Activity(getContext(), CircleEnum.PLANNER, obj);
                        }
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } catch (Exception e) {
            NetworkErrorLogger.handle(e);
        }
    }

    /**
     * Maps uploadingState to the progress bar: 3 shows the bar with the failure icon, 1 shows it
     * with the loading animation, and any other state makes it INVISIBLE, so its space is kept.
     * Either icon is bounded to 15 dp square.
     */
    void configUploadState(@NonNull MCircleMSGModel model, int resId) {
        ProgressBar loadingLayout = (ProgressBar) getView(resId);
        boolean loading = (model.uploadingState == 3);
        // The model is kept on the bar's tag for code that handles the bar later.
        loadingLayout.setTag(model);
        if (loading) {
            loadingLayout.setVisibility(View.VISIBLE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.lcs_circle_detail_send_comment_failed);
            drawable.setBounds(0, 0, ScreenUtil.dp2px(getContext(), 15), ScreenUtil.dp2px(getContext(), 15));
            loadingLayout.setIndeterminateDrawable(drawable);
        } else {
            loadingLayout.setVisibility(model.uploadingState == 1 ? View.VISIBLE : View.INVISIBLE);
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.lcs_org_library_loading_anim);
            drawable.setBounds(0, 0, ScreenUtil.dp2px(getContext(), 15), ScreenUtil.dp2px(getContext(), 15));
            loadingLayout.setIndeterminateDrawable(drawable);
        }
    }

    View.OnLongClickListener getOnLongClickListener() {
        return mOnLongClickListener;
    }

    @Override
    public void renderData(@Nullable MCircleMSGModel data) {
        // Applies the holder's look flag to the model each time it is bound, so the long-click
        // menu reads the current value.
        if (data == null) return;
        data.setHideShare(isLook);
        is_tutor = data.is_tutor;
        configUploadState(data, R.id.pg_circle_detail_loading);
        //主理人/版主标记 是否是主理人或者
        ImageView imageHeader = (ImageView) getView(R.id.iv_user_img);
        ImageView imageFlag = (ImageView) getView(R.id.iv_user_flag);
        ImageView imageCrown = (ImageView) getView(R.id.lcs_vip_crown);
        TextView tvName = (TextView) getView(R.id.tv_circle_detail_username);
        boolean isSpecial = !TextUtils.isEmpty(data.getU_type()) && data.getU_type().equals("2");
        // A manager in this circle counts only if the current user is not an admin; admins see
        // such messages as ordinary ones.
        boolean isManager = data.isManager(mP_uid) && !CircleUtils.isAdminUser(getContext());

        if (isManager) {
            imageHeader.setTag(R.string.app_name, data.getUid());
            tvName.setTag(R.string.app_name, data.getUid());
        } else {
            // Clearing the tags matters because views are recycled; a uid left from an earlier
            // manager row would send clicks to the wrong profile.
            imageHeader.setTag(R.string.app_name, null);
            tvName.setTag(R.string.app_name, null);
        }
        // The long-click listener reads the bound model back from this tag.
        getView(R.id.fl_circle_detail_content).setTag(data);
        //头像
        //是否是运营用户
        if (!TextUtils.isEmpty(data.getName()) && data.getName().equals("理财小妹")) {
            // A fixed display name always gets the default avatar. Its crown visibility is not
            // touched here, so it keeps whatever the last binding set.
            imageHeader.setImageResource(R.drawable.avatar_default);

        } else {
            // A VIP value of "1" shows the crown with a gold ring; "0" or no value hides it with a
            // grey ring. Any other value changes neither the crown nor the image.
            if (!TextUtils.isEmpty(data.is_vip_user)) {
                if (data.is_vip_user.equals("0")) { //非vip
                    imageCrown.setVisibility(View.GONE);
                    LcsImageLoader.loadUserCircleImage(imageHeader, data.getImage(), 2f, mContext.getResources().getColor(R.color.color_e6e6e6));
                } else if (data.is_vip_user.equals("1")) { //vip
                    imageCrown.setVisibility(View.VISIBLE);
                    LcsImageLoader.loadUserCircleImage(imageHeader, data.getImage(), 2f, mContext.getResources().getColor(R.color.color_F1CFA1));
                }
            } else {
                imageCrown.setVisibility(View.GONE);
                LcsImageLoader.loadUserCircleImage(imageHeader, data.getImage(), 2f, mContext.getResources().getColor(R.color.color_e6e6e6));
            }
        }
        //是否是版主 或者主理人字体
        if (isSpecial && !data.is_tutor.equals("1")) {
            // Users of type "2" who are not tutors get a 14 sp bold name in opaque orange-red
            // (0xffff5c31). Everyone else gets 12 sp regular text in black at about 54% alpha
            // (0x8a).
            tvName.setTextSize(14);
            tvName.setTextColor(0xffff5c31);
            tvName.getPaint().setFakeBoldText(true);
            setText(R.id.tv_circle_detail_username, data.getName());
        } else {
            tvName.setTextSize(12);
            tvName.setTextColor(0x8a000000);
            tvName.getPaint().setFakeBoldText(false);
            setText(R.id.tv_circle_detail_username, data.getName());
        }
        //投顾版本
        version_img = (ImageView) getView(R.id.iv_circle_name_version);
        version_tv = (TextView) getView(R.id.tv_circle_name_version);
        // Level label priority: in match mode the team name and color; else tutors get a fixed
        // label in #E9504A; else the follow title and color; else the label is hidden.
        if (is_open) {
            setLevImg(data.getTeamName(), data.getTeamTagColor());
        } else {
            if (data.is_tutor.equals("1")) {
                setLevImg("助教", "#E9504A");
            } else if (data.userFollow != null) {
                setLevImg(data.userFollow.title, data.userFollow.color);
            } else {
                version_tv.setVisibility(View.GONE);
            }
        }
        //投顾服务标记
        int userService = CircleVipIconUtil.getInstance().getUserService(data.user_service, data.getUid());
        // Service values 1 and 2 both show the flag; every other value hides it.
        if (userService == 1) {
            imageFlag.setVisibility(View.VISIBLE);
        } else if (userService == 2) {
            imageFlag.setVisibility(View.VISIBLE);
        } else {
            imageFlag.setVisibility(View.GONE);
        }

        // Runs after setLevImg, which already hides the image, so for left-side managers the image
        // stays hidden.
        if (isManager && mIsLeft) {
            version_img.setVisibility(View.GONE);
        }
        setVisible(R.id.tv_circle_detail_manager_flag, isManager && !data.is_tutor.equals("1"));
    }

    /**
     * Returns the first decimal digit of the number, e.g. 352 becomes "352", then "3", then 3.
     */
    public int getone(int typeS) {
        String sType = "" + typeS;
        String subtype = (String) sType.subSequence(0, 1);
        return Integer.parseInt(subtype);
    }

    /**
     * Only strings containing "_" are read. Of those, only the character at index 1 is kept, and
     * only if it is a digit; otherwise the result is 0. For example "v3_red" gives 3, and "a_b"
     * gives 0.
     */
    public int getversion(String version) {
        int typeS = 0;
        if (!TextUtils.isEmpty(version)) {
            if (version.contains("_")) {
                String subS = version.substring(1, 2);
                Pattern p = Pattern.compile("[^0-9]");
                Matcher m = p.matcher(subS);
                String type = m.replaceAll("");
                if (!TextUtils.isEmpty(type)) {
                    typeS = Integer.parseInt(type);
                }
            }
        }
        return typeS;
    }

    /**
     * With b true, or with no "_" in the string, the input comes back unchanged. Otherwise the
     * parts after the first "_" are joined with no separator, e.g. "v3_#FF_00" splits into ["v3",
     * "#FF", "00"] and returns "#FF00".
     */
    public String subtwo(boolean b, String version) {

        if (!TextUtils.isEmpty(version)) {
            if (b) {
                return version;
            } else {
                if (version.contains("_")) {
                    String[] split = version.split("_");
                    String color = "";
                    for (int i = 1; i < split.length; i++) {
                        color += split[i];
                    }

                    return color;
                }
            }
        }
        return version;
    }


    public void setIsLook(boolean isLook) {
        this.isLook = isLook;
    }

    public CircleDetailBaseViewHolder setLeft(boolean isLeft) {
        mIsLeft = isLeft;
        return this;
    }

    public CircleDetailBaseViewHolder setP_uid(String p_uid) {
        mP_uid = p_uid;
        return this;
    }

    public void setLevImg(String versionTxt, String versionColor) {
        // The image is always hidden and the text always shown; a null or empty label shows as
        // blank text.
        version_img.setVisibility(View.GONE);
        version_tv.setVisibility(View.VISIBLE);
        String text = TextUtils.isEmpty(versionTxt) ? "" : versionTxt;
        version_tv.setText(text);
        // The color is applied only when both the label and the color are at least two characters
        // long and the background is a GradientDrawable. Color.parseColor then changes that
        // drawable's fill.
        if (versionColor != null && versionTxt != null && versionTxt.length() > 1 && versionColor.length() > 1) {
            if (version_tv.getBackground() instanceof GradientDrawable) {
                GradientDrawable myGrad = (GradientDrawable) version_tv.getBackground();
                myGrad.setColor(Color.parseColor(versionColor));
            }
        }
    }

    public void setMatch(boolean is_open) {
        this.is_open = is_open;
    }

    public void setmC_id(String mC_id) {
        this.mC_id = mC_id;
    }

    @NBSInstrumented
    class CircleDetailLongClickListener implements View.OnLongClickListener {
        private View anchorView;

        CircleDetailLongClickListener(View anchorView) {
            this.anchorView = anchorView;
        }

        @Override
        public boolean onLongClick(View v) {
            NBSActionInstrumentation.onLongClickEventEnter(v, this);
            // The first long-pressed view becomes the anchor for good, so later presses on other
            // views still place the window above that first view.
            if (this.anchorView == null) this.anchorView = v;

            MCircleMSGModel data = (MCircleMSGModel) getView(R.id.fl_circle_detail_content).getTag();
            if (data == null) {
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
            data.setHideShare(isLook);
            //是否是文本
            boolean textMsg = data.msg_type.equals("LCSG:IM:TXT");
            // 是否自己发的评论
            boolean selfMsg = data.isSelfMsg(getContext());
            //是否是管理员
            boolean isManager = CircleUtils.isAdminUser(getContext());
            // True for an admin pressing someone else's text message.
            boolean isOtherMsg = isManager && textMsg && !selfMsg;

            // Menu type: 3 for an admin on another user's text; else 4 in look mode; else 1 for
            // any text message. For example, a non-admin pressing their own text outside look mode
            // gets 1, and a non-text message outside look mode stays 0 and opens no window.
            int type = 0;
            if (textMsg && isOtherMsg) {
                type = 3;
            } else {
                if (isLook) {
                    type = 4;
                } else {
                    if (textMsg) {
                        type = 1;
                    } else if (isOtherMsg) {
                        type = 2;
                    }
                }
            }

            if (type == 0) {
                NBSActionInstrumentation.onLongClickEventExit();
                return false;
            }
            new CircleItemLongClickWindow(getContext(), data, type).showAbove(anchorView);
            NBSActionInstrumentation.onLongClickEventExit();
            return false;
        }

    }


}
