/*
 * Forwards a market detail result for a circle to an optional listener. Errors pass on the status
 * and message. Success passes the wrapper's data without inspecting it. Without a listener, the
 * result is discarded.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FurtuneCircleDetailMarketModel;

final class MarketDetailCallback
    extends DataCallback<FurtuneCircleDetailMarketModel, DataWrapper<FurtuneCircleDetailMarketModel>> {
  final ResultCallback listener;

  MarketDetailCallback(final ResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final int status, final String msg) {
    if (listener != null) listener.onFailure(status, msg);
  }

  @Override
  public void onSuccess(final DataWrapper<FurtuneCircleDetailMarketModel> wrapper) {
    // The wrapper is dereferenced unconditionally, so it must be non-null. Only the listener is
    // guarded.
    if (listener != null) listener.onSuccess(wrapper.data);
  }
}
