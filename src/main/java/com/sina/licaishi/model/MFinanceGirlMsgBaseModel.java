/*
 * Holds one message record in public string fields, plus a private PushTypeModel that is reached
 * only through its getter and setter; every field stays null until assigned.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class MFinanceGirlMsgBaseModel implements Serializable {

    public String        id;
    public String        uid;
    public String        type;
    public String        content;
    public String        push_id;
    public String        phone_type;
    public String        is_read;
    public String        c_time;
    private PushTypeModel content_client;

    public PushTypeModel getContent_client() {
        return content_client;
    }

    public void setContent_client(PushTypeModel model) {
        this.content_client = model;
    }
}
