/*
 * Unread count for one circle, kept as a String alongside the circle id.
 */
package com.sina.licaishicircle.model;

import java.io.Serializable;

public class MCircleUnReadModel extends MBaseModel implements Serializable {
    public String circle_id;
    public String un_read_num;
}
