/*
 * Routes a String response to a ResultCallback. onError relays the code and message if a listener
 * exists, and onSuccess sends the String taken out of the wrapper.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultDispatcher extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultDispatcher(ProgressLayout progressLayout, ResultCallback listener) {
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
        // The listener gets whatever String getData() returns, null included.
        this.listener.onSuccess(wrapper.getData());
    }
}
