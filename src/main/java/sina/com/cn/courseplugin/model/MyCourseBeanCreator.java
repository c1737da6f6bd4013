/*
 * Rebuilds CourseBean.MyCourseBean objects from a Parcel by handing the parcel to the nested
 * bean's own Parcel constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MyCourseBeanCreator implements Parcelable.Creator<CourseBean.MyCourseBean> {
    @Override
    public CourseBean.MyCourseBean createFromParcel(Parcel in) {
        return new CourseBean.MyCourseBean(in);
    }

    @Override
    public CourseBean.MyCourseBean[] newArray(int size) {
        return new CourseBean.MyCourseBean[size];
    }
}
