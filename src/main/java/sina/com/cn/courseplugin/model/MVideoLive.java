/*
 * Models a video-live response made of a VideoBean section, a list of GroupBean entries and an int
 * is_atten value. Each class implements Parcelable by writing its fields in a fixed order and
 * reading them back in that same order in its protected constructor. The outer object writes its
 * video with writeParcelable and its groups with writeTypedList, and rebuilds them through
 * VideoBean's class loader and GroupBean.CREATOR. VideoBean nests further, carrying lists of
 * RespCourseLiveItemModel and MRecommendationPlanner.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MVideoLive implements Parcelable,Serializable{

    private VideoBean video;
    private List<GroupBean> group;
    private int is_atten;
    /**
     * Reads video, then group, then is_atten, matching writeToParcel; readParcelable uses
     * VideoBean's class loader to find its CREATOR.
     */
    protected MVideoLive(Parcel in) {
        video = in.readParcelable(VideoBean.class.getClassLoader());
        group = in.createTypedArrayList(GroupBean.CREATOR);
        is_atten = in.readInt();
    }

    public List<GroupBean> getGroup() {
        return group;
    }

    /**
     * Factory Android uses to rebuild an MVideoLive from a parcel and to allocate typed arrays.
     */
    public static final Creator<MVideoLive> CREATOR = new Creator<MVideoLive>() {
        @Override
        public MVideoLive createFromParcel(Parcel in) {
            return new MVideoLive(in);
        }

        @Override
        public MVideoLive[] newArray(int size) {
            return new MVideoLive[size];
        }
    };

    public int getIs_atten() {
        return is_atten;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }

    public void setIs_atten(int is_atten) {
        this.is_atten = is_atten;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }


    /**
     * The order video, group, is_atten must stay aligned with the Parcel constructor; a null video
     * or a null group list is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(video, flags);
        dest.writeTypedList(group);
        dest.writeInt(is_atten);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carries the video section: a top video, the live list, planner recommendations and
     * recommend_last_id. Unlike GroupBean it has a public no-argument constructor, so it can be
     * built directly as well as from a parcel.
     */
    public static class VideoBean implements Parcelable, Serializable {

        private RespCourseLiveItemModel top_video;
        private String recommend_last_id;
        private List<RespCourseLiveItemModel> live_data;
        private List<MRecommendationPlanner> planner_recommend;

        public VideoBean() {
        }

        public List<RespCourseLiveItemModel> getLive_data() {
            return live_data;
        }

        public List<MRecommendationPlanner> getPlanner_recommend() {
            return planner_recommend;
        }

        public String getRecommend_last_id() {
            return recommend_last_id;
        }

        public RespCourseLiveItemModel getTop_video() {
            return top_video;
        }

        public void setLive_data(List<RespCourseLiveItemModel> live_data) {
            this.live_data = live_data;
        }

        public void setPlanner_recommend(List<MRecommendationPlanner> planner_recommend) {
            this.planner_recommend = planner_recommend;
        }

        public void setRecommend_last_id(String recommend_last_id) {
            this.recommend_last_id = recommend_last_id;
        }

        public void setTop_video(RespCourseLiveItemModel top_video) {
            this.top_video = top_video;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes top_video, live_data, planner_recommend and recommend_last_id in that order; the
         * Parcel constructor below reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(top_video, flags);
            dest.writeTypedList(live_data);
            dest.writeTypedList(planner_recommend);
            dest.writeString(recommend_last_id);
        }

        /**
         * Rebuilds the fields in write order. live_data uses an inline Creator that forwards each
         * element to RespCourseLiveItemModel.CREATOR and builds arrays of that type, so the list
         * it yields matches what passing that CREATOR directly would give.
         */
        protected VideoBean(Parcel in) {
            top_video = in.readParcelable(RespCourseLiveItemModel.class.getClassLoader());
            live_data = in.createTypedArrayList(new Creator<RespCourseLiveItemModel>() {
                @Override
                public RespCourseLiveItemModel createFromParcel(Parcel source) {
                    return RespCourseLiveItemModel.CREATOR.createFromParcel(source);
                }

                @Override
                public RespCourseLiveItemModel[] newArray(int size) {
                    return new RespCourseLiveItemModel[size];
                }
            });
            planner_recommend = in.createTypedArrayList(MRecommendationPlanner.CREATOR);
            recommend_last_id = in.readString();
        }

        /**
         * Factory used by MVideoLive's readParcelable call to rebuild the video section.
         */
        public static final Creator<VideoBean> CREATOR = new Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel in) {
                return new VideoBean(in);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * One group entry made of a title and a group_id, parceled as two strings with title first.
     */
    public static class GroupBean implements Parcelable, Serializable {
        /**
         * title :
         * group_id :
         */

        private String title;
        private String group_id;

        /**
         * Reads title and then group_id, matching writeToParcel.
         */
        protected GroupBean(Parcel in) {
            title = in.readString();
            group_id = in.readString();
        }

        public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
            @Override
            public GroupBean createFromParcel(Parcel in) {
                return new GroupBean(in);
            }

            @Override
            public GroupBean[] newArray(int size) {
                return new GroupBean[size];
            }
        };

        public String getGroup_id() {
            return group_id;
        }

        public String getTitle() {
            return title;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(group_id);
        }
    }
}
