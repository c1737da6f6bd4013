/*
 * Rebuilds MVideoLive objects from a Parcel through the model's Parcel constructor, and supplies
 * typed arrays.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class MVideoLiveCreator implements Parcelable.Creator<MVideoLive> {
    @Override
    public MVideoLive createFromParcel(Parcel in) {
        return new MVideoLive(in);
    }

    @Override
    public MVideoLive[] newArray(int size) {
        return new MVideoLive[size];
    }
}
