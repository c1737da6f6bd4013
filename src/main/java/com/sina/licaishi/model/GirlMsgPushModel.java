/*
 * Four public text fields read and written directly, with no accessors.
 */
package com.sina.licaishi.model;

import java.io.Serializable;

public class GirlMsgPushModel implements Serializable {
    public String title;
    public String content;
    public String target_url;
    public String image;
}
