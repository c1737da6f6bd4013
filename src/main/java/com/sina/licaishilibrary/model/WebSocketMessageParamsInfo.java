/*
 * Serializable public-field holder of string parameters for a WebSocketMessageBody; every value,
 * counts included, is a String.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

public class WebSocketMessageParamsInfo implements Serializable {
    public String trace_id;
    public String content;
    public String cmn_type;
    public String secret;//密钥
    public String identify;
    public String praise_num;//点赞数量
    public String uid;
    public String relation_id;
    public String circle_id;//圈子id
}
