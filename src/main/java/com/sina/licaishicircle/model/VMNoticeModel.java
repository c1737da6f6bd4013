/*
 * Notice text with start and end times, all kept as unparsed strings.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class VMNoticeModel implements Serializable {
    public String content;
    public String start_time;
    public String end_time;
}
