/*
 * Rebuilds FreeCourseModel.HwBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HwBeanCreator implements Parcelable.Creator<FreeCourseModel.HwBean> {
    @Override
    public FreeCourseModel.HwBean createFromParcel(Parcel in) {
        return new FreeCourseModel.HwBean(in);
    }

    @Override
    public FreeCourseModel.HwBean[] newArray(int size) {
        return new FreeCourseModel.HwBean[size];
    }
}
