/*
 * Forwards an untyped response to an optional listener. Failures carry the status and message, and
 * success passes the wrapper's data object unchanged. With no listener set, both outcomes are
 * ignored.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

final class ObjectResponseCallback extends DataCallback<Object, DataWrapper<Object>> {

  final ResultCallback listener;

  ObjectResponseCallback(final ResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final int status, final String msg) {
    if (listener != null) {
      listener.onFailure(status, msg);
    }
  }

  @Override
  public void onSuccess(final DataWrapper<Object> wrapper) {
    if (listener != null) {
      // The wrapper must be non-null here. Only the listener is checked before use.
      listener.onSuccess(wrapper.data);
    }
  }
}
