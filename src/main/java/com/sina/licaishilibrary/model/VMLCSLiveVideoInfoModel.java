/*
 * Holds the fields of a live video entry: an anchor model, two planner models as MUserModel, the
 * next user id, time and title, and string fields for ids, image, display flag, start time and
 * type. It is a Serializable bean with one getter and setter per field and no logic.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class VMLCSLiveVideoInfoModel implements Serializable {

	/**
	 * Fixed stream version. Serializing also writes anchor and both planner models, so those
	 * classes must be Serializable or writeObject throws NotSerializableException.
	 */
	private static final long serialVersionUID = 423425942231L;
    private MVideoAnchorModel anchor;
    private String c_time;
    private String image;
    /**
     * is_display is a String, so checks against it must compare text, not a boolean.
     */
    private String is_display;
    private String liveid;
    /**
     * next_play_planner, next_s_uid, next_time and next_title are separate fields with no link
     * enforced between them, and each is set on its own.
     */
    private MUserModel next_play_planner;
    private String next_s_uid;
    private String next_time;
    private String next_title;
    /**
     * Same type as next_play_planner, but the two are independent references and either may be
     * null when never set.
     */
    private MUserModel online_play_planner;
    private String s_uid;
    private String staff_uid;
    /**
     * start_time, next_time and c_time are raw strings, so parse them before comparing.
     */
    private String start_time;
    private String title;
    private String type;
    
    public MVideoAnchorModel getAnchor() {
        return anchor;
    }
    public String getC_time() {
        return c_time;
    }
    public String getImage() {
        return image;
    }
    public String getIs_display() {
        return is_display;
    }
    public String getLiveid() {
        return liveid;
    }
    public MUserModel getNext_play_planner() {
        return next_play_planner;
    }
    public String getNext_s_uid() {
        return next_s_uid;
    }
    public String getNext_time() {
        return next_time;
    }
    public String getNext_title() {
        return next_title;
    }
    public MUserModel getOnline_play_planner() {
        return online_play_planner;
    }
    public String getS_uid() {
        return s_uid;
    }
    public String getStaff_uid() {
        return staff_uid;
    }
    public String getStart_time() {
        return start_time;
    }
    public String getTitle() {
        return title;
    }
    public String getType() {
        return type;
    }
    public void setAnchor(MVideoAnchorModel anchor) {
        this.anchor = anchor;
    }
    public void setC_time(String c_time) {
        this.c_time = c_time;
    }
    public void setImage(String image) {
        this.image = image;
    }
    public void setIs_display(String is_display) {
        this.is_display = is_display;
    }
    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }
    public void setNext_play_planner(MUserModel next_play_planner) {
        this.next_play_planner = next_play_planner;
    }
    public void setNext_s_uid(String next_s_uid) {
        this.next_s_uid = next_s_uid;
    }
    public void setNext_time(String next_time) {
        this.next_time = next_time;
    }
    public void setNext_title(String next_title) {
        this.next_title = next_title;
    }
    public void setOnline_play_planner(MUserModel online_play_planner) {
        this.online_play_planner = online_play_planner;
    }
    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }
    public void setStaff_uid(String staff_uid) {
        this.staff_uid = staff_uid;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setType(String type) {
        this.type = type;
    }

}
