/*
 * Bridges a FreeCourseModel response to a ResultCallback. onError forwards the code and message if
 * a listener exists, and onSuccess passes the value from the wrapper's getData().
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FreeCourseModel;

final class FreeCourseModelAdapter extends IViewDefImpl<FreeCourseModel, DataWrapper<FreeCourseModel>> {
    final ResultCallback listener;

    FreeCourseModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<FreeCourseModel> wrapper) {
        // A null payload is not filtered out here; it reaches the listener as a successful result.
        this.listener.onSuccess(wrapper.getData());
    }
}
