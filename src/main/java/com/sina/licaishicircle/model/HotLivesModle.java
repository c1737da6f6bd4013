/*
 * Describes one live entry with eighteen private string fields for ids, title, image, summary,
 * remark, hot, counts, status and time, each with a getter and setter. Unlike HotLiveModel, status
 * here is a string.
 */
package com.sina.licaishicircle.model;

public class HotLivesModle extends MBaseModel {

    /**
     * id, p_uid, circle_id, partner_id and relation_id are separate identifiers, and none is
     * validated or linked to another here.
     */
    private String id;
    private String p_uid;
    private String circle_id;
    private String type;
    private String partner_id;
    private String authority;
    private String image;
    private String title;
    private String remark;
    private String summary;
    /**
     * c_time is text, and no format is enforced here.
     */
    private String c_time;
    /**
     * hot, user_num and comment_num hold numbers as text, so sorting or adding them needs parsing.
     * A plain string compare would put "10" before "9".
     */
    private String hot;
    private String relation_id;
    private String user_num;
    private String u_type;
    /**
     * Status is a string here, so compare it with equals rather than == against whatever values
     * callers use.
     */
    private String status;

    private String comment_num;    //评论数
    /**
     * identify is a String here, while HotRankingBean declares a field of the same name as Object.
     */
    private String identify;




    /**
     * The accessors are plain reads and writes with no null checks or copies, so a null that is
     * set comes back as null.
     */
    public String getAuthority() {
        return authority;
    }

    public String getC_time() {
        return c_time;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getHot() {
        return hot;
    }

    public String getId() {
        return id;
    }

    public String getIdentify() {
        return identify;
    }

    public String getImage() {
        return image;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPartner_id() {
        return partner_id;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getU_type() {
        return u_type;
    }

    public String getUser_num() {
        return user_num;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public void setUser_num(String user_num) {
        this.user_num = user_num;
    }




}
