/*
 * Hands a ShareModel response to a ResultCallback. onSuccess passes the unwrapped getData() value,
 * and onError forwards the code and message when a listener exists.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.ShareModel;

final class ShareModelAdapter extends IViewDefImpl<ShareModel, DataWrapper<ShareModel>> {
    final ResultCallback listener;

    ShareModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
        // No empty check is made, so a null ShareModel arrives as a success.
        this.listener.onSuccess(wrapper.getData());
    }
}
