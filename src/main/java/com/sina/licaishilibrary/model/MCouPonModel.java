/*
 * Extends the base coupon record with extra public string fields and nested MUserModel,
 * PlannerTeamModle and PlannerGroupModel values. Its four time overrides read and write the
 * start_time and end_time fields inherited from MCouponBaseModel exactly as the base methods do,
 * so results are the same whichever type the caller holds. Every field is public, so accessors and
 * direct field access are interchangeable.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MCouPonModel extends MCouponBaseModel implements Serializable{

    /**
     * Applies to this subclass's own fields, while the base class declares its own; changing
     * either stops earlier serialized coupons from reading back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Reads the inherited public field, so a value written through the base setter or directly on
     * the field shows up here.
     */
    @Override
    public String getStart_time() {
        return start_time;
    }

    @Override
    public String getEnd_time() {
        return end_time;
    }

    @Override
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String image;
    public String relation_price;
    /**
     * Serializing a coupon works only if planner_info, team_info and group_info are null or of
     * Serializable types.
     */
    public MUserModel planner_info;
    public String coupon_type_string;
    public String coupon_validity_date;
    public String validity_alert;
    public String is_get_coupon_status;
    public PlannerTeamModle team_info;
    public PlannerGroupModel group_info;
    /**
     * full and reduction are strings; the class does no arithmetic with them, nor with
     * relation_price or order_price.
     */
    public String full;
    public String reduction;
    /**
     * default_select and order_price have no accessors; code uses them as fields.
     */
    public String default_select;

    public String order_price;

    public String getCoupon_type_string() {
        return coupon_type_string;
    }

    public String getCoupon_validity_date() {
        return coupon_validity_date;
    }

    public String getIs_get_coupon_status() {
        return is_get_coupon_status;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String p_uid;

    public String getImage() {
        return image;
    }

    public MUserModel getPlanner_info() {
        return planner_info;
    }

    public String getRelation_price() {
        return relation_price;
    }

    public String getReduction() {
        return reduction;
    }

    public String getIp() {
        return ip;
    }

    public PlannerTeamModle getTeam_info() {
        return team_info;
    }

    public PlannerGroupModel getGroup_info() {
        return group_info;
    }

    public String getFull() {
        return full;
    }

    public String ip;

    public String getValidity_alert() {
        return validity_alert;
    }

    public void setCoupon_type_string(String coupon_type_string) {
        this.coupon_type_string = coupon_type_string;
    }

    public void setCoupon_validity_date(String coupon_validity_date) {
        this.coupon_validity_date = coupon_validity_date;
    }

    public void setIs_get_coupon_status(String is_get_coupon_status) {
        this.is_get_coupon_status = is_get_coupon_status;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setTeam_info(PlannerTeamModle team_info) {
        this.team_info = team_info;
    }

    public void setGroup_info(PlannerGroupModel group_info) {
        this.group_info = group_info;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setReduction(String reduction) {
        this.reduction = reduction;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setValidity_alert(String validity_alert) {
        this.validity_alert = validity_alert;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPlanner_info(MUserModel planner_info) {
        this.planner_info = planner_info;
    }

    public void setRelation_price(String relation_price) {
        this.relation_price = relation_price;
    }


}
