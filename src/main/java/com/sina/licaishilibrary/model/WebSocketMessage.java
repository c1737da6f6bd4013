/*
 * Plain public-field holder pairing version, option, status and ids with a WebSocketMessageBody
 * payload.
 */
package com.sina.licaishilibrary.model;

public class WebSocketMessage {
    public String ver;// 协议版本
    public int option;
    public int code;// 状态码
    public String msg;// 描述
    public String trace_id;// 请求的trace_id
    public String request_id;
    public WebSocketMessageBody body;
}
