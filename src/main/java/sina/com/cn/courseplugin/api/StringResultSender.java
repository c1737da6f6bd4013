/*
 * Sends the String carried by a DataWrapper to a ResultCallback. Errors pass through with their
 * code and message, provided a listener was supplied.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultSender extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultSender(ProgressLayout progressLayout, ResultCallback listener) {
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
        // getData() is forwarded as is, so the listener must accept a null String as a successful
        // result.
        this.listener.onSuccess(wrapper.getData());
    }
}
