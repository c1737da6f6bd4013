/*
 * Hides the hosting InfinityCourseActivity's black background layout when the comment dialog is
 * dismissed. The fragment must be attached to that activity type, or the cast fails.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.content.DialogInterface;
import android.view.View;

import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

class CommentDismissListener implements DialogInterface.OnDismissListener {
    final CommentFragment owner;

    CommentDismissListener(CommentFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ((InfinityCourseActivity) owner.getActivity()).blackBgLayout.setVisibility(View.GONE);
    }
}
