/*
 * Holds two lists, one of DataBean items and one of plain strings, and can pass them between
 * components as a Parcel or through Java serialization. Each DataBean carries a praise flag and
 * count, a type string, an id, text content and two optional nested beans, RouteBean and
 * PlannerInfoBean. Writing and reading walk the same fields in the same order at every level.
 * DanmuModel writes its list with writeTypedList, which calls each DataBean's writeToParcel, which
 * in turn writes each nested bean with writeParcelable. Reading reverses this through the CREATOR
 * objects, so every writeToParcel must stay in step with its Parcel constructor.
 */
package com.sina.lcs.stock_chart.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class DanmuModel implements Parcelable,Serializable {

    /**
     * Read back through DataBean.CREATOR; the list order survives a parcel round trip.
     */
    private List<DataBean> barrage_list;
    private List<String> barrage_pre_list;

    public List<DataBean> getBarrage_list() {
        return barrage_list;
    }

    public void setBarrage_list(List<DataBean> barrage_list) {
        this.barrage_list = barrage_list;
    }

    public List<String> getBarrage_pre_list() {
        return barrage_pre_list;
    }

    public void setBarrage_pre_list(List<String> barrage_pre_list) {
        this.barrage_pre_list = barrage_pre_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The typed list must be written before the string list because the Parcel constructor reads
     * them in that order. A null list is written as a null marker and comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.barrage_list);
        dest.writeStringList(this.barrage_pre_list);
    }

    /**
     * No no-argument constructor is declared here, so only a parcel builds this class in the code
     * shown.
     */
    protected DanmuModel(Parcel in) {
        this.barrage_list = in.createTypedArrayList(DataBean.CREATOR);
        this.barrage_pre_list = in.createStringArrayList();
    }

    /**
     * newArray only allocates an empty array of the given size; createFromParcel does the field
     * reading.
     */
    public static final Parcelable.Creator<DanmuModel> CREATOR = new Parcelable.Creator<DanmuModel>() {
        @Override
        public DanmuModel createFromParcel(Parcel source) {
            return new DanmuModel(source);
        }

        @Override
        public DanmuModel[] newArray(int size) {
            return new DanmuModel[size];
        }
    };

    /**
     * One entry of barrage_list. TYPE_PLANNER and TYPE_USER name two type strings, but nothing
     * here checks that type holds one of them.
     */
    public static class DataBean implements Parcelable, Serializable {
        public static final String TYPE_PLANNER = "planner";
        public static final String TYPE_USER= "user";

        private boolean is_praise;
        private String type;
        private String cmn_id;
        private int praise_num;
        private String content;
        private RouteBean route;
        private PlannerInfoBean planner_info;

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCmn_id() {
            return cmn_id;
        }

        public void setCmn_id(String cmn_id) {
            this.cmn_id = cmn_id;
        }

        public int getPraise_num() {
            return praise_num;
        }

        public void setPraise_num(int praise_num) {
            this.praise_num = praise_num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public RouteBean getRoute() {
            return route;
        }

        public void setRoute(RouteBean route) {
            this.route = route;
        }

        public PlannerInfoBean getPlanner_info() {
            return planner_info;
        }

        public void setPlanner_info(PlannerInfoBean planner_info) {
            this.planner_info = planner_info;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The boolean goes out as one byte, 1 or 0. writeParcelable also writes each nested bean's
         * class name so the reader can find its CREATOR, and a null bean is written as a null
         * marker.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte(this.is_praise ? (byte) 1 : (byte) 0);
            dest.writeString(this.type);
            dest.writeString(this.cmn_id);
            dest.writeInt(this.praise_num);
            dest.writeString(this.content);
            dest.writeParcelable(this.route, flags);
            dest.writeParcelable(this.planner_info, flags);
        }

        public DataBean() {
        }

        /**
         * Reads in the same order writeToParcel wrote. Each nested bean is read with its own
         * class's loader so the class name in the parcel can be resolved, and a null marker gives
         * null.
         */
        protected DataBean(Parcel in) {
            this.is_praise = in.readByte() != 0;
            this.type = in.readString();
            this.cmn_id = in.readString();
            this.praise_num = in.readInt();
            this.content = in.readString();
            this.route = in.readParcelable(RouteBean.class.getClassLoader());
            this.planner_info = in.readParcelable(PlannerInfoBean.class.getClassLoader());
        }

        /**
         * Used by createTypedArrayList in DanmuModel to rebuild each list item.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Written inside DataBean through writeParcelable, with its three strings in declaration
         * order. It declares no other constructor, so code here builds it only from a parcel.
         */
        public static class RouteBean implements Parcelable, Serializable {

            private String type;
            private String relation_id;
            private String url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public String getUrl() {
                return url;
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
                dest.writeString(this.type);
                dest.writeString(this.relation_id);
                dest.writeString(this.url);
            }

            /**
             * Reads the three strings back in the order writeToParcel wrote them.
             */
            protected RouteBean(Parcel in) {
                this.type = in.readString();
                this.relation_id = in.readString();
                this.url = in.readString();
            }

            public static final Creator<RouteBean> CREATOR = new Creator<RouteBean>() {
                @Override
                public RouteBean createFromParcel(Parcel source) {
                    return new RouteBean(source);
                }

                @Override
                public RouteBean[] newArray(int size) {
                    return new RouteBean[size];
                }
            };
        }

        /**
         * Second nested bean of DataBean, with the same three-string parcel layout and parcel-only
         * construction as RouteBean.
         */
        public static class PlannerInfoBean implements Parcelable, Serializable {

            private String name;
            private String image;
            private String p_uid;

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

            public String getP_uid() {
                return p_uid;
            }

            public void setP_uid(String p_uid) {
                this.p_uid = p_uid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.name);
                dest.writeString(this.image);
                dest.writeString(this.p_uid);
            }

            /**
             * Field order must match writeToParcel above, or name, image and p_uid would be
             * swapped.
             */
            protected PlannerInfoBean(Parcel in) {
                this.name = in.readString();
                this.image = in.readString();
                this.p_uid = in.readString();
            }

            public static final Parcelable.Creator<PlannerInfoBean> CREATOR = new Parcelable.Creator<PlannerInfoBean>() {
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
    }
}
