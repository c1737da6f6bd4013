/*
 * Handles the two buttons of a confirmation dialog shown over the course player. Both buttons hide
 * the activity's black backdrop. Confirming also opens InfinityCourseActivity with the course id,
 * type, title and video taken from the activity's infinityModel, then finishes the player.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.view.View;

import sina.com.cn.courseplugin.tools.CenterTitleDialog;
import sina.com.cn.courseplugin.tools.DialogUtils;

class ConfirmDialogListener implements DialogUtils.DialogClickListener {

    ConfirmDialogListener(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    final PlayerCourseActivity activity;

    @Override
    public void cancel(CenterTitleDialog dialog, View view) {
        activity.playBlackBg.setVisibility(View.GONE);
    }

    @Override
    public void sure(CenterTitleDialog dialog, View view) {
        activity.playBlackBg.setVisibility(View.GONE);
        //跳到无限录播课，直接关闭PlayerCourseActivity
        Intent intent = new Intent();
        intent.putExtra("course_id", activity.infinityModel.getCourse_id());
        intent.putExtra("type", activity.infinityModel.getType());
        intent.putExtra("title", activity.infinityModel.getTitle());
        intent.putExtra("video", activity.infinityModel.getVideo());
        // CLEAR_TOP with SINGLE_TOP means that if an InfinityCourseActivity is already in the
        // task, the activities above it are cleared and that instance receives the intent in
        // onNewIntent instead of being recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(activity, InfinityCourseActivity.class);
        activity.startActivity(intent);
        // Finishing here removes the player, so going back does not return to it.
        activity.finish();
    }
}
