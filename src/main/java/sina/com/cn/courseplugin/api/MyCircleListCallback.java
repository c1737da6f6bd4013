/*
 * Forwards a list of circles to an optional listener. Errors pass on the status and message.
 * Success hands over the wrapper's list as is, so it may be empty or null. Without a listener,
 * nothing happens.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import java.util.List;

import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;

final class MyCircleListCallback
    extends DataCallback<List<MyFurtuneCircleModel>, DataWrapper<List<MyFurtuneCircleModel>>> {
  final ResultCallback listener;

  MyCircleListCallback(final ResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final int status, final String msg) {
    if (listener != null) listener.onFailure(status, msg);
  }

  @Override
  public void onSuccess(final DataWrapper<List<MyFurtuneCircleModel>> wrapper) {
    // The list reference is passed directly rather than copied, so the listener sees the same list
    // object the wrapper holds.
    if (listener != null) listener.onSuccess(wrapper.data);
  }
}
