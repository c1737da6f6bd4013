/*
 * Holds a video feed of two parts and moves the whole tree through an Android Parcel. One part is
 * an EverybodyLookBean page of DataBean entries; the other is a list of GroupVideoBean groups,
 * each holding VideoListBean items. Each class writes its fields in writeToParcel and reads them
 * back in the same order in its Parcel constructor, which its static CREATOR calls. Nested objects
 * and lists go to their own CREATORs, so parceling the top object recurses through every level.
 * The only constructors read from a Parcel, so within this code instances come from
 * CREATOR.createFromParcel.
 */
package com.sina.licaishi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsVideoModel implements Parcelable {

    private EverybodyLookBean everybody_look;
    private List<GroupVideoBean> group_video;

    /**
     * Reads in the order writeToParcel writes: the parcelable first, then the typed list. Swapping
     * the two reads shifts everything after them and yields wrong or failing data.
     */
    protected NewsVideoModel(Parcel in) {
        // The class loader lets readParcelable find the CREATOR named by the class name that
        // writeParcelable wrote; a null written there comes back as null.
        everybody_look = in.readParcelable(EverybodyLookBean.class.getClassLoader());
        // A null list written by writeTypedList comes back as null rather than as an empty list,
        // so callers of getGroup_video must handle null.
        group_video = in.createTypedArrayList(GroupVideoBean.CREATOR);
    }

    /**
     * Required by the Parcelable contract: Android looks up this static field by name to rebuild
     * instances, and newArray serves typed array creation.
     */
    public static final Creator<NewsVideoModel> CREATOR = new Creator<NewsVideoModel>() {
        @Override
        public NewsVideoModel createFromParcel(Parcel in) {
            return new NewsVideoModel(in);
        }

        @Override
        public NewsVideoModel[] newArray(int size) {
            return new NewsVideoModel[size];
        }
    };

    public EverybodyLookBean getEverybody_look() {
        return everybody_look;
    }

    public void setEverybody_look(EverybodyLookBean everybody_look) {
        this.everybody_look = everybody_look;
    }

    /**
     * Returns the stored list itself, which is null if none was set or if a null list was
     * parceled.
     */
    public List<GroupVideoBean> getGroup_video() {
        return group_video;
    }

    public void setGroup_video(List<GroupVideoBean> group_video) {
        this.group_video = group_video;
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passes flags on to the nested object; writeTypedList takes none, so list items are
        // written with flags 0.
        dest.writeParcelable(everybody_look, flags);
        dest.writeTypedList(group_video);
    }

    /**
     * One titled group of videos; its parcel layout is id, title, then the item list, and both the
     * constructor and writeToParcel must keep that order.
     */
    public static class GroupVideoBean implements Parcelable {

        private String id;
        private String title;
        private List<VideoListBean> video_list;

        protected GroupVideoBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            // Rebuilds the items with VideoListBean.CREATOR; the list must be written with
            // writeTypedList so that the length and null markers line up.
            video_list = in.createTypedArrayList(VideoListBean.CREATOR);
        }

        /**
         * Static and named CREATOR so that the parent's createTypedArrayList call can rebuild each
         * group.
         */
        public static final Creator<GroupVideoBean> CREATOR = new Creator<GroupVideoBean>() {
            @Override
            public GroupVideoBean createFromParcel(Parcel in) {
                return new GroupVideoBean(in);
            }

            @Override
            public GroupVideoBean[] newArray(int size) {
                return new GroupVideoBean[size];
            }
        };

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

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<VideoListBean> video_list) {
            this.video_list = video_list;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(title);
            dest.writeTypedList(video_list);
        }

        /**
         * One video item with seven string fields; its parcel layout follows the field declaration
         * order, from id through video_duration.
         */
        public static class VideoListBean implements Parcelable {
            private String id;
            private String title;
            private String video_id;
            private String video_image;
            private String unique_value;
            private String groupName;
            private String video_duration;

            /**
             * Each readString takes the next string slot, so this sequence must equal the write
             * sequence in writeToParcel; reading title before id, for example, would swap the two
             * values.
             */
            protected VideoListBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                video_id = in.readString();
                video_image = in.readString();
                unique_value = in.readString();
                groupName = in.readString();
                video_duration = in.readString();
            }

            public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                @Override
                public VideoListBean createFromParcel(Parcel in) {
                    return new VideoListBean(in);
                }

                @Override
                public VideoListBean[] newArray(int size) {
                    return new VideoListBean[size];
                }
            };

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

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_image() {
                return video_image;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public String getUnique_value() {
                return unique_value;
            }

            public void setUnique_value(String unique_value) {
                this.unique_value = unique_value;
            }

            public String getGroupName() {
                return groupName;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the same seven string slots the constructor reads, in the same order.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(video_id);
                dest.writeString(video_image);
                dest.writeString(unique_value);
                dest.writeString(groupName);
                dest.writeString(video_duration);
            }
        }
    }

    /**
     * One page of DataBean entries with paging numbers. Page, num and pages are ints while total
     * is a string, and the parcel order interleaves them exactly as declared.
     */
    public static class EverybodyLookBean implements Parcelable {

        private int page;
        private int num;
        private String total;
        private int pages;
        private List<DataBean> data;

        protected EverybodyLookBean(Parcel in) {
            // Int and string reads are not interchangeable: reading total with readInt would
            // misalign every later value, so the type of each read must match its write.
            page = in.readInt();
            num = in.readInt();
            total = in.readString();
            pages = in.readInt();
            data = in.createTypedArrayList(DataBean.CREATOR);
        }

        public static final Creator<EverybodyLookBean> CREATOR = new Creator<EverybodyLookBean>() {
            @Override
            public EverybodyLookBean createFromParcel(Parcel in) {
                return new EverybodyLookBean(in);
            }

            @Override
            public EverybodyLookBean[] newArray(int size) {
                return new EverybodyLookBean[size];
            }
        };

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes page, num, total, pages and then the list, matching the constructor's reads
            // one for one.
            dest.writeInt(page);
            dest.writeInt(num);
            dest.writeString(total);
            dest.writeInt(pages);
            dest.writeTypedList(data);
        }

        /**
         * One entry of the page; unlike VideoListBean it has no id or groupName but adds c_time
         * and p_uid. Its parcel order follows its declaration order, with video_duration fourth.
         */
        public static class DataBean implements Parcelable {

            private String title;
            private String video_id;
            private String video_image;
            private String video_duration;
            private String unique_value;
            private String c_time;
            private String p_uid;

            protected DataBean(Parcel in) {
                title = in.readString();
                video_id = in.readString();
                video_image = in.readString();
                video_duration = in.readString();
                unique_value = in.readString();
                c_time = in.readString();
                p_uid = in.readString();
            }

            /**
             * Used by EverybodyLookBean's createTypedArrayList call to rebuild each entry.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel in) {
                    return new DataBean(in);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getVideo_id() {
                return video_id;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public String getVideo_image() {
                return video_image;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public String getUnique_value() {
                return unique_value;
            }

            public void setUnique_value(String unique_value) {
                this.unique_value = unique_value;
            }

            public String getC_time() {
                return c_time;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the same seven strings in the same order as the constructor reads them;
                // the two methods must change together.
                dest.writeString(title);
                dest.writeString(video_id);
                dest.writeString(video_image);
                dest.writeString(video_duration);
                dest.writeString(unique_value);
                dest.writeString(c_time);
                dest.writeString(p_uid);
            }
        }
    }
}
