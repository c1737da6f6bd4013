/*
 * Forwards a response holding a List of NCourseModel to a ResultCallback. onError relays the code
 * and message if a listener is set.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.List;

import sina.com.cn.courseplugin.channnel.model.NCourseModel;

final class NCourseModelListAdapter extends IViewDefImpl<List<NCourseModel>, DataWrapper<List<NCourseModel>>> {
    final ResultCallback listener;

    NCourseModelListAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<List<NCourseModel>> wrapper) {
        // getData() hands over the list itself; an empty or null list is still delivered through
        // onSuccess, so callers must handle both.
        this.listener.onSuccess(wrapper.getData());
    }
}
