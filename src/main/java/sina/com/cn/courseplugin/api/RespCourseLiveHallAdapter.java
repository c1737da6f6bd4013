/*
 * Delivers a RespCourseLiveHall response to a ResultCallback and treats an empty response as a
 * failure. Error codes and messages reach onFailure only when a listener is set.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.RespCourseLiveHall;

final class RespCourseLiveHallAdapter extends IViewDefImpl<RespCourseLiveHall, DataWrapper<RespCourseLiveHall>> {
    final ResultCallback listener;

    RespCourseLiveHallAdapter(ProgressLayout progressLayout, ResultCallback listener) {
        super(progressLayout);
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(DataWrapper<RespCourseLiveHall> wrapper) {
        // A null wrapper and a null payload both become onFailure with the NET_CONNECTION_EMPTY
        // code and description. onSuccess therefore only ever receives a non-null
        // RespCourseLiveHall.
        if (wrapper == null || wrapper.getData() == null) {
            this.listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
        } else {
            this.listener.onSuccess(wrapper.getData());
        }
    }

}
