/*
 * Dismiss listener for a dialog on the course player that takes no action when the dialog closes;
 * the stored activity is never read.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.DialogInterface;

class PlayerDismissListener implements DialogInterface.OnDismissListener {
    final PlayerCourseActivity activity;
   
    PlayerDismissListener(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
