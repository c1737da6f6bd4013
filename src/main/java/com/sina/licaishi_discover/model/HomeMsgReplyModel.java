/*
 * Plain holder for one home-screen message reply entry: id, message type, time, title, content, a
 * new-message flag, a switch status and two unread counts. Each field is read and written only
 * through its getter and setter, with no checks.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

/**
 * Description：首页消息回复model
 */
public class HomeMsgReplyModel implements Serializable{

    /**
     * Int fields default to 0 when never set, so a 0 here can't be told apart from a value that
     * was never filled in.
     */
    private int have_new_message;
    private String id;
    private String msg_type;
    /**
     * Kept as a string; nothing in this class parses or formats it.
     */
    private String time;
    private String title;
    private int unread_num;
    private int switch_status;
    private String content;
    /**
     * A second unread count kept apart from unread_num; no code here adds the two or compares
     * them.
     */
    private int sister_unread_num;

    public String getContent() {
        return content;
    }

    public int getHave_new_message() {
        return have_new_message;
    }

    public String getId() {
        return id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public int getSister_unread_num() {
        return sister_unread_num;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHave_new_message(int have_new_message) {
        this.have_new_message = have_new_message;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setSister_unread_num(int sister_unread_num) {
        this.sister_unread_num = sister_unread_num;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }
}
