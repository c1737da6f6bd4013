/*
 * Holds the details of one live stream as a plain serializable data bean: its background and host
 * images, the column it belongs to and that column's type, the stream title, address and status,
 * the next scheduled time, and the video now playing. Every field is private and reached only
 * through a matching getter and setter pair, with no validation or derived values, so whatever a
 * caller sets is returned unchanged.
 */
package com.sina.licaishi.havealook.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and older serialized copies can then no longer be read
 * back.
 */
public class LiveInfo implements Serializable {

    /**
     * 背景图片
     */
    private String background_image;

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    /**
     *直播流所属圈子
     */

    private String circle_id;
    /**
     * 目录编号
     */
    private String column_id;
    /**
     * 目录名称
     */
    private String column_name;

    /**
     * 当前目录列表中第几条
     */
    private int current_item;
    /**
     * 主持人头像
     */
    private String image;
    /**
     * 直播状态
     */
    private int live_status;
    /**
     * 直播名称
     */
    private String live_title;
    /**
     * 直播地址
     */
    private String live_url;
    /**
     * 下一个直播的预告时间
     */
    private String next_time;
    /**
     * 主持人编号
     */
    private String p_uid;
    /**
     * 当前直播视频编号
     */
    private String video_id;
    /**
     * 当前直播视频名称
     */

    private String video_title;
    public String getNext_time() {
        return next_time;
    }

    /**
     * 直播目录分类
     */
    private String column_type;

    public String getColumn_type() {
        return column_type;
    }

    public void setColumn_type(String column_type) {
        this.column_type = column_type;
    }

    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getVideo_title() {
        return video_title;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    /**
     * Returns 0 when never set, since an int field starts at zero; the setter stores any value
     * without a range check.
     */
    public int getCurrent_item() {
        return current_item;
    }

    public void setCurrent_item(int current_item) {
        this.current_item = current_item;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Like current_item, this int status reads as 0 until set, so an unset status and a status of
     * 0 look the same here.
     */
    public int getLive_status() {
        return live_status;
    }

    public void setLive_status(int live_status) {
        this.live_status = live_status;
    }

    public String getLive_title() {
        return live_title;
    }

    public void setLive_title(String live_title) {
        this.live_title = live_title;
    }

    public String getLive_url() {
        return live_url;
    }

    public void setLive_url(String live_url) {
        this.live_url = live_url;
    }

    public String getP_uid() {
        return p_uid;
    }

    /**
     * The parameter is named pid but is stored into p_uid, which getP_uid returns.
     */
    public void setP_uid(String pid) {
        this.p_uid = pid;
    }
}
