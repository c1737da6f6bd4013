/*
 * Closes the fortune marketing activity's purchase dialog on click; the dialog must already exist
 * on the activity.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

class FortuneMarketingDismissClickListener implements View.OnClickListener {
    CourseFortuneMarketingActivity activity;

    FortuneMarketingDismissClickListener(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.purchaseDialog.dismiss();
    }
}
