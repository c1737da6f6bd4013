/*
 * Closes the infinity course dialog and saves the value "dismiss" under the shared-preferences key
 * "dismiss".
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import sina.com.cn.courseplugin.tools.SharedPrefsUtils;

class InfinityDismissClickListener implements View.OnClickListener {
    InfinityCourseActivity activity;

    InfinityDismissClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialogHolder.dismiss();
        // The flag is written to shared preferences, so it outlasts this screen.
        SharedPrefsUtils.saveString(activity.getContext(), "dismiss", "dismiss");
    }
}
