/*
 * Bridges a response carrying a List of NCourseSubscribe to a ResultCallback. Failures are
 * forwarded with their original code and message, guarded by a null check on the listener.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.List;

import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe;

final class NCourseSubscribeListAdapter extends IViewDefImpl<List<NCourseSubscribe>, DataWrapper<List<NCourseSubscribe>>> {
    final ResultCallback listener;

    NCourseSubscribeListAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<List<NCourseSubscribe>> wrapper) {
        // The unwrapped list goes straight to onSuccess; a null or empty list is not turned into a
        // failure here.
        this.listener.onSuccess(wrapper.getData());
    }
}
