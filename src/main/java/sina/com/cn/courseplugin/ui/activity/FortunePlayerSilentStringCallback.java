/*
 * Also takes a string result for CourseFortunePlayerActivity, with empty success and failure
 * bodies, so the outcome of any request given this callback is dropped.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

class FortunePlayerSilentStringCallback implements ResultCallback<String> {

    final CourseFortunePlayerActivity owner;

    FortunePlayerSilentStringCallback(CourseFortunePlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String bean) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
