/*
 * Holds the detail answer of one course as plain fields, plus nested types for the planner, the
 * chapters and their lessons, and the related courses. Every one of these types is Serializable,
 * so the whole object can go through Java serialization; adding a field whose type is not
 * Serializable would make that throw NotSerializableException. Lessons come either grouped, as
 * Chapter objects whose lessons are ChapterLesson items, or as the flat ProgramItem list, and the
 * class itself does not say which one is filled. No accessor computes, checks or copies anything:
 * getters hand back the stored value or list reference, and setters replace it. Unset int fields
 * read 0, and unset strings, objects and lists read null.
 */
package sina.com.cn.courseplugin.model;

import java.io.Serializable;
import java.util.List;

/**
 * A course of the infinity (subscription) kind as its detail answer gives it: its terms and
 * prices, the planner, the chapters with their lessons (or a flat program list) and related
 * courses. bz holds the period discounts of the pay popup; sys_time is the server's time.
 */
public class InfinityModel implements Serializable {
    /**
     * Ids are kept as strings, so compare them with equals rather than ==; a missing id reads as
     * null.
     */
    private String course_id;
    /**
     * type is free text here; this class holds no list of allowed values.
     */
    private String type;
    private String title;
    private String summary;
    private String summary_image;
    private String image;
    private String video;
    private String ali_video;
    private String p_uid;
    /**
     * The price is text, not a number, so any sum or comparison needs parsing first;
     * Integer.parseInt and Double.parseDouble throw NumberFormatException on null or non-numeric
     * text.
     */
    private String subscription_price;
    /**
     * Kept as text like the dates below, and no format is fixed here, so a caller comparing
     * sys_time with start_date, end_date or sub_end_date has to parse all of them the same way.
     */
    private String sys_time;
    private String start_date;
    private String end_date;
    private String sub_end_date;
    private String target_user;
    private String recommend;
    /**
     * Unlike the int flags that follow, this flag is a String, so it is compared as text and is
     * null when the key is absent.
     */
    private String is_tj_planner;
    /**
     * Flags and counts are int, so a key absent from the answer leaves 0, the same as an explicit
     * 0; "not bought" and "not sent" cannot be told apart here.
     */
    private int is_buy;
    private int is_sub;
    private int is_comment;
    /**
     * comment_num is an int here, while the lessons keep click_num as a String, so counts from the
     * two levels need different handling.
     */
    private int comment_num;
    /**
     * class_num and expect_class_num are separate counts; nothing here keeps class_num at or below
     * expect_class_num or ties either one to the size of chapter or program.
     */
    private int class_num;
    private int expect_class_num;
    /**
     * Lists start null, unlike in LcsMyCourseNewModel, whose lists start empty: a key missing from
     * the answer gives null here, so callers check for null before iterating.
     */
    private List<String> tags;
    /**
     * bz entries are plain strings in the order of the answer; nothing here sorts them or removes
     * duplicates.
     */
    private List<String> bz;
    /**
     * Null when the answer has no planner object; the outer p_uid and planner_info.p_uid are
     * separate fields, and nothing here keeps them equal.
     */
    private PlannerInfoBean planner_info;
    /**
     * Grouped lessons: each Chapter carries its own lesson list in classX.
     */
    private List<Chapter> chapter;
    /**
     * Flat lessons of a course without chapters; chapter and program are independent fields, so
     * either, both or neither can be set.
     */
    private List<ProgramItem> program;
    private List<InfinityCourseRef> relation_courses;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public String getAli_video() {
        return ali_video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getP_uid() {
        return p_uid;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public String getSubscription_price() {
        return subscription_price;
    }

    public void setSubscription_price(String subscription_price) {
        this.subscription_price = subscription_price;
    }

    public String getSys_time() {
        return sys_time;
    }

    public void setSys_time(String sys_time) {
        this.sys_time = sys_time;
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

    public String getSub_end_date() {
        return sub_end_date;
    }

    public void setSub_end_date(String sub_end_date) {
        this.sub_end_date = sub_end_date;
    }

    public String getTarget_user() {
        return target_user;
    }

    public void setTarget_user(String target_user) {
        this.target_user = target_user;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String getIs_tj_planner() {
        return is_tj_planner;
    }

    public void setIs_tj_planner(String is_tj_planner) {
        this.is_tj_planner = is_tj_planner;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        // Changes only this object; the is_buy values of the chapter lessons and program items are
        // not updated by this setter.
        this.is_buy = is_buy;
    }

    public int getIs_sub() {
        return is_sub;
    }

    public void setIs_sub(int is_sub) {
        this.is_sub = is_sub;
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

    public int getClass_num() {
        return class_num;
    }

    public void setClass_num(int class_num) {
        this.class_num = class_num;
    }

    public int getExpect_class_num() {
        return expect_class_num;
    }

    public void setExpect_class_num(int expect_class_num) {
        this.expect_class_num = expect_class_num;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing through it changes this
     * model.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * Stores the given reference, so later changes to that list show through getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * The same live reference as getTags; null when the answer had no bz.
     */
    public List<String> getBz() {
        return bz;
    }

    public void setBz(List<String> bz) {
        this.bz = bz;
    }

    /**
     * Can be null; read its fields only after a null check.
     */
    public PlannerInfoBean getPlanner_info() {
        return planner_info;
    }

    public void setPlanner_info(PlannerInfoBean planner_info) {
        this.planner_info = planner_info;
    }

    /**
     * Null when unset; the lessons may then be in getProgram.
     */
    public List<Chapter> getChapter() {
        return chapter;
    }

    public void setChapter(List<Chapter> chapter) {
        this.chapter = chapter;
    }

    public List<ProgramItem> getProgram() {
        return program;
    }

    public void setProgram(List<ProgramItem> program) {
        // Replaces only the program reference; the chapter list is left as it was.
        this.program = program;
    }

    /**
     * Null when the answer lists no related courses.
     */
    public List<InfinityCourseRef> getRelation_courses() {
        return relation_courses;
    }

    public void setRelation_courses(List<InfinityCourseRef> relation_courses) {
        this.relation_courses = relation_courses;
    }

    /**
     * The planner who gives the course; is_attention 1 when the user follows them.
     */
    public static class PlannerInfoBean implements Serializable {
        /**
         * The planner fields are strings except the follow flag, and none is checked for null
         * here.
         */
        private String p_uid;
        private String name;
        private String image;
        private String company;
        private String position;
        /**
         * Reads 0 when the key is absent, so a missing value looks the same as "not followed".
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

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getIs_attention() {
            return is_attention;
        }

        /**
         * Changes only this object; nothing here informs the server or other copies of the
         * planner.
         */
        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }
    }

    /**
     * A chapter of the course and its lessons ("class" in the JSON), read through the
     * InfinityCourseGroup and InfinityCourseItem views by the catalogue lists.
     */
    public static class Chapter extends InfinityCourseGroup {
        /**
         * A lesson of a chapter.
         */
        public static class ChapterLesson extends InfinityCourseItem {
        }
    }

    /**
     * A lesson of a course without chapters (the flat program list).
     */
    public static class ProgramItem implements Serializable {
        /**
         * ProgramItem repeats the fields of InfinityCourseItem except playnow but does not extend
         * it, so code written for InfinityCourseItem cannot take a ProgramItem, and a field added
         * to one is not added to the other.
         */
        private String id;
        private String course_id;
        private String chapter_id;
        private String type;
        /**
         * number, length and click_num are text like the ids, so numeric use needs parsing.
         */
        private String number;
        private String p_uid;
        private String program_id;
        private String ali_video;
        private String m3u8_url;
        private String title;
        private String content;
        private String picture;
        private String qrcode_url;
        private String subscription_price;
        private String length;
        private String click_num;
        private String c_time;
        private String u_time;
        /**
         * update and is_buy read 0 when absent, which is not the value 1 that marks a lesson as
         * published or bought in InfinityCourseItem.
         */
        private int update;
        private int is_buy;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getP_uid() {
            return p_uid;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public String getProgram_id() {
            return program_id;
        }

        public void setProgram_id(String program_id) {
            this.program_id = program_id;
        }

        public String getAli_video() {
            return ali_video;
        }

        public void setAli_video(String ali_video) {
            this.ali_video = ali_video;
        }

        public String getM3u8_url() {
            return m3u8_url;
        }

        public void setM3u8_url(String m3u8_url) {
            this.m3u8_url = m3u8_url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getQrcode_url() {
            return qrcode_url;
        }

        public void setQrcode_url(String qrcode_url) {
            this.qrcode_url = qrcode_url;
        }

        public String getSubscription_price() {
            return subscription_price;
        }

        public void setSubscription_price(String subscription_price) {
            this.subscription_price = subscription_price;
        }

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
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

        public int getUpdate() {
            return update;
        }

        public void setUpdate(int update) {
            this.update = update;
        }

        public int getIs_buy() {
            return is_buy;
        }

        public void setIs_buy(int is_buy) {
            this.is_buy = is_buy;
        }
    }

    /**
     * A group of lessons: its id, title and lessons.
     */
    public static class InfinityCourseGroup implements Serializable {
        /**
         * The field is named classX because class is a Java keyword.
         */
        private String id;
        private String title;
        /**
         * Typed to Chapter.ChapterLesson, a subclass of InfinityCourseItem declared inside
         * Chapter, which itself extends this class; the list takes ChapterLesson objects but not
         * plain InfinityCourseItem ones.
         */
        private List<Chapter.ChapterLesson> classX;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns the stored list, null when unset; changes made through it change this group.
         */
        public List<Chapter.ChapterLesson> getClassX() {
            return classX;
        }

        public void setClassX(List<Chapter.ChapterLesson> classX) {
            this.classX = classX;
        }

        /**
         * A lesson. update 1: published; is_buy 1: bought or free; playnow "playnow" marks the
         * lesson playing.
         */
        public static class InfinityCourseItem implements Serializable {
            /**
             * The same field set as ProgramItem plus playnow; ChapterLesson adds nothing, so a
             * ChapterLesson has exactly these fields.
             */
            private String id;
            private String course_id;
            private String chapter_id;
            private String type;
            private String number;
            private String p_uid;
            private String program_id;
            private String ali_video;
            private String m3u8_url;
            private String title;
            private String content;
            private String picture;
            private String qrcode_url;
            private String subscription_price;
            private String length;
            private String click_num;
            private String c_time;
            private String u_time;
            private int update;
            private int is_buy;
            /**
             * A string, not a boolean, and null when unset; comparing with "playnow".equals(...)
             * does not throw on null.
             */
            private String playnow;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public String getChapter_id() {
                return chapter_id;
            }

            public void setChapter_id(String chapter_id) {
                this.chapter_id = chapter_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getProgram_id() {
                return program_id;
            }

            public void setProgram_id(String program_id) {
                this.program_id = program_id;
            }

            public String getAli_video() {
                return ali_video;
            }

            public void setAli_video(String ali_video) {
                this.ali_video = ali_video;
            }

            public String getM3u8_url() {
                return m3u8_url;
            }

            public void setM3u8_url(String m3u8_url) {
                this.m3u8_url = m3u8_url;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getQrcode_url() {
                return qrcode_url;
            }

            public void setQrcode_url(String qrcode_url) {
                this.qrcode_url = qrcode_url;
            }

            public String getSubscription_price() {
                return subscription_price;
            }

            public void setSubscription_price(String subscription_price) {
                this.subscription_price = subscription_price;
            }

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public String getClick_num() {
                return click_num;
            }

            public void setClick_num(String click_num) {
                this.click_num = click_num;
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

            public int getUpdate() {
                return update;
            }

            public void setUpdate(int update) {
                this.update = update;
            }

            public int getIs_buy() {
                return is_buy;
            }

            public void setIs_buy(int is_buy) {
                this.is_buy = is_buy;
            }

            public String getPlaynow() {
                return playnow;
            }

            /**
             * Sets only this lesson; nothing here clears playnow on the other lessons, so marking
             * a new lesson leaves any earlier mark in place until it is set again.
             */
            public void setPlaynow(String playnow) {
                this.playnow = playnow;
            }
        }
    }

    /**
     * A related course: shown in the related list and opened by its id and type.
     */
    public static class InfinityCourseRef implements Serializable {
        /**
         * All fields are strings and read null when absent, id and type included.
         */
        private String id;
        private String type;
        private String title;
        private String image;
        private String subscription_price;
        private String start_date;
        private String end_date;
        /**
         * Kept as text like the dates above; no format is fixed here.
         */
        private String last_utime;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getLast_utime() {
            return last_utime;
        }

        public void setLast_utime(String last_utime) {
            this.last_utime = last_utime;
        }
    }
}
