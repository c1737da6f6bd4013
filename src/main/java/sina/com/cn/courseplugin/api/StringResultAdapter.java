/*
 * Converts a DataWrapper holding a String into ResultCallback calls. The wrapped String goes to
 * onSuccess, and the error code and message go to onFailure when a listener is set.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class StringResultAdapter extends IViewDefImpl<String, DataWrapper<String>> {
    final ResultCallback listener;

    StringResultAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
        // A null String from getData() is still passed as a success.
        this.listener.onSuccess(wrapper.getData());
    }
}
