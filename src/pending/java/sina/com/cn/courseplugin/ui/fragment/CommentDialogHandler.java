/*
 * Listens to the comment dialog. Closing dismisses the fragment's commentDialog. Committing posts
 * the typed text and star count for the hosting InfinityCourseActivity's courseId through
 * CourseApi.addComment2, and CommentSubmitCallback handles the reply.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.widget.EditText;

import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;
import sina.com.cn.courseplugin.ui.view.CommentDialog;

class CommentDialogHandler implements CommentDialog.CommentDialogListener {
    final CommentFragment owner;

    CommentDialogHandler(CommentFragment fragment) {
        this.owner=fragment;
    }

    @Override
    public void close(CommentDialog dialog) {
        owner.commentDialog.dismiss();
    }

    @Override
    public void commit(CommentDialog dialog, EditText editText, int starCount, String input) {
        // The star count is sent as a decimal string, so 4 stars becomes "4".
        CourseApi.addComment2(CommentFragment.class.getSimpleName(), owner.getActivity(), input,
                ((InfinityCourseActivity) owner.getActivity()).courseId, starCount + "", new CommentSubmitCallback(this));
    }
}
