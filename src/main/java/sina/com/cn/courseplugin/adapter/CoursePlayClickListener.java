/*
 * Decides what a tap on a program item does, and only items with update 1 respond. Such an item
 * opens PlayerCourseActivity with course_id and classID extras when it is free in a type "6"
 * course, or when the visitor check passes and the item is bought. Every other tapped updated item
 * shows the same "学习后才能观看" toast.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Intent;
import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.DialogUtils;
import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

class CoursePlayClickListener extends OnSingleClickListener {
    final CourseListAdapter adapter;
    final InfinityModel.ProgramItem model;
    /**
     * Captured when the listener is built, so it stays fixed for this listener.
     */
    final double finalPrice;

    CoursePlayClickListener(CourseListAdapter adapter, InfinityModel.ProgramItem model, double finalPrice) {
        this.adapter = adapter;
        this.model = model;
        this.finalPrice = finalPrice;
    }

    @Override
    public void onSingleClick(View v) {
        if (model.getUpdate() == 1) {//已更新的课程
            // Both conditions are needed: a price of 0 in a course of type "5" still goes through
            // the visitor and purchase checks.
            if (finalPrice == 0 && "6".equals(adapter.courseType)) {
                Intent intent = new Intent();
                intent.putExtra("course_id", model.getCourse_id());
                intent.putExtra("classID", model.getId());
                intent.setClass(adapter.context, PlayerCourseActivity.class);
                adapter.context.startActivity(intent);
            } else {
                // A true result shows the toast without looking at is_buy.
                if (AppUtils.isVisitorError(-1001)) {
                    DialogUtils.showImageToast(adapter.context, "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                } else {
                    if (model.getIs_buy() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("course_id", model.getCourse_id());
                        intent.putExtra("classID", model.getId());
                        intent.setClass(adapter.context, PlayerCourseActivity.class);
                        adapter.context.startActivity(intent);
                    } else {
                        DialogUtils.showImageToast(adapter.context, "学习后才能观看", R.drawable.lcs_course_box_icon_error);
                    }
                }

            }
        }
    }
}
