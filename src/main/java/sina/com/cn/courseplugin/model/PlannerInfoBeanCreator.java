/*
 * Rebuilds CourseDetailModel.PlannerInfoBean objects from a Parcel through the bean's Parcel
 * constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PlannerInfoBeanCreator implements Parcelable.Creator<CourseDetailModel.PlannerInfoBean> {
    @Override
    public CourseDetailModel.PlannerInfoBean createFromParcel(Parcel in) {
        return new CourseDetailModel.PlannerInfoBean(in);
    }

    @Override
    public CourseDetailModel.PlannerInfoBean[] newArray(int size) {
        // The returned array has the requested length, with only null entries until the caller
        // stores beans in it.
        return new CourseDetailModel.PlannerInfoBean[size];
    }
}
