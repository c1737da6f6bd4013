/*
 * Hands a course detail response to a listener. The given progress layout goes to the base class.
 * Errors are forwarded only when a listener exists. Success passes the wrapper's data as received.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

final class CourseDetailViewCallback
    extends IViewDefImpl<CourseDetailModel, DataWrapper<CourseDetailModel>> {
  final ResultCallback listener;

  CourseDetailViewCallback(final ProgressLayout iView, final ResultCallback listener) {
    super(iView);
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<CourseDetailModel> wrapper) {
    // Neither the wrapper nor the listener is checked here. A success with either one null throws
    // instead of being ignored.
    listener.onSuccess(wrapper.getData());
  }
}
