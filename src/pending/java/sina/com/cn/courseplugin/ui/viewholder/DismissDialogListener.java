/*
 * Click handler that dismisses the MyCourseHolder dialog fragment it was created with.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
    final MyCourseHolder.MyDialogFragment fragment;

    DismissDialogListener(MyCourseHolder.MyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismiss();
    }
}
