/*
 * Turns a CommentModel network response into calls on a plain ResultCallback. onError passes the
 * code and message through unchanged. onSuccess unwraps the DataWrapper's data field. If no
 * listener was given, both paths do nothing.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CommentModel;

final class CommentModelAdapter extends IViewDefImpl<CommentModel, DataWrapper<CommentModel>> {
    final ResultCallback listener;

    CommentModelAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<CommentModel> wrapper) {
        if (this.listener == null) {
            return;
        }
        // The public data field is read directly. A null model goes to onFailure with the
        // NET_CONNECTION_EMPTY code and description, so onSuccess only ever receives a non-null
        // CommentModel.
        CommentModel model = wrapper.data;
        if (model != null) {
            this.listener.onSuccess(model);
        } else {
            this.listener.onFailure(NetworkErrorCode.NET_CONNECTION_EMPTY.getCode(), NetworkErrorCode.NET_CONNECTION_EMPTY.getDescription());
        }
    }
}
