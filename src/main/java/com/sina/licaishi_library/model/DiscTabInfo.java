/*
 * Holds a tab's title and group_id as public strings.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;

public class DiscTabInfo implements Serializable{
    public String title;
    public String group_id;
}
