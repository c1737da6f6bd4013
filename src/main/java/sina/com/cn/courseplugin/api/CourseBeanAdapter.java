/*
 * Forwards a CourseBean response to a ResultCallback. Errors pass through with their code and
 * message when a listener is set, and a success hands over the wrapper's getData() result.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseBean;

final class CourseBeanAdapter extends IViewDefImpl<CourseBean, DataWrapper<CourseBean>> {
    final ResultCallback listener;

    CourseBeanAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<CourseBean> wrapper) {
        // A null wrapper is still reported as a success with a null payload, so the listener has
        // to cope with a null CourseBean.
        if (wrapper != null) {
            this.listener.onSuccess(wrapper.getData());
        } else {
            this.listener.onSuccess(null);
        }
    }
}
