/*
 * Receives the catalog for the player screen's fragment and passes every successful result, null
 * included, to applyModel. On failure, the server message is shown as a toast.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.InfinityModel;

class CourseCatalogPlayCallback implements ResultCallback<InfinityModel> {
    final CourseCatalogPlayFragment owner;

    CourseCatalogPlayCallback(CourseCatalogPlayFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        // getContext returns null once the fragment is detached, so the toast is shown only while
        // it is attached.
        if (owner.getContext() != null) {
            ToastUtil2.showToast(msg);
        }
    }

    @Override
    public void onSuccess(InfinityModel infinityModel) {
        owner.applyModel(infinityModel);
    }
}
