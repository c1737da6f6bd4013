/*
 * Rebuilds CourseDetailModel.GroupBannerBean objects from a Parcel through the bean's Parcel
 * constructor.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupBannerBeanCreator implements Parcelable.Creator<CourseDetailModel.GroupBannerBean> {
    @Override
    public CourseDetailModel.GroupBannerBean createFromParcel(Parcel in) {
        // The constructor consumes this bean's fields from the current position, leaving the
        // parcel positioned after them.
        return new CourseDetailModel.GroupBannerBean(in);
    }

    @Override
    public CourseDetailModel.GroupBannerBean[] newArray(int size) {
        return new CourseDetailModel.GroupBannerBean[size];
    }
}
