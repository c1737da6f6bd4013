/*
 * One circle entry read by Gson: title, image, lasest_comment, un_read_num, u_type and symbol_info
 * map to renamed fields, while uid keeps its own key. The fields have getters only.
 */
package com.sina.licaishicircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircleModel implements Serializable{
    @SerializedName("title")
    private String circleName;
    @SerializedName("image")
    private String avatar;
    private String uid;
    /**
     * Gson matches the key exactly, so this annotation text must equal the incoming key or comment
     * stays null.
     */
    @SerializedName("lasest_comment")
    private CircleCommentModel comment;
    /**
     * The unread count arrives as text and must be parsed before any arithmetic.
     */
    @SerializedName("un_read_num")
    private String infoCount;
    @SerializedName("u_type")
    private String uType;
    @SerializedName("symbol_info")
    private CircleSymbolModel symbol;

    public String getCircleName() {
        return circleName;
    }

    public String getAvatar() {
        return avatar;
    }

    public CircleCommentModel getComment() {
        return comment;
    }

    public String getInfoCount() {
        return infoCount;
    }

    /**
     * Named getType, but returns uType, which Gson reads from u_type.
     */
    public String getType() {
        return uType;
    }

    public CircleSymbolModel getSymbol() {
        return symbol;
    }

    public String getUid() {
        return uid;
    }
}
