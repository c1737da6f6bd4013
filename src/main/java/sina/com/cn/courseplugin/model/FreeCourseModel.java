/*
 * Bundles five nested beans, WxBean, AliBean, HwBean, IosBean and OrderInfoBean, each holding only
 * Strings, and moves them through an Android Parcel or through Java serialization. Parcelling is
 * symmetric: writeToParcel writes each field in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads the fields back in that same order. The two sequences must change
 * together, or values land in the wrong fields. The outer object writes each bean with
 * writeParcelable, which records the bean's class and defers to that bean's own writeToParcel and
 * CREATOR. Every constructor shown is protected and takes a Parcel, so the public way to build one
 * here is through CREATOR.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelling goes through the explicit writeToParcel and constructor pairs below. Java
 * serialization uses the fields directly and needs every nested bean to be Serializable, which
 * each one is.
 */
public class FreeCourseModel implements Parcelable, Serializable {

    private WxBean wx;
    private AliBean ali;
    private HwBean hw;
    private IosBean ios;

    /**
     * Android's unparcelling finds this static field by name. createFromParcel delegates to the
     * protected constructor, and newArray returns an array of the requested size whose slots are
     * all null.
     */
    public static final Parcelable.Creator<FreeCourseModel> CREATOR = new Parcelable.Creator<FreeCourseModel>() {

        @Override
        public FreeCourseModel createFromParcel(Parcel parcel) {
            return new FreeCourseModel(parcel);
        }

        @Override
        public FreeCourseModel[] newArray(int i) {
            return new FreeCourseModel[i];
        }
    };

    /**
     * Reads the five beans in exactly the order writeToParcel writes them. Each readParcelable
     * gets the nested bean's class loader so the class name stored in the parcel can be resolved,
     * and a bean that was null when written comes back null.
     */
    protected FreeCourseModel(Parcel in) {
        wx =in.readParcelable(WxBean.class.getClassLoader());
        ali = in.readParcelable(AliBean.class.getClassLoader());
        hw= in.readParcelable(HwBean.class.getClassLoader());
        ios= in.readParcelable(IosBean.class.getClassLoader());
        order_info= in.readParcelable(OrderInfoBean.class.getClassLoader());
    }

    /**
     * Declared after the constructor, but the placement has no effect: it is a plain field with no
     * initializer, filled by the constructor's last read.
     */
    private OrderInfoBean order_info;

    public AliBean getAli() {
        return ali;
    }

    public HwBean getHw() {
        return hw;
    }

    public IosBean getIos() {
        return ios;
    }

    public OrderInfoBean getOrder_info() {
        return order_info;
    }

    public WxBean getWx() {
        return wx;
    }

    public void setAli(AliBean ali) {
        this.ali = ali;
    }

    public void setHw(HwBean hw) {
        this.hw = hw;
    }

    public void setIos(IosBean ios) {
        this.ios = ios;
    }

    public void setOrder_info(OrderInfoBean order_info) {
        this.order_info = order_info;
    }

    public void setWx(WxBean wx) {
        this.wx = wx;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(wx,i);
        parcel.writeParcelable(ali,i);
        parcel.writeParcelable(hw,i);
        parcel.writeParcelable(ios,i);
        parcel.writeParcelable(order_info,i);
    }

    /**
     * Seven String fields parcelled one after another with writeString and readString. Strings
     * carry no type tag, so the read order in the constructor and the write order in writeToParcel
     * must stay identical; swapping two lines silently swaps the values.
     */
    public static class WxBean implements Parcelable, Serializable {

        private String appid;
        private String partnerId;
        private String prepayId;
        private String package_value;
        private String nonceStr;
        private String timeStamp;
        private String sign;

        /**
         * Mirrors writeToParcel below: appid, partnerId, prepayId, package_value, nonceStr,
         * timeStamp, sign.
         */
        protected WxBean(Parcel in) {
            appid = in.readString();
            partnerId = in.readString();
            prepayId = in.readString();
            package_value = in.readString();
            nonceStr = in.readString();
            timeStamp = in.readString();
            sign = in.readString();
        }

