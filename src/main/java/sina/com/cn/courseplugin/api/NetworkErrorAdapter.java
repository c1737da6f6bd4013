/*
 * An RxJava Consumer for stream errors. It reports every Throwable to the listener as failure code
 * -1 with a fixed network-request-error message, ignoring the exception's own type and text.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.volley.ResultCallback;

import io.reactivex.functions.Consumer;

final class NetworkErrorAdapter implements Consumer<Throwable> {
    final ResultCallback listener;

    NetworkErrorAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Throwable e) throws Exception {
        this.listener.onFailure(-1, "网络请求错误");
    }
}
