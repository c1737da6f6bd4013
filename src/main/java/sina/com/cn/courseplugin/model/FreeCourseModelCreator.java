/*
 * Rebuilds FreeCourseModel objects from a Parcel; the model's Parcel constructor reads the fields,
 * and this creator keeps no state.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FreeCourseModelCreator implements Parcelable.Creator<FreeCourseModel> {
    @Override
    public FreeCourseModel createFromParcel(Parcel in) {
        return new FreeCourseModel(in);
    }

    @Override
    public FreeCourseModel[] newArray(int size) {
        return new FreeCourseModel[size];
    }
}
