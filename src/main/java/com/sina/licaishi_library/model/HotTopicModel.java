package com.sina.licaishi_library.model;

/**
 * A hot topic that a viewpoint belongs to; the feed shows its title as "#title#".
 */
public class HotTopicModel {
    public String id;
    public String title;
}
