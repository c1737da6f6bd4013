/*
 * Relays a String response from its DataWrapper to a ResultCallback. onError skips a missing
 * listener, and onSuccess forwards getData() directly.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultRelay extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultRelay(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<String> wrapper) {
        // A null or empty String still counts as a success and is passed on unchanged.
        this.listener.onSuccess(wrapper.getData());
    }
}
