/*
 * Holds one comment's display data as public strings, including a preformatted time, with no
 * logic.
 */
package com.sina.licaishicircle.model;

public class MBaseCommentModel extends MBaseModel {
    public String name;
    public String u_type;
    public String content;
    public String cmn_id;
    public String msg_type;
    public String image;
    public String c_time_fmt;
}
