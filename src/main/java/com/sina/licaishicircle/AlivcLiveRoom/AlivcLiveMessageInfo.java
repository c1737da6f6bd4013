/*
 * Serializable data holder for one live-room message. It carries the sender's id, avatar, name and
 * level, the message text, a type code, a user_active value, the sender's role, and flags for
 * kick-out and blue display, plus a public FansInfo field. AlivcMsgType maps each message kind to
 * a numeric code from 0 to 14, read through getMsgType().
 */
package com.sina.licaishicircle.AlivcLiveRoom;

import com.sina.licaishicircle.model.FansInfo;
import com.sina.licaishilibrary.model.WbUserLevelModel;

import java.io.Serializable;

public class AlivcLiveMessageInfo implements Serializable{
    private String userId;
    private String avatar;
    private String cmn_id;
    private boolean showBlue;
    private String sendName;
    private String dataContent;
    private int type;//聊天,礼物
    private int user_active;//用户点赞
    private int identify;//身份：普通用户0,老师1,小助手2
    private WbUserLevelModel level;//用户等级
    private boolean isKickout=false;//是否踢人

    //特殊处理数据
    public FansInfo fansInfo;

    public String getAvatar() {
        return avatar;
    }

    public String getCmn_id() {
        return cmn_id;
    }

    public String getDataContent() {
        return dataContent;
    }

    public int getIdentify() {
        return identify;
    }

    public WbUserLevelModel getLevel() {
        return level;
    }

    public String getSendName() {
        return sendName;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public int getUser_active() {
        return user_active;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public void setIdentify(int identify) {
        this.identify = identify;
    }

    public void setLevel(WbUserLevelModel level) {
        this.level = level;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser_active(int user_active) {
        this.user_active = user_active;
    }

    public void setKickout(boolean kickout) {
        isKickout = kickout;
    }

    public boolean isKickout() {
        return isKickout;
    }

    public boolean isShowBlue() {
        return showBlue;
    }

    public void setShowBlue(boolean showBlue) {
        this.showBlue = showBlue;
    }

    /**
     * Codes are fixed by the constructor argument, not taken from ordinal(). Here they match the
     * declaration order, 0 through 14, so inserting a constant needs an explicit code.
     */
    public enum AlivcMsgType{
        ALIVC_MESSAGE_TYPE_LOGIN(0),//用户登陆
        ALIVC_MESSAGE_TYPE_ALLOWSENDMSG(1),//允许个人说话
        ALIVC_MESSAGE_TYPE_FORBIDSENDMSG(2),//禁止个人说话
        ALIVC_MESSAGE_TYPE_ALLOWALLSENDMSG(3),//允许所有人说话
        ALIVC_MESSAGE_TYPE_FORBIDALLSENDMSG(4),//禁止所有人说话
        ALIVC_MESSAGE_TYPE_KICKOUT(5),//踢出直播间
        ALIVC_MESSAGE_TYPE_CHAT(6),//普通消息聊天
        ALIVC_MESSAGE_TYPE_SENDGIFT(7),//赠送礼物
        ALIVC_MESSAGE_TYPE_LIKE(8),//点赞
        ALIVC_MESSAGE_TYPE_LOGOUT_ROOM(9),//退出直播间
        ALIVC_MESSAGE_UP_MIC(10),//上麦广播
        ALIVC_MESSAGE_GIFT(11),//刷礼物广播
        ALIVC_MESSAGE_ATTENTION_ROOM(12),//房间点关注广播
        ALIVC_MESSAGE_SHARE(13),//房间点分享广播
        ALIVC_MESSAGE_TIPS(14);//tips
        private int msgType;

        /**
         * Enum constructors are implicitly private; each constant passes its own code here.
         */
        AlivcMsgType(int msgType) {
            this.msgType = msgType;
        }

        public int getMsgType() {
            return msgType;
        }
    }
}
