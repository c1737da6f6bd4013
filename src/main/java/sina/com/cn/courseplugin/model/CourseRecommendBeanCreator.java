/*
 * Rebuilds CourseDetailModel.CourseRecommendBean objects from a Parcel by passing the parcel to
 * the bean's Parcel constructor, and creates arrays of the requested length.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CourseRecommendBeanCreator implements Parcelable.Creator<CourseDetailModel.CourseRecommendBean> {
    @Override
    public CourseDetailModel.CourseRecommendBean createFromParcel(Parcel in) {
        return new CourseDetailModel.CourseRecommendBean(in);
    }

    @Override
    public CourseDetailModel.CourseRecommendBean[] newArray(int size) {
        // A size of zero yields an empty array rather than null.
        return new CourseDetailModel.CourseRecommendBean[size];
    }
}
