/*
 * String result callback for the course player that ignores both success and failure, so the
 * request using it has no visible outcome on the page.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

class EmptyStringCallback implements ResultCallback<String> {
    final PlayerCourseActivity activity;
   
    EmptyStringCallback(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int i, String msg) {
    }

    @Override
    public void onSuccess(String body) {
    }
}
