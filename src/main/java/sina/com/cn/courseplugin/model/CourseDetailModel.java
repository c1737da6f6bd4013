/*
 * Holds the course-detail data (course info, planner, group banner, summary with images, chapter
 * lists, recommendations and a fortune-circle card) as a tree of Android Parcelables, so the whole
 * object can be put in an Intent or Bundle and rebuilt. Each class writes its fields in a fixed
 * order in writeToParcel and reads them back in that same order in its Parcel constructor, and its
 * CREATOR is what Parcel calls to rebuild it. The outer model hands nested beans to
 * writeParcelable/readParcelable and lists to writeTypedList/createTypedArrayList. A few helpers
 * turn raw int flags and string prices into booleans or a double.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the tree. first_preferential has no getter or setter; it is assigned here only by the
 * Parcel constructor and read only through canUsePreferentialPrice.
 */
public class CourseDetailModel implements Parcelable {

    /**
     * 1：营销推广体验卡
     */
    private int type;
    /**
     * 0：未完成风险测评   1：已完成风险测评
     */
    private int risk_appraisal;

    /**
     * 0：还可以领取优惠   其他都不能领取了
     */
    private int first_preferential;
    /**
     * Kept as the raw string; nothing in this class parses it, unlike the course price.
     */
    private String first_preferential_price;
    /**
     * Free text, passed through unchanged by the Parcel code.
     */
    private String disclaimer;

    /**
     * Each nested bean may be null; writeParcelable records null and readParcelable gives null
     * back, so callers must check before use.
     */
    private CourseInfoBean course_info;
    private PlannerInfoBean planner_info;
    private GroupBannerBean group_banner;
    private CourseSummaryBean course_summary;
    /**
     * Chapters, each holding its own list of classes, so this is a two-level list.
     */
    private List<CourseListBean> course_list;
    /**
     * May be null when set through the setter; after a Parcel round trip it is a list, possibly
     * empty.
     */
    private List<CourseRecommendBean> course_recommend;
    /**
     * Written last in writeToParcel and read last in the Parcel constructor, after both lists.
     */
    private FourtuneCircleInfoBean fortune_circle_info;

    /**
     * Leaves every field at its default: with first_preferential at 0, canUsePreferentialPrice
     * returns true, and with risk_appraisal at 0, doneRiskAppraisal returns false, until real
     * values are set.
     */
    public CourseDetailModel() {
    }

    /**
     * True for 0 and for any negative value, false for 1 or more; for example 0 gives true and 2
     * gives false.
     */
    public boolean canUsePreferentialPrice() {
        return this.first_preferential < 1;
    }

    /**
     * Any positive value counts as done, so 1 and 5 both give true, while 0 or a negative value
     * gives false.
     */
    public boolean doneRiskAppraisal() {
        return this.risk_appraisal > 0;
    }

    /**
     * Returns the course price as a double, or -1 when it cannot be read: course_info is null, the
     * price string is null (parseDouble throws NullPointerException), or the text is not a number.
     * For example "19.9" gives 19.9 and "abc" gives -1. A stored price of "-1" cannot be told
     * apart from the failure case.
     */
    public double getCoursePrice() {
        if (this.course_info != null) {
            try {
                // Same parse as CourseInfoBean.getCoursePrice, plus the null check on course_info
                // above.
                return Double.parseDouble(this.course_info.getPrice());
            } catch (Exception e) {
            }
        }
        // Sentinel for no usable price; callers should treat any negative result as unknown.
        return -1;
    }

    public CourseInfoBean getCourse_info() {
        return course_info;
    }

    /**
     * Null if never set; a list, possibly empty, once the object has come through a Parcel.
     */
    public List<CourseListBean> getCourse_list() {
        return course_list;
    }

    public List<CourseRecommendBean> getCourse_recommend() {
        return course_recommend;
    }

