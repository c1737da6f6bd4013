/*
 * When a dialog on the infinity course page is dismissed, hides the activity's mask view by
 * setting it to GONE, so it no longer covers the page or takes layout space.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.DialogInterface;
import android.view.View;

/**
 * 弹窗关闭监听器
 * 关闭Dialog时隐藏遮罩视图
 */
class CourseDetailDismissListener implements DialogInterface.OnDismissListener {
    /** Activity外部类引用，用于访问遮罩视图 */
    private final InfinityCourseActivity activity;

    CourseDetailDismissListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // 隐藏遮罩视图
        activity.maskView.setVisibility(View.GONE);
    }
}
