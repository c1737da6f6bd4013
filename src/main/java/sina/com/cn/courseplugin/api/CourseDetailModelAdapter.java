/*
 * Unwraps a CourseDetailModel response for a ResultCallback. getData() goes to onSuccess, and
 * error codes and messages go to onFailure. The ProgressLayout is only passed up to the superclass
 * constructor.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

final class CourseDetailModelAdapter extends IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>> {
    final ResultCallback listener;

    CourseDetailModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
        // Whatever getData() returns, null included, reaches the listener as a success; no
        // empty-data check happens here.
        this.listener.onSuccess(wrapper.getData());
    }
}
