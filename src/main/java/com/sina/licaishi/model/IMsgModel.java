package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * A pass-through IM message from push: the text its notification shows (body).
 */
public class IMsgModel implements Serializable {

    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
