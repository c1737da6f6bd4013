/*
 * Extends a talk-message model with the state a circle chat list needs: a computed view-type code,
 * upload state, local media and a reply reference. getMsg_type_enum maps the message type string,
 * together with whether the sender is the current user, to a CircleMSGType code that picks a left
 * or right layout. Both that code and the self-sender flag are computed once and then cached, so
 * the first Context passed decides them. getTimeStamp derives seconds from c_time or falls back to
 * identifier. equals and hashCode identify messages by identifier alone, and updateIdentify keeps
 * that field filled from identify.
 */
package com.sina.licaishicircle.model;

import android.content.Context;
import android.text.TextUtils;

import com.sina.licaishicircle.sections.circledetail.viewholder.CircleDetailItemManager;
import com.sina.licaishilibrary.model.MTalkModel;
import com.sina.licaishilibrary.model.WbUserLevelModel;
import com.pelrezo.framework.finalteam.model.PhotoInfo;
import com.pelrezo.framework.util.TimeUtils;

import java.io.Serializable;

public class MCircleMSGModel extends MTalkModel implements Serializable {

    /**
     * View-type codes for the message list. RIGHT is chosen for the current user's messages and
     * LEFT for everyone else's, in getMsg_type_enum_p. NONE is -1, the same value returned for
     * unknown types.
     */
    public interface CircleMSGType{
        int CIRCLE_MSG_LIST_TYPE_NONE=-1;


        int CIRCLE_MSG_LIST_TYPE_TEXT_LEFT=0;
        int CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT=1;

        int CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT=2;
        int CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT=3;

        int CIRCLE_MSG_LIST_TYPE_VOICE_LEFT=4;
        int CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT=5;

        //投顾卡片
        int CIRCLE_MSG_LIST_TYPE_PLAN_LEFT = 6;
        int CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT = 7;

        //查看购买的问答组合
        int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT = 8;
        int CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT = 9;

        //时间
        int CIRCLE_MSG_LIST_TYPE_TIME= 10;
        //打赏
        int CIRCLE_MSG_LIST_TYPE_GIFT_LEFT = 12;
        int CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT = 13;
        //课程
        int CIRCLE_MSG_LIST_TYPE_COURSE_LEFT = 14;
        //丝页
        int CIRCLE_MSG_LIST_TYPE_SILK_LEFT = 15;
        //丝页详情
        int CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT = 16;
        // 动态
        int CIRCLE_MSG_LIST_TYPE_DYNAMIC_LEFT = 17;
        // 快速问答通知
        int CIRCLE_MSG_LIST_TYPE_AFTER_QUICK_QUESTION_NOTIFY = 18;
        //小提示
        int CIRCLE_MSG_LIST_TYPE_TIPS = 19;
        /**
         * 图文直播开始
         */
        int CIRCLE_MSG_LIST_TYPE_START_LIVE = 20;
        /**
         * 图文直播结束
         */
        int CIRCLE_MSG_LIST_TYPE_END_LIVE = 21;
    }

    /**
     * -1000 marks "not yet computed". It cannot clash with any code the mapping returns, which are
     * -1 and values from 0 to 21.
     */
    private int msg_type_enum = -1000;
    // 只在本地消息的时使用
    public PhotoInfo photoInfo;
    // fans_info仅在详情返回
    public FansInfo fans_info;
    private int user_active;
    public WbUserLevelModel level;
    private boolean showscaleView = false;
    private boolean hideShare;
    public boolean isVoicePlayed;
    //语音的未读取圆点显示
    public String loading;

    /**
     * 消息状态枚举
     */
    public interface UploadingState {
        int UPLOADING_STATE_START = 1;
        int UPLOADING_STATE_END = 2;
        int UPLOADING_STATE_FAILED = 3;
    }

    public int uploadingState;
    public String localMediaUrl;
    /**
     * identifier and identify hold the same id under two names. equals, hashCode and getTimeStamp
     * read only identifier.
     */
    public String identifier;
    public String identify;
    public MCircleMSGModel reply_info;

