/*
 * Opens InfinityCourseActivity for the course shown in a CourseHolder, passing its id, its type
 * and the holder's tag as intent extras.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Intent;
import android.view.View;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

class CourseClickListener extends OnSingleClickListener {
    final CourseHolder holder;

    CourseClickListener(CourseHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        // Course and tag are read from the holder at click time, so the launch uses whatever was
        // bound last.
        Intent intent = new Intent();
        intent.putExtra("course_id", holder.course.getCourse_id());
        intent.putExtra("type", holder.course.getType());
        intent.putExtra("tag", holder.tag);
        intent.setClass(holder.context, InfinityCourseActivity.class);
        holder.context.startActivity(intent);
    }
}
