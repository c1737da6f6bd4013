package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * The tag text shown on a gift.
 */
public class MGiftTagModel implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
