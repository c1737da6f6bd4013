/*
 * Receives a string network result for CourseFortunePlayerActivity and ignores both success and
 * failure, so a request that uses it changes no UI or state.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

class FortunePlayerEmptyStringCallback implements ResultCallback<String> {

    final CourseFortunePlayerActivity owner;

    FortunePlayerEmptyStringCallback(CourseFortunePlayerActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String bean) {

    }

    @Override
    public void onFailure(int code, String msg) {

    }
}
