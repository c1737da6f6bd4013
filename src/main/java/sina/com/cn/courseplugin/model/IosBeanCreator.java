/*
 * Rebuilds FreeCourseModel.IosBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class IosBeanCreator implements Parcelable.Creator<FreeCourseModel.IosBean> {
    @Override
    public FreeCourseModel.IosBean createFromParcel(Parcel in) {
        return new FreeCourseModel.IosBean(in);
    }

    @Override
    public FreeCourseModel.IosBean[] newArray(int size) {
        return new FreeCourseModel.IosBean[size];
    }
}
