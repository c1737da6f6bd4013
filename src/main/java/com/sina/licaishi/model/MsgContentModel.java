package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One piece of a message's text; the notification joins the values with spaces.
 */
public class MsgContentModel implements Serializable {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
