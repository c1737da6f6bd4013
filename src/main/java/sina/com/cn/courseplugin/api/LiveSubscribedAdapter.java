/*
 * Passes a LiveSubscribedRspModel response to a ResultCallback. onSuccess hands over the wrapper's
 * data field, and onError passes the code and message unchanged.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel;

final class LiveSubscribedAdapter extends IViewDefImpl<LiveSubscribedRspModel, DataWrapper<LiveSubscribedRspModel>> {
    final ResultCallback listener;

    LiveSubscribedAdapter(ProgressLayout progressLayout, ResultCallback listener) {
        super(progressLayout);
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        // Neither callback checks the listener, so a non-null ResultCallback must be supplied at
        // construction.
        listener.onFailure(code, message);
    }

    @Override
    public void onSuccess(DataWrapper<LiveSubscribedRspModel> wrapper) {
        listener.onSuccess(wrapper.data);
    }
}
