/*
 * Extends MCouponBaseModel with coupon detail fields: text values, plus PlannerInfoModel,
 * PlannerTeamModle and PlannerGroupModel references. The fields are public and also have getters
 * and setters, and both routes reach the same field.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouponBaseModel;
import com.sina.licaishilibrary.model.PlannerGroupModel;
import com.sina.licaishilibrary.model.PlannerInfoModel;
import com.sina.licaishilibrary.model.PlannerTeamModle;

import java.io.Serializable;

public class VMCouponDetailModel extends MCouponBaseModel implements Serializable {
    /**
     * A fixed serialVersionUID keeps the stream id the same when fields are added or removed. Java
     * serialization can then still read older data, as long as the changes are compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * full, reduction and relation_price hold text, not numbers, so a caller must parse them
     * before comparing or adding them. null means the value was never set.
     */
    public String full;
    public String reduction;
    public String image;
    public String ip;
    public String coupon_type_string;   //代金券使用描述：x周x月
    public String validity_alert;       //代金券有效期描述(已领取/x时后过期）
    public String coupon_validity_date; //代金券有效期描述（领取后x周过期/领取后x月过期）
    /**
     * planner_info, team_info and group_info are separate references, and each can be null.
     * Nothing here keeps them consistent with one another or with p_uid.
     */
    public PlannerInfoModel planner_info;
    public PlannerTeamModle team_info;
    public PlannerGroupModel group_info;
    public String p_uid;
    public String relation_price;
    /**
     * is_get_coupon_status is a String, not a boolean, so any check against it compares text.
     */
    public String is_get_coupon_status;

    public String getCoupon_type_string() {
        return coupon_type_string;
    }

    public String getCoupon_validity_date() {
        return coupon_validity_date;
    }

    public String getFull() {
        return full;
    }

    public PlannerGroupModel getGroup_info() {
        return group_info;
    }

    public String getImage() {
        return image;
    }

    public String getIp() {
        return ip;
    }

    public String getIs_get_coupon_status() {
        return is_get_coupon_status;
    }

    public String getP_uid() {
        return p_uid;
    }

    public PlannerInfoModel getPlanner_info() {
        return planner_info;
    }

    public String getReduction() {
        return reduction;
    }

    public String getRelation_price() {
        return relation_price;
    }

    public PlannerTeamModle getTeam_info() {
        return team_info;
    }

    public String getValidity_alert() {
        return validity_alert;
    }

    public void setCoupon_type_string(String coupon_type_string) {
        this.coupon_type_string = coupon_type_string;
    }

    public void setCoupon_validity_date(String coupon_validity_date) {
        this.coupon_validity_date = coupon_validity_date;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setGroup_info(PlannerGroupModel group_info) {
        this.group_info = group_info;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setIs_get_coupon_status(String is_get_coupon_status) {
        this.is_get_coupon_status = is_get_coupon_status;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPlanner_info(PlannerInfoModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public void setRelation_price(String relation_price) {
        this.relation_price = relation_price;
    }

    public void setTeam_info(PlannerTeamModle team_info) {
        this.team_info = team_info;
    }

    public void setValidity_alert(String validity_alert) {
        this.validity_alert = validity_alert;
    }

}
