/*
 * Forwards a circle detail result to an optional listener. Errors pass on the status and message.
 * Success passes the wrapper's data as is, with no null check on it. When no listener is set, both
 * outcomes are dropped.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

final class CircleDetailCallback
    extends DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>> {
  final ResultCallback listener;

  CircleDetailCallback(final ResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final int status, final String msg) {
    if (listener != null) listener.onFailure(status, msg);
  }

  @Override
  public void onSuccess(final DataWrapper<FurtuneCirlceDetailModel> wrapper) {
    // The wrapper itself is read directly, so it must not be null here.
    if (listener != null) listener.onSuccess(wrapper.data);
  }
}
