/*
 * Adapts a DataCallback to a ResultCallback: errors pass through unchanged as failures, and on
 * success only the model inside the DataWrapper is handed on.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

final class CircleDetailCallback2 extends DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>> {
    /**
     * May be null, in which case both outcomes are dropped.
     */
    final ResultCallback listener;

    CircleDetailCallback2(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errorNo, String strMsg) {
        if (listener != null) {
            listener.onFailure(errorNo, strMsg);
        }
    }

    @Override
    public void onSuccess(DataWrapper<FurtuneCirlceDetailModel> response) {
        if (listener != null) {
            listener.onSuccess(response.data);
        }
    }
}