    /**
     * Cached seconds for getTimeStamp. 0 means "not yet computed", so a time that genuinely
     * resolves to 0 is recomputed on every call.
     */
    private long timestamp;
    /**
     * Maps msg_type to a view code. A null or empty type gives -1. The sender check runs first for
     * every type, which also fills the isSelfMsgInt cache, even for types whose result ignores it.
     * Types with two layouts return RIGHT for the current user and LEFT otherwise: "LCSG:IM:TXT"
     * gives 1 from the current user and 0 from anyone else. PLANNER, TOPIC, VIDEO and COURSE all
     * give 14, and any unlisted type gives -1.
     */
    private int getMsg_type_enum_p(Context context) {
        if (TextUtils.isEmpty(msg_type)) {
            return -1;
        }
        boolean isSelfMsg = false;
        if (isSelfMsg(context)) {
            isSelfMsg = true;
        }
        switch (msg_type) {
            case "LCSG:IM:VIEW":
            case "LCSG:IM:PKG":
            case "LCSG:IM:ASK":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_VIEW_PKG_ASK_LEFT;
                }
            case "LCSG:IM:TXT":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_TEXT_LEFT;
                }
            case "LCSG:IM:PLAN":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_PLAN_LEFT;
                }
            case "LCSG:IM:IMG":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_IMAGE_LEFT;
                }
            case "LCSG:IM:VOICE":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_VOICE_LEFT;
                }
            case "LCSG:IM:TIME":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_TIME;
            case "LCSG:IM:REWARD":
                if (isSelfMsg) {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_RIGHT;
                } else {
                    return CircleMSGType.CIRCLE_MSG_LIST_TYPE_GIFT_LEFT;
                }
            case "LCSG:IM:PLANNER":
            case "LCSG:IM:TOPIC":
            case "LCSG:IM:VIDEO":
            case "LCSG:IM:COURSE":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_COURSE_LEFT;

            case "LCSG:IM:SILK":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_LEFT;
            case "LCSG:IM:SILK_DETAIL":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_SILK_DETAIL_LEFT;
            case "LCSG:IM:DYNAMIC":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_DYNAMIC_LEFT;
            case "RC:ShortcutNotifyTxtMsg":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_AFTER_QUICK_QUESTION_NOTIFY;
            //tips
            case "LCSG:IM:TIPS":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_TIPS;
            case "LCSG:IM:LIVE_START":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_START_LIVE;
            case "LCSG:IM:LIVE_END":
                return CircleMSGType.CIRCLE_MSG_LIST_TYPE_END_LIVE;
            default:
                return -1;
        }
    }

    public boolean isShowscaleView() {
        return showscaleView;
    }

    public void setShowscaleView(boolean showscaleView) {
        this.showscaleView = showscaleView;
    }

    public int getUser_active() {
        return user_active;
    }

    public void setUser_active(int user_active) {
        this.user_active = user_active;
    }

    /**
     * Computes the code once through getMsg_type_enum_p and stores it. Later changes to msg_type
     * or to the current user are not seen, and a different Context passed after the first call has
     * no effect.
     */
    public int getMsg_type_enum(Context context) {
        if (msg_type_enum == -1000) {
            msg_type_enum = getMsg_type_enum_p(context);
        }
        return msg_type_enum;
    }

    /**
     * Three-state cache: -1 means unknown, 1 means sent by the current user, and 0 means not.
     * Because it is public, setting it back to -1 makes the next isSelfMsg call recompute.
     */
    public int isSelfMsgInt = -1;

    public boolean isSelfMsg(Context context) {
        if (isSelfMsgInt == -1) {
            isSelfMsgInt = isSelfMsg_p(context) ? 1:0;
            return isSelfMsgInt != 0;
        }
        return isSelfMsgInt == 1;
    }

    /**
     * 判断消息是否是用户发送
     */
    private boolean isSelfMsg_p(Context context) {
        // Compares this message's uid with the uid that CircleDetailItemManager returns for the
        // context. If either one is empty, the message is treated as someone else's.
        String uid = getUid();
        String userId = CircleDetailItemManager.getInstance().getUid(context);
        if (!TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(userId)) {
            return uid.equals(userId);
        }
        return false;
    }


    /**
     * True only when getU_type() is exactly "2"; a null or empty type gives false.
     */
    public boolean isPlanner() {
        String u_type_p = getU_type();
        if (TextUtils.isEmpty(u_type_p)) {
            return false;
        }
        return u_type_p.equals("2") ? true : false;
    }


    /**
     *
     * 判断是否是服务号或圈子管理员
     * 只有当前类型为2的时候，才需要进行比较
     * 当前消息的uid和返回的uid一样，才是true，否则都是false
     * @param uid
     * @return
     */
    public boolean isManager(String uid) {
        // All three ids must be present. The sender then counts only if its u_type is "2" and its
        // uid equals the argument, so a true result from isManager also means isPlanner() is true.
        String u_type_p = getU_type();
        String uid_p = getUid();
        if (TextUtils.isEmpty(u_type_p) || TextUtils.isEmpty(uid_p) || TextUtils.isEmpty(uid)) {
            return false;
        }
        if (u_type_p.equals("2")) {
            return uid_p.equals(uid) ? true : false;
        }
        return false;
    }



    public boolean isHideShare() {
        return hideShare;
    }

    public void setHideShare(boolean hideShare) {
        this.hideShare = hideShare;
    }


    /**
     * Fills whichever of identifier and identify is empty from the other one. When both are set,
     * they are left alone even if they differ. Call this before relying on equals or hashCode,
     * which read only identifier.
     */
    public void updateIdentify() {
        if (TextUtils.isEmpty(identifier)) {
            identifier = identify;
        } else if (TextUtils.isEmpty(identify)) {
            identify = identifier;
        }
    }



    /**
     * Returns seconds. A cached non-zero value is returned first. Otherwise a non-null c_time is
     * parsed to milliseconds and divided by 1000, and identifier is not consulted even if that
     * gives 0. Only when c_time is null is identifier parsed as a number and returned unscaled;
     * for example, "12345" gives 12345. A non-numeric identifier prints the stack trace and
     * returns 0.
     */
    public long getTimeStamp() {
        if (timestamp != 0) {
            return timestamp;
        }
        if (getC_time() != null) {
            timestamp = TimeUtils.parseTimeMillis(getC_time()) / 1000;
            if (timestamp == 0) {
                return 0;
            }
            return timestamp;
        }

        if (TextUtils.isEmpty(identifier)) {
            return 0;
        }
        try {
            timestamp = Long.parseLong(identifier);
            return timestamp;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Two messages are equal only when both have non-empty identifiers and those identifiers
     * match. A message without an identifier equals nothing, not even itself, and any non-message
     * object is never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof MCircleMSGModel) {
            MCircleMSGModel msg = (MCircleMSGModel) obj;
            if (!TextUtils.isEmpty(identifier) && !TextUtils.isEmpty(msg.identifier)) {
                return identifier.equals(msg.identifier);
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Uses identifier alone, matching equals; null and empty identifiers both hash to 0.
     */
    @Override
    public int hashCode() {
        return identifier == null ? 0 : identifier.hashCode();
    }


}
