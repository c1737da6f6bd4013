package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A live course ("silk") in the recommend feed, with its times as the server sends them.
 */
public class SilkDetailModel implements Serializable {
    public String title;
    public String summary;
    public String image;
    public String subscription_price;
    public String start_time;
    public String end_time;
    public String sys_time;
}