        public String getAppid() {
            return appid;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public String getPackage_value() {
            return package_value;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public String getSign() {
            return sign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public void setPackage_value(String package_value) {
            this.package_value = package_value;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(appid);
            dest.writeString(partnerId);
            dest.writeString(prepayId);
            dest.writeString(package_value);
            dest.writeString(nonceStr);
            dest.writeString(timeStamp);
            dest.writeString(sign);
        }

        /**
         * Parcel.readParcelable needs this field for this nested type; without it, unparcelling
         * the outer model fails.
         */
        public static final Parcelable.Creator<WxBean> CREATOR = new Parcelable.Creator<WxBean>() {

            @Override
            public WxBean createFromParcel(Parcel parcel) {
                return new WxBean(parcel);
            }

            @Override
            public WxBean[] newArray(int i) {
                return new WxBean[i];
            }
        };
    }

    /**
     * Holds a single String, parcelled alone, so its read and write cannot get out of order; a
     * null param is written and read back as null.
     */
    public static class AliBean implements Parcelable, Serializable {

        private String param;

        protected AliBean(Parcel in) {
            param = in.readString();
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(param);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<AliBean> CREATOR = new Parcelable.Creator<AliBean>() {

            @Override
            public AliBean createFromParcel(Parcel parcel) {
                return new AliBean(parcel);
            }

            @Override
            public AliBean[] newArray(int i) {
                return new AliBean[i];
            }
        };
    }

    /**
     * Three Strings written as price, course_name, summary and read back in that same order by the
     * constructor.
     */
    public static class HwBean implements Parcelable, Serializable {

        private String price;
        private String course_name;
        private String summary;

        protected HwBean(Parcel in) {
            price = in.readString();
            course_name = in.readString();
            summary = in.readString();
        }

        public String getCourse_name() {
            return course_name;
        }

        public String getPrice() {
            return price;
        }

        public String getSummary() {
            return summary;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(price);
            dest.writeString(course_name);
            dest.writeString(summary);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<HwBean> CREATOR = new Parcelable.Creator<HwBean>() {

            @Override
            public HwBean createFromParcel(Parcel parcel) {
                return new HwBean(parcel);
            }

            @Override
            public HwBean[] newArray(int i) {
                return new HwBean[i];
            }
        };
    }

    /**
     * Same shape as AliBean but a separate type; the outer model reads it with IosBean's class
     * loader and its own CREATOR.
     */
    public static class IosBean implements Parcelable, Serializable {

        private String param;

        protected IosBean(Parcel in) {
            param = in.readString();
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(param);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<IosBean> CREATOR = new Parcelable.Creator<IosBean>() {

            @Override
            public IosBean createFromParcel(Parcel parcel) {
                return new IosBean(parcel);
            }

            @Override
            public IosBean[] newArray(int i) {
                return new IosBean[i];
            }
        };
    }

    /**
     * Two Strings, price then order_no, kept in the same order on write and read. Price is held as
     * a String, so any arithmetic on it needs a parse first.
     */
    public static class OrderInfoBean implements Parcelable, Serializable {

        private String price;
        private String order_no;
        protected OrderInfoBean(Parcel in) {
            price = in.readString();
            order_no = in.readString();
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getPrice() {
            return price;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(price);
            dest.writeString(order_no);
        }

        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * Each nested bean declares its own CREATOR because readParcelable looks up the CREATOR of
         * the class named in the parcel, not the outer one.
         */
        public static final Parcelable.Creator<OrderInfoBean> CREATOR = new Parcelable.Creator<OrderInfoBean>() {

            @Override
            public OrderInfoBean createFromParcel(Parcel parcel) {
                return new OrderInfoBean(parcel);
            }

            @Override
            public OrderInfoBean[] newArray(int i) {
                return new OrderInfoBean[i];
            }
        };
    }
}
