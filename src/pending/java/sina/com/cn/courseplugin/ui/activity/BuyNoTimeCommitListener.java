/*
 * Links the buy dialog's confirm action to the infinity course page. When the dialog commits, it
 * calls buyCourse with the chosen model and times, plus the class ID and name fixed when the
 * listener was built.
 */
package sina.com.cn.courseplugin.ui.activity;

import sina.com.cn.courseplugin.ui.view.BuyNoTimeDialog;

/**
 * 购买确认监听器
 * 在购买弹窗确认后调用购买方法
 */
class BuyNoTimeCommitListener implements BuyNoTimeDialog.BuyNoTimeCommitCallback {
    /** Activity外部类引用，用于访问购买方法 */
    private final InfinityCourseActivity activity;
    /** 课程ID */
    private final String classId;
    /** 课程名称 */
    private final String className;

    BuyNoTimeCommitListener(InfinityCourseActivity activity, String classId, String className) {
        this.activity = activity;
        this.classId = classId;
        this.className = className;
    }

    @Override
    public void commit(BuyNoTimeDialog dialog, String model, int times) {
        activity.buyCourse(model, classId, className, times);
    }
}
