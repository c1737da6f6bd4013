/*
 * Rebuilds CourseDetailModel.CourseInfoBean objects from a Parcel through the bean's Parcel
 * constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseInfoBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseInfoBean> {
    @Override
    public CourseDetailModel.CourseInfoBean createFromParcel(Parcel in) {
        return new CourseDetailModel.CourseInfoBean(in);
    }

    @Override
    public CourseDetailModel.CourseInfoBean[] newArray(int size) {
        // Every slot of the returned array starts as null, and the caller fills it.
        return new CourseDetailModel.CourseInfoBean[size];
    }
}
