/*
 * Holds one comment record as private fields, with a getter and a setter for each, and implements
 * Serializable so it can be written with Java serialization. It has no parcelling code and no
 * logic beyond storing and returning values. It declares no serialVersionUID, so the serialization
 * runtime derives one from the class structure, and adding, removing or retyping fields changes
 * that identifier.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class TopicCommentModel implements Serializable {

    /**
     * The ids mix types: id, cmn_id, crc32_id and master_id are strings, while uid and relation_id
     * are ints. An unset string id is therefore null and an unset int id is 0.
     */
    private String id;
    private int uid;
    private String cmn_id;
    private int cmn_type;
    private String c_time;
    private String u_time;
    private String content;
    /**
     * The int counts and flags default to 0 when never set, so through the getters an unset count
     * cannot be told apart from a real zero.
     */
    private int reply_num;
    private int praise_num;
    private int up_down;
    private int floor_num;
    private int is_check;
    private String source;
    private int u_type;
    private int is_display;
    private String crc32_id;
    private String master_id;
    private int relation_id;

    /**
     * Each getter returns the stored value as it is, with no default or conversion.
     */
    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getCmn_id() {
        return cmn_id;
    }

    public int getCmn_type() {
        return cmn_type;
    }

    public String getC_time() {
        return c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public String getContent() {
        return content;
    }

    public int getReply_num() {
        return reply_num;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getUp_down() {
        return up_down;
    }

    public int getFloor_num() {
        return floor_num;
    }

    public int getIs_check() {
        return is_check;
    }

    public String getSource() {
        return source;
    }

    public int getU_type() {
        return u_type;
    }

    public int getIs_display() {
        return is_display;
    }

    public String getCrc32_id() {
        return crc32_id;
    }

    public String getMaster_id() {
        return master_id;
    }

    public int getRelation_id() {
        return relation_id;
    }

    /**
     * Each setter assigns without checks, so a negative count or a null string is stored exactly
     * as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCmn_id(String cmn_id) {
        this.cmn_id = cmn_id;
    }

    public void setCmn_type(int cmn_type) {
        this.cmn_type = cmn_type;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReply_num(int reply_num) {
        this.reply_num = reply_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public void setUp_down(int up_down) {
        this.up_down = up_down;
    }

    public void setFloor_num(int floor_num) {
        this.floor_num = floor_num;
    }

    public void setIs_check(int is_check) {
        this.is_check = is_check;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public void setIs_display(int is_display) {
        this.is_display = is_display;
    }

    public void setCrc32_id(String crc32_id) {
        this.crc32_id = crc32_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public void setRelation_id(int relation_id) {
        this.relation_id = relation_id;
    }
}
