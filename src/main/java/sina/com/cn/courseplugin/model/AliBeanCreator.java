/*
 * Rebuilds FreeCourseModel.AliBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AliBeanCreator implements Parcelable.Creator<FreeCourseModel.AliBean> {
    @Override
    public FreeCourseModel.AliBean createFromParcel(Parcel in) {
        return new FreeCourseModel.AliBean(in);
    }

    @Override
    public FreeCourseModel.AliBean[] newArray(int size) {
        return new FreeCourseModel.AliBean[size];
    }
}
