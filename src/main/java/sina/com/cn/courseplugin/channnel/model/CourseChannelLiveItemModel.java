/*
 * Describes one live-channel entry: ids, planner name and image, timing strings, tags, audit state
 * and counts. Every field except interact_num is a String, so times, sequence and people counts
 * arrive and leave as text, and any numeric use has to parse them first. Getters and setters pass
 * values straight through, with no checks or conversion.
 */
package sina.com.cn.courseplugin.channnel.model;

import java.io.Serializable;

public class CourseChannelLiveItemModel implements Serializable {

    private String audit;
    private String c_time;
    private String circle_id;
    private String id;
    /**
     * The only numeric field: it reads 0 when never set, while every String field reads null.
     */
    private long interact_num;
    private String p_image;
    private String p_name;
    private String p_uid;
    /**
     * Kept as text, so a string comparison orders "10" before "9"; parse it before sorting
     * numerically.
     */
    private String sequence;
    /**
     * Start time is text with no format enforced here, and the same holds for c_time and u_time.
     */
    private String start_time;
    private String tag;
    private String tag_type;
    private String tatio;
    private String title;
    private String u_time;
    private String video_id;

    private String notice;

    /**
     * A count held as text while interact_num is a long, so the two counts need different handling
     * when shown or compared.
     */
    private String people_num;

    /**
     * Each accessor below is a plain pass-through; passing null to a setter clears that field.
     */
    public String getAudit() {
        return audit;
    }

    public String getC_time() {
        return c_time;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public String getId() {
        return id;
    }

    public long getInteract_num() {
        return interact_num;
    }

    public String getNotice() {
        return notice;
    }

    public String getP_image() {
        return p_image;
    }

    public String getP_name() {
        return p_name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getPeople_num() {
        return people_num;
    }

    public String getSequence() {
        return sequence;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTag() {
        return tag;
    }

    public String getTag_type() {
        return tag_type;
    }

    public String getTatio() {
        return tatio;
    }

    public String getTitle() {
        return title;
    }

    public String getU_time() {
        return u_time;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setAudit(String audit) {
        this.audit = audit;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInteract_num(long interact_num) {
        this.interact_num = interact_num;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setP_image(String p_image) {
        this.p_image = p_image;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setPeople_num(String people_num) {
        this.people_num = people_num;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTag_type(String tag_type) {
        this.tag_type = tag_type;
    }

    public void setTatio(String tatio) {
        this.tatio = tatio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }
}
