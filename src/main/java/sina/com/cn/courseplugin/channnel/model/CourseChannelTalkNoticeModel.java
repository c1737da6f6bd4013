/*
 * Describes one notice on the live square: circle and planner ids, image, name, title, tag, start
 * time, a sort key, a people count and a list of comment strings. Values pass straight through the
 * accessors without any checks.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播广场的公告实体类
 */

public class CourseChannelTalkNoticeModel implements Serializable {

    private String circle_id;
    private String image;
    private String name;
    private String p_uid;
    /**
     * An int here, unlike the String people_num in CourseChannelLiveItemModel, so an absent value
     * reads 0.
     */
    private int people_num;
    /**
     * Kept as text, so a string comparison puts "10" ahead of "2"; parse it before any numeric
     * sort.
     */
    private String sort;
    private String start_time;
    private String tag;
    private String title;
    /**
     * May be null or empty, and the getter hands back the same list object, so changes made
     * through it show up in this model.
     */
    private List<String> comments;

    public String getCircle_id() {
        return circle_id;
    }

    public List<String> getComments() {
        return comments;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public int getPeople_num() {
        return people_num;
    }

    public String getSort() {
        return sort;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPeople_num(int people_num) {
        this.people_num = people_num;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
