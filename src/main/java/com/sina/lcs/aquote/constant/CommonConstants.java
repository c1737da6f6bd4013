/*
 * Names the two list item kinds, content and footer, each as a string tag and as an int view type.
 */
package com.sina.lcs.aquote.constant;

public class CommonConstants {
    public static final String TAG_ITEM_TYPE_CONTENT = "TYPE_ITEM_TYPE_CONTENT";
    public static final String TAG_ITEM_TYPE_FOOTER = "TYPE_ITEM_TYPE_FOOTER";
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_FOOTER = 1;
}
