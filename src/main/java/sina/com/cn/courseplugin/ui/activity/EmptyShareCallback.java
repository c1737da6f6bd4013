/*
 * Share request callback for PlayerCourseActivity that ignores both outcomes. Neither success nor
 * failure changes any state, and the stored activity reference is not read.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.ShareModel;

class EmptyShareCallback implements ResultCallback<ShareModel> {
    final PlayerCourseActivity playerActivity;

    EmptyShareCallback(PlayerCourseActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }

    @Override
    public void onSuccess(ShareModel shareModel) {

    }
}
