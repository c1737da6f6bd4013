/*
 * Carries one message as private fields with getter and setter pairs, including a list of
 * MsgContentModel entries and a TalkTopRoutePushModel router. No conversion happens: each setter
 * stores its argument as given and each getter returns it, so reference fields are shared rather
 * than copied. Integer fields default to 0 and the internal flag to false when never set, while
 * object fields stay null.
 */
package com.sina.licaishi.model;

import com.sina.licaishilibrary.model.TalkTopRoutePushModel;

import java.io.Serializable;
import java.util.List;

public class MsgModel implements Serializable {
    /**
     * Fixed at 1 so serialized instances stay readable after compatible field changes; changing it
     * makes earlier serialized data fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String uid;

    private String title;

    private String system_time;

    private String link_url;
    private String c_time;
    private String app_show;
    private int type;
    /**
     * Held as an int here, unlike the string is_read in MFinanceGirlMsgBaseModel, so comparing the
     * two needs a conversion.
     */
    private int is_read;
    private String alert;
    private String content_client;
    private int id;
    /**
     * A long rather than an int, so ids beyond the int range fit here.
     */
    private long child_relation_id;
    private String reason;// 状态
    private int u_type;
    /**
     * Null until set; the getter hands back this same list, so changes made through it alter this
     * message.
     */
    private List<MsgContentModel> content;// 具体的某条消息

    private String replay_type;

    private String p_time;

    private String relation_id;

    private String notice_id;


    private int isRing;

    /**
     * Stored by reference and null until setRouter is called.
     */
    private TalkTopRoutePushModel router;

    public String getNotice_id() {
        return notice_id;
    }

    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }


    //是否 内部
    private boolean internal;

    public String getRelation_id() {
        return relation_id;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public int getIsRing() {
        return isRing;
    }

    public void setIsRing(int isRing) {
        this.isRing = isRing;
    }

    /**
     * Reads the boolean declared above the relation_id accessors; it is false unless
     * setInternal(true) has been called.
     */
    public boolean isInternal() {
        return internal;
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public String getP_time() {
        return p_time;
    }

    public void setP_time(String p_time) {
        this.p_time = p_time;
    }

    public TalkTopRoutePushModel getRouter() {
        return router;
    }

    public void setRouter(TalkTopRoutePushModel router) {
        this.router = router;
    }

    /**
     * Returns the raw string; unlike MFinanceGirlMsgBaseModel, where the same name holds a
     * PushTypeModel, nothing here parses it.
     */
    public String getContent_client() {
        return content_client;
    }

    public void setContent_client(String content_client) {
        this.content_client = content_client;
    }

    public String getApp_show() {
        return app_show;
    }

    public void setApp_show(String app_show) {
        this.app_show = app_show;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getReplay_type() {
        return replay_type;
    }

    public void setReplay_type(String replay_type) {
        this.replay_type = replay_type;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public long getChild_relation_id() {
        return child_relation_id;
    }

    public void setChild_relation_id(long child_relation_id) {
        this.child_relation_id = child_relation_id;
    }

    public int getU_type() {
        return u_type;
    }

    public void setU_type(int u_type) {
        this.u_type = u_type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSystem_time() {
        return system_time;
    }

    public void setSystem_time(String system_time) {
        this.system_time = system_time;
    }


    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<MsgContentModel> getContent() {
        return content;
    }

    public void setContent(List<MsgContentModel> content) {
        this.content = content;
    }

    /**
     * Static accessor for the constant above; it always returns 1 and depends on no instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
