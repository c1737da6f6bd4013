/*
 * Rebuilds CourseBean objects from a Parcel through the bean's Parcel constructor, and supplies
 * arrays for typed-array reads.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseBeanCreator implements Parcelable.Creator<CourseBean> {
    @Override
    public CourseBean createFromParcel(Parcel in) {
        return new CourseBean(in);
    }

    @Override
    public CourseBean[] newArray(int size) {
        return new CourseBean[size];
    }
}
