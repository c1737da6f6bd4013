/*
 * Holds a two-part video listing and moves it between Android components through a Parcel. The top
 * object carries one paged block of video entries and a list of titled groups, and each group has
 * its own video list. Every level implements Parcelable and nests the next level by calling that
 * child's CREATOR or writeToParcel. Writing walks the tree top-down in writeToParcel, and reading
 * rebuilds it in the same order through the protected Parcel constructors, so each class must read
 * its fields in exactly the sequence it writes them. Lists come back as new ArrayList instances
 * built by createTypedArrayList.
 */
package com.sina.licaishi_discover.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsVideoModel implements Parcelable {

    private EverybodyLookBean everybody_look;
    private List<GroupVideoBean> group_video;


    /**
     * The only constructor reads from a Parcel, so code outside this package and its subclasses
     * get instances from CREATOR. The read order here must mirror writeToParcel: the paged block
     * first, then the group list.
     */
    protected NewsVideoModel(Parcel in) {
        // readParcelable expects the class name that writeParcelable stored and resolves it with
        // this class loader; a null written there reads back as null.
        everybody_look = in.readParcelable(EverybodyLookBean.class.getClassLoader());
        // createTypedArrayList reads the count, then rebuilds each element through
        // GroupVideoBean.CREATOR. A list written as null comes back null, and an empty list comes
        // back as an empty ArrayList.
        group_video = in.createTypedArrayList(GroupVideoBean.CREATOR);
    }

    /**
     * Android's Parcelable contract looks this static field up by name when unparcelling, so it
     * must stay public, static and named CREATOR.
     */
    public static final Creator<NewsVideoModel> CREATOR = new Creator<NewsVideoModel>() {
        @Override
        public NewsVideoModel createFromParcel(Parcel in) {
            return new NewsVideoModel(in);
        }

        @Override
        public NewsVideoModel[] newArray(int size) {
            // newArray only allocates the array; its slots stay null until the caller fills them.
            return new NewsVideoModel[size];
        }
    };

    public EverybodyLookBean getEverybody_look() {
        return everybody_look;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show in this object and in the
     * next writeToParcel.
     */
    public List<GroupVideoBean> getGroup_video() {
        return group_video;
    }

    public void setEverybody_look(EverybodyLookBean everybody_look) {
        this.everybody_look = everybody_look;
    }

    public void setGroup_video(List<GroupVideoBean> group_video) {
        this.group_video = group_video;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written. That holds because every field is a string,
        // an int or a nested Parcelable built the same way.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents, while writeTypedList below
        // writes only a presence marker and the fields. That difference is why the constructor
        // uses readParcelable for this field and createTypedArrayList for the list.
        dest.writeParcelable(everybody_look, flags);
        // writeTypedList writes -1 for a null list. Otherwise it writes, for each element, a
        // marker followed by that element's own writeToParcel output; the reader then rebuilds the
        // elements through GroupVideoBean.CREATOR.
        dest.writeTypedList(group_video);
    }

    /**
     * Carries paging counters beside the entry list. total is kept as a String while page, num and
     * pages are ints, and the Parcel carries each value in that same form.
     */
    public static class EverybodyLookBean implements Parcelable {

        private int page;
        private int num;
        private String total;
        private int pages;
        private List<DataBean> data;

        protected EverybodyLookBean(Parcel in) {
            // Reads the four scalars in the exact order writeToParcel puts them: page, num, total,
            // pages. Swapping two int reads would silently swap the values, and moving total among
            // the ints would misread the stream.
            page = in.readInt();
            num = in.readInt();
            total = in.readString();
            pages = in.readInt();
            // The entry list is read last because it is written last; any new field placed after
            // it must be appended in both methods.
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

        public int getNum() {
            return num;
        }

        public String getTotal() {
            return total;
        }

        public int getPages() {
            return pages;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setPages(int pages) {
            this.pages = pages;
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
            dest.writeInt(page);
            dest.writeInt(num);
            // writeString accepts null and the matching readString returns null, so an unset total
            // round-trips as null.
            dest.writeString(total);
            dest.writeInt(pages);
            dest.writeTypedList(data);
        }

        /**
         * A single entry in the paged block; its Parcel layout is seven strings followed by one
         * int.
         */
        public static class DataBean implements Parcelable {
            private java.lang.String title;
            private String video_id;
            private String video_image;
            private String video_duration;
            private String unique_value;
            private String c_time;
            private String p_uid;

            /**
             * is_td is declared below its accessors, but where a field sits in the source does not
             * affect the Parcel layout; only the order of the read and write calls does.
             */
            public int getIs_td() {
                return is_td;
            }

            public void setIs_td(int is_td) {
                this.is_td = is_td;
            }

            /**
             * Defaults to 0 until it is set or read from a Parcel.
             */
            private int is_td;

            /**
             * The order is title, video_id, video_image, video_duration, unique_value, c_time,
             * p_uid, then is_td. writeToParcel at the end of this class uses the same sequence.
             */
            protected DataBean(Parcel in) {
                title = in.readString();
                video_id = in.readString();
                video_image = in.readString();
                video_duration = in.readString();
                unique_value = in.readString();
                c_time = in.readString();
                p_uid = in.readString();
                // For example, adding a string field between p_uid and is_td means inserting one
                // readString here and one writeString at the same place below; otherwise is_td
                // would be read from the new string's bytes.
                is_td = in.readInt();
            }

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

            public String getC_time() {
                return c_time;
            }

            public String getP_uid() {
                return p_uid;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            public String getTitle() {
                return title;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getVideo_image() {
                return video_image;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            public String getUnique_value() {
                return unique_value;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            public void setUnique_value(String unique_value) {
                this.unique_value = unique_value;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(title);
                dest.writeString(video_id);
                dest.writeString(video_image);
                dest.writeString(video_duration);
                dest.writeString(unique_value);
                dest.writeString(c_time);
                dest.writeString(p_uid);
                // The int goes last, matching the final readInt in the constructor.
                dest.writeInt(is_td);
            }
        }
    }

    /**
     * A titled group of videos with its own id; it nests VideoListBean entries the same way the
     * top object nests groups.
     */
    public static class GroupVideoBean implements Parcelable {

        private String id;
        private String title;
        private List<VideoListBean> video_list;

        /**
         * Reads id, then title, then the video list, the same order writeToParcel uses.
         */
        protected GroupVideoBean(Parcel in) {
            id = in.readString();
            title = in.readString();
            video_list = in.createTypedArrayList(VideoListBean.CREATOR);
        }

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

        public String getTitle() {
            return title;
        }

        public List<VideoListBean> getVideo_list() {
            return video_list;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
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
            // Written last with writeTypedList and read back through VideoListBean.CREATOR; a null
            // list round-trips as null.
            dest.writeTypedList(video_list);
        }

        /**
         * One video inside a group. Compared with DataBean it has id and groupName but no c_time
         * or p_uid, and its layout is seven strings followed by one int.
         */
        public static class VideoListBean implements Parcelable {

            private String id;
            private String title;
            private String video_id;
            private String video_image;
            private String unique_value;
            private String groupName;
            private String video_duration;
            private int is_td;

            /**
             * groupName sits between unique_value and video_duration in both this constructor and
             * writeToParcel; keep that position when editing either method.
             */
            protected VideoListBean(Parcel in) {
                id = in.readString();
                title = in.readString();
                video_id = in.readString();
                video_image = in.readString();
                unique_value = in.readString();
                groupName = in.readString();
                video_duration = in.readString();
                // is_td is the only int and is read last, matching the final writeInt.
                is_td = in.readInt();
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

            public String getTitle() {
                return title;
            }

            public String getVideo_id() {
                return video_id;
            }

            public String getVideo_image() {
                return video_image;
            }

            public String getUnique_value() {
                return unique_value;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getVideo_duration() {
                return video_duration;
            }

            public int getIs_td() {
                return is_td;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setVideo_id(String video_id) {
                this.video_id = video_id;
            }

            public void setVideo_image(String video_image) {
                this.video_image = video_image;
            }

            public void setUnique_value(String unique_value) {
                this.unique_value = unique_value;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setVideo_duration(String video_duration) {
                this.video_duration = video_duration;
            }

            public void setIs_td(int is_td) {
                this.is_td = is_td;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(video_id);
                dest.writeString(video_image);
                dest.writeString(unique_value);
                dest.writeString(groupName);
                dest.writeString(video_duration);
                dest.writeInt(is_td);
            }
        }
    }
}
