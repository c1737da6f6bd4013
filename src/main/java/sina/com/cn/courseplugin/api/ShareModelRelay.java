/*
 * Relays a ShareModel response to a ResultCallback. Errors keep their code and message and are
 * dropped if no listener was given, and successes carry getData().
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.ShareModel;

final class ShareModelRelay extends IViewDefImpl<ShareModel, DataWrapper<ShareModel>> {
    final ResultCallback listener;

    ShareModelRelay(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<ShareModel> wrapper) {
        // The unwrapped value is delivered as is; null is reported through onSuccess, not
        // onFailure.
        this.listener.onSuccess(wrapper.getData());
    }
}
