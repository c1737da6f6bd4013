/*
 * Receives the string result of a request made for the infinity course activity; neither the
 * success nor the failure handler changes any state.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

class InfinityCourseStringCallback implements ResultCallback<String> {
    InfinityCourseActivity activity;

    InfinityCourseStringCallback(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(int i, String s) {
    }
}
