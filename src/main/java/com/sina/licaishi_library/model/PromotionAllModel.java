/*
 * One broad record whose fields cover display text, routing targets, author and media data, and
 * several flags. Each field is public, and most have a plain getter and setter, so direct access
 * and the accessors touch the same value. Three fields start with set values: is_td and position
 * at 0, and button_color at "1". Every other String starts null and every other int starts 0. The
 * class does not implement Serializable, so Java serialization of an instance throws
 * NotSerializableException.
 */
package com.sina.licaishi_library.model;

import com.sina.licaishilibrary.model.TalkTopModel;

public class PromotionAllModel {

    public int isBanner;
    public String img;
    public String img2;
    public String title;
    public String activeOrder;
    public String tag;
    public String type;
    /**
     * path, url, detailLink and the per-platform ios and android strings are independent fields;
     * nothing here chooses among them, so whoever reads the record decides which target to open.
     */
    public String path;
    public String ios;
    public String android;

    /**
     * The explicit 0 matches the int default, so a new instance reports 0 until setIs_td is
     * called.
     */
    public int is_td = 0;

    public String id;
    public String u_time;
    public String status;
    public String sub_type;
    public TalkTopModel route;

    public String c_time;
    public String news_id;
    public String prev_value;
    public String source;
    public String type_text;

    public String getActiveOrder() {
        return activeOrder;
    }

    public void setActiveOrder(String activeOrder) {
        this.activeOrder = activeOrder;
    }

    /**
     * ask_switch is declared further down; Java resolves fields anywhere in the class body, so
     * fields and accessors here are interleaved freely.
     */
    public String getAsk_switch() {
        return ask_switch;
    }

    public void setAsk_switch(String ask_switch) {
        this.ask_switch = ask_switch;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public String dialog;

    // 按钮颜色，默认 1
    public String button_color = "1";

    //排序大小
    public int sequence;
    //按钮链接
    public String detailLink;
    public String url;

    public String hit;
    public String publish_time;
    public String summary;
    public String channel;
    public String content;
    public String is_anchor; //是否是主播 如果是主播则不显示关注
    public String praise;
    public String ask_switch; //表示向老师提问的权限 1：有权向老师提问 0：没权限提问


    public String getDialog() {
        return dialog;
    }

    public void setDialog(String dialog) {
        this.dialog = dialog;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * These accessors read and write the field isRepost, whose name differs from theirs. Code that
     * pairs fields with accessors by name will not link the two.
     */
    public int getIsRespost() {
        return isRepost;
    }

    public void setIsRespost(int isRespost) {
        this.isRepost = isRespost;
    }

    public int getIsBanner() {
        return isBanner;
    }

    public void setIsBanner(int isBanner) {
        this.isBanner = isBanner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public String getImg2() {
        return img2;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getAndroid() {
        return android;
    }

    public void setAndroid(String android) {
        this.android = android;
    }

    public int getIs_td() {
        return is_td;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public String getIos() {
        return ios;
    }

    public void setIos(String ios) {
        this.ios = ios;
    }

    /**
     * Returns the route object or null; this class never builds one itself.
     */
    public TalkTopModel getRoute() {
        return route;
    }

    public void setRoute(TalkTopModel route) {
        this.route = route;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getHit() {
        return hit;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_anchor() {
        return is_anchor;
    }

    public void setIs_anchor(String is_anchor) {
        this.is_anchor = is_anchor;
    }

    /**
     * planner_id is declared just below; it is reached both through this accessor pair and as a
     * public field.
     */
    public String getPlanner_id() {
        return planner_id;
    }

    public void setPlanner_id(String planner_id) {
        this.planner_id = planner_id;
    }

    public String planner_id;

    /**
     * position is set to 0 at creation, so a fresh instance reports 0 until setPosition is called.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int position = 0;
    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }


    /**
     * An int that is 0 until set; no method here reads it beyond returning it.
     */
    public int getDrawableID() {
        return drawableID;
    }

    public void setDrawableID(int drawableID) {
        this.drawableID = drawableID;
    }

    public int drawableID;

    public int isRepost;
    public String area_code;

    public String staff_uid;
    public String getStaff_uid() {
        return staff_uid;
    }
    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }

    //课程 所属课程类型 1: 表示非新手课程 2: 新手课程
    public String course_type;
    public String show_gift_keyboard;//视频直播是否可送礼物
    //课程
    public String course_id;
    public String getCourse_id() {
        return course_id;
    }
    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }


    //巅峰大赛 赛事id
    public String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    /**
     * The course type is text documented as "1" or "2", so "2".equals(getCourse_type()) tests for
     * the second kind and treats null as the first.
     */
    public String getCourse_type() {
        return course_type;
    }

    public void setCourse_type(String course_type) {
        this.course_type = course_type;
    }

    /**
     * group_type is documented as "1" or "2". A null or any other value matches neither, so a
     * two-way check on it should provide a fallback branch.
     */
    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    //巅峰大赛 组别 1：男 2：女
    public String group_type;


    /**
     * Returns 0 when no duration was set, which is the same value an actual zero-length entry
     * would report.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int duration; // 视频时长
    public String relation_id;
    public String media_url;//视频链接
    public String author_id;// 	作者id
    public String author_name; //作者名字
    public String author_img; // 作者图片
    public String cover_img; // 封面图片
    public String is_login;// 是否登陆，1 登陆，0 没有

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Entries never given a sequence all report 0, so sorting by this value alone leaves their
     * relative order to how the sort handles ties.
     */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    /**
     * A fresh instance returns "1" here. After setButton_color(null) it returns null, because the
     * setter does not restore the default.
     */
    public String getButton_color() {
        return button_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType_text() {
        return type_text;
    }

    public void setType_text(String type_text) {
        this.type_text = type_text;
    }

    public String getShow_gift_keyboard() {
        return show_gift_keyboard;
    }

    public void setShow_gift_keyboard(String show_gift_keyboard) {
        this.show_gift_keyboard = show_gift_keyboard;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public String getCover_img() {
        return cover_img;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    /**
     * Text documented as "1" for logged in and "0" for not. Compare with equals, because a null
     * value means the flag was never set.
     */
    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    // 活动黑条
    public String isTransparentNavigationBar;
    // isTransparentNavigationBar 黑条开关 1：通 0：不通
    public String getIsTransparentNavigationBar() {
        return isTransparentNavigationBar;
    }

    /**
     * Stored as text; the field's note gives "1" and "0" as the two switch values, and null means
     * unset.
     */
    public void setIsTransparentNavigationBar(String isTransparentNavigationBar) {
        this.isTransparentNavigationBar = isTransparentNavigationBar;
    }
}
