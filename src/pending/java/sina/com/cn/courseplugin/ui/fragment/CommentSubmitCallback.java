/*
 * Handles the result of posting a comment. A failure toasts the server message. A success toasts a
 * confirmation, sets the activity's commentState to 1, reloads the fragment's comments and
 * refreshes the course info.
 */
package sina.com.cn.courseplugin.ui.fragment;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

class CommentSubmitCallback implements ResultCallback<String> {
    final CommentDialogHandler handler;

    CommentSubmitCallback(CommentDialogHandler dialogHandler) {
       this.handler=dialogHandler;
    }
    @Override
    public void onFailure(int code, String msg) {
        ToastUtil2.showToast(msg);
    }

    @Override
    public void onSuccess(String string) {
        ToastUtil2.showToast("评价成功");
        ((InfinityCourseActivity) handler.owner.getActivity()).commentState=1;
        handler.owner.reloadData();
        ((InfinityCourseActivity) handler.owner.getActivity()).refreshCourseInfo();
    }
}
