package com.sina.lcs.lcs_integral_store.model;

import java.io.Serializable;

/**
 * All fields are public Strings, including numeric ones such as fortune. Callers parse them and
 * must handle null or non-numeric text.
 */
public class GiftModel implements Serializable {
    public String id;// id
    public String gift_type;// 赠品类型
    public String gift_title;// 赠品标题
    public String gift_brief;// 赠品简述
    public String gift_img;// 赠品图片
    public String fortune;// 牛币
    public String coupon_title;// 优惠券名称
    public String validity_date;// 赠品有效期
    public String is_plus;// 是否超级社员用户独享
    public String link;// 跳转链接
    public String gift_spec;// 规格
    public String relation_id;// 关联id
    public String course_type;// 课程类型
    public String experience_id;// 体验权益id

    public String uf_id;
}
