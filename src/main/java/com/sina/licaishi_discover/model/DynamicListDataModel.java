/*
 * Holds one item of a dynamic list: author id, image and name, content, detail link, news id,
 * publish time, topic id, and an int praise count. Every field except praise is a string, and each
 * has a plain getter and setter.
 */
package com.sina.licaishi_discover.model;

public class DynamicListDataModel {

    private String author_id;
    private String author_img;
    private String author_name;
    private String content;
    private String detailLink;
    private String news_id;
    /**
     * The only numeric field, an int that reads 0 until set.
     */
    private int praise;
    /**
     * Kept as a string, so any date handling is left to the caller.
     */
    private String publish_time;
    private String topic_id;

    public String getAuthor_id() {
        return author_id;
    }

    public String getAuthor_img() {
        return author_img;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getContent() {
        return content;
    }

    public String getDetailLink() {
        return detailLink;
    }

    public String getNews_id() {
        return news_id;
    }

    public int getPraise() {
        return praise;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_img(String author_img) {
        this.author_img = author_img;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDetailLink(String detailLink) {
        this.detailLink = detailLink;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
}
