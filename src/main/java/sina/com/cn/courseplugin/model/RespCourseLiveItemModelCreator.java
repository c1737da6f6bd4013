/*
 * Produces RespCourseLiveItemModel objects by reading a nested parcelable whose recorded class
 * picks the creator, and keeps a video bean given at construction.
 */
package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

class RespCourseLiveItemModelCreator implements Parcelable.Creator<RespCourseLiveItemModel> {

    final MVideoLive.VideoBean  videoBean;

    RespCourseLiveItemModelCreator(MVideoLive.VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    @Override
    public RespCourseLiveItemModel createFromParcel(Parcel in) {
        // readParcelable expects a class-name prefix written by writeParcelable, and returns null
        // when a null was written.
        return in.readParcelable(RespCourseLiveItemModel.class.getClassLoader());
    }

    @Override
    public RespCourseLiveItemModel[] newArray(int size) {
        return new RespCourseLiveItemModel[size];
    }
}
