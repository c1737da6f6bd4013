package com.sina.licaishilibrary.model;

import java.io.Serializable;

/**
 * Public fields with no accessors and no serialVersionUID. Renaming or adding a field changes the
 * computed serial version.
 */
public class MHeadItemModel implements Serializable {
    public String content;//评论内容
    public String content_html;//评论内容 用于h5显示
    public String name;//回复人名称 回复与被回复，不回复
    public String uid;//回复人id 回复与被回复
    public String cmn_id;//评论id
}
