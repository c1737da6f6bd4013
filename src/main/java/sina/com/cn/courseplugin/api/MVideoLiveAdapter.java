/*
 * An RxJava Consumer that delivers an MVideoLive response to a ResultCallback's onSuccess. Errors
 * are not handled here and need a separate consumer.
 */
package sina.com.cn.courseplugin.api;

import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import io.reactivex.functions.Consumer;
import sina.com.cn.courseplugin.model.MVideoLive;

final class MVideoLiveAdapter implements Consumer<DataWrapper<MVideoLive>> {
    final ResultCallback listener;

    MVideoLiveAdapter(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public void accept(DataWrapper<MVideoLive> wrapper) throws Exception {
        // A null wrapper yields null rather than an exception, so the listener sees null for
        // either a missing wrapper or missing data.
        this.listener.onSuccess(wrapper == null ? null : wrapper.data);
    }
}
