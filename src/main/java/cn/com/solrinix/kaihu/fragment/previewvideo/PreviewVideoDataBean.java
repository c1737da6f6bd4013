/*
 * Parcelable holder for a video file path and its recording time, so both can be passed between
 * Android components in a Bundle or Intent.
 */
package cn.com.solrinix.kaihu.fragment.previewvideo;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewVideoDataBean  implements Parcelable  {

    private String VideoPath;//视频的文件路径

    private long RecordTime;//录制的视频时间
    public static final Creator<PreviewVideoDataBean> CREATOR = new PreviewVideoDataBeanCreator();

    public PreviewVideoDataBean(String videoPath,long recordTime){
        this.VideoPath=videoPath;
        this.RecordTime=recordTime;
    }
    public long getRecordTime(){
        return this.RecordTime;
    }

    public String getVideoPath(){
        return this.VideoPath;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (string, then long) must match the read order in the Parcel constructor,
        // or the fields come back mixed up.
        dest.writeString(VideoPath);
        dest.writeLong(RecordTime);
    }
    protected PreviewVideoDataBean(Parcel in){
        this.VideoPath=in.readString();
        this.RecordTime=in.readLong();
    }
}
