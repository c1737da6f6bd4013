package com.pelrezo.framework.model;

import java.io.Serializable;

/**
 * One expression (emoticon): its drawable and the text it stands for in a message, e.g. "[微笑]".
 */
public class MExpsModel implements Serializable {
    private int id;
    private String note;

    public MExpsModel() {
    }

    public MExpsModel(int id, String note) {
        this.id = id;
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
