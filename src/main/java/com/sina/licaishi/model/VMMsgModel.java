/*
 * Describes one row of the message index as plain fields with getter-setter pairs and no logic.
 * Text values are Strings. Counters and states are ints, which read 0 when they are never set.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One entry of the message index (a message type with its latest text and time, unread count,
 * sort priority, deleted and notification-switch states); kept as JSON in tab_vmmsg and in the
 * preferences.
 */
public class VMMsgModel implements Serializable {

    /**
     * The id and type are Strings, so matching an entry by either of them needs equals, not ==.
     */
    private String id;
    private String type;
    private String title;
    private String content;
    /**
     * Kept as raw text with no parsing, so ordering entries by time means parsing it first or
     * comparing the text.
     */
    private String time;
    /**
     * The sort priority. Being an int, it reads 0 for every entry that was never given one, so
     * those entries tie.
     */
    private int priority;
    /**
     * Stored as an int state rather than a boolean, so any value that arrives passes through
     * unchanged.
     */
    private int delete_status;
    private int switch_status;
    private int unread_num;
    private int local_position;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getDelete_status() {
        return delete_status;
    }

    public void setDelete_status(int delete_status) {
        this.delete_status = delete_status;
    }

    public int getSwitch_status() {
        return switch_status;
    }

    public void setSwitch_status(int switch_status) {
        this.switch_status = switch_status;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }

    public int getLocal_position() {
        return local_position;
    }

    public void setLocal_position(int local_position) {
        this.local_position = local_position;
    }
}
