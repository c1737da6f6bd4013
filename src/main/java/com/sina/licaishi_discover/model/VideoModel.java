/*
 * Nests three levels of public fields: a page of VideoBean entries plus lastIds, with each entry
 * tagging one VideoBeanDetail with a from code and a type. There are no accessors, so all fields
 * are read and written directly.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {

    public String lastIds;
    public List<VideoBean> data;

    public static class VideoBean implements Serializable {

        public int from;
        public String type;
        public VideoBeanDetail data;

        public static class VideoBeanDetail implements Serializable {
            public String id;
            public String lcs_name;
            public String lcs_img;
            public String p_uid;
            public String c_time;
            public int is_attention;
            public int is_vip;
            public String room_no;
            /**
             * Starts empty rather than null, unlike the other strings here, but only when built
             * with new. Assigning null later still clears it.
             */
            public String video_id = "";
            public String video_title;
            public String video_img;
            public String url;
            public String service_id;
            public int praisenums;
            public String publish_time;
            public int video_duration;
            public String playCount;
            public int is_praise;
            public int is_open_vip;
            public String unique_value;

        }
    }
}
