/*
 * Rebuilds PreviewVideoDataBean instances and arrays from a Parcel, for the bean's Parcelable
 * support.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a {@link PreviewVideoDataBean} back from a Parcel.
 */
class PreviewVideoDataBeanCreator implements Parcelable.Creator<PreviewVideoDataBean> {
    @Override
    public PreviewVideoDataBean createFromParcel(Parcel source) {
        // Reading is left to the bean's Parcel constructor.
        return new PreviewVideoDataBean(source);
    }

    @Override
    public PreviewVideoDataBean[] newArray(int size) {
        return new PreviewVideoDataBean[size];
    }
}
