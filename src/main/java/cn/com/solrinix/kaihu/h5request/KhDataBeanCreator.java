/*
 * Rebuilds KhDataBean objects from a Parcel by passing the parcel to KhDataBean's own constructor,
 * and makes arrays of them for the platform.
 */
package cn.com.solrinix.kaihu.h5request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link KhDataBean} back from a Parcel.
 */
class KhDataBeanCreator implements Parcelable.Creator<KhDataBean> {
    @Override
    public KhDataBean createFromParcel(Parcel source) {
        return new KhDataBean(source);
    }

    @Override
    public KhDataBean[] newArray(int size) {
        return new KhDataBean[size];
    }
}
