/*
 * Adapts a FurtuneCircleItemModel response to a ResultCallback. It extends DataCallback rather
 * than IViewDefImpl, so no ProgressLayout is needed at construction.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

final class FurtuneCircleItemModelAdapter extends DataCallback<FurtuneCircleItemModel, DataWrapper<FurtuneCircleItemModel>> {
    final ResultCallback listener;

    FurtuneCircleItemModelAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(DataWrapper<FurtuneCircleItemModel> wrapper) {
        // Both callbacks check for a listener first. Here the wrapper's public data field is
        // forwarded whether or not it is null.
        if (this.listener != null) {
            this.listener.onSuccess(wrapper.data);
        }
    }
}
