/*
 * Bridges a VideoModel response to a ResultCallback. onError forwards the code and message when a
 * listener is set, and onSuccess passes the unwrapped model.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.VideoModel;

final class VideoModelAdapter extends IViewDefImpl<VideoModel, DataWrapper<VideoModel>> {
    final ResultCallback listener;

    VideoModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<VideoModel> wrapper) {
        // A null VideoModel from getData() is delivered as a success rather than turned into a
        // failure.
        this.listener.onSuccess(wrapper.getData());
    }
}
