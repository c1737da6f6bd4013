/*
 * Rebuilds CourseDetailModel.CourseSummaryBean.ImagesBean objects from a Parcel by delegating to
 * the bean's Parcel constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagesBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseSummaryBean.ImagesBean> {
    @Override
    public CourseDetailModel.CourseSummaryBean.ImagesBean createFromParcel(Parcel in) {
        return new CourseDetailModel.CourseSummaryBean.ImagesBean(in);
    }

    @Override
    public CourseDetailModel.CourseSummaryBean.ImagesBean[] newArray(int size) {
        // For example, a size of 3 gives three null slots, which the caller then fills with beans.
        return new CourseDetailModel.CourseSummaryBean.ImagesBean[size];
    }
}
