/*
 * Cancel listener for the disclaimer dialog opened by CourseBuyClickListener; cancelling does
 * nothing, so the user stays on the marketing page.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.sina.licaishi.commonuilib.dialog.AmandaDialog;

class DialogCancelListener2 implements AmandaDialog.OnCancelListener {
    final CourseBuyClickListener listener;

    DialogCancelListener2(CourseBuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
    }
}
