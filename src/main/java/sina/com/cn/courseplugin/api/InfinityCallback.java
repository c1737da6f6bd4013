/*
 * Delivers a response to the listener after stamping the wrapper's sys_time onto the model through
 * its setter, so the model carries the server time. The progress layout goes to the base class.
 * Errors reach the listener only when one is set.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.InfinityModel;

final class InfinityCallback extends IViewDefImpl<InfinityModel, DataWrapper<InfinityModel>> {
  final ResultCallback listener;

  InfinityCallback(final ProgressLayout iView, final ResultCallback listener) {
    super(iView);
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    if (listener != null) listener.onFailure(code, msg);
  }

  @Override
  public void onSuccess(DataWrapper<InfinityModel> wrapper) {
    // When the data is null, the stamp is skipped and null is passed on unchanged.
    if (wrapper.getData() != null) wrapper.getData().setSys_time(wrapper.sys_time);
    // The listener must be set on this path, since there is no null check here.
    listener.onSuccess(wrapper.getData());
  }
}
