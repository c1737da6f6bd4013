package com.sina.licaishi.model;

import java.io.Serializable;

/**
 * One 7x24 flash item as its detail answers it: id, text and the time it was published.
 */
public class SevenTwentyfourModel implements Serializable {

    public String id;
    public String content;
    public String created_time;
}
