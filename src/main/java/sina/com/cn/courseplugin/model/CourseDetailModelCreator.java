/*
 * Rebuilds CourseDetailModel objects from a Parcel; the model's Parcel constructor does all field
 * reading, so this creator keeps no state.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseDetailModelCreator implements Parcelable.Creator<CourseDetailModel> {
    @Override
    public CourseDetailModel createFromParcel(Parcel in) {
        return new CourseDetailModel(in);
    }

    @Override
    public CourseDetailModel[] newArray(int size) {
        return new CourseDetailModel[size];
    }
}
