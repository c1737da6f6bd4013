/*
 * Parcelable banner model in three levels: a top-level holder with one nested Android object,
 * which holds remark and image text, an is_td int and a nested Router of four strings. Each level
 * writes its own fields and hands the nested object to writeParcelable, so a whole banner
 * round-trips through one Parcel as long as every constructor reads in the order its writeToParcel
 * writes. Each class's only constructor reads from a Parcel, so within this file instances are
 * made only through the CREATOR objects.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TDBanner implements Parcelable {

    /**
     * android : {
     * "router": {
     * "relation_id": "",
     * "type": "quotation",
     * "url": "",
     * "path": "/quotation/sgeTd?td=AU"
     * },
     * "remark": "",
     * "image": "",
     * "is_td": 1
     * }
     */

    private Android android;


    /**
     * Reads back the single nested object; Android's class loader lets readParcelable resolve the
     * class name stored in the parcel.
     */
    protected TDBanner(Parcel in) {
        android = in.readParcelable(Android.class.getClassLoader());
    }


    public Android getAndroid() {
        return android;
    }

    public void setAndroid(Android android) {
        this.android = android;
    }


    /**
     * Writes only the nested object; a null android is written as a null marker and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(android, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel looks up this public static CREATOR to rebuild a TDBanner; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<TDBanner> CREATOR = new Creator<TDBanner>() {
        @Override
        public TDBanner createFromParcel(Parcel in) {
            return new TDBanner(in);
        }

        @Override
        public TDBanner[] newArray(int size) {
            return new TDBanner[size];
        }
    };

    /**
     * Nested banner payload whose parcel order is remark, image, is_td, router rather than the
     * field declaration order; only the constructor and writeToParcel need to agree.
     */
    public static class Android implements Parcelable {
        /**
         * router : {"relation_id":"","type":"quotation","url":"","path":"/quotation/sgeTd?td=AU"}
         * remark :
         * image :
         * is_td : 1
         */

        private Router router;
        private String remark;
        private String image;
        /**
         * Stored as an int; this class attaches no meaning to its values and passes them through
         * unchanged.
         */
        private int is_td;

        /**
         * Reads remark, image, is_td, router in that order, the same as writeToParcel below.
         */
        protected Android(Parcel in) {
            remark = in.readString();
            image = in.readString();
            is_td = in.readInt();
            router = in.readParcelable(Router.class.getClassLoader());
        }

        public Router getRouter() {
            return router;
        }

        public void setRouter(Router router) {
            this.router = router;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getIs_td() {
            return is_td;
        }

        public void setIs_td(int is_td) {
            this.is_td = is_td;
        }


        /**
         * Writes remark, image, is_td, router in that order. Change it only together with the constructor
         * above.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(remark);
            dest.writeString(image);
            dest.writeInt(is_td);
            dest.writeParcelable(router, flags);

        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used both for standalone Android parcels and by readParcelable in TDBanner's
         * constructor.
         */
        public static final Creator<Android> CREATOR = new Creator<Android>() {
            @Override
            public Android createFromParcel(Parcel in) {
                return new Android(in);
            }

            @Override
            public Android[] newArray(int size) {
                return new Android[size];
            }
        };

        /**
         * Banner navigation target of four strings, parcelled in the order relation_id, type, url,
         * path.
         */
        public static class Router implements Parcelable {
            /**
             * relation_id :
             * type : quotation
             * url :
             * path : /quotation/sgeTd?td=AU
             */

            private String relation_id;
            private String type;
            private String url;
            private String path;

            /**
             * Reads the strings in exactly the order writeToParcel writes them. Since all four are
             * strings, swapping two reads would silently swap their values rather than fail.
             */
            protected Router(Parcel in) {
                relation_id = in.readString();
                type = in.readString();
                url = in.readString();
                path = in.readString();
            }

            public String getRelation_id() {
                return relation_id;
            }

            public void setRelation_id(String relation_id) {
                this.relation_id = relation_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(relation_id);
                dest.writeString(type);
                dest.writeString(url);
                dest.writeString(path);
            }

            public static final Creator<Router> CREATOR = new Creator<Router>() {
                @Override
                public Router createFromParcel(Parcel in) {
                    return new Router(in);
                }

                @Override
                public Router[] newArray(int size) {
                    return new Router[size];
                }
            };
        }
    }
}
