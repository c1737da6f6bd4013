/*
 * Rebuilds FreeCourseModel.WxBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class WxBeanCreator implements Parcelable.Creator<FreeCourseModel.WxBean> {
    @Override
    public FreeCourseModel.WxBean createFromParcel(Parcel in) {
        return new FreeCourseModel.WxBean(in);
    }

    @Override
    public FreeCourseModel.WxBean[] newArray(int size) {
        return new FreeCourseModel.WxBean[size];
    }
}
