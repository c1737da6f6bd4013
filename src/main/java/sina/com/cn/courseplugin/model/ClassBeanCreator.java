/*
 * Rebuilds CourseDetailModel.CourseListBean.ClassBean objects from a Parcel by delegating to the
 * bean's Parcel constructor, which reads the fields back in the order they were written.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ClassBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseListBean.ClassBean> {
    @Override
    public CourseDetailModel.CourseListBean.ClassBean createFromParcel(Parcel in) {
        return new CourseDetailModel.CourseListBean.ClassBean(in);
    }

    @Override
    public CourseDetailModel.CourseListBean.ClassBean[] newArray(int size) {
        return new CourseDetailModel.CourseListBean.ClassBean[size];
    }
}
