/*
 * Reduces a paged live-course response to its item list for a ResultCallback. onError relays code
 * and message when a listener is present.
 */
package sina.com.cn.courseplugin.api;

import com.sina.licaishi.commonuilib.view.IViewDefImpl;
import com.sina.licaishi.commonuilib.view.ProgressLayout;
import com.pelrezo.framework.network.DataWrapper;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.PageListWrapper;
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

final class LiveCourseListAdapter extends IViewDefImpl<PageListWrapper<RespCourseLiveItemModel>, DataWrapper<PageListWrapper<RespCourseLiveItemModel>>> {
    final ResultCallback listener;

    LiveCourseListAdapter(ProgressLayout progressLayout, ResultCallback listener) {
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
    public void onSuccess(DataWrapper<PageListWrapper<RespCourseLiveItemModel>> wrapper) {
        // The listener receives the list field of the PageListWrapper inside wrapper.data, not the
        // PageListWrapper itself. Anything else in that wrapper is not passed on.
        this.listener.onSuccess(wrapper.data.list);
    }
}
