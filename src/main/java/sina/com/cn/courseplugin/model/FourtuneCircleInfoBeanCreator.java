/*
 * Rebuilds CourseDetailModel.FourtuneCircleInfoBean objects from a Parcel by passing it to the
 * bean's Parcel constructor, which reads fields in their written order.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FourtuneCircleInfoBeanCreator implements Parcelable.Creator<CourseDetailModel.FourtuneCircleInfoBean> {
    @Override
    public CourseDetailModel.FourtuneCircleInfoBean createFromParcel(Parcel in) {
        return new CourseDetailModel.FourtuneCircleInfoBean(in);
    }

    @Override
    public CourseDetailModel.FourtuneCircleInfoBean[] newArray(int size) {
        // Length equals the requested size; the slots are null.
        return new CourseDetailModel.FourtuneCircleInfoBean[size];
    }
}
