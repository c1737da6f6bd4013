/*
 * Adapts a DataWrapper<NDiscussionModel> reply to a ResultCallback. Errors pass their code and
 * message straight through, and success unwraps the wrapper so the callback receives only the
 * NDiscussionModel.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.channnel.model.NDiscussionModel;

final class DiscussionViewListener extends IViewDefImpl<NDiscussionModel, DataWrapper<NDiscussionModel>> {
    /**
     * Stored as a raw ResultCallback, so onSuccess hands it the data as whatever type getData
     * returns.
     */
    final ResultCallback listener;

    DiscussionViewListener(ProgressLayout progressLayout, ResultCallback listener) {
        super(progressLayout);
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        // When listener is null, errors are dropped.
        if (listener != null) {
            listener.onFailure(i, s);
        }
    }

    @Override
    public void onSuccess(DataWrapper<NDiscussionModel> nDiscussionModelDataWrapper) {
        listener.onSuccess(nDiscussionModelDataWrapper.getData());
    }
}
