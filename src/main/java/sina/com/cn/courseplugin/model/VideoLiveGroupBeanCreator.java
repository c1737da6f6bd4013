/*
 * Rebuilds MVideoLive.GroupBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoLiveGroupBeanCreator implements Parcelable.Creator<MVideoLive.GroupBean> {
    @Override
    public MVideoLive.GroupBean createFromParcel(Parcel in) {
        return new MVideoLive.GroupBean(in);
    }

    @Override
    public MVideoLive.GroupBean[] newArray(int size) {
        return new MVideoLive.GroupBean[size];
    }
}
