/*
 * Rebuilds FreeCourseModel.OrderInfoBean objects from a Parcel through the bean's Parcel
 * constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderInfoBeanCreator implements Parcelable.Creator<FreeCourseModel.OrderInfoBean> {
    @Override
    public FreeCourseModel.OrderInfoBean createFromParcel(Parcel in) {
        // Fields are consumed from the parcel's current position, so they must be read in the
        // order they were written.
        return new FreeCourseModel.OrderInfoBean(in);
    }

    @Override
    public FreeCourseModel.OrderInfoBean[] newArray(int size) {
        return new FreeCourseModel.OrderInfoBean[size];
    }
}
