/*
 * Result callback for a request made from InfinityCourseActivity. On failure it shows the error
 * message as a toast. On success it hides the bottom bar, sets buyState to 1, posts a refresh
 * event and tells the user where to continue learning.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

class ContinueLearnCallback implements ResultCallback<String> {
    ContinueLearnCallback(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    final InfinityCourseActivity activity;

    @Override
    public void onFailure(int code, String errorMsg) {
        ToastUtil2.showToast(errorMsg);
    }

    @Override
    public void onSuccess(String result) {
        activity.bottomLayout.setVisibility(View.GONE);
        activity.buyState = 1;
        activity.postRefreshEvent();
        ToastUtil2.showToast("可在【我的课程】 中继续学习");
    }
}
