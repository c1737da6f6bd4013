/*
 * Header data in public fields; is_login starts true, while is_follow is a String and is_live an
 * int.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * 头部数据实体
 */
public class HeaderBean implements Serializable{
    public String name;
    public String summary;
    public String is_follow;
    public boolean is_login = true;
    public String p_uid;
    public String image;
    public int is_live;
}
