/*
 * Applies the share info response to PlayerCourseActivity by copying the counts and share flags
 * onto it; a null model changes nothing. A can_share value of 1 sets isResumed, which
 * PlayerEventHandler checks before it shows the gift view. Any other value clears isResumed and
 * hides the gift view at once. Failures are ignored.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.ShareModel;

class ShareInfoCallback implements ResultCallback<ShareModel> {
    final PlayerCourseActivity playerActivity;

    ShareInfoCallback(PlayerCourseActivity activity) {
        this.playerActivity = activity;
    }

    @Override
    public void onSuccess(ShareModel model) {
        if (model == null) {
            return;
        }
        playerActivity.purchaseCount = model.course_left;
        playerActivity.jumpType = model.class_left;
        playerActivity.isShareEnabled = model.has_shared == 1 ? true : false;
        if (model.can_share == 1) {
            playerActivity.isResumed = true;
        } else {
            playerActivity.isResumed = false;
            playerActivity.shareGiftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {

    }
}
