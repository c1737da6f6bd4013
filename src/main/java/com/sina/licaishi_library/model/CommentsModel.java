/*
 * Holds a comment as three public strings: nickname, c_id and content.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * 评论
 */
public class CommentsModel implements Serializable {
    public String nickname;
    public String c_id;
    public String content;
}
