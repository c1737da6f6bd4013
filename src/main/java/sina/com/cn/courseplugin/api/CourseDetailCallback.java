/*
 * Passes a course detail response on to a listener. The progress layout is handed to the base
 * class at construction. Errors reach the listener only when one is set. Success forwards the
 * wrapper's data unchanged.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

final class CourseDetailCallback extends IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>> {
  final ResultCallback listener;

  CourseDetailCallback(final ProgressLayout progressLayout, final ResultCallback listener) {
    super(progressLayout);
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<CourseDetailModel> wrapper) {
    // Both the wrapper and the listener are used without a check here, so both must be non-null
    // whenever a success arrives.
    listener.onSuccess(wrapper.getData());
  }
}
