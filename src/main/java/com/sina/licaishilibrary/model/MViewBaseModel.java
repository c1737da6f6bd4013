/*
 * Carries the fields shared by every viewpoint record: identifiers, author and package references,
 * text, media links, counters, timestamps and a local upload state. All fields are public and are
 * also exposed through plain getters and setters that read or write them without checks, so both
 * routes see the same values. Identity comes from v_id alone through equals and hashCode, so
 * collections treat two instances with the same v_id as one item. MViewModel extends this class,
 * and its copy constructor reads these fields directly.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class MViewBaseModel implements Serializable {
    private static final long serialVersionUID = -1224016122045054437L;
    public String type;
    public String id;
    /**
     * v_id is the only input to equals and hashCode. A null here makes the instance equal to any
     * other instance of the same class whose v_id is also null.
     */
    public String v_id;//观点id
    public String title;//标题
    public String p_uid;//投顾id
    public String pkg_id;//套餐id
    public String summary;//摘要
    public String tags;//标签
    public int ind_id;//行业id
    public String image;//观点图片,多个用分号分隔";"
    public String quote_id;//引用的其他观点id
    public String quote_title;//引用的其他引用标题
    /**
     * praise_num is kept as a String while the other counters are ints. Callers must parse it
     * before doing arithmetic and should expect null when it is unset.
     */
    public String praise_num;//点赞数
    public int against_num;//踩一踩数
    public int sub_num;//新增订阅数
    public int collect_num;//收藏数
    public int comment_num;//评论数
    public int view_num;//浏览数
    public String c_time;//创建时间
    public String p_time;//发表时间
    /**
     * subscription_price is a float and defaults to 0.0 when unset, whereas price is a String and
     * defaults to null. The two cannot be compared without converting one of them.
     */
    public float subscription_price;//'套餐评论价格',
    public String price;//价格
    public String media_url;//音频urt
    public String media_image;//音频封面
    public String media_data;//音频单位数据 s
    public String is_paid;//是否付费 1  付费
    public int share_wb;
    public String pkg_name;//套餐名称
    public int status;
    public String source;//来源
    public String content;//内容
    public String content_pay;

    /**
     * isUpLoading has no getter or setter, so code reads and writes the public field directly. It
     * defaults to false and upload_progress to 0, and MViewModel's copy constructor carries both
     * over.
     */
    public boolean isUpLoading;//是否发布中
    public int upload_progress;//进度

    /**
     * Equality rests on v_id only, so two instances with v_id "5" are equal even if their titles
     * and counts differ. Because of the getClass test, an MViewBaseModel and an MViewModel with
     * the same v_id are not equal, since MViewModel inherits this method unchanged.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MViewBaseModel that = (MViewBaseModel) o;
        return v_id != null ? v_id.equals(that.v_id) : that.v_id == null;
    }

    /**
     * Hashes v_id alone to match equals, and a null v_id gives 0. If v_id is changed after the
     * object is put in a HashSet or used as a HashMap key, it sits in the wrong bucket and lookups
     * by an equal object miss it.
     */
    @Override
    public int hashCode() {
        return v_id != null ? v_id.hashCode() : 0;
    }

    public int getAgainst_num() {
        return against_num;
    }

    public String getC_time() {
        return c_time;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getContent_pay() {
        return content_pay;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getInd_id() {
        return ind_id;
    }

    public String getMedia_data() {
        return media_data;
    }

    public String getMedia_image() {
        return media_image;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getP_time() {
        return p_time;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPkg_id() {
        return pkg_id;
    }

    public String getPkg_name() {
        return pkg_name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getPrice() {
        return price;
    }

    public String getQuote_id() {
        return quote_id;
    }

    public String getQuote_title() {
        return quote_title;
    }

    public int getShare_wb() {
        return share_wb;
    }

    public String getSource() {
        return source;
    }

    public int getStatus() {
        return status;
    }

    public int getSub_num() {
        return sub_num;
    }

    public float getSubscription_price() {
        return subscription_price;
    }

    public String getSummary() {
        return summary;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getUpload_progress() {
        return upload_progress;
    }

    public String getV_id() {
        return v_id;
    }

    public int getView_num() {
        return view_num;
    }

    /**
     * Setters store the given value as is, with no validation. Because the fields are public,
     * assigning them directly has the same effect.
     */
    public void setAgainst_num(int against_num) {
        this.against_num = against_num;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_pay(String content_pay) {
        this.content_pay = content_pay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setInd_id(int ind_id) {
        this.ind_id = ind_id;
    }

    public void setMedia_data(String media_data) {
        this.media_data = media_data;
    }

    public void setMedia_image(String media_image) {
        this.media_image = media_image;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPkg_id(String pkg_id) {
        this.pkg_id = pkg_id;
    }

    public void setPkg_name(String pkg_name) {
        this.pkg_name = pkg_name;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQuote_id(String quote_id) {
        this.quote_id = quote_id;
    }

    public void setQuote_title(String quote_title) {
        this.quote_title = quote_title;
    }

    public void setShare_wb(int share_wb) {
        this.share_wb = share_wb;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSub_num(int sub_num) {
        this.sub_num = sub_num;
    }

    public void setSubscription_price(float subscription_price) {
        this.subscription_price = subscription_price;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpload_progress(int upload_progress) {
        this.upload_progress = upload_progress;
    }

    public void setV_id(String v_id) {
        this.v_id = v_id;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
