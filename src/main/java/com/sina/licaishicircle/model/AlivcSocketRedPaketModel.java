/*
 * Wraps a TalkTopModel payload with a type string. The class never checks type, so callers decide
 * how to read info from it.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.TalkTopModel;

import java.io.Serializable;

/**
 * 红包
 */

public class AlivcSocketRedPaketModel implements Serializable {

    private TalkTopModel info;
    private String type;

    public TalkTopModel getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public void setInfo(TalkTopModel info) {
        this.info = info;
    }

    public void setType(String type) {
        this.type = type;
    }
}
