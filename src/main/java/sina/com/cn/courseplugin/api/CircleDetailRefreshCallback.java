/*
 * Forwards a circle detail refresh result to an optional listener. Errors pass on the code and
 * message. Success hands over the wrapper's data unchanged, with no check on whether it is null.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.httpserver.DataCallback;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

final class CircleDetailRefreshCallback
    extends DataCallback<FurtuneCirlceDetailModel, DataWrapper<FurtuneCirlceDetailModel>> {
  final ResultCallback listener;

  CircleDetailRefreshCallback(final ResultCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onError(final int code, final String msg) {
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(final DataWrapper<FurtuneCirlceDetailModel> result) {
    // Reads result.data directly, so the result wrapper must be non-null here, even though the
    // listener may be absent.
    if (listener != null) listener.onSuccess(result.data);
  }
}
