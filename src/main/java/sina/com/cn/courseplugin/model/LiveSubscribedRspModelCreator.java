/*
 * Rebuilds LiveSubscribedRspModel objects from a Parcel; the model's Parcel constructor reads the
 * fields in their written order, and this creator keeps no state.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LiveSubscribedRspModelCreator implements Parcelable.Creator<LiveSubscribedRspModel> {
    @Override
    public LiveSubscribedRspModel createFromParcel(Parcel in) {
        return new LiveSubscribedRspModel(in);
    }

    @Override
    public LiveSubscribedRspModel[] newArray(int size) {
        return new LiveSubscribedRspModel[size];
    }
}
