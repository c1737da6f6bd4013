/*
 * Relays the outcome of a mall request to a ResultCallback. Failures carry their code and message,
 * and success passes the NDataWrapper on unchanged rather than unwrapping it.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.channnel.model.NDataWrapper;
import sina.com.cn.courseplugin.channnel.model.NMallModel;

final class MallViewListener extends IViewDefImpl<NMallModel, NDataWrapper<NMallModel>> {
    final ResultCallback listener;

    MallViewListener(ProgressLayout progressLayout, ResultCallback listener) {
        super(progressLayout);
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        // When listener is null, failures go nowhere.
        if (listener != null) {
            listener.onFailure(i, s);
        }
    }

    @Override
    public void onSuccess(NDataWrapper<NMallModel> nMallModelNDataWrapper) {
        listener.onSuccess(nMallModelNDataWrapper);
    }
}
