/*
 * Mutable data holder for one course record and its nested planner details, made only of private
 * fields with plain getters and setters and no validation. A setter stores exactly what it
 * receives, including null, and the matching getter returns it unchanged, so when a field is set
 * twice the last value wins. The class extends BaseModel and implements Serializable. Beyond its
 * Strings and ints, its serialized form also depends on the nested PlannerInfo2 and on whatever
 * list instance fills tags.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * CourseRemmmoundModel shares these field names but types class_num as an int and tags as an
 * Object. Code moving data between the two models must convert class_num and tags rather than copy
 * them directly.
 */
public class CourseViewModel extends BaseModel implements Serializable {

    private String id;
    private String p_uid;
    private String course_id;
    private String title;
    private String image;
    private String video;
    private String recommend;
    private String type;
    private String target_user;
    private String summary;
    private String summary_image;
    private String expect_class_num;
    /**
     * Both class counts here are Strings, so any numeric use needs a parse; for example, comparing
     * "10" with "9" as Strings puts "10" first, while parsed as ints 10 is the larger.
     */
    private String class_num;
    /**
     * Typed List<String>, and null until setTags runs. Java serialization of the model succeeds
     * only if the list instance assigned here is itself serializable.
     */
    private List<String> tags;
    private String subscription_price;
    private String start_date;
    private String end_date;
    /**
     * is_buy, is_comment and comment_num are ints, so they read 0 when never set, and that cannot
     * be told apart from a stored 0.
     */
    private int is_buy;
    private int is_comment;
    private int comment_num;
    private String c_time;
    private String u_time;
    /**
     * Null until setPlanner_info is called; callers must check it before reading any planner
     * field.
     */
    private PlannerInfo2 planner_info;
    private String last_utime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget_user() {
        return target_user;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary_image() {
        return summary_image;
    }

    public void setSummary_image(String summary_image) {
        this.summary_image = summary_image;
    }

    public String getExpect_class_num() {
        return expect_class_num;
    }

    public void setExpect_class_num(String expect_class_num) {
        this.expect_class_num = expect_class_num;
    }

    public String getClass_num() {
        return class_num;
    }

    public void setClass_num(String class_num) {
        this.class_num = class_num;
    }

    /**
     * Returns the list reference held by the model, not a copy, so adding to or removing from the
     * result changes this model's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the caller's list reference as given, so changes the caller later makes to that list
     * show up here.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public PlannerInfo2 getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(PlannerInfo2 planner_info) {
        this.planner_info = planner_info;
    }

    public String getLast_utime() {
        return last_utime;
    }

    public void setLast_utime(String last_utime) {
        this.last_utime = last_utime;
    }

    /**
     * Distinct from CourseRemmmoundModel.PlannerInfo2 even though the fields match, so the two
     * planner types cannot be assigned to each other.
     */
    public static class PlannerInfo2 implements Serializable {

        private String p_uid;
        private String name;
        private String image;
        private String position;
        private String summary;
        private String cert_number;
        private String company;
        private String department;
        /**
         * A primitive int, so it reads 0 when never set.
         */
        private int is_attention;

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getCert_number() {
            return cert_number;
        }

        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public int getIs_attention() {
            return is_attention;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }
}
