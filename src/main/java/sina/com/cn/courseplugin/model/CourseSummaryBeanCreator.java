/*
 * Rebuilds CourseDetailModel.CourseSummaryBean objects from a Parcel by delegating to the bean's
 * Parcel constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseSummaryBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseSummaryBean> {
    @Override
    public CourseDetailModel.CourseSummaryBean createFromParcel(Parcel in) {
        return new CourseDetailModel.CourseSummaryBean(in);
    }

    @Override
    public CourseDetailModel.CourseSummaryBean[] newArray(int size) {
        // The array holds only null entries until the caller stores the read beans.
        return new CourseDetailModel.CourseSummaryBean[size];
    }
}
