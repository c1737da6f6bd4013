/*
 * Receives the string result of a request made for the fortune marketing activity; neither the
 * success nor the failure handler changes any state.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

class FortuneMarketingStringCallback implements ResultCallback<String> {
    CourseFortuneMarketingActivity activity;

    FortuneMarketingStringCallback(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
    }

    @Override
    public void onFailure(int i, String s) {

    }
}
