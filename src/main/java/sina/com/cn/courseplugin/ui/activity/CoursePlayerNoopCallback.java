/*
 * Result callback whose success and failure handlers both do nothing, usable wherever the player
 * page needs a ResultCallback<String> but ignores the outcome.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

/**
 * 课程播放页空操作回调
 * 用于不关心请求结果的场景
 */
class CoursePlayerNoopCallback implements ResultCallback<String> {
    /** Activity外部类引用 */
    private final CoursePlayerActivity activity;

    CoursePlayerNoopCallback(CoursePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // 不处理成功回调
    }

    @Override
    public void onFailure(int code, String error) {
        // 不处理失败回调
    }
}
