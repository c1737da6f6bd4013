/*
 * Describes one prize record: int ids, type and owner, name and time strings, a chosen position,
 * and three optional nested detail objects, each a different model type. Access goes only through
 * plain getters and setters.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;

import java.io.Serializable;

public class LotteryModel implements Serializable {
    /**
     * Fixed at 1, so Java serialization accepts older streams even after the fields change.
     * Keeping such streams readable is then up to whoever edits the field list.
     */
    private static final long serialVersionUID = 1;
    private int prize_id;
    private int type;
    private int uid;
    private String name;
    private String c_time;
    private String relation_id; //服务id
    private int number; //邀请码提取后的码数
    private int select_position;  //倍卡选择的位置，0：无效，其余 ：用户选择的选项的position
    /**
     * Java serialization of this object throws NotSerializableException if any of these three
     * fields holds an instance of a class that is not Serializable. Null values are written
     * without trouble.
     */
    private ExperienceCardModel propInfo;  // 免费卡卷信息
    private MCouPonModel couponInfo; //优惠卡卷信息
    private InviteCodeModel invitationCodeInfo;//邀请码信息

    public int getPrize_id() {
        return prize_id;
    }

    public void setPrize_id(int prize_id) {
        this.prize_id = prize_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    /**
     * Returns the raw stored int; nothing here checks it against the number of options.
     */
    public int getSelect_position() {
        return select_position;
    }

    public void setSelect_position(int select_position) {
        this.select_position = select_position;
    }

    public ExperienceCardModel getPropInfo() {
        return propInfo;
    }

    public void setPropInfo(ExperienceCardModel propInfo) {
        this.propInfo = propInfo;
    }

    public MCouPonModel getCouponInfo() {
        return couponInfo;
    }

    public void setCouponInfo(MCouPonModel couponInfo) {
        this.couponInfo = couponInfo;
    }

    public InviteCodeModel getInvitationCodeInfo() {
        return invitationCodeInfo;
    }

    public void setInvitationCodeInfo(InviteCodeModel invitationCodeInfo) {
        this.invitationCodeInfo = invitationCodeInfo;
    }
}
