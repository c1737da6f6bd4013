/*
 * Passes the String inside a response wrapper on to a ResultCallback. Failures are forwarded with
 * code and message unchanged, guarded by a null check on the listener.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultForwarder extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultForwarder(ProgressLayout progressLayout, ResultCallback listener) {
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
        // Only the unwrapped String is sent on; the wrapper itself never reaches the listener.
        this.listener.onSuccess(wrapper.getData());
    }
}
