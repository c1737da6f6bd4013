/*
 * Relays a CourseDetailModel response to a ResultCallback. Failures keep their code and message
 * and are skipped when there is no listener, and successes pass on the unwrapped getData() value.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

final class CourseDetailModelRelay extends IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>> {
    final ResultCallback listener;

    CourseDetailModelRelay(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<CourseDetailModel> wrapper) {
        // The payload is handed over as is; a null result from getData() still arrives through
        // onSuccess, not onFailure.
        this.listener.onSuccess(wrapper.getData());
    }
}
