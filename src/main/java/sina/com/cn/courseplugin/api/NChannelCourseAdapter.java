/*
 * Relays an NChannelCourse response to a ResultCallback. The body arrives in the package's own
 * NDataWrapper instead of DataWrapper. Errors pass through when a listener exists.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.channnel.model.NChannelCourse;
import sina.com.cn.courseplugin.channnel.model.NDataWrapper;

final class NChannelCourseAdapter extends IViewDefImpl<NChannelCourse, NDataWrapper<NChannelCourse>> {
    final ResultCallback listener;

    NChannelCourseAdapter(ProgressLayout progressLayout, ResultCallback listener) {
        super(progressLayout);
        this.listener = listener;
    }

    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onFailure(code, message);
        }
    }

    @Override
    public void onSuccess(NDataWrapper<NChannelCourse> wrapper) {
        // The whole NDataWrapper is forwarded rather than its contents, so the listener must
        // unwrap the NChannelCourse itself.
        this.listener.onSuccess(wrapper);
    }
}