    public CourseSummaryBean getCourse_summary() {
        return course_summary;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public String getFirst_preferential_price() {
        return first_preferential_price;
    }

    public FourtuneCircleInfoBean getFortune_circle_info() {
        return fortune_circle_info;
    }

    public GroupBannerBean getGroup_banner() {
        return group_banner;
    }

    public PlannerInfoBean getPlanner_info() {
        return planner_info;
    }

    /**
     * Raw flag; doneRiskAppraisal gives the boolean reading.
     */
    public int getRisk_appraisal() {
        return risk_appraisal;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the exact value 1 matches; 0, 2 or any other value gives false.
     */
    public boolean isMarketingType() {
        return this.type == 1;
    }

    public void setCourse_info(CourseInfoBean course_info) {
        this.course_info = course_info;
    }


    public void setCourse_list(List<CourseListBean> course_list) {
        this.course_list = course_list;
    }


    public void setCourse_recommend(List<CourseRecommendBean> course_recommend) {
        this.course_recommend = course_recommend;
    }


    public void setCourse_summary(CourseSummaryBean course_summary) {
        this.course_summary = course_summary;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setFirst_preferential_price(String first_preferential_price) {
        this.first_preferential_price = first_preferential_price;
    }

    public void setFortune_circle_info(FourtuneCircleInfoBean fortune_circle_info) {
        this.fortune_circle_info = fortune_circle_info;
    }

    public void setGroup_banner(GroupBannerBean group_banner) {
        this.group_banner = group_banner;
    }

    public void setPlanner_info(PlannerInfoBean planner_info) {
        this.planner_info = planner_info;
    }

    public void setRisk_appraisal(int risk_appraisal) {
        this.risk_appraisal = risk_appraisal;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 0 means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the wire format: it must match the read order in the Parcel
     * constructor field for field. A field added, removed or moved in only one of the two makes
     * every later read take the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.risk_appraisal);
        dest.writeInt(this.first_preferential);
        dest.writeString(this.first_preferential_price);
        dest.writeString(this.disclaimer);
        // writeParcelable records the bean's class name before its fields, so the reader can find
        // that class's CREATOR; a null bean is written as a null marker.
        dest.writeParcelable(this.course_info, flags);
        dest.writeParcelable(this.planner_info, flags);
        dest.writeParcelable(this.group_banner, flags);
        dest.writeParcelable(this.course_summary, flags);
        // A null list is swapped for an empty one before writing, so the reader gets an empty list
        // back instead of null.
        List<CourseListBean> course_list = this.course_list;
        dest.writeTypedList(course_list == null ? new ArrayList<>() : course_list);
        List<CourseRecommendBean> course_recommend = this.course_recommend;
        dest.writeTypedList(course_recommend == null ? new ArrayList<>() : course_recommend);
        // Comes after both lists, so the lists must be fully read before this bean can be.
        dest.writeParcelable(this.fortune_circle_info, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; used by
     * CREATOR.createFromParcel.
     */
    protected CourseDetailModel(Parcel in) {
        this.type = in.readInt();
        this.risk_appraisal = in.readInt();
        this.first_preferential = in.readInt();
        this.first_preferential_price = in.readString();
        this.disclaimer = in.readString();
        // Passes the nested class's own class loader so readParcelable can resolve the class name
        // that writeParcelable stored.
        this.course_info = in.readParcelable(CourseInfoBean.class.getClassLoader());
        this.planner_info = in.readParcelable(PlannerInfoBean.class.getClassLoader());
        this.group_banner = in.readParcelable(GroupBannerBean.class.getClassLoader());
        this.course_summary = in.readParcelable(CourseSummaryBean.class.getClassLoader());
        // Reads the element count, then builds each element through the CREATOR of the nested
        // class; a count of 0 yields an empty ArrayList.
        this.course_list = in.createTypedArrayList(CourseListBean.CREATOR);
        this.course_recommend = in.createTypedArrayList(CourseRecommendBean.CREATOR);
        this.fortune_circle_info = in.readParcelable(FourtuneCircleInfoBean.class.getClassLoader());
    }

    /**
     * Parcel looks up this static field by name to rebuild the object; without it, unparcelling
     * fails.
     */
    public static final Parcelable.Creator<CourseDetailModel> CREATOR = new Parcelable.Creator<CourseDetailModel>() {
        @Override
        public CourseDetailModel createFromParcel(Parcel source) {
            return new CourseDetailModel(source);
        }

        @Override
        public CourseDetailModel[] newArray(int size) {
            // Returns an array of nulls of the requested size; Parcel fills it for array reads.
            return new CourseDetailModel[size];
        }
    };


    /**
     * Declares only the Parcel constructor, so code in this file creates it only through CREATOR.
     */
    public static class FourtuneCircleInfoBean implements Parcelable {

        private String fortune_circle_id;
        private String fortune_circle_image;
        private String p_uid;
        private String name;
        private String summary;
        /**
         * Prices here are ints, unlike the string prices in CourseInfoBean and
         * CourseRecommendBean, and are not parsed or converted.
         */
        private int price;
        private int fake_price;
        private String planner_name;
        /**
         * Raw int status, passed through without interpretation in this class.
         */
        private int fortune_status;
        private String month_string;
        private String cert_number;
        private String planner_image;

        /**
         * Twelve fields are read in the order writeToParcel writes them, with strings and ints
         * mixed, so the sequence of reads must match the sequence of writes type for type.
         */
        protected FourtuneCircleInfoBean(Parcel in) {
            fortune_circle_id = in.readString();
            fortune_circle_image = in.readString();
            p_uid = in.readString();
            name = in.readString();
            summary = in.readString();
            price = in.readInt();
            fake_price = in.readInt();
            planner_name = in.readString();
            fortune_status = in.readInt();
            month_string = in.readString();
            cert_number = in.readString();
            planner_image = in.readString();
        }


        public String getCert_number() {
            return cert_number;
        }

        public int getFake_price() {
            return fake_price;
        }

        public String getFortune_circle_id() {
            return fortune_circle_id;
        }

        public String getFortune_circle_image() {
            return fortune_circle_image;
        }

        public int getFortune_status() {
            return fortune_status;
        }

        public String getMonth_string() {
            return month_string;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getPlanner_image() {
            return planner_image;
        }

        public String getPlanner_name() {
            return planner_name;
        }

        public int getPrice() {
            return price;
        }

        public String getSummary() {
            return summary;
        }

        public void setCert_number(String cert_number) {
            this.cert_number = cert_number;
        }

        public void setFake_price(int fake_price) {
            this.fake_price = fake_price;
        }

        public void setFortune_circle_id(String fortune_circle_id) {
            this.fortune_circle_id = fortune_circle_id;
        }

        public void setFortune_circle_image(String fortune_circle_image) {
            this.fortune_circle_image = fortune_circle_image;
        }

        public void setFortune_status(int fortune_status) {
            this.fortune_status = fortune_status;
        }

        public void setMonth_string(String month_string) {
            this.month_string = month_string;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setPlanner_image(String planner_image) {
            this.planner_image = planner_image;
        }

        public void setPlanner_name(String planner_name) {
            this.planner_name = planner_name;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the Parcel constructor above; swapping a writeInt with a neighbouring
         * writeString here would make the reader misread every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.fortune_circle_id);
            dest.writeString(this.fortune_circle_image);
            dest.writeString(this.p_uid);
            dest.writeString(this.name);
            dest.writeString(this.summary);
            // The two ints sit between summary and planner_name, the same slots the constructor
            // reads them from.
            dest.writeInt(this.price);
            dest.writeInt(this.fake_price);
            dest.writeString(this.planner_name);
            dest.writeInt(this.fortune_status);
            dest.writeString(this.month_string);
            dest.writeString(this.cert_number);
            dest.writeString(this.planner_image);
        }

        /**
         * Rebuilds this bean from a Parcel; used by the outer model's readParcelable.
         */
        public static final Creator<FourtuneCircleInfoBean> CREATOR = new Creator<FourtuneCircleInfoBean>() {
            @Override
            public FourtuneCircleInfoBean createFromParcel(Parcel source) {
                return new FourtuneCircleInfoBean(source);
            }

            @Override
            public FourtuneCircleInfoBean[] newArray(int size) {
                return new FourtuneCircleInfoBean[size];
            }
        };
    }

    /**
     * Declares only the Parcel constructor; instances in this file come from createTypedArrayList
     * through CREATOR.
     */
    public static class CourseRecommendBean implements Parcelable {

        private String id;
        private String title;
        private String summary;
        private String image;
        private String tag;
        /**
         * Price is a string here and is not parsed in this class.
         */
        private String price;
        private String class_number;
        /**
         * A string here, while ClassBean keeps free_show as an int.
         */
        private String free_show;


        public String getClass_number() {
            return class_number;
        }

        public String getFree_show() {
            return free_show;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getSummary() {
            return summary;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setClass_number(String class_number) {
            this.class_number = class_number;
        }

        public void setFree_show(String free_show) {
            this.free_show = free_show;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Eight strings in a fixed order; the Parcel constructor below reads them back in this
         * same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.summary);
            dest.writeString(this.image);
            dest.writeString(this.tag);
            dest.writeString(this.price);
            dest.writeString(this.class_number);
            dest.writeString(this.free_show);
        }

        /**
         * Order matches writeToParcel above: id, title, summary, image, tag, price, class_number,
         * free_show.
         */
        protected CourseRecommendBean(Parcel in) {
            this.id = in.readString();
            this.title = in.readString();
            this.summary = in.readString();
            this.image = in.readString();
            this.tag = in.readString();
            this.price = in.readString();
            this.class_number = in.readString();
            this.free_show = in.readString();
        }

        public static final Creator<CourseRecommendBean> CREATOR = new Creator<CourseRecommendBean>() {
            @Override
            public CourseRecommendBean createFromParcel(Parcel source) {
                return new CourseRecommendBean(source);
            }

            @Override
            public CourseRecommendBean[] newArray(int size) {
                return new CourseRecommendBean[size];
            }
        };
    }

    /**
     * Video fields plus a list of images; declares only the Parcel constructor.
     */
    public static class CourseSummaryBean implements Parcelable {

        private String video_id;
        private String video_image;
        private String summary;
        /**
         * Null if never set; after a Parcel round trip it is a list, possibly empty.
         */
        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public String getSummary() {
            return summary;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getVideo_image() {
            return video_image;
        }

        public void setImages(List<ImagesBean> images) {
            this.images = images;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setVideo_image(String video_image) {
            this.video_image = video_image;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.video_id);
            dest.writeString(this.video_image);
            dest.writeString(this.summary);
            // The list is read once into a local and replaced with an empty list when null, so the
            // reader never gets null here.
            List<ImagesBean> images = this.images;
            dest.writeTypedList(images == null ? new ArrayList<>() : images);
        }

        protected CourseSummaryBean(Parcel in) {
            this.video_id = in.readString();
            this.video_image = in.readString();
            this.summary = in.readString();
            // Builds the image list through ImagesBean.CREATOR, after the three strings.
            this.images = in.createTypedArrayList(ImagesBean.CREATOR);
        }

        public static final Creator<CourseSummaryBean> CREATOR = new Creator<CourseSummaryBean>() {
            @Override
            public CourseSummaryBean createFromParcel(Parcel source) {
                return new CourseSummaryBean(source);
            }

            @Override
            public CourseSummaryBean[] newArray(int size) {
                return new CourseSummaryBean[size];
            }
        };

        /**
         * One image with its size; the two floats are written before the url and read back in that
         * order.
         */
        public static class ImagesBean implements Parcelable {

            /**
             * Float width and height are copied as raw numbers; no scaling or checks are done
             * here.
             */
            private float width;
            private float height;
            private String url;

            public float getHeight() {
                return height;
            }

            public String getUrl() {
                return url;
            }

            public float getWidth() {
                return width;
            }

            public void setHeight(float height) {
                this.height = height;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(float width) {
                this.width = width;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // writeFloat and readFloat must pair up; writing these as ints or doubles would
                // shift every later field.
                dest.writeFloat(this.width);
                dest.writeFloat(this.height);
                dest.writeString(this.url);
            }

            protected ImagesBean(Parcel in) {
                this.width = in.readFloat();
                this.height = in.readFloat();
                this.url = in.readString();
            }

            public static final Creator<ImagesBean> CREATOR = new Creator<ImagesBean>() {
                @Override
                public ImagesBean createFromParcel(Parcel source) {
                    return new ImagesBean(source);
                }

                @Override
                public ImagesBean[] newArray(int size) {
                    return new ImagesBean[size];
                }
            };
        }
    }

    /**
     * One chapter: a title plus the classes in it.
     */
    public static class CourseListBean implements Parcelable {

        private String chapter_title;
        /**
         * Stays null when built through the public title constructor until setChapter_content is
         * called.
         */
        private List<ClassBean> chapter_content;

        /**
         * Reads the title, then the class list through ClassBean.CREATOR.
         */
        protected CourseListBean(Parcel in) {
            chapter_title = in.readString();
            chapter_content = in.createTypedArrayList(ClassBean.CREATOR);
        }


        public List<ClassBean> getChapter_content() {
            return chapter_content;
        }

        public String getChapter_title() {
            return chapter_title;
        }


        public void setChapter_content(List<ClassBean> chapter_content) {
            this.chapter_content = chapter_content;
        }

        public void setChapter_title(String chapter_title) {
            this.chapter_title = chapter_title;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chapter_title);
            List<ClassBean> chapter_content = this.chapter_content;
            // A null class list is written as empty, so a chapter built with only a title comes
            // back with an empty list.
            dest.writeTypedList(chapter_content == null ? new ArrayList<>() : chapter_content);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CourseListBean> CREATOR = new Creator<CourseListBean>() {
            @Override
            public CourseListBean createFromParcel(Parcel source) {
                return new CourseListBean(source);
            }

            @Override
            public CourseListBean[] newArray(int size) {
                return new CourseListBean[size];
            }
        };

        /**
         * Sets only the title; chapter_content stays null.
         */
        public CourseListBean(String chapter_title) {
            this.chapter_title = chapter_title;
        }

        /**
         * A single class in a chapter, with its video and read state.
         */
        public static class ClassBean implements Parcelable {

            private String class_id;
            private String class_title;
            private String video_id;
            private String video_length;
            private String image;
            /**
             * Raw int returned unchanged by getLast_read; not interpreted here.
             */
            private int last_read;
            private int free_show;
            /**
             * Millisecond timestamp; the no-arg constructor sets it to the current time, while the
             * Parcel constructor restores the stored value.
             */
            private long u_time;
            private String chapter;


            /**
             * Gives non-null defaults so getters other than getChapter never return null: class_id
             * "0", the other strings empty, both ints 0. chapter is left null.
             */
            public ClassBean() {
                class_id = "0";
                class_title = "";
                video_id = "";
                video_length = "";
                image = "";
                last_read = 0;
                free_show = 0;
                // System.currentTimeMillis, so two objects built moments apart carry different
                // u_time values.
                u_time = System.currentTimeMillis();
            }

            /**
             * Any positive free_show counts as free; 0 or a negative value does not.
             */
            public boolean forFree() {
                return this.free_show > 0;
            }

            public String getChapter() {
                return chapter;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getClass_title() {
                return class_title;
            }

            public int getFree_show() {
                return free_show;
            }

            public String getImage() {
                return image;
            }

            public int getLast_read() {
                return last_read;
            }

            public long getU_time() {
                return u_time;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getVideo_length() {
                return video_length;
            }

            public void setChapter(String chapter) {
                this.chapter = chapter;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public void setClass_title(String class_title) {
                this.class_title = class_title;
            }

            public void setFree_show(int free_show) {
                this.free_show = free_show;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setLast_read(int last_read) {
                this.last_read = last_read;
            }

            public void setU_time(long u_time) {
                this.u_time = u_time;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public void setVideo_length(String video_length) {
                this.video_length = video_length;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.class_id);
                dest.writeString(this.class_title);
                dest.writeString(this.video_id);
                dest.writeString(this.video_length);
                dest.writeString(this.image);
                dest.writeInt(this.last_read);
                dest.writeInt(this.free_show);
                // Written as a long to keep the full millisecond value; readLong in the Parcel
                // constructor must stay in the same slot.
                dest.writeLong(this.u_time);
                dest.writeString(this.chapter);
            }

            /**
             * Reads the nine fields in writeToParcel order; unlike the no-arg constructor, it does
             * not reset u_time to now.
             */
            protected ClassBean(Parcel in) {
                this.class_id = in.readString();
                this.class_title = in.readString();
                this.video_id = in.readString();
                this.video_length = in.readString();
                this.image = in.readString();
                this.last_read = in.readInt();
                this.free_show = in.readInt();
                // Restores the stored timestamp, so a class keeps its u_time across a Parcel round
                // trip.
                this.u_time = in.readLong();
                this.chapter = in.readString();
            }

            public static final Creator<ClassBean> CREATOR = new Creator<ClassBean>() {
                @Override
                public ClassBean createFromParcel(Parcel source) {
                    return new ClassBean(source);
                }

                @Override
                public ClassBean[] newArray(int size) {
                    return new ClassBean[size];
                }
            };
        }
    }

    /**
     * Two strings, written and read in the order url then reply.
     */
    public static class GroupBannerBean implements Parcelable {
        private String url;
        private String reply;

        /**
         * Only constructor; instances in this file come from CREATOR.
         */
        protected GroupBannerBean(Parcel in) {
            url = in.readString();
            reply = in.readString();
        }

        public String getReply() {
            return reply;
        }


        public String getUrl() {
            return url;
        }

        public void setReply(String reply) {
            this.reply = reply;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // url before reply, matching the read order in the constructor.
            dest.writeString(this.url);
            dest.writeString(this.reply);
        }

        public static final Creator<GroupBannerBean> CREATOR = new Creator<GroupBannerBean>() {
            @Override
            public GroupBannerBean createFromParcel(Parcel source) {
                return new GroupBannerBean(source);
            }

            @Override
            public GroupBannerBean[] newArray(int size) {
                return new GroupBannerBean[size];
            }
        };

    }

    /**
     * Planner data; the follow state is kept as a raw int with a boolean helper.
     */
    public static class PlannerInfoBean implements Parcelable {

        private String p_uid;
        private String name;
        private String image;
        private String summary;
        private String short_summary;
        /**
         * 大于0：已关注
         */
        private int is_attention;

        /**
         * Reads five strings then the int, the order writeToParcel writes them in.
         */
        protected PlannerInfoBean(Parcel in) {
            p_uid = in.readString();
            name = in.readString();
            image = in.readString();
            summary = in.readString();
            short_summary = in.readString();
            is_attention = in.readInt();
        }

        /**
         * 0 or a negative value gives false; for example 1 gives true.
         */
        public boolean attention() {
            return is_attention > 0;
        }

        public String getImage() {
            return image;
        }

        /**
         * Raw value for callers that need more than the boolean from attention.
         */
        public int getIs_attention() {
            return is_attention;
        }

        public String getName() {
            return name;
        }

        public String getP_uid() {
            return p_uid;
        }

        public String getShort_summary() {
            return short_summary;
        }

        public String getSummary() {
            return summary;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_attention(int is_attention) {
            this.is_attention = is_attention;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setP_uid(String p_uid) {
            this.p_uid = p_uid;
        }

        public void setShort_summary(String short_summary) {
            this.short_summary = short_summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * is_attention goes last, after the five strings, matching the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.p_uid);
            dest.writeString(this.name);
            dest.writeString(this.image);
            dest.writeString(this.summary);
            dest.writeString(this.short_summary);
            dest.writeInt(this.is_attention);
        }

        public static final Creator<PlannerInfoBean> CREATOR = new Creator<PlannerInfoBean>() {
            @Override
            public PlannerInfoBean createFromParcel(Parcel source) {
                return new PlannerInfoBean(source);
            }

            @Override
            public PlannerInfoBean[] newArray(int size) {
                return new PlannerInfoBean[size];
            }
        };
    }

    /**
     * Core course data; price is kept as text and parsed on demand by getCoursePrice.
     */
    public static class CourseInfoBean implements Parcelable {

        private String id;
        private String title;
        private String image;
        private String tag;
        /**
         * Stored as text; getCoursePrice turns it into a number and getPrice returns it unchanged.
         */
        private String price;
        private String free_show;
        private String continued_update;

        /**
         * Reads seven strings in the order writeToParcel writes them.
         */
        protected CourseInfoBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            image = in.readString();
            tag = in.readString();
            price = in.readString();
            free_show = in.readString();
            continued_update = in.readString();
        }

        public String getContinued_update() {
            return continued_update;
        }

        /**
         * Parses price; Double.parseDouble trims surrounding whitespace, so " 12.5 " gives 12.5,
         * while "abc" or a null price throws and falls through to -1.
         */
        public double getCoursePrice() {
            try {
                // Both NumberFormatException and NullPointerException are caught by the catch
                // below.
                return Double.parseDouble(this.price);
            } catch (Exception e) {
            }
            // Sentinel for unparseable or missing prices; a real price of "-1" gives the same
            // result.
            return -1;
        }


        public String getFree_show() {
            return free_show;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setContinued_update(String continued_update) {
            this.continued_update = continued_update;
        }

        public void setFree_show(String free_show) {
            this.free_show = free_show;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Seven strings in a fixed order; changing it requires the same change in the constructor
         * above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.title);
            dest.writeString(this.image);
            dest.writeString(this.tag);
            dest.writeString(this.price);
            dest.writeString(this.free_show);
            dest.writeString(this.continued_update);
        }


        public static final Creator<CourseInfoBean> CREATOR = new Creator<CourseInfoBean>() {
            @Override
            public CourseInfoBean createFromParcel(Parcel source) {
                return new CourseInfoBean(source);
            }

            @Override
            public CourseInfoBean[] newArray(int size) {
                return new CourseInfoBean[size];
            }
        };
    }
}
