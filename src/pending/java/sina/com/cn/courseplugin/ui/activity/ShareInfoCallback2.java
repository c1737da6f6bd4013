/*
 * Handles the share-info response requested by ShareRequestClickListener and prepares the share UI
 * on PlayerCourseActivity. It copies the counts and flags from ShareModel onto the activity. When
 * sharing is allowed, it picks a title, an HTML count line and the shareDescription that both
 * share buttons read later. In landscape it shows the full-screen share panel; otherwise it calls
 * shareTransparent directly with the same texts. It then binds the panel's two buttons to
 * listeners that hold this callback.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.Html;
import android.view.View;

import com.sina.lcs.protocol.service.ILcsCourseService;
import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.model.ShareModel;

class ShareInfoCallback2 implements ResultCallback<ShareModel> {
    final ShareRequestClickListener clickListener;

    ShareInfoCallback2(ShareRequestClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onSuccess(ShareModel result) {
        // A null result leaves the activity's share state unchanged.
        if (result == null) {
            return;
        }
        // course_left is stored as purchaseCount and class_left as jumpType; the branches below
        // read both back from the activity.
        clickListener.activity.purchaseCount = result.course_left;
        clickListener.activity.jumpType = result.class_left;
        clickListener.activity.isShareEnabled = result.has_shared == 1;
        // isResumed records whether can_share is 1. When it is not, the gift view is hidden and
        // nothing else is set up.
        if (result.can_share == 1) {
            clickListener.activity.isResumed = true;
        } else {
            clickListener.activity.isResumed = false;
            clickListener.activity.shareGiftView.setVisibility(View.GONE);
        }

        if (clickListener.activity.isResumed) {
            String shareFullTitle = "";
            String shareFullNum = "";
            // With purchaseCount 0, gift text appears only when has_shared is 1 and jumpType is
            // non-zero; for example, jumpType 3 gives a line saying 3 friends can still claim the
            // course. Otherwise the title offers a plain share and the course summary becomes the
            // description.
            if (clickListener.activity.purchaseCount == 0) {
                if (clickListener.activity.isShareEnabled && clickListener.activity.jumpType != 0) {
                    shareFullNum = "(当前课程还可被<font color=\"#FF6D6D\">" + clickListener.activity.jumpType + "</font>位好友领取)";
                    shareFullTitle = "赠送当前课程给好友免费观看";
                    clickListener.activity.shareDescription = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                } else {
                    shareFullTitle = "分享当前课程给好友";
                    clickListener.activity.shareDescription = clickListener.activity.infinityModel.getSummary();
                }
            } else {
                // With purchaseCount left, the gift title is kept unless has_shared is 1 and
                // jumpType is 0, which falls back to a plain share. When has_shared is not 1, the
                // line shows the remaining purchaseCount, for example 2.
                shareFullTitle = "赠送当前课程给好友免费观看";
                if (!clickListener.activity.isShareEnabled) {
                    shareFullNum = "(剩余赠送<font color=\"#FF6D6D\">" + clickListener.activity.purchaseCount + "</font>节课程)";
                    clickListener.activity.shareDescription = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                } else if (clickListener.activity.jumpType != 0) {
                    shareFullNum = "(当前课程还可被<font color=\"#FF6D6D\">" + clickListener.activity.jumpType + "</font>位好友领取)";
                    clickListener.activity.shareDescription = "好友赠送了您一节价值888元的股票教学课,快来领取!";
                } else {
                    shareFullTitle = "分享当前课程给好友";
                    clickListener.activity.shareDescription = clickListener.activity.infinityModel.getSummary();
                }
            }
            clickListener.activity.shareFullTitle.setText(shareFullTitle);
            // Html.fromHtml renders the font tag so the number appears in colour.
            clickListener.activity.shareFullNum.setText(Html.fromHtml(shareFullNum));
            if (clickListener.activity.isLandscape) {
                clickListener.activity.shareFullLayout.setVisibility(View.VISIBLE);
            } else {
                ILcsCourseService courseService = CourseInitHelper.getInstance().getCourseService();
                String userId = courseService.getUserId(clickListener.activity.getContext());
                String currentVideoId = clickListener.activity.currentVideoId;
                clickListener.activity.shareTransparent(clickListener.activity, clickListener.activity.infinityModel.getCourse_id(), userId,
                        currentVideoId, clickListener.activity.infinityModel.getTitle(), clickListener.activity.shareDescription,
                        clickListener.activity.infinityModel.getPlanner_info().getName(), true, shareFullTitle, shareFullNum);
            }

            // The buttons are rebound on every successful response, so each click reads the fields
            // set in this pass.
            clickListener.activity.wechatFullShare.setOnClickListener(new ShareClickListener(this));

            clickListener.activity.wechatFullShareFriends.setOnClickListener(new ShareButtonClickListener(this));
        }
    }

    /**
     * On failure nothing is changed, so the share state and UI stay as they were.
     */
    @Override
    public void onFailure(int code, String errorMsg) {

    }
}
