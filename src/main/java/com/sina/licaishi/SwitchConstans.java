/*
 * Share keys, type tags and a few mutable process-wide values such as play status, play time, sign
 * status, home URL and the URL match flag.
 */
package com.sina.licaishi;

public class SwitchConstans {
    public static String CircleUrlShare = "CircleUrlShare";
    public static String ChannelUrlShare = "ChannelUrlShare";
    public static String InviteUrlShare = "InviteUrlShare";
    /**
     * These non-final statics can be changed by any code and keep their values until the process
     * ends.
     */
    public static int PLAY_STATUS = 0;
    public static String PLAY_TIME = "";
    public static String PHBUrlShare = "PHBUrlShare";
    public static String TYPE_Shares = "is_shares";
    public static String TYPE_Crops = "is_crops";
    public static String TYPE_Stock = "is_stock";
    public static boolean MATCH_URL = false;
    public static String TYPE_Channel = "is_channel";
    public static String TYPE_Circle_Invite = "is_circle_invite";
    public static String TYPE_Circle_List = "is_circle_list";
    public static String TYPE_TJ_MY = "tj_my";
    public static String TYPE_Dynamic = "is_dynamic";
    public static String TEAM_NAME = "team_name";
    public static String TEAM_TAG_COLOR = "team_tag_color";
    public static int SIGN_STATUS = 0;
    public static String HOME_URL = "";
}
