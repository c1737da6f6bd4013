/*
 * Delivers a course response to the listener. It first copies the wrapper's sys_time onto the
 * course model, so the listener receives the server time along with the data. The progress layout
 * goes to the base class at construction.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseModel;

final class CourseCallback extends IViewDefImpl<CourseModel, DataWrapper<CourseModel>> {
  final ResultCallback listener;

  CourseCallback(final ProgressLayout iView, final ResultCallback listener) {
    super(iView);
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<CourseModel> wrapper) {
    // When the data is null, the time copy is skipped and null is still handed on below.
    if (wrapper.getData() != null) wrapper.getData().sys_time = wrapper.sys_time;
    // No null check is made on this path, so the listener must be set for a successful response.
    listener.onSuccess(wrapper.getData());
  }
}
