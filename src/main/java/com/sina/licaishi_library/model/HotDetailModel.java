package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A hot item of the recommend feed.
 */
public class HotDetailModel implements Serializable {
    public String id;
    public String title;
    public String content;
}
