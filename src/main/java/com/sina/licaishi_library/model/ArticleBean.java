package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * The latest article of a special column: type "view" opens a viewpoint, others a dynamic.
 */
public class ArticleBean implements Serializable {
    public String id;
    public String title;
    public String type;
    public String p_time;
}
