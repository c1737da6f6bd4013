/*
 * Carries a titled list of Data entries and the Android Parcel plumbing that moves the whole tree
 * between components. Each Data holds a p_uid, names and images, a short summary, string tags, a
 * list of EntranceBean entries and a comment pair. Writing goes top-down: the outer writeToParcel
 * writes the title and hands the list to writeTypedList, which calls each Data's writeToParcel,
 * which writes its own EntranceBean list the same way. Reading mirrors this through the CREATOR
 * constants, so each class's read order must stay identical to its write order. Every class also
 * implements Serializable as a second way to pass it.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HomeFPAHModel implements Parcelable,Serializable {

    /**
     * Header for the list; it is written to the Parcel before the list, so the Parcel constructor
     * must read it first.
     */
    private String title;
    /**
     * May be null: writeTypedList writes a -1 length for null and createTypedArrayList then
     * returns null, so null survives a round trip, while a non-null list always comes back as a
     * new ArrayList.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One list item; a static nested class, so it can be created, parceled and serialized without
     * an enclosing HomeFPAHModel.
     */
    public static class Data implements Parcelable, Serializable {

        private String p_uid;
        private String p_name;
        private String p_image;
        private String bimage;
        private String image_photo;
        private String short_summary;
        /**
         * Parceled with writeStringList and rebuilt with createStringArrayList, so a null list
         * stays null and an empty list stays empty.
         */
        private List<String> tags;
        /**
         * Each element is parceled by EntranceBean's own writeToParcel; a null element is written
         * as a marker and comes back as null in the same slot.
         */
        private List<EntranceBean> entrance;
        private String comment_type;
        private String new_comment;

        public String getBimage() {
            return bimage;
        }

        public String getComment_type() {
            return comment_type;
        }

        public List<EntranceBean> getEntrance() {
            return entrance;
        }

        public String getImage_photo() {
            return image_photo;
        }

        public String getNew_comment() {
            return new_comment;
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

        public String getShort_summary() {
            return short_summary;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setBimage(String bimage) {
            this.bimage = bimage;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public void setEntrance(List<EntranceBean> entrance) {
            this.entrance = entrance;
        }

        public void setImage_photo(String image_photo) {
            this.image_photo = image_photo;
        }

        public void setNew_comment(String new_comment) {
            this.new_comment = new_comment;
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

        public void setShort_summary(String short_summary) {
            this.short_summary = short_summary;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Returns 0 because no field holds a file descriptor that the Parcel would need to flag.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.p_uid);
            dest.writeString(this.p_name);
            dest.writeString(this.p_image);
            dest.writeString(this.bimage);
            dest.writeString(this.image_photo);
            dest.writeString(this.short_summary);
            dest.writeStringList(this.tags);
            dest.writeTypedList(this.entrance);
            dest.writeString(this.comment_type);
            dest.writeString(this.new_comment);
        }

        /**
         * No-argument constructor for building an item through the setters; every field starts
         * null.
         */
        public Data() {
        }

        /**
         * Protected and reached through CREATOR; reads in exactly the order writeToParcel wrote.
         */
        protected Data(Parcel in) {
            this.p_uid = in.readString();
            this.p_name = in.readString();
            this.p_image = in.readString();
            this.bimage = in.readString();
            this.image_photo = in.readString();
            this.short_summary = in.readString();
            this.tags = in.createStringArrayList();
            // Uses EntranceBean.CREATOR to rebuild each entry, so the nested class's own read
            // order must match its write order as well.
            this.entrance = in.createTypedArrayList(EntranceBean.CREATOR);
            this.comment_type = in.readString();
            this.new_comment = in.readString();
        }

        /**
         * Android looks up this public static field named CREATOR to rebuild a Data, both directly
         * and when HomeFPAHModel reads its typed list.
         */
        public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel source) {
                return new Data(source);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        /**
         * One entry of an item: title, image, a type string, a relation_id and a url. Nothing in
         * this class checks type against the constants below, so any other value passes through
         * parceling unchanged.
         */
        public static class EntranceBean implements Parcelable, Serializable {
            public static final String TYPE_DYNAMIC_DETAIL = "dynamicdetail";// 观点详情
            public static final String TYPE_COURSE = "course";// 精品课程
            public static final String TYPE_LINK = "link";// 链接
            public static final String TYPE_PLANNER = "planner";// 理财师页面
            public static final String TYPE_VIEW = "viewdetail";// 主张文字详情页面
            public static final String TYPE_PLANNER_LIVE_TAB = "planner_tab_live";// 理财师语音tab
            public static final String TYPE_PLANNER_CHAT_TAB = "planner_tab_chat";//理财师画像交流tab
            public static final String TYPE_PLANNER_COURSE_TAB = "planner_tab_course";// 理财师精品课程tab
            public static final String TYPE_PLANNER_VIDEO_TAB = "planner_tab_video";// 理财师视频tab
            public static final String TYPE_PLANNER_VIDEO="planner_video";//新版理财师视频tab
            private String image;
            //理财师的p_uid 或者 其他
            private String relation_id;
            private String title;
            private String type;
            //网页跳转的链接地址
            private String url;

            public String getImage() {
                return image;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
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
                dest.writeString(this.title);
                dest.writeString(this.image);
                dest.writeString(this.type);
                dest.writeString(this.relation_id);
                dest.writeString(this.url);
            }

            public EntranceBean() {
            }

            protected EntranceBean(Parcel in) {
                this.title = in.readString();
                this.image = in.readString();
                this.type = in.readString();
                this.relation_id = in.readString();
                this.url = in.readString();
            }

            /**
             * Passed by Data's Parcel constructor to createTypedArrayList; it is called only for
             * non-null slots, and a null element gets null in the rebuilt list.
             */
            public static final Parcelable.Creator<EntranceBean> CREATOR = new Parcelable.Creator<EntranceBean>() {
                @Override
                public EntranceBean createFromParcel(Parcel source) {
                    return new EntranceBean(source);
                }

                @Override
                public EntranceBean[] newArray(int size) {
                    return new EntranceBean[size];
                }
            };
        }
    }

    /**
     * Empty constructor; title and data stay null until set.
     */
    public HomeFPAHModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeTypedList(this.data);
    }

    protected HomeFPAHModel(Parcel in) {
        this.title = in.readString();
        this.data = in.createTypedArrayList(Data.CREATOR);
    }

    /**
     * Rebuilds a HomeFPAHModel from a Parcel; newArray supplies typed arrays when a Parcel holds
     * an array of these models.
     */
    public static final Parcelable.Creator<HomeFPAHModel> CREATOR = new Parcelable.Creator<HomeFPAHModel>() {
        @Override
        public HomeFPAHModel createFromParcel(Parcel source) {
            return new HomeFPAHModel(source);
        }

        @Override
        public HomeFPAHModel[] newArray(int size) {
            return new HomeFPAHModel[size];
        }
    };
}
