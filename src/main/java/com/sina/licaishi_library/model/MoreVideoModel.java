/*
 * Holds a page of videos: lastIds plus a list of VideoBean, each wrapping a type, an int from and
 * one VideoBeanDetail.
 */
package com.sina.licaishi_library.model;

import java.io.Serializable;
import java.util.List;

public class MoreVideoModel implements Serializable {

    public String lastIds;

    public List<VideoBean> data;

    public static class VideoBean implements Serializable {
        public String type;
        public int from;
        public VideoBeanDetail data;

        public static class VideoBeanDetail implements Serializable {


            public String service_id;

            public String id;
            /**
             * Starts as an empty string rather than null; the other string fields start null.
             */
            public String video_id = "";
            public String lcs_img;
            public String lcs_name;
            public String video_img;
            public String video_title;
            public String c_time;
            public int video_duration;
            /**
             * Counts and flags here are ints, unlike the String praisenums in DynamicDetailModel.
             */
            public int praisenums;
            public String p_uid;
            public int is_praise;
            public int is_attention;
            public int is_vip;
            //0:不开通 1:开通
            public int is_open_vip;
        }
    }

}
