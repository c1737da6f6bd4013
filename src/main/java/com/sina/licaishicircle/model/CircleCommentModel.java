/*
 * A read-only comment view filled by Gson, where @SerializedName maps c_time, c_time_fmt and
 * content onto time, formatTime and comment. There are no setters or constructor, so nothing in
 * the class assigns the fields.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleCommentModel implements Serializable{
    @SerializedName("c_time")
    private String time;
    @SerializedName("c_time_fmt")
    private String formatTime;
    @SerializedName("content")
    private String comment;

    public String getTime() {
        return time;
    }

    public String getFormatTime() {
        return formatTime;
    }

    public String getComment() {
        return comment;
    }
}
