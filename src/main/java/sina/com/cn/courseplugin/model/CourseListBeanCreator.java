/*
 * Rebuilds CourseDetailModel.CourseListBean objects from a Parcel through the bean's Parcel
 * constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseListBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseListBean> {
    @Override
    public CourseDetailModel.CourseListBean createFromParcel(Parcel in) {
        // Reading starts at the parcel's current position, so everything written before this bean
        // must already be consumed.
        return new CourseDetailModel.CourseListBean(in);
    }

    @Override
    public CourseDetailModel.CourseListBean[] newArray(int size) {
        return new CourseDetailModel.CourseListBean[size];
    }
}
