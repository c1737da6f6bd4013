/*
 * Polling payload that pairs a live id with a NewCommentModel; the fields are public and also have
 * getters and setters, so both paths read and write the same state.
 */
package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * 轮询数据
 */
public class PollModel implements Serializable {
    private static final long serialVersionUID = 1L;

    public String liveid;
    public NewCommentModel new_comment;

    public String getLiveid() {
        return liveid;
    }

    public NewCommentModel getNew_comment() {
        return new_comment;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setNew_comment(NewCommentModel new_comment) {
        this.new_comment = new_comment;
    }


}
