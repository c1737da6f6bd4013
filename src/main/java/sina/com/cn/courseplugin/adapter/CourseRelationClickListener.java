/*
 * Single-click handler for a related-course entry. It opens InfinityCourseActivity with the
 * entry's id and type as the "course_id" and "type" extras, then finishes the current screen, so
 * the new course replaces it instead of stacking on top. The adapter's context must be an
 * AppCompatActivity, because it is cast before finish is called.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener;

import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

class CourseRelationClickListener extends OnSingleClickListener {

    final InfinityModel.InfinityCourseRef model;
    final CourseRelationlistAdapter adapter;

    CourseRelationClickListener(CourseRelationlistAdapter adapter, InfinityModel.InfinityCourseRef model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onSingleClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("course_id", model.getId());
        intent.putExtra("type", model.getType());
        intent.setClass(adapter.context, InfinityCourseActivity.class);
        adapter.context.startActivity(intent);
        ((AppCompatActivity) adapter.context).finish();
    }
}
