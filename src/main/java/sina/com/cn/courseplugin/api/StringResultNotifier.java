/*
 * Notifies a ResultCallback about a String response. Error code and message go to onFailure when a
 * listener is present, and the unwrapped String goes to onSuccess.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultNotifier extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultNotifier(ProgressLayout progressLayout, ResultCallback listener) {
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
        // No check is made for an empty or null String before reporting success.
        this.listener.onSuccess(wrapper.getData());
    }
}
