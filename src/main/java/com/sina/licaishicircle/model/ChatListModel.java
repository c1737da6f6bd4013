/*
 * Holds one list row: an int type, an enter string and a level string.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * 列表返回的model
 */

public class ChatListModel implements Serializable {

    private int type;
    private String mEnterString;
    private String mLevel;

    public int getType() {
        return type;
    }

    /**
     * The accessors put a lowercase m after get and set, matching the field names rather than
     * standard bean casing.
     */
    public String getmEnterString() {
        return mEnterString;
    }

    public String getmLevel() {
        return mLevel;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setmEnterString(String mEnterString) {
        this.mEnterString = mEnterString;
    }

    public void setmLevel(String mLevel) {
        this.mLevel = mLevel;
    }
}
