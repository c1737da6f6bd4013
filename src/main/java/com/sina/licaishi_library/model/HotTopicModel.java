package com.sina.licaishi_library.model;

/**
 * A hot topic that a viewpoint belongs to; the feed shows its title as "#title#".
 */
public class HotTopicModel {
    public String id;
    public String title;
    public Ext ext;

    /** The topic's extras: its small picture. */
    public static class Ext {
        public String pic_s;
    }
}
