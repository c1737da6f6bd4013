/*
 * Plain mutable holder for one promotional video entry: author id, avatar and name, cover image,
 * title, play address, publish time, related ids, a duration and a hit count. Every field is
 * private and is read or written through its matching getter and setter, with no checks, defaults
 * or derived values between them.
 */
package com.sina.licaishi_library.model;

public class PromotionVideoListModel {
    private String author_id;
    private String author_img;
    private String author_name;
    private String cover_img;
    /**
     * The only numeric field; unset it reads as 0 rather than null, so a zero duration cannot be
     * told apart from a missing one.
     */
    private int duration;
    /**
     * Kept as text, so any arithmetic on the count needs parsing first, and it is null when never
     * set.
     */
    private String hit;//播放量
    private String play_url;
    private String prev_value;
    private String publish_time;
    private String relation_id;
    private String title;
    private String video_id;

    /**
     * Getters hand back the stored values as is; a string field never set returns null.
     */
    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getDuration() {
        return duration;
    }

    public String getHit() {
        return hit;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getPrev_value() {
        return prev_value;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * Setters store the argument unchanged, accepting null or empty values without checks, and
     * touch no other field.
     */
    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHit(String hit) {
        this.hit = hit;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setPrev_value(String prev_value) {
        this.prev_value = prev_value;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
