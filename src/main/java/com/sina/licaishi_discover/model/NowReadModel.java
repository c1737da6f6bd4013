/*
 * Nests time-keyed groups of reading entries in public fields. Every level implements
 * Serializable, because Java serialization walks the whole object graph and throws
 * NotSerializableException on any part that is not serializable.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;
import java.util.List;

public class NowReadModel implements Serializable  {

    public List<NowReadBean> nowRead;


    public static class NowReadBean implements Serializable {
        public String time;
        public List<NowReadDataBean> data;
    }

    public static class NowReadDataBean implements Serializable {

        public String title;
        public String url;
        public String image;
        public String type;
        public String p_time;
        public String relation_id;
        /**
         * This time is an int per entry, while the enclosing group's time is a String.
         */
        public int time;
        public String id;
        public String view_id;
        public String view_media_type;
    }
}
