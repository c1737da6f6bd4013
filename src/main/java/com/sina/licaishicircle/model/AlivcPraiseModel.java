/*
 * Describes one praise event: who gave it, by name, uid and a WbUserLevelModel level, and a praise
 * count.
 */
package com.sina.licaishicircle.model;

import com.sina.licaishilibrary.model.WbUserLevelModel;

import java.io.Serializable;

/**
 * 阿里云点赞的model
 */

public class AlivcPraiseModel implements Serializable {

    private String name;
    private WbUserLevelModel level;
    /**
     * The count is kept as text, so code doing arithmetic on it has to parse it and handle a null
     * or non-numeric value.
     */
    private String praise_num;
    private String uid;

    public WbUserLevelModel getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getUid() {
        return uid;
    }

    public void setLevel(WbUserLevelModel level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
