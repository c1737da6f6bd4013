/*
 * Holds one order with its price, payment, coupon and partner data as private fields behind getter
 * and setter pairs. Setters store their arguments unchanged and getters return them, so the coupon
 * list and nested models are shared by reference. Numeric fields default to 0 and object fields to
 * null when never set. Nothing checks that price, amount or status fall in any range.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.MCouPonModel;
import com.sina.licaishilibrary.model.MPartnerInfoModel;

import java.io.Serializable;
import java.util.List;

public class OrderModel implements Serializable {

    /**
     * Fixed at 1 so serialized orders remain readable across compatible field changes; altering it
     * breaks the reading of earlier serialized orders.
     */
    private static final long serialVersionUID = 1L;

    private int id;

    private int type;

    private int amount;

    private int status;

    private String p_uid;

    private String c_time;

    private String sys_time;

    private String uid;

    private String description;

    /**
     * A float, so decimal prices are held only approximately: 0.1f, for example, is stored as
     * about 0.100000001, which matters when amounts are summed or compared for equality.
     */
    private float price;

    // 标准价格
    private float price_old;

    private String order_no;

    /**
     * Stored as a long, while parent_relation_id below is a string, so the two cannot be compared
     * without a conversion.
     */
    private long relation_id;

    private String parent_relation_id;

    // 支付方式
    private String pay_type;

    /**
     * Separate from payurl below; the two URL fields are set independently, and nothing here keeps
     * them in step.
     */
    private String pay_url;

    private String q_id;

    private String payurl;

    // 是否可以使用优惠卷
    private int is_use_coupon;

    //权益卡子锁是否价格锁定
    private int sub_lock;

    private ExperienceCardModel prop_info;

    private MCouPonModel coupon_info;
    /**
     * Kept alongside the single coupon_info; the two are set separately, and nothing links the
     * chosen coupon to an entry of this list.
     */
    private List<MCouPonModel> coupon_list;

    private MPartnerInfoModel partner_info;

    public ExperienceCardModel getProp_info() {
        return prop_info;
    }

    /**
     * Returns the stored list itself, or null if setCoupon_list was never called.
     */
    public List<MCouPonModel> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<MCouPonModel> coupon_list) {
        this.coupon_list = coupon_list;
    }

    public void setProp_info(ExperienceCardModel prop_info) {
        this.prop_info = prop_info;
    }


    public MCouPonModel getCoupon_info() {
        return coupon_info;
    }

    public void setCoupon_info(MCouPonModel coupon_info) {
        this.coupon_info = coupon_info;
    }

    /**
     * Returns the stored int as it is; the class gives its value no meaning.
     */
    public int getIs_use_coupon() {
        return is_use_coupon;
    }

    public void setIs_use_coupon(int is_use_coupon) {
        this.is_use_coupon = is_use_coupon;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPrice_old() {
        return price_old;
    }

    public void setPrice_old(float price_old) {
        this.price_old = price_old;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public long getRelation_id() {
        return relation_id;
    }

    /**
     * Takes an int that widens without loss into the long field; for example, setRelation_id(42)
     * makes getRelation_id() return 42L.
     */
    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getQ_id() {
        return q_id;
    }

    public void setQ_id(String q_id) {
        this.q_id = q_id;
    }

    public String getPayurl() {
        return payurl;
    }

    public void setPayurl(String payurl) {
        this.payurl = payurl;
    }

    /**
     * Returns the stored int flag unchanged, or 0 when it was never set.
     */
    public int getSub_lock() {
        return sub_lock;
    }

    public void setSub_lock(int sub_lock) {
        this.sub_lock = sub_lock;
    }

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getParent_relation_id() {
        return parent_relation_id;
    }

    public void setParent_relation_id(String parent_relation_id) {
        this.parent_relation_id = parent_relation_id;
    }

    public MPartnerInfoModel getPartner_info() {
        return partner_info;
    }

    public void setPartner_info(MPartnerInfoModel partner_info) {
        this.partner_info = partner_info;
    }
}
