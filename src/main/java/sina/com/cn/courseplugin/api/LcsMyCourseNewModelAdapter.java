/*
 * Passes an LcsMyCourseNewModel response on to a ResultCallback. onError relays code and message
 * only when a listener was supplied, and onSuccess unwraps the model with getData().
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.LcsMyCourseNewModel;

final class LcsMyCourseNewModelAdapter extends IViewDefImpl<LcsMyCourseNewModel, DataWrapper<LcsMyCourseNewModel>> {
    final ResultCallback listener;

    LcsMyCourseNewModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<LcsMyCourseNewModel> wrapper) {
        // A null wrapper is not treated as an error. The listener gets onSuccess(null), so a
        // missing wrapper and a null payload look the same to it.
        if (wrapper != null) {
            this.listener.onSuccess(wrapper.getData());
        } else {
            this.listener.onSuccess(null);
        }
    }
}
