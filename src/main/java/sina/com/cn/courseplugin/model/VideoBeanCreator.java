/*
 * Rebuilds MVideoLive.VideoBean objects from a Parcel by handing the parcel to the bean's own
 * Parcel constructor, and supplies typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoBeanCreator implements Parcelable.Creator<MVideoLive.VideoBean> {
    @Override
    public MVideoLive.VideoBean createFromParcel(Parcel in) {
        return new MVideoLive.VideoBean(in);
    }

    @Override
    public MVideoLive.VideoBean[] newArray(int size) {
        return new MVideoLive.VideoBean[size];
    }
}
