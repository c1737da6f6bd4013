package sina.com.cn.courseplugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Answer to a live reservation or its cancellation. is_bind_weixin 0 means the user has not bound
 * WeChat, so the reminder cannot go there.
 */
public class LiveSubscribedRspModel implements Parcelable, Serializable {

    private int is_bind_weixin;

    public LiveSubscribedRspModel() {
    }

    protected LiveSubscribedRspModel(Parcel in) {
        is_bind_weixin = in.readInt();
    }

    public static final Creator<LiveSubscribedRspModel> CREATOR = new LiveSubscribedRspModelCreator();

    public int getIs_bind_weixin() {
        return is_bind_weixin;
    }

    public void setIs_bind_weixin(int is_bind_weixin) {
        this.is_bind_weixin = is_bind_weixin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(is_bind_weixin);
    }
}
