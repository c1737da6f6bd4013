/*
 * Holds one recommended planner entry as ten string fields and lets it move between Android
 * components either as a Parcelable or through Java serialization. The Parcel constructor and
 * writeToParcel handle the same fields in the same order, so the two have to be edited together.
 * The CREATOR is what MVideoLive.VideoBean uses to rebuild its planner_recommend list.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MRecommendationPlanner implements Parcelable, Serializable{

private String s_uid;
private String p_uid;
private String name;
private String image;
private String image_photo;
private String summary;
    /**
     * is_live and is_attention are stored as strings, not booleans, so callers read and compare
     * them as text.
     */
    private String is_live;
    private String sequence;
    private String circle_id;
    private String is_attention;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, s_uid first and
     * is_attention last; reordering either side shifts every later value into the wrong field.
     */
    protected MRecommendationPlanner(Parcel in) {
        s_uid = in.readString();
        p_uid = in.readString();
        name = in.readString();
        image = in.readString();
        image_photo = in.readString();
        summary = in.readString();
        is_live = in.readString();
        sequence = in.readString();
        circle_id = in.readString();
        is_attention = in.readString();
    }

    /**
     * Parcel factory used by Android and by VideoBean's createTypedArrayList call to rebuild
     * single instances and arrays.
     */
    public static final Creator<MRecommendationPlanner> CREATOR = new Creator<MRecommendationPlanner>() {
        @Override
        public MRecommendationPlanner createFromParcel(Parcel in) {
            return new MRecommendationPlanner(in);
        }

        @Override
        public MRecommendationPlanner[] newArray(int size) {
            return new MRecommendationPlanner[size];
        }
    };

    public String getCircle_id() {
        return circle_id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_photo() {
        return image_photo;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getIs_live() {
        return is_live;
    }

    public String getName() {
        return name;
    }

    public String getP_uid() {
        return p_uid;
    }

    public String getS_uid() {
        return s_uid;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSummary() {
        return summary;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_photo(String image_photo) {
        this.image_photo = image_photo;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setIs_live(String is_live) {
        this.is_live = is_live;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setP_uid(String p_uid) {
        this.p_uid = p_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Writes the ten strings in the order the Parcel constructor reads them; Parcel.writeString
     * accepts null, and the value comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(s_uid);
        dest.writeString(p_uid);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(image_photo);
        dest.writeString(summary);
        dest.writeString(is_live);
        dest.writeString(sequence);
        dest.writeString(circle_id);
        dest.writeString(is_attention);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
