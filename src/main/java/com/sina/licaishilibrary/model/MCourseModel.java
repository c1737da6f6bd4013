/*
 * Carries one course or topic record together with the buying user's order and payment details, as
 * private fields with a getter and setter each and no logic of its own. It extends MUserModel, so
 * an instance also carries whatever that parent declares. Nothing is validated or converted: every
 * setter stores its argument as given, including null, and every getter returns the stored value
 * unchanged. No serialVersionUID is declared, so Java serialization uses a default id computed
 * from the class structure, and adding or removing fields changes that id and stops older
 * serialized copies from being read back.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MCourseModel extends MUserModel implements Serializable {
    private String course_id;//课程或者话题id
    private String title;//课程或者话题标题
    /**
     * Held as a String, so test it with equals("0") or equals("1"); an unset field is null, and ==
     * on strings compares references rather than text.
     */
    private String type;//课程或者话题 0:课程,1:话题
    private String c_time;//创建时间
    private String start_date;//课程或者话题开始时间
    private String end_date;//课程或者话题结束时间
    /**
     * The listed price is text while real_pay_price below is an int, so comparing them needs a
     * parse first: Integer.parseInt("99") gives 99, and parsing null or non-numeric text throws.
     */
    private String subscription_price;//课程或者话题订阅价格
    private String id;//课程或者话题id
    /**
     * As an int this reads 0 when never set, which cannot be told apart from a real payment of
     * zero.
     */
    private int real_pay_price;//用户实际支付金额
    private String order_time;//订单时间
    private String last_utime;//最后修改时间
    /**
     * Compared as text; a value outside the three listed strings is kept as it is, since setBz
     * does no checking.
     */
    private String bz;//用户支付状态 UNPAY:未支付,NORMAL:已支付,REFUND:已退款
    private String video;//课程或者话题简介里的视频直播地址
    private String expect_class_num;//预计小节数量
    private String recommend;//推荐语
    private String video_url;//课程或者话题简介小视频
    private String target_user;//学习目标人群
    private String summary_image;//课程背景图
    private String orders;//排序权重
    public String getBz() {
        return bz;
    }

    public String getC_time() {
        return c_time;
    }

    public String getCourse_id() {
        return course_id;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getExpect_class_num() {
        return expect_class_num;
    }

    public String getId() {
        return id;
    }

    public String getLast_utime() {
        return last_utime;
    }

    public String getOrder_time() {
        return order_time;
    }

    public String getOrders() {
        return orders;
    }

    public int getReal_pay_price() {
        return real_pay_price;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public String getSummary_image() {
        return summary_image;
    }

    public String getTarget_user() {
        return target_user;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setBz(String bz) {
        this.bz = bz;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setExpect_class_num(String expect_class_num) {
        this.expect_class_num = expect_class_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLast_utime(String last_utime) {
        this.last_utime = last_utime;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public void setReal_pay_price(int real_pay_price) {
        this.real_pay_price = real_pay_price;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary_image(String summary_image) {
        this.summary_image = summary_image;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
