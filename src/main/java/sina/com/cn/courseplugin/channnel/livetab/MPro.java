/*
 * Carries advance-notice groups for a live tab and moves them between Android components as a
 * Parcel. The parcel holds top and then mid, and the reading constructor takes them back in that
 * order through typed-list creators. The paged other field is not written, so a parceled copy has
 * it null. GoldDurationAdvanceNotice parcels its name and time before its own notice list, and
 * both levels read notices through CREATOR_MAdvanceNotice.
 */
package sina.com.cn.courseplugin.channnel.livetab;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import sina.com.cn.courseplugin.channnel.model.PageBeanWrapper;

public class MPro implements Parcelable {
    private List<MAdvanceNotice> top;
    private List<GoldDurationAdvanceNotice> mid;
    private PageBeanWrapper<List<MAdvanceNotice>> other;

    /**
     * The only public constructor fills just mid; top and other stay null until their setters run.
     */
    public MPro(List<GoldDurationAdvanceNotice> mid) {
        this.mid = mid;
    }

    public List<GoldDurationAdvanceNotice> getMid() {
        return this.mid;
    }

    public PageBeanWrapper<List<MAdvanceNotice>> getOther() {
        return this.other;
    }

    public List<MAdvanceNotice> getTop() {
        return this.top;
    }

    public void setMid(List<GoldDurationAdvanceNotice> list) {
        this.mid = list;
    }

    public void setOther(PageBeanWrapper<List<MAdvanceNotice>> pageBeanWrapper) {
        this.other = pageBeanWrapper;
    }

    public void setTop(List<MAdvanceNotice> list) {
        this.top = list;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: the Parcel constructor reads top first and mid second, so any new
        // field must be written and read at the same position.
        dest.writeTypedList(this.top);
        dest.writeTypedList(this.mid);
    }

    protected MPro(Parcel in) {
        // A list written as null by writeTypedList reads back as null here rather than as an empty
        // list.
        this.top = in.createTypedArrayList(CREATOR_MAdvanceNotice);
        this.mid = in.createTypedArrayList(GoldDurationAdvanceNotice.CREATOR);
    }

    public static final Creator<MPro> CREATOR = new Creator<MPro>() {
        public MPro createFromParcel(Parcel source) {
            return new MPro(source);
        }

        public MPro[] newArray(int size) {
            return new MPro[size];
        }
    };

    /**
     * One named, timed group of advance notices; MPro keeps a list of these in mid.
     */
    public static class GoldDurationAdvanceNotice implements Parcelable {
        private List<MAdvanceNotice> data;
        private String name;
        private String time;

        public GoldDurationAdvanceNotice(String name, String time, List<MAdvanceNotice> data) {
            this.name = name;
            this.time = time;
            this.data = data;
        }

        public List<MAdvanceNotice> getData() {
            return this.data;
        }

        public String getName() {
            return this.name;
        }

        public String getTime() {
            return this.time;
        }

        public void setData(List<MAdvanceNotice> list) {
            this.data = list;
        }

        public void setName(String str) {
            this.name = str;
        }

        public void setTime(String str) {
            this.time = str;
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            // Written as name, then time, then data; the Parcel constructor below reads in the
            // same order, so changing only one side misaligns the stream.
            dest.writeString(this.name);
            dest.writeString(this.time);
            dest.writeTypedList(this.data);
        }

        protected GoldDurationAdvanceNotice(Parcel in) {
            this.name = in.readString();
            this.time = in.readString();
            this.data = in.createTypedArrayList(MPro.CREATOR_MAdvanceNotice);
        }

        public static final Creator<GoldDurationAdvanceNotice> CREATOR = new Creator<GoldDurationAdvanceNotice>() {
            public GoldDurationAdvanceNotice createFromParcel(Parcel source) {
                return new GoldDurationAdvanceNotice(source);
            }

            public GoldDurationAdvanceNotice[] newArray(int size) {
                return new GoldDurationAdvanceNotice[size];
            }
        };
    }

    /**
     * Forwards to MAdvanceNotice.CREATOR so that the outer constructor and the nested class share
     * one reference, while newArray builds its own typed array.
     */
    public static final Creator<MAdvanceNotice> CREATOR_MAdvanceNotice = new Creator<MAdvanceNotice>() {
        public MAdvanceNotice createFromParcel(Parcel source) {
            return MAdvanceNotice.CREATOR.createFromParcel(source);
        }

        public MAdvanceNotice[] newArray(int size) {
            return new MAdvanceNotice[size];
        }
    };
}
