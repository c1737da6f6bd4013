/*
 * Turns a request outcome into a true/false result for an optional listener. The base class
 * handles each response first. Errors then pass on the code and message.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

final class BooleanResultCallback extends IViewDefImpl<Object, DataWrapper<Object>> {
  final ResultCallback listener;

  BooleanResultCallback(final ResultCallback listener) {
    super();
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    super.onError(code, msg);
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<Object> wrapper) {
    super.onSuccess(wrapper);
    // Any code other than "0", null included, reports success with false rather than a failure.
    if (listener != null) listener.onSuccess("0".equals(wrapper.getCode()));
  }
}
