package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FortuneOrderModel;

/**
 * Each response goes to the base class first, which is given the progress layout. Errors are then
 * passed on to the listener.
 */
final class FortuneOrderCallback extends IViewDefImpl<FortuneOrderModel, DataWrapper<FortuneOrderModel>> {
  final ResultCallback listener;

  FortuneOrderCallback(final ProgressLayout progressLayout, final ResultCallback listener) {
    super(progressLayout);
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    super.onError(code, msg);
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<FortuneOrderModel> wrapper) {
    super.onSuccess(wrapper);
    // A null wrapper or null listener stops here, after the base class has already handled the
    // response.
    if (wrapper == null || listener == null) return;
    listener.onSuccess(wrapper.data);
  }
}
