package com.sina.licaishi_library.model;

import java.io.Serializable;

/**
 * A question-and-answer item of the recommend feed.
 */
public class AskDetailModel implements Serializable {
    public String id;
    public String content;
    public String showTime;
}
